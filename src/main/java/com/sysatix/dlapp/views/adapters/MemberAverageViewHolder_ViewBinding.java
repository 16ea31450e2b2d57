/*
 * Binds the one average TextView of a MemberAverageViewHolder from its root view and nulls it on
 * unbind.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MemberAverageViewHolder_ViewBinding implements Unbinder {
  private MemberAverageViewHolder target;

  public MemberAverageViewHolder_ViewBinding(MemberAverageViewHolder target, View source) {
    this.target = target;

    target.averageView = Utils.findRequiredViewAsType(source, R.id.average, "field 'averageView'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAverageViewHolder target = this.target;
    // Unbind is single-use: target is cleared before the field, so a second call throws at the
    // check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.averageView = null;
  }
}
