/*
 * Binds the blocked-friends screen's list, empty-state text, toolbar and title into a fragment. It
 * has no click handlers, so unbind only nulls these four fields and rejects a second call.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class FriendsBlockedFragment_ViewBinding implements Unbinder {
  private FriendsBlockedFragment target;

  public FriendsBlockedFragment_ViewBinding(FriendsBlockedFragment target, View source) {
    this.target = target;

    // These lookups are required: a missing id, or a view of another class, throws
    // IllegalStateException naming the field.
    target.friendList = Utils.findRequiredViewAsType(source, R.id.friend_members, "field 'friendList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'emptyView'", NotoSansTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    FriendsBlockedFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendList = null;
    target.emptyView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
