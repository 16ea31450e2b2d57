/*
 * Looks up each of the profile card's child views by id under the given root view, stores them in
 * fields of a ProfileHolder, and clears them again in unbind. Every lookup is required, so binding
 * fails during construction if the layout lacks one of these ids, or if an id belongs to a view of
 * another class; no field is left null. The binding keeps the holder it filled so that unbind can
 * reach it, and unbind may run only once.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class ProfileHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ProfileHolder target;

  public ProfileHolder_ViewBinding(ProfileHolder target, View source) {
    this.target = target;

    // Each call below throws if the id is missing under source or names a view that is not of the
    // given class; the quoted text only names the field in that error message.
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.profile_cover, "field 'cover'", ImageView.class);
    target.proLogo = Utils.findRequiredViewAsType(source, R.id.proLogo, "field 'proLogo'", ImageView.class);
    // ringNameView is filled from id label_ringName. The field and id names differ, so search by
    // the id when editing the layout.
    target.ringNameView = Utils.findRequiredViewAsType(source, R.id.label_ringName, "field 'ringNameView'", NotoSansTextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.label_cardName, "field 'cardName'", NotoSansTextView.class);
    target.dartsStart = Utils.findRequiredViewAsType(source, R.id.label_start, "field 'dartsStart'", NotoSansTextView.class);
    target.friendCount = Utils.findRequiredViewAsType(source, R.id.label_friendCount, "field 'friendCount'", NotoSansTextView.class);
    target.birthdayIcon = Utils.findRequiredViewAsType(source, R.id.icon_birthday, "field 'birthdayIcon'", ImageView.class);
    target.birthdayBoder = Utils.findRequiredViewAsType(source, R.id.birthday_boder, "field 'birthdayBoder'", NotoSansTextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.label_birthday, "field 'birthday'", NotoSansTextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.label_status, "field 'status'", NotoSansTextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout'", ConstraintLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout'", LinearLayout.class);
    target.separateLabel = Utils.findRequiredViewAsType(source, R.id.label_status6, "field 'separateLabel'", NotoSansTextView.class);
  }

  @Override
  public void unbind() {
    ProfileHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardIcon = null;
    target.cover = null;
    target.proLogo = null;
    target.ringNameView = null;
    target.cardName = null;
    target.dartsStart = null;
    target.friendCount = null;
    target.birthdayIcon = null;
    target.birthdayBoder = null;
    target.birthday = null;
    target.status = null;
    target.constraintLayout = null;
    target.linearLayout = null;
    target.separateLabel = null;
  }
}
