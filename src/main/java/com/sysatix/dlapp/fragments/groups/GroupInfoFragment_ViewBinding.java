/*
 * Binds a GroupInfoFragment's header, scroll and error views into its fields and routes four
 * controls to onClickErrorUpdate, onSettingClick, onMemberClick and onClickButtonGroupLeave.
 * Lookups are required, so the layout must contain every id and each cast field must match its
 * declared class, such as NotoSansButton for btnGroupSetting. btn_member and btnGroupLeave take
 * only a listener and get no fragment field. unbind runs once; it clears the twelve fields, then
 * detaches and drops the four listeners.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButton;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupInfoFragment_ViewBinding implements Unbinder {
  private GroupInfoFragment target;

  /**
   * Each of these four holds a clicked view solely so unbind can remove its listener.
   */
  private View viewErrorUpdate;

  private View viewBtnGroupSetting;

  private View viewBtnMember;

  private View viewBtnGroupLeave;

  public GroupInfoFragment_ViewBinding(final GroupInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupIconView = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIconView'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    target.groupMemberCountView = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'groupMemberCountView'", NotoSansTextView.class);
    target.homeShopView = Utils.findRequiredViewAsType(source, R.id.home_shop, "field 'homeShopView'", NotoSansTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'errorTitle'", NotoSansTextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", NotoSansTextView.class);
    // errorUpdate is cast to NotoSansTextView while the settings button below is cast to
    // NotoSansButton; changing either view's class in the layout makes castView throw.
    view = Utils.findRequiredView(source, R.id.errorUpdate, "field 'errorUpdate' and method 'onClickErrorUpdate'");
    target.errorUpdate = Utils.castView(view, R.id.errorUpdate, "field 'errorUpdate'", NotoSansTextView.class);
    viewErrorUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickErrorUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group_setting, "field 'btnGroupSetting' and method 'onSettingClick'");
    target.btnGroupSetting = Utils.castView(view, R.id.btn_group_setting, "field 'btnGroupSetting'", NotoSansButton.class);
    viewBtnGroupSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
    // toolbarTitle is bound between listener setups; the order of lookups only decides which
    // exception comes first when several views are missing.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // No field is assigned, so the member view is looked up untyped and only needs to exist.
    view = Utils.findRequiredView(source, R.id.btn_member, "method 'onMemberClick'");
    viewBtnMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberClick();
      }
    });
    // btnGroupLeave follows the same listener-only pattern; its view is kept in viewBtnGroupLeave
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnGroupLeave, "method 'onClickButtonGroupLeave'");
    viewBtnGroupLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonGroupLeave();
      }
    });
  }

  @Override
  public void unbind() {
    GroupInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.groupIconView = null;
    target.groupNameView = null;
    target.groupMemberCountView = null;
    target.homeShopView = null;
    target.scrollView = null;
    target.errorContainer = null;
    target.errorTitle = null;
    target.errorMessage = null;
    target.errorUpdate = null;
    target.btnGroupSetting = null;
    target.toolbarTitle = null;

    // The listeners capture the target parameter, so removing them is what stops later taps from
    // reaching a fragment whose views were released.
    viewErrorUpdate.setOnClickListener(null);
    viewErrorUpdate = null;
    viewBtnGroupSetting.setOnClickListener(null);
    viewBtnGroupSetting = null;
    viewBtnMember.setOnClickListener(null);
    viewBtnMember = null;
    viewBtnGroupLeave.setOnClickListener(null);
    viewBtnGroupLeave = null;
  }
}
