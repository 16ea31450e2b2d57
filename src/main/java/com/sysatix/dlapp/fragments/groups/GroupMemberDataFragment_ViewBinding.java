/*
 * Binds a GroupMemberDataFragment's toolbar, member data RecyclerView and toolbar title into its
 * fields, and nulls those fields on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupMemberDataFragment_ViewBinding implements Unbinder {
  private GroupMemberDataFragment target;

  public GroupMemberDataFragment_ViewBinding(final GroupMemberDataFragment target,
      View source) {
    this.target = target;

    // All three lookups are required; a missing id or the wrong view class throws here, at bind
    // time, rather than later at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.memberDataListView = Utils.findRequiredViewAsType(source, R.id.member_data_list, "field 'memberDataListView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    // unbind may be called once per binder; a repeat throws IllegalStateException.
    GroupMemberDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.memberDataListView = null;
    target.toolbarTitle = null;
  }
}
