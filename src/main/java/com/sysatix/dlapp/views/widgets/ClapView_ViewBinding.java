/*
 * ButterKnife binding that, on construction, looks up three child views of the given root by id
 * and stores them in ClapView's fields; unbind releases them again.
 */
package com.sysatix.dlapp.views.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ClapView_ViewBinding implements Unbinder {
    private ClapView target;

    public ClapView_ViewBinding(ClapView target, View view) {
        this.target = target;

        target.niceCountView = Utils.findRequiredViewAsType(view, R.id.nice_count_balloon, "field 'niceCountView'", NotoSansTextView.class);
        target.niceCountBalloonPoint = Utils.findRequiredViewAsType(view, R.id.nice_count_balloon_point, "field 'niceCountBalloonPoint'", ImageView.class);
        target.clapView = Utils.findRequiredViewAsType(view, R.id.clap, "field 'clapView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClapView target = this.target;
        // The first unbind nulls the stored target, so any second call fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.niceCountView = null;
        target.niceCountBalloonPoint = null;
        target.clapView = null;
    }
}
