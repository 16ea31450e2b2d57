/*
 * Binds PaidMemberResetFragment's layout: eight views are looked up by id and stored in the
 * fragment, and the stop-subscribe button, which has no fragment field, gets a debouncing listener
 * that calls onClickStopSubscribe. unbind nulls the eight fields and detaches that listener, and
 * throws if called a second time.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class PaidMemberResetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so null marks a released binding.
   */
  private PaidMemberResetFragment target;

  private View stopSubscribeButtonView;

  public PaidMemberResetFragment_ViewBinding(final PaidMemberResetFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.payOtherBodyTextView = Utils.findRequiredViewAsType(source, R.id.pay_other_body, "field 'payOtherBodyTextView'", NotoSansTextView.class);
    target.paidGiftTitle = Utils.findRequiredViewAsType(source, R.id.paid_continue_gift_title, "field 'paidGiftTitle'", NotoSansTextView.class);
    // outLineView1 is taken as a plain View with no type check, unlike the text views around it.
    target.outLineView1 = Utils.findRequiredView(source, R.id.out_line_view_1, "field 'outLineView1'");
    target.paidGiftDaysLeft = Utils.findRequiredViewAsType(source, R.id.paid_gift_days_left, "field 'paidGiftDaysLeft'", NotoSansTextView.class);
    target.paidGiftMessage = Utils.findRequiredViewAsType(source, R.id.paid_continue_gift_message, "field 'paidGiftMessage'", NotoSansTextView.class);
    // Any of these lookups throws an IllegalStateException naming its field if the id is missing
    // or the class does not match.
    target.stopSubscribeLayout = Utils.findRequiredViewAsType(source, R.id.stop_subscribe_layout, "field 'stopSubscribeLayout'", ConstraintLayout.class);
    View view;
    // Looked up only for its click; stopSubscribeButtonView is the one reference unbind has to
    // remove the listener, which otherwise keeps the fragment reachable from the button.
    view = Utils.findRequiredView(source, R.id.stop_subscribe_button, "method 'onClickStopSubscribe'");
    stopSubscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickStopSubscribe();
      }
    });
  }

  @Override
  public void unbind() {
    PaidMemberResetFragment target = this.target;
    // A repeated unbind throws here rather than calling setOnClickListener on the already nulled
    // button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.payOtherBodyTextView = null;
    target.paidGiftTitle = null;
    target.outLineView1 = null;
    target.paidGiftDaysLeft = null;
    target.paidGiftMessage = null;
    target.stopSubscribeLayout = null;

    stopSubscribeButtonView.setOnClickListener(null);
    stopSubscribeButtonView = null;
  }
}
