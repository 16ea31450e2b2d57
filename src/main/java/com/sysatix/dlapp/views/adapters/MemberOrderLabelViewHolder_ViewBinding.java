/*
 * Wires a MemberOrderLabelViewHolder to its layout. The constructor looks up the label_order view
 * in the given source view and stores it in the holder's labelOrder field. unbind clears that
 * field, so the holder no longer references the view.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MemberOrderLabelViewHolder_ViewBinding implements Unbinder {
  private MemberOrderLabelViewHolder target;

  public MemberOrderLabelViewHolder_ViewBinding(MemberOrderLabelViewHolder target, View source) {
    this.target = target;

    target.labelOrder = Utils.findRequiredViewAsType(source, R.id.label_order, "field 'labelOrder'", TextView.class);
  }

  @Override
  
  public void unbind() {
    MemberOrderLabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelOrder = null;
  }
}
