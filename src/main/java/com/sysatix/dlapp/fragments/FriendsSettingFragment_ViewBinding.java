/*
 * Binds a FriendsSettingFragment to its settings layout through ButterKnife. The constructor
 * stores the toolbar, link, row, switch and block views in the fragment's fields. It attaches
 * seven debounced click listeners that forward taps to the fragment's onClick handlers. Each
 * clickable view is also kept in a private field here, so unbind can null the fragment fields,
 * detach all seven listeners and refuse a second call.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FriendsSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means unbind already ran.
   */
  private FriendsSettingFragment target;

  /**
   * The View fields below hold each clickable view so its listener can be removed in unbind,
   * independent of the fragment's typed fields.
   */
  private View linkStatusView;

  private View notifyToView;

  private View myDartsNotifyView;

  private View publicProfileView;

  private View myProfileView;

  private View blockListView;

  /**
   * The notify-from view has no fragment field, so this is its only stored reference.
   */
  private View notifyFromView;

  public FriendsSettingFragment_ViewBinding(final FriendsSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the widget type differs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // One lookup serves both the typed field and the listener; the description names both, so a
    // missing id reports field and method together.
    View view = Utils.findRequiredView(source, R.id.link_status, "field 'linkStatus' and method 'onClickStatus'");
    target.linkStatus = Utils.castView(view, R.id.link_status, "field 'linkStatus'", NotoSansTextView.class);
    linkStatusView = view;
    // The debouncing listener ignores a click that comes too soon after an earlier one; the
    // captured target is released in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatus();
      }
    });
    // The local view variable is reassigned for each clickable view; earlier views are already
    // saved in their fields.
    view = Utils.findRequiredView(source, R.id.notify_to, "field 'lnNotifyTo' and method 'onClickNotifyTo'");
    target.lnNotifyTo = Utils.castView(view, R.id.notify_to, "field 'lnNotifyTo'", RelativeLayout.class);
    notifyToView = view;
    // A tap on the row calls onClickNotifyTo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotifyTo();
      }
    });
    // The switch is bound as a field only; no listener is attached to it here.
    target.swNotifyTo = Utils.findRequiredViewAsType(source, R.id.listSwitch, "field 'swNotifyTo'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.myDartsNotifi, "field 'lnMyDartsNotifyTo' and method 'onClickMyDartsNotifyTo'");
    target.lnMyDartsNotifyTo = Utils.castView(view, R.id.myDartsNotifi, "field 'lnMyDartsNotifyTo'", RelativeLayout.class);
    myDartsNotifyView = view;
    // A tap on the row calls onClickMyDartsNotifyTo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyDartsNotifyTo();
      }
    });
    // Bound as a field only, like swNotifyTo, with no listener attached here.
    target.swMyDartsNotifyTo = Utils.findRequiredViewAsType(source, R.id.myDartsNotifiSwitch, "field 'swMyDartsNotifyTo'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.link_public_profile, "field 'linkPublicProfile' and method 'onClickProfileSettings'");
    target.linkPublicProfile = Utils.castView(view, R.id.link_public_profile, "field 'linkPublicProfile'", NotoSansTextView.class);
    publicProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProfileSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_my_profile, "field 'linkMyProfile' and method 'onClickMyProfile'");
    target.linkMyProfile = Utils.castView(view, R.id.link_my_profile, "field 'linkMyProfile'", NotoSansTextView.class);
    myProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_blocklist, "field 'linkBlockList' and method 'onClickBlockList'");
    target.linkBlockList = Utils.castView(view, R.id.link_blocklist, "field 'linkBlockList'", NotoSansTextView.class);
    blockListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBlockList();
      }
    });
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // Bound only for its click handler: no fragment field receives this view, and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.link_notify_from, "method 'onClickNotifyFrom'");
    notifyFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotifyFrom();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy so the fragment fields can still be nulled after this.target is cleared.
    FriendsSettingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared first, so a later unbind call fails the check above.
    this.target = null;

    // Each bound field is nulled so the fragment holds no views from the released layout; the
    // notify-from view has no field to clear.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.linkStatus = null;
    target.lnNotifyTo = null;
    target.swNotifyTo = null;
    target.lnMyDartsNotifyTo = null;
    target.swMyDartsNotifyTo = null;
    target.linkPublicProfile = null;
    target.linkMyProfile = null;
    target.linkBlockList = null;
    target.blockLayout = null;

    // Each listener captures target, so all seven are removed to break the path from the views
    // back to the fragment.
    this.linkStatusView.setOnClickListener(null);
    this.linkStatusView = null;
    this.notifyToView.setOnClickListener(null);
    this.notifyToView = null;
    this.myDartsNotifyView.setOnClickListener(null);
    this.myDartsNotifyView = null;
    this.publicProfileView.setOnClickListener(null);
    this.publicProfileView = null;
    this.myProfileView.setOnClickListener(null);
    this.myProfileView = null;
    this.blockListView.setOnClickListener(null);
    this.blockListView = null;
    // Needed for the notify-from view too, even though it was never stored in the fragment.
    this.notifyFromView.setOnClickListener(null);
    this.notifyFromView = null;
  }
}
