/*
 * Binds five views of a group-invitation row into an InvitedGroupViewHolder: who invited, the
 * group icon and name, and the join and reject buttons. Only field references are set; the join
 * and reject buttons get no listeners from this binding, and unbind just nulls the five fields.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButton;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class InvitedGroupViewHolder_ViewBinding implements Unbinder {
  private InvitedGroupViewHolder target;

  public InvitedGroupViewHolder_ViewBinding(InvitedGroupViewHolder target, View source) {
    this.target = target;

    target.invitedByView = Utils.findRequiredViewAsType(source, R.id.invited_by, "field 'invitedByView'", NotoSansTextView.class);
    target.groupIconView = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIconView'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    // Both buttons are looked up as NotoSansButton, so the layout must declare that custom type or
    // the lookup throws.
    target.joinButton = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'joinButton'", NotoSansButton.class);
    target.rejectButton = Utils.findRequiredViewAsType(source, R.id.reject_btn, "field 'rejectButton'", NotoSansButton.class);
  }

  @Override
  public void unbind() {
    InvitedGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitedByView = null;
    target.groupIconView = null;
    target.groupNameView = null;
    target.joinButton = null;
    target.rejectButton = null;
  }
}
