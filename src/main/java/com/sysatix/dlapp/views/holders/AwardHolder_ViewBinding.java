/*
 * Wires an AwardHolder to its layout by finding three NotoSansTextView labels and three
 * DinTextView values under source and storing them in the holder. unbind later sets all six fields
 * back to null. Each lookup is optional, so an id that is absent from the inflated layout leaves a
 * null field, and the holder's code has to allow for that.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.DinTextView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class AwardHolder_ViewBinding implements Unbinder {
  private AwardHolder target;

  public AwardHolder_ViewBinding(AwardHolder target, View source) {
    this.target = target;

    target.awardTotalLabel = Utils.findOptionalViewAsType(source, R.id.awardTotalLabel, "field 'awardTotalLabel'", NotoSansTextView.class);
    target.awardThisMonthLabel = Utils.findOptionalViewAsType(source, R.id.awardThisMonthLabel, "field 'awardThisMonthLabel'", NotoSansTextView.class);
    target.awardLastMonthLabel = Utils.findOptionalViewAsType(source, R.id.awardLastMonthLabel, "field 'awardLastMonthLabel'", NotoSansTextView.class);
    target.awardTotal = Utils.findOptionalViewAsType(source, R.id.awardTotal, "field 'awardTotal'", DinTextView.class);
    target.awardThisMonth = Utils.findOptionalViewAsType(source, R.id.awardThisMonth, "field 'awardThisMonth'", DinTextView.class);
    target.awardLastMonth = Utils.findOptionalViewAsType(source, R.id.awardLastMonth, "field 'awardLastMonth'", DinTextView.class);
  }

  @Override
  public void unbind() {
    AwardHolder target = this.target;
    // Copying target into a local and nulling this.target before clearing the fields makes unbind
    // run only once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awardTotalLabel = null;
    target.awardThisMonthLabel = null;
    target.awardLastMonthLabel = null;
    target.awardTotal = null;
    target.awardThisMonth = null;
    target.awardLastMonth = null;
  }
}
