/*
 * Binds PaidMemberPlanFragment's layout: text views, a divider view, a block layout and two
 * clickable views are looked up by id, and clicks are routed to onClickDowngrade and
 * onClickMemberPayReset through debouncing listeners. The reset view is held only by this binder,
 * never by a fragment field. unbind clears the seven fields and both listeners, and throws if
 * called again.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PaidMemberPlanFragment_ViewBinding implements Unbinder {
  private PaidMemberPlanFragment target;

  /**
   * Held apart from target.downgradeView because unbind nulls that field before it detaches the
   * listener.
   */
  private View downgradeClickTarget;

  private View memberPayResetClickTarget;

  public PaidMemberPlanFragment_ViewBinding(final PaidMemberPlanFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.planTypeTextView = Utils.findRequiredViewAsType(source, R.id.plan_type, "field 'planTypeTextView'", NotoSansTextView.class);
    target.paySelectTextView = Utils.findRequiredViewAsType(source, R.id.pay_select, "field 'paySelectTextView'", NotoSansTextView.class);
    View view;
    // The view is both the downgradeView field and the onClickDowngrade target, so one lookup
    // serves both and the error message names both.
    view = Utils.findRequiredView(source, R.id.pay_member_downgrade_view, "field 'downgradeView' and method 'onClickDowngrade'");
    target.downgradeView = Utils.castView(view, R.id.pay_member_downgrade_view, "field 'downgradeView'", ConstraintLayout.class);
    downgradeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDowngrade();
      }
    });
    // Taken as a plain View with no cast, so any view type under this id is accepted.
    target.lineSecondView = Utils.findRequiredView(source, R.id.out_line_view_2, "field 'lineSecondView'");
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // Required only for its click; if the id is missing, construction throws after all the fields
    // above are already set.
    view = Utils.findRequiredView(source, R.id.pay_member_reset_view, "method 'onClickMemberPayReset'");
    memberPayResetClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMemberPayReset();
      }
    });
  }

  @Override
  public void unbind() {
    PaidMemberPlanFragment target = this.target;
    // A null target means bindings were already cleared; throwing here stops a second pass from
    // dereferencing the nulled click targets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.planTypeTextView = null;
    target.paySelectTextView = null;
    target.downgradeView = null;
    target.lineSecondView = null;
    target.blockLayout = null;

    // Removing the listeners releases the fragment captured by the anonymous listeners.
    downgradeClickTarget.setOnClickListener(null);
    downgradeClickTarget = null;
    memberPayResetClickTarget.setOnClickListener(null);
    memberPayResetClickTarget = null;
  }
}
