/*
 * Binds the single group members RecyclerView of a GroupMembersFragment into its field and clears
 * it again on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GroupMembersFragment_ViewBinding implements Unbinder {
  private GroupMembersFragment target;

  public GroupMembersFragment_ViewBinding(final GroupMembersFragment target,
      View source) {
    this.target = target;

    target.groupMembersView = Utils.findRequiredViewAsType(source, R.id.group_members, "field 'groupMembersView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Throws if the bindings were already cleared, so this unbind must run only once per binder.
    GroupMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupMembersView = null;
  }
}
