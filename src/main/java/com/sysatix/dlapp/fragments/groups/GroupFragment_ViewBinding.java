/*
 * Binds a GroupFragment's views (toolbar, refresh layout, cover and icon images, name and member
 * texts, lists and containers) into its fields and attaches five click handlers that call back
 * into the fragment. Every lookup is required: a missing id or a view of another type throws at
 * bind time, naming the field or method in the message. Two controls, errorUpdate and btn_setting,
 * get only a listener and no fragment field, so their views live only in this binder's fields.
 * unbind must follow a successful construction and run once; it clears the fragment's fields, then
 * detaches and drops each listener.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.ClapView;

public final class GroupFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there turns a repeated unbind into an IllegalStateException.
   */
  private GroupFragment target;

  /**
   * These five View fields hold each clickable view so unbind can remove its listener. They are
   * needed because the target fields are nulled first and two of the views have no target field at
   * all.
   */
  private View viewBtnMemberInvitation;

  private View viewGroupIcon;

  private View viewGroupCover;

  private View viewErrorUpdate;

  private View viewBtnSetting;

  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.editGroupIconView = Utils.findRequiredViewAsType(source, R.id.edit_group_icon, "field 'editGroupIconView'", ImageView.class);
    target.editGroupCoverView = Utils.findRequiredViewAsType(source, R.id.edit_group_cover, "field 'editGroupCoverView'", ImageView.class);
    // The group cover is both a field and a click source; the clicked view v is passed to
    // onClickEditGroupCover, unlike the handlers that take no argument.
    view = Utils.findRequiredView(source, R.id.group_cover, "field 'groupCoverView' and method 'onClickEditGroupCover'");
    target.groupCoverView = Utils.castView(view, R.id.group_cover, "field 'groupCoverView'", ImageView.class);
    viewGroupCover = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditGroupCover(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_icon, "field 'groupIconView' and method 'onClickGroupIcon'");
    target.groupIconView = Utils.castView(view, R.id.group_icon, "field 'groupIconView'", ImageView.class);
    viewGroupIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGroupIcon(v);
      }
    });
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    target.homeShopView = Utils.findRequiredViewAsType(source, R.id.home_shop, "field 'homeShopView'", NotoSansTextView.class);
    target.groupDetailsView = Utils.findRequiredViewAsType(source, R.id.group_details, "field 'groupDetailsView'", RecyclerView.class);
    target.clapView = Utils.findRequiredViewAsType(source, R.id.clap_view, "field 'clapView'", ClapView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_member_invitation, "field 'btnMemberInvitation' and method 'onMemberInvitationClick'");
    target.btnMemberInvitation = Utils.castView(view, R.id.btn_member_invitation, "field 'btnMemberInvitation'", ImageView.class);
    viewBtnMemberInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberInvitationClick();
      }
    });
    target.groupMemoContainer = Utils.findRequiredViewAsType(source, R.id.groupMemoContainer, "field 'groupMemoContainer'", ConstraintLayout.class);
    target.groupMemoNotification = Utils.findRequiredViewAsType(source, R.id.groupMemoNotification, "field 'groupMemoNotification'", NotoSansTextView.class);
    target.groupLatestLabel = Utils.findRequiredViewAsType(source, R.id.groupLatestLabel, "field 'groupLatestLabel'", NotoSansTextView.class);
    target.groupMemberCount = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'groupMemberCount'", NotoSansTextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchaseView, "field 'purchaseView'", ConstraintLayout.class);
    // Only the click is bound here, so the view is found without a type check and any view class
    // with this id is accepted.
    view = Utils.findRequiredView(source, R.id.errorUpdate, "method 'onClickErrorUpdate'");
    viewErrorUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickErrorUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onSettingClick'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.editGroupIconView = null;
    target.editGroupCoverView = null;
    target.groupCoverView = null;
    target.groupIconView = null;
    target.groupNameView = null;
    target.homeShopView = null;
    target.groupDetailsView = null;
    target.clapView = null;
    target.errorContainer = null;
    target.btnMemberInvitation = null;
    target.groupMemoContainer = null;
    target.groupMemoNotification = null;
    target.groupLatestLabel = null;
    target.groupMemberCount = null;
    target.nestedScrollView = null;
    target.purchaseView = null;

    // The anonymous listeners hold the fragment through the captured target parameter, not through
    // this.target. Nulling the field alone would still leave the views able to call into the
    // fragment, so each listener is removed here.
    viewGroupCover.setOnClickListener(null);
    viewGroupCover = null;
    viewGroupIcon.setOnClickListener(null);
    viewGroupIcon = null;
    viewBtnMemberInvitation.setOnClickListener(null);
    viewBtnMemberInvitation = null;
    viewErrorUpdate.setOnClickListener(null);
    viewErrorUpdate = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
  }
}
