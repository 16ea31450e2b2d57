/*
 * Finds the nine views a PracticeHolder displays under a given root view, assigns each to a holder
 * field with a type check, and nulls them all on unbind. A missing id or a mismatched view class
 * throws IllegalStateException from the constructor. Nothing is clickable here, so there are no
 * listeners to detach. unbind can succeed only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PracticeHolder_ViewBinding implements Unbinder {
    private PracticeHolder holder;

    /**
     * Field and id differ in two places: practiceTitle is read from practiceTitleLabel and
     * iconView from iconArrow, so renaming a layout id must follow the id argument, not the field
     * name.
     */
    public PracticeHolder_ViewBinding(PracticeHolder holder, View source) {
        this.holder = holder;

        // Each lookup casts to the class given as its last argument; the holder field has to
        // accept that class.
        this.holder.practiceDataContainer = Utils.findRequiredViewAsType(source, R.id.practiceDataContainer, "field 'practiceDataContainer'", RelativeLayout.class);
        this.holder.practiceTitle = Utils.findRequiredViewAsType(source, R.id.practiceTitleLabel, "field 'practiceTitle'", NotoSansTextView.class);
        this.holder.practiceScoreHolder = Utils.findRequiredViewAsType(source, R.id.practiceScoreHolder, "field 'practiceScoreHolder'", LinearLayout.class);
        this.holder.practiceAverageLabel = Utils.findRequiredViewAsType(source, R.id.practiceAverageLabel, "field 'practiceAverageLabel'", NotoSansTextView.class);
        this.holder.practiceAverage = Utils.findRequiredViewAsType(source, R.id.practiceAverage, "field 'practiceAverage'", DinTextView.class);
        this.holder.practiceBestLabel = Utils.findRequiredViewAsType(source, R.id.practiceBestLabel, "field 'practiceBestLabel'", NotoSansTextView.class);
        this.holder.practiceBest = Utils.findRequiredViewAsType(source, R.id.practiceBest, "field 'practiceBest'", DinTextView.class);
        this.holder.arrowContainer = Utils.findRequiredViewAsType(source, R.id.arrowContainer, "field 'arrowContainer'", RelativeLayout.class);
        this.holder.iconView = Utils.findRequiredViewAsType(source, R.id.iconArrow, "field 'iconView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nulls this.holder before clearing, so a repeat call throws instead of writing nulls
        // again.
        PracticeHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.practiceDataContainer = null;
        holder.practiceTitle = null;
        holder.practiceScoreHolder = null;
        holder.practiceAverageLabel = null;
        holder.practiceAverage = null;
        holder.practiceBestLabel = null;
        holder.practiceBest = null;
        holder.arrowContainer = null;
        holder.iconView = null;
    }
}
