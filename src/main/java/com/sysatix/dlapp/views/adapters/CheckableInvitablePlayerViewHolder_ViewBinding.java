/*
 * Binds an invitable player row's checkbox, card name, last match date, rating widget and border
 * into its holder. No listener is attached here, so unbind only has fields to clear.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.sysatix.dlapp.views.widgets.RatingView;

/**
 * チェック可能な招待プレイヤーリスト用ビューホルダーのビューバインダークラス。
 */
public final class CheckableInvitablePlayerViewHolder_ViewBinding implements Unbinder {
  private CheckableInvitablePlayerViewHolder target;

  public CheckableInvitablePlayerViewHolder_ViewBinding(CheckableInvitablePlayerViewHolder target, View source) {
    this.target = target;
    // Each lookup searches under the given source view and fails, quoting the field name, when the
    // id is absent or has another type.
    target.checkInvite = Utils.<CheckBox>findRequiredViewAsType(source, R.id.check_invite, "field 'checkInvite'", CheckBox.class);
    target.cardNameView = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", NotoSansTextView.class);
    target.lastMatchDate = Utils.<NotoSansTextView>findRequiredViewAsType(source, R.id.last_match_date, "field 'lastMatchDate'", NotoSansTextView.class);
    target.ratingView = Utils.<RatingView>findRequiredViewAsType(source, R.id.rating, "field 'ratingView'", RatingView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
  }

  @Override
  public void unbind() {
    CheckableInvitablePlayerViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first marks the binder as spent. The holder's five fields are then nulled
      // so the views can be released with the row.
      this.target = null;
      target.checkInvite = null;
      target.cardNameView = null;
      target.lastMatchDate = null;
      target.ratingView = null;
      target.border = null;
    }
  }
}
