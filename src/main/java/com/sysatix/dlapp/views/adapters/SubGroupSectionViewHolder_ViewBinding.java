/*
 * Connects a section view holder to its order spinner, its label and a click area that calls
 * onClickGroupOrder. unbind detaches that listener and clears every reference, and may run only
 * once.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class SubGroupSectionViewHolder_ViewBinding implements Unbinder {
  private SubGroupSectionViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View groupsOrderClickView;

  public SubGroupSectionViewHolder_ViewBinding(final SubGroupSectionViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is of another type, so a layout
    // mismatch fails at bind time.
    target.groupsOrderView = Utils.findRequiredViewAsType(source, R.id.groups_order, "field 'groupsOrderView'", Spinner.class);
    target.groupsOrderLabel = Utils.findRequiredViewAsType(source, R.id.groups_order_label, "field 'groupsOrderLabel'", NotoSansTextView.class);
    view = Utils.findRequiredView(source, R.id.groupsOrderClick, "method 'onClickGroupOrder'");
    groupsOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SubGroupSectionViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsOrderView = null;
    target.groupsOrderLabel = null;

    groupsOrderClickView.setOnClickListener(null);
    groupsOrderClickView = null;
  }
}
