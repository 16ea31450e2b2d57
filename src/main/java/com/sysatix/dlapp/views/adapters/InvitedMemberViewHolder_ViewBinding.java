/*
 * Binds four text fields of an invited-member row into an InvitedMemberViewHolder and sends taps
 * on the cancel button to its onCancelClick. The cancel button is held only by this binding, not
 * by the holder, so unbind can remove its listener after nulling the four fields.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class InvitedMemberViewHolder_ViewBinding implements Unbinder {
  private InvitedMemberViewHolder target;

  private View cancelButtonView;

  public InvitedMemberViewHolder_ViewBinding(final InvitedMemberViewHolder target, View source) {
    this.target = target;

    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", NotoSansTextView.class);
    target.freeMemberView = Utils.findRequiredViewAsType(source, R.id.free_member, "field 'freeMemberView'", NotoSansTextView.class);
    target.inviterView = Utils.findRequiredViewAsType(source, R.id.inviter, "field 'inviterView'", NotoSansTextView.class);
    target.invitedDateView = Utils.findRequiredViewAsType(source, R.id.invited_date, "field 'invitedDateView'", NotoSansTextView.class);
    View view;
    // The description names the handler method, so a layout without btn_cancel produces an error
    // mentioning onCancelClick.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelButtonView = view;
    // The debouncing listener drops a tap that arrives before the re-enable posted by the previous
    // click has run, so a very fast double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvitedMemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameView = null;
    target.freeMemberView = null;
    target.inviterView = null;
    target.invitedDateView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
