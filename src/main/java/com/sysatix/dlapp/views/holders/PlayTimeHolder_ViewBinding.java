/*
 * Binds the fourteen views a PlayTimeHolder uses, taken from a given root view, and clears them
 * again on unbind. Each view is a label, number or unit text for one of two periods, this month
 * and last month, looked up by id and cast to its declared class. The constructor throws
 * IllegalStateException if any id is missing or has the wrong type. No click listeners are set, so
 * unbind only nulls fields, and it may run once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayTimeHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws.
     */
    private PlayTimeHolder holder;

    /**
     * source is the root searched for every id; a null holder fails on the first assignment.
     */
    public PlayTimeHolder_ViewBinding(PlayTimeHolder holder, View source) {
        this.holder = holder;

        // The two period labels come first, then three value-and-unit pairs (hours, minutes,
        // seconds) for this month, then the same six for last month; value fields take DinTextView
        // and unit or label fields take NotoSansTextView.
        this.holder.playTimeThisMonthLabel = Utils.findRequiredViewAsType(source, R.id.playTimeThisMonthLabel, "field 'playTimeThisMonthLabel'", NotoSansTextView.class);
        this.holder.playTimeLastMonthLabel = Utils.findRequiredViewAsType(source, R.id.playTimeLastMonthLabel, "field 'playTimeLastMonthLabel'", NotoSansTextView.class);
        this.holder.playTimeHourThisMonth = Utils.findRequiredViewAsType(source, R.id.playTimeHourThisMonth, "field 'playTimeHourThisMonth'", DinTextView.class);
        this.holder.playTimeHourUnitThisMonth = Utils.findRequiredViewAsType(source, R.id.playTimeHourUnitThisMonth, "field 'playTimeHourUnitThisMonth'", NotoSansTextView.class);
        this.holder.playTimeMinuteThisMonth = Utils.findRequiredViewAsType(source, R.id.playTimeMinuteThisMonth, "field 'playTimeMinuteThisMonth'", DinTextView.class);
        this.holder.playTimeMinuteUnitThisMonth = Utils.findRequiredViewAsType(source, R.id.playTimeMinuteUnitThisMonth, "field 'playTimeMinuteUnitThisMonth'", NotoSansTextView.class);
        this.holder.playTimeSecondThisMonth = Utils.findRequiredViewAsType(source, R.id.playTimeSecondThisMonth, "field 'playTimeSecondThisMonth'", DinTextView.class);
        this.holder.playTimeSecondUnitThisMonth = Utils.findRequiredViewAsType(source, R.id.playTimeSecondUnitThisMonth, "field 'playTimeSecondUnitThisMonth'", NotoSansTextView.class);
        this.holder.playTimeHourLastMonth = Utils.findRequiredViewAsType(source, R.id.playTimeHourLastMonth, "field 'playTimeHourLastMonth'", DinTextView.class);
        this.holder.playTimeHourUnitLastMonth = Utils.findRequiredViewAsType(source, R.id.playTimeHourUnitLastMonth, "field 'playTimeHourUnitLastMonth'", NotoSansTextView.class);
        this.holder.playTimeMinuteLastMonth = Utils.findRequiredViewAsType(source, R.id.playTimeMinuteLastMonth, "field 'playTimeMinuteLastMonth'", DinTextView.class);
        this.holder.playTimeMinuteUnitLastMonth = Utils.findRequiredViewAsType(source, R.id.playTimeMinuteUnitLastMonth, "field 'playTimeMinuteUnitLastMonth'", NotoSansTextView.class);
        this.holder.playTimeSecondLastMonth = Utils.findRequiredViewAsType(source, R.id.playTimeSecondLastMonth, "field 'playTimeSecondLastMonth'", DinTextView.class);
        this.holder.playTimeSecondUnitLastMonth = Utils.findRequiredViewAsType(source, R.id.playTimeSecondUnitLastMonth, "field 'playTimeSecondUnitLastMonth'", NotoSansTextView.class);
    }

    @Override
    public void unbind() {
        // Copies then nulls this.holder before clearing fields, so calling unbind twice throws
        // IllegalStateException.
        PlayTimeHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Mirrors the constructor: every one of the fourteen fields assigned there is set back to
        // null here.
        holder.playTimeThisMonthLabel = null;
        holder.playTimeLastMonthLabel = null;
        holder.playTimeHourThisMonth = null;
        holder.playTimeHourUnitThisMonth = null;
        holder.playTimeMinuteThisMonth = null;
        holder.playTimeMinuteUnitThisMonth = null;
        holder.playTimeSecondThisMonth = null;
        holder.playTimeSecondUnitThisMonth = null;
        holder.playTimeHourLastMonth = null;
        holder.playTimeHourUnitLastMonth = null;
        holder.playTimeMinuteLastMonth = null;
        holder.playTimeMinuteUnitLastMonth = null;
        holder.playTimeSecondLastMonth = null;
        holder.playTimeSecondUnitLastMonth = null;
    }
}
