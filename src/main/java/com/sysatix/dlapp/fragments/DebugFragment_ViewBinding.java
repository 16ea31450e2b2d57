/*
 * Binds the debug screen's toolbar, title, card-id text, two spinners and switch into a fragment,
 * and connects six buttons to its click handlers. Every lookup is required, so the layout must
 * hold all these ids or construction throws IllegalStateException naming the missing field or
 * method. Each button is held in a field only so unbind can detach its listener. unbind then nulls
 * the fragment's fields and may run only once.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public class DebugFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means unbinding has already happened.
   */
  private DebugFragment target;

  private View viewLocalPush;

  private View viewFreeUser;

  private View viewMulch;

  private View viewRegistPremium;

  private View viewReset;

  private View viewRegistPaid;

  /**
   * target is final because the anonymous listeners capture it and call its handlers.
   */
  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    // The lookups are independent, so their order does not matter, and each fails on its own id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardIdTextView = Utils.findRequiredViewAsType(source, R.id.cardId, "field 'cardIdTextView'", NotoSansTextView.class);
    target.cardIdContainer = Utils.findRequiredViewAsType(source, R.id.cardIdContainer, "field 'cardIdContainer'", Spinner.class);
    target.groupExplanationSwitch = Utils.findRequiredViewAsType(source, R.id.showed_group_explanation, "field 'groupExplanationSwitch'", Switch.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.kakinStatusContainer = Utils.findRequiredViewAsType(source, R.id.kakinStatusContainer, "field 'kakinStatusContainer'", Spinner.class);
    // The buttons have no fragment field, so only a listener is attached. The reset button calls
    // onClickRegisterActivity and the mulch button calls onClickChangedPlanKakinStatusActivity,
    // matching the fragment's annotations.
    view = Utils.findRequiredView(source, R.id.localPushButton, "method 'onClickLocalPushButton'");
    viewLocalPush = view;
    // The debouncing listener drops a click that closely follows another, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocalPushButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.freeUserButton, "method 'onClickChangedPlanStatusActivity'");
    viewFreeUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangedPlanStatusActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mulchButton, "method 'onClickChangedPlanKakinStatusActivity'");
    viewMulch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangedPlanKakinStatusActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetButton, "method 'onClickRegisterActivity'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegisterActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.registPaidButton, "method 'onClickMovePaidActivity'");
    viewRegistPaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMovePaidActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.registPremiumButton, "method 'onClickMoveMuremiumPaidActivity'");
    viewRegistPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoveMuremiumPaidActivity();
      }
    });
  }

  @Override
  public void unbind() {
    DebugFragment target = this.target;
    // A second call throws here instead of failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cardIdTextView = null;
    target.cardIdContainer = null;
    target.groupExplanationSwitch = null;
    target.toolbarTitle = null;
    target.kakinStatusContainer = null;

    // Each listener is detached because it holds the fragment through the captured target.
    viewLocalPush.setOnClickListener(null);
    viewLocalPush = null;
    viewFreeUser.setOnClickListener(null);
    viewFreeUser = null;
    viewMulch.setOnClickListener(null);
    viewMulch = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewRegistPaid.setOnClickListener(null);
    viewRegistPaid = null;
    viewRegistPremium.setOnClickListener(null);
    viewRegistPremium = null;
  }
}
