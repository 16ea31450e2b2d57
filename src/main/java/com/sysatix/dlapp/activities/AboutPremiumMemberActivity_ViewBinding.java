/*
 * Wires a premium-member screen's views into the activity. The constructor looks up each required
 * view in the source hierarchy and assigns it to a target field. It also attaches debounced click
 * handlers that forward to the activity's unsubscribe and payment-reminder handlers. The two
 * clickable views are kept in private fields so unbind() can detach their listeners after the
 * activity fields are nulled. The layout must contain every id with the expected type, and
 * unbind() may run only once.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButtonView;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class AboutPremiumMemberActivity_ViewBinding implements Unbinder {
  private AboutPremiumMemberActivity target;

  /**
   * Kept so unbind() can remove the click listener, even though the activity also receives this
   * view through unsubscribe_button.
   */
  private View unsubscribeButtonView;

  /**
   * The reminder layout is bound only for its click and no activity field receives it, so this
   * reference is the only one used to detach its listener.
   */
  private View accountPaidReminderView;

  public AboutPremiumMemberActivity_ViewBinding(AboutPremiumMemberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.planTypeTextView = Utils.findRequiredViewAsType(source, R.id.plan_type, "field 'planTypeTextView'", NotoSansTextView.class);
    target.pay_select = Utils.findRequiredViewAsType(source, R.id.pay_select, "field 'pay_select'", NotoSansTextView.class);
    target.regist_procedure = Utils.findRequiredViewAsType(source, R.id.regist_procedure, "field 'regist_procedure'", ConstraintLayout.class);
    target.regist_procedure_title = Utils.findRequiredViewAsType(source, R.id.regist_procedure_title, "field 'regist_procedure_title'", NotoSansTextView.class);
    target.regist_procedure_message_1 = Utils.findRequiredViewAsType(source, R.id.regist_procedure_message_1, "field 'regist_procedure_message_1'", ConstraintLayout.class);
    target.regist_procedure_message_2 = Utils.findRequiredViewAsType(source, R.id.regist_procedure_message_2, "field 'regist_procedure_message_2'", ConstraintLayout.class);
    target.regist_procedure_number_1 = Utils.findRequiredViewAsType(source, R.id.regist_procedure_number_1, "field 'regist_procedure_number_1'", LinearLayout.class);
    target.regist_procedure_number_2 = Utils.findRequiredViewAsType(source, R.id.regist_procedure_number_2, "field 'regist_procedure_number_2'", LinearLayout.class);
    // The view is looked up untyped first so the same instance can be cast into the field and also
    // receive the listener. The description names both uses for the exception message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.unsubscribe_button, "field 'unsubscribe_button' and method 'onUnsubscribeButtonClick'");
    target.unsubscribe_button = Utils.castView(view, R.id.unsubscribe_button, "field 'unsubscribe_button'", NotoSansButtonView.class);
    unsubscribeButtonView = view;
    // The debounced listener drops a rapid repeat tap, so a double tap does not call
    // onUnsubscribeButtonClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnsubscribeButtonClick();
      }
    });
    target.regist_procedure_no_title = Utils.findRequiredViewAsType(source, R.id.regist_procedure_no_title, "field 'regist_procedure_no_title'", NotoSansTextView.class);
    target.regist_procedure_message_3 = Utils.findRequiredViewAsType(source, R.id.regist_procedure_message_3, "field 'regist_procedure_message_3'", ConstraintLayout.class);
    // No cast is made here, so AccountPaidReminderLayout may be any View type; construction fails
    // only if the id is missing.
    view = Utils.findRequiredView(source, R.id.AccountPaidReminderLayout, "method 'onAccountPaidReminderLayoutClick'");
    accountPaidReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountPaidReminderLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutPremiumMemberActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind() fail here
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.planTypeTextView = null;
    target.pay_select = null;
    target.regist_procedure = null;
    target.regist_procedure_title = null;
    target.regist_procedure_message_1 = null;
    target.regist_procedure_message_2 = null;
    target.regist_procedure_number_1 = null;
    target.regist_procedure_number_2 = null;
    target.unsubscribe_button = null;
    target.regist_procedure_no_title = null;
    target.regist_procedure_message_3 = null;

    // Each anonymous listener captures the activity, so removing them stops these views from
    // keeping the activity reachable. Both fields are non-null at this point because the
    // constructor either assigned them or threw.
    unsubscribeButtonView.setOnClickListener(null);
    unsubscribeButtonView = null;
    accountPaidReminderView.setOnClickListener(null);
    accountPaidReminderView = null;
  }
}
