/*
 * Binds a PlayCountHolder's this-month and last-month labels and values by id at construction.
 * unbind() clears all four fields and throws if the binding was already cleared.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PlayCountHolder_ViewBinding implements Unbinder {
  private PlayCountHolder target;

  public PlayCountHolder_ViewBinding(PlayCountHolder target, View source) {
    this.target = target;

    // Labels are NotoSansTextView and counts are DinTextView; a missing id or a view of the wrong
    // type throws at construction.
    target.playCountThisMonthLabel = Utils.findRequiredViewAsType(source, R.id.playCountThisMonthLabel, "field 'playCountThisMonthLabel'", NotoSansTextView.class);
    target.playCountLastMonthLabel = Utils.findRequiredViewAsType(source, R.id.playCountLastMonthLabel, "field 'playCountLastMonthLabel'", NotoSansTextView.class);
    target.playCountThisMonth = Utils.findRequiredViewAsType(source, R.id.playCountThisMonth, "field 'playCountThisMonth'", DinTextView.class);
    target.playCountLastMonth = Utils.findRequiredViewAsType(source, R.id.playCountLastMonth, "field 'playCountLastMonth'", DinTextView.class);
  }

  @Override
  public void unbind() {
    PlayCountHolder target = this.target;
    // Nulling this.target before the fields makes a second unbind() call throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playCountThisMonthLabel = null;
    target.playCountLastMonthLabel = null;
    target.playCountThisMonth = null;
    target.playCountLastMonth = null;
  }
}
