/*
 * Binds three column TextViews of a member table row into a MemberColumnsViewHolder and clears
 * them in unbind, in the same first, second, third order.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MemberColumnsViewHolder_ViewBinding implements Unbinder {
  private MemberColumnsViewHolder target;

  public MemberColumnsViewHolder_ViewBinding(MemberColumnsViewHolder target, View source) {
    this.target = target;

    // Each column is required, so a row layout missing first_column, second_column or third_column
    // fails here with the field named in the message.
    target.firstColumn = Utils.findRequiredViewAsType(source, R.id.first_column, "field 'firstColumn'", TextView.class);
    target.secondColumn = Utils.findRequiredViewAsType(source, R.id.second_column, "field 'secondColumn'", TextView.class);
    target.thirdColumn = Utils.findRequiredViewAsType(source, R.id.third_column, "field 'thirdColumn'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberColumnsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstColumn = null;
    target.secondColumn = null;
    target.thirdColumn = null;
  }
}
