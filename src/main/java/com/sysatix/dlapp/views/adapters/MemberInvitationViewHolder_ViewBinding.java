/*
 * Binds the member invitation Button and the close ImageView of a MemberInvitationViewHolder and
 * nulls both on unbind; no click listeners are attached by this binding.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class MemberInvitationViewHolder_ViewBinding implements Unbinder {
  private MemberInvitationViewHolder target;

  public MemberInvitationViewHolder_ViewBinding(MemberInvitationViewHolder target, View source) {
    this.target = target;

    // Throws if btn_member_invitation or close is missing or of another type; the quoted field
    // name appears in that error.
    target.memberInvitationButton = Utils.findRequiredViewAsType(source, R.id.btn_member_invitation, "field 'memberInvitationButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberInvitationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberInvitationButton = null;
    target.closeButton = null;
  }
}
