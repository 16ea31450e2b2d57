/*
 * Binds the member invitation screen into a GroupMemberInvitationActivity: an invitable-count bar
 * and its number, a no-player message, the invitable member list, the members and error
 * containers, a block layout and the toolbar with its title. The error view's update button calls
 * onClickErrorUpdate through a debouncing listener. unbind nulls the nine activity fields, then
 * detaches that listener, and throws if called twice.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupMemberInvitationActivity_ViewBinding implements Unbinder {
  private GroupMemberInvitationActivity activity;

  /**
   * Kept here rather than in the activity, only so unbind can remove its listener.
   */
  private View errorUpdateButton;

  public GroupMemberInvitationActivity_ViewBinding(final GroupMemberInvitationActivity target,
      View source) {
    View view;
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The bar is taken as a plain View, so any view type is accepted, while the number inside it
    // must be a TextView.
    target.invitableNumberBar = Utils.findRequiredView(source, R.id.invitable_number_bar, "field 'invitableNumberBar'");
    target.invitableNumberView = Utils.findRequiredViewAsType(source, R.id.invitable_number, "field 'invitableNumberView'", TextView.class);
    target.noPlayerView = Utils.findRequiredViewAsType(source, R.id.no_player, "field 'noPlayerView'", TextView.class);
    target.invitableMembersView = Utils.findRequiredViewAsType(source, R.id.invitable_members, "field 'invitableMembersView'", RecyclerView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.membersContainer = Utils.findRequiredViewAsType(source, R.id.membersContainer, "field 'membersContainer'", ConstraintLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    view = Utils.findRequiredView(source, R.id.errorUpdate, "method 'onClickErrorUpdate'");
    errorUpdateButton = view;
    // The listener captures target, so until unbind the button holds a reference to the activity;
    // quick repeated taps reach onClickErrorUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickErrorUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberInvitationActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.invitableNumberBar = null;
    target.invitableNumberView = null;
    target.noPlayerView = null;
    target.invitableMembersView = null;
    target.blockLayout = null;
    target.membersContainer = null;
    target.errorContainer = null;
    target.toolbarTitle = null;

    // Runs after the null check, so a repeated unbind stops with the state error before reaching
    // this already-nulled field.
    errorUpdateButton.setOnClickListener(null);
    errorUpdateButton = null;
  }
}
