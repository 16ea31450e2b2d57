/*
 * Connects an AccountSettingFragment to its inflated layout through ButterKnife. The constructor
 * looks up each view by id in source, writes the typed ones into the fragment's fields and
 * attaches debounced click listeners that call the fragment's handler methods. The View fields
 * hold every clicked view, including the card select, add, del and move views and the pass, mail
 * and delete views that the fragment has no field for, so that unbind can detach those listeners
 * later. unbind releases the fragment's fields first and then the listeners, and it works only
 * while target is still set.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * Binds the AccountSettingFragment views and click handlers that its @BindView and @OnClick annotations name;
 * every lookup is required. Calling unbind a second time throws.
 */
public final class AccountSettingFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the bindings as cleared.
   */
  private AccountSettingFragment target;

  /**
   * Each of these View fields holds a clicked view only so that unbind can remove its listener;
   * nothing else in this class reads them.
   */
  private View now_plan_viewView;

  private View upgradeTextView;

  private View paid_continue_gift_viewView;

  private View paid_continue_gift_free_viewView;

  private View backup_viewView;

  private View now_card_selectView;

  private View now_card_addView;

  private View now_card_delView;

  private View now_card_moveView;

  private View pass_viewView;

  private View mail_viewView;

  private View delete_viewView;

  /**
   * A missing id, or a view of the wrong class, makes the lookup throw IllegalStateException here
   * with the quoted field or method text in the message. A layout change therefore fails when the
   * fragment binds, not when the view is first used.
   */
  public AccountSettingFragment_ViewBinding(final AccountSettingFragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a click listener, or a
    // listener alone.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountLabel = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'accountLabel'", NotoSansTextView.class);
    target.haveCoinLabel = Utils.findRequiredViewAsType(source, R.id.have_coin, "field 'haveCoinLabel'", NotoSansTextView.class);
    target.haveMileLabel = Utils.findRequiredViewAsType(source, R.id.have_mile, "field 'haveMileLabel'", NotoSansTextView.class);
    target.mileImageView = Utils.findRequiredViewAsType(source, R.id.mileImage, "field 'mileImageView'", ImageView.class);
    // The view is looked up untyped first because it serves twice: it is cast into nowPlanView and
    // it is the click target.
    view = Utils.findRequiredView(source, R.id.now_plan_view, "field 'nowPlanView' and method 'onClickPlan'");
    target.nowPlanView = Utils.castView(view, R.id.now_plan_view, "field 'nowPlanView'", ConstraintLayout.class);
    now_plan_viewView = view;
    // The listener captures the constructor parameter, not this.target, so it keeps calling the
    // fragment after unbind nulls the field, until unbind also removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.backup_view, "field 'backupView' and method 'onClickBackup'");
    target.backupView = Utils.castView(view, R.id.backup_view, "field 'backupView'", ConstraintLayout.class);
    backup_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackup();
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeText, "field 'upgradeText' and method 'onClickupgradeText'");
    target.upgradeText = Utils.castView(view, R.id.upgradeText, "field 'upgradeText'", NotoSansTextView.class);
    upgradeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickupgradeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.paid_continue_gift_view, "field 'paidGiftView' and method 'onClickPaidGift'");
    target.paidGiftView = Utils.castView(view, R.id.paid_continue_gift_view, "field 'paidGiftView'", ConstraintLayout.class);
    paid_continue_gift_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaidGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.paid_continue_gift_free_view, "field 'paidGiftFreeView' and method 'onClickPaidGiftFree'");
    target.paidGiftFreeView = Utils.castView(view, R.id.paid_continue_gift_free_view, "field 'paidGiftFreeView'", ConstraintLayout.class);
    paid_continue_gift_free_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaidGiftFree();
      }
    });
    // The info label and the badge image only get fields and no listener, so unbind only has to
    // null them.
    target.paidGiftInfoLabel = Utils.findRequiredViewAsType(source, R.id.paid_continue_gift_info, "field 'paidGiftInfoLabel'", NotoSansTextView.class);
    target.paidGiftNBadgeImageView = Utils.findRequiredViewAsType(source, R.id.paid_continue_gift_nBadgeIcon, "field 'paidGiftNBadgeImageView'", ImageView.class);
    // From here on the views carry only a click handler; the fragment has no field for them, so
    // the View field is the one reference kept.
    view = Utils.findRequiredView(source, R.id.now_card_select, "method 'onClickCardSelct'");
    now_card_selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardSelct();
      }
    });
    view = Utils.findRequiredView(source, R.id.now_card_add, "method 'onClickCardAdd'");
    now_card_addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.now_card_del, "method 'onClickCardDel'");
    now_card_delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.now_card_move, "method 'onClickCardMove'");
    now_card_moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardMove();
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_view, "method 'onClickPass'");
    pass_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_view, "method 'onClickMail'");
    mail_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_view, "method 'onClickDelete'");
    delete_viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the rest of the method can
    // still reach the fragment while any later call sees null.
    AccountSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of the layout being torn
    // down.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.accountLabel = null;
    target.haveCoinLabel = null;
    target.haveMileLabel = null;
    target.mileImageView = null;
    target.nowPlanView = null;
    target.backupView = null;
    target.upgradeText = null;
    target.paidGiftView = null;
    target.paidGiftFreeView = null;
    target.paidGiftInfoLabel = null;
    target.paidGiftNBadgeImageView = null;

    // Each listener holds the fragment, so it is removed from its view before the reference to
    // that view is dropped.
    now_plan_viewView.setOnClickListener(null);
    now_plan_viewView = null;
    upgradeTextView.setOnClickListener(null);
    upgradeTextView = null;
    paid_continue_gift_viewView.setOnClickListener(null);
    paid_continue_gift_viewView = null;
    paid_continue_gift_free_viewView.setOnClickListener(null);
    paid_continue_gift_free_viewView = null;
    backup_viewView.setOnClickListener(null);
    backup_viewView = null;
    now_card_selectView.setOnClickListener(null);
    now_card_selectView = null;
    now_card_addView.setOnClickListener(null);
    now_card_addView = null;
    now_card_delView.setOnClickListener(null);
    now_card_delView = null;
    now_card_moveView.setOnClickListener(null);
    now_card_moveView = null;
    pass_viewView.setOnClickListener(null);
    pass_viewView = null;
    mail_viewView.setOnClickListener(null);
    mail_viewView = null;
    delete_viewView.setOnClickListener(null);
    delete_viewView = null;
  }
}
