/*
 * Binds a GamesStatsHolder's statistic labels and texts for three game kinds, plus one spacer
 * view, and releases them on unbind. Unlike the required lookups in the other holders, every field
 * here may come out null. One holder class can therefore sit on layouts that show only some of the
 * stats, and callers must null-check before use.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GamesStatsHolder_ViewBinding implements Unbinder {
    private GamesStatsHolder target;

    public GamesStatsHolder_ViewBinding(GamesStatsHolder target, View source) {
        this.target = target;

        // Optional lookups return null when the id is absent, but still throw if a view with the
        // id exists and is not a TextView.
        target.stats01GameLabel = Utils.findOptionalViewAsType(source, R.id.stats01GameLabel, "field 'stats01GameLabel'", TextView.class);
        target.stats01GameText = Utils.findOptionalViewAsType(source, R.id.stats01GameText, "field 'stats01GameText'", TextView.class);
        target.stats01GameDiffText = Utils.findOptionalViewAsType(source, R.id.stats01GameDiffText, "field 'stats01GameDiffText'", TextView.class);
        target.statsCricketGameLabel = Utils.findOptionalViewAsType(source, R.id.statsCricketGameLabel, "field 'statsCricketGameLabel'", TextView.class);
        target.statsCricketGameText = Utils.findOptionalViewAsType(source, R.id.statsCricketGameText, "field 'statsCricketGameText'", TextView.class);
        target.statsCricketGameDiffText = Utils.findOptionalViewAsType(source, R.id.statsCricketGameDiffText, "field 'statsCricketGameDiffText'", TextView.class);
        target.statsCountUpGameLabel = Utils.findOptionalViewAsType(source, R.id.statsCountUpGameLabel, "field 'statsCountUpGameLabel'", TextView.class);
        target.statsCountUpGameText = Utils.findOptionalViewAsType(source, R.id.statsCountUpGameText, "field 'statsCountUpGameText'", TextView.class);
        // A plain findViewById with no type check and no message: an absent id gives null, and the
        // field takes whatever View carries the id.
        target.realTimeRatingTopSpace = source.findViewById(R.id.realTimeRatingTopSpace);
    }

    @Override
    public void unbind() {
        GamesStatsHolder target = this.target;
        // Guards against a double unbind; after the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stats01GameLabel = null;
        target.stats01GameText = null;
        target.stats01GameDiffText = null;
        target.statsCricketGameLabel = null;
        target.statsCricketGameText = null;
        target.statsCricketGameDiffText = null;
        target.statsCountUpGameLabel = null;
        target.statsCountUpGameText = null;
        target.realTimeRatingTopSpace = null;
    }
}
