/*
 * Binds GroupSettingFragment's toolbar, title, four two-line edit rows, and group icon and cover
 * image views from an inflated layout onto the fragment's fields. It also routes taps on the four
 * rows and on the two image edit views to the fragment's handler methods. The constructor does
 * every lookup and listener hookup at once, so it must run after the layout exists. unbind
 * reverses this by nulling the fragment fields and detaching the six listeners, using the views
 * this class keeps in its own fields.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.TwoLinesTextView;

public final class GroupSettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released, so a second unbind
   * call throws.
   */
  private GroupSettingFragment target;

  /**
   * This and the five View fields below keep the clickable views apart from the fragment's own
   * fields, so unbind can still remove each listener after those fragment fields have been set to
   * null.
   */
  private View viewEditGroupName;

  private View viewEditHomeShop;

  private View viewEditComment;

  private View viewEditLeader;

  private View viewEditGroupCover;

  private View viewEditGroupIcon;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so a
   * layout change fails here rather than leaving a null field. target is final because every click
   * listener below captures it.
   */
  public GroupSettingFragment_ViewBinding(final GroupSettingFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.edit_group_name, "field 'groupNameEditView' and method 'onGroupNameInputClick'");
    target.groupNameEditView = Utils.castView(view, R.id.edit_group_name, "field 'groupNameEditView'", TwoLinesTextView.class);
    viewEditGroupName = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread runs
    // a posted task, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupNameInputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_home_shop, "field 'homeShopEditView' and method 'onHomeShopSettingClick'");
    target.homeShopEditView = Utils.castView(view, R.id.edit_home_shop, "field 'homeShopEditView'", TwoLinesTextView.class);
    viewEditHomeShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeShopSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_leader, "field 'leaderEditView' and method 'onLeaderSettingClick'");
    target.leaderEditView = Utils.castView(view, R.id.edit_leader, "field 'leaderEditView'", TwoLinesTextView.class);
    viewEditLeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_comment, "field 'commentEditView' and method 'onCommentClick'");
    target.commentEditView = Utils.castView(view, R.id.edit_comment, "field 'commentEditView'", TwoLinesTextView.class);
    viewEditComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    // The icon image itself gets no listener; only the separate edit view below is clickable, and
    // its handler receives the tapped view.
    target.groupIconView = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_group_icon, "field 'groupIconEditView' and method 'onGroupIconEditClick'");
    target.groupIconEditView = Utils.castView(view, R.id.edit_group_icon, "field 'groupIconEditView'", ImageView.class);
    viewEditGroupIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupIconEditClick(p0);
      }
    });
    target.groupCoverView = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCoverView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_group_cover, "field 'groupCoverEditView' and method 'onGroupCoverEditClick'");
    target.groupCoverEditView = Utils.castView(view, R.id.edit_group_cover, "field 'groupCoverEditView'", ImageView.class);
    viewEditGroupCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupCoverEditClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling this.target first makes a second call fail fast instead of nulling the
    // fields twice.
    GroupSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.groupNameEditView = null;
    target.homeShopEditView = null;
    target.leaderEditView = null;
    target.commentEditView = null;
    target.groupIconView = null;
    target.groupIconEditView = null;
    target.groupCoverView = null;
    target.groupCoverEditView = null;
    target.toolbarTitle = null;

    // Removing the listeners matters because each anonymous listener captured target, so a view
    // that outlives the fragment would otherwise keep it reachable.
    viewEditGroupName.setOnClickListener(null);
    viewEditGroupName = null;
    viewEditHomeShop.setOnClickListener(null);
    viewEditHomeShop = null;
    viewEditLeader.setOnClickListener(null);
    viewEditLeader = null;
    viewEditComment.setOnClickListener(null);
    viewEditComment = null;
    viewEditGroupIcon.setOnClickListener(null);
    viewEditGroupIcon = null;
    viewEditGroupCover.setOnClickListener(null);
    viewEditGroupCover = null;
  }
}
