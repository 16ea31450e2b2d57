/*
 * Binds the friend-notification screen's toolbar, title, friend list, block layout and error
 * container into a FriendsNotifyActivity. It routes taps on the error view's update button to
 * onClickRetry. The button is held only by this binder, so unbind can detach its listener after
 * clearing the activity's five fields; a second unbind throws.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FriendsNotifyActivity_ViewBinding implements Unbinder {
  private FriendsNotifyActivity activity;

  private View retryButton;

  public FriendsNotifyActivity_ViewBinding(final FriendsNotifyActivity target, View source) {
    View view;
    this.activity = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    // The field and its layout id use different names, so searching the layout for friendList will
    // not find this view.
    target.friendList = Utils.findRequiredViewAsType(source, R.id.friend_members, "field 'friendList'", RecyclerView.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.errorUpdate, "method 'onClickRetry'");
    retryButton = view;
    // Debounced, so repeated taps that arrive before the main thread re-enables clicks trigger one
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsNotifyActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.friendList = null;
    target.blockLayout = null;
    target.errorContainer = null;

    // Detaching the listener drops the button's reference to the activity that the listener
    // captured.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
