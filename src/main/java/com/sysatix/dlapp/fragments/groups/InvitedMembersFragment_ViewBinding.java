/*
 * Looks up InvitedMembersFragment's invited-member list and no-invite message into the fragment's
 * fields, with no click handlers, and clears both fields again on unbind.
 */
package com.sysatix.dlapp.fragments.groups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class InvitedMembersFragment_ViewBinding implements Unbinder {
  private InvitedMembersFragment target;

  /**
   * Either lookup throws if its id is missing or of another type, so both fields are non-null once
   * the constructor returns.
   */
  public InvitedMembersFragment_ViewBinding(InvitedMembersFragment target, View source) {
    this.target = target;

    target.invitedMembersView = Utils.findRequiredViewAsType(source, R.id.invited_members, "field 'invitedMembersView'", RecyclerView.class);
    target.noInviteView = Utils.findRequiredViewAsType(source, R.id.no_invite, "field 'noInviteView'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    InvitedMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitedMembersView = null;
    target.noInviteView = null;
  }
}
