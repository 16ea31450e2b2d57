/*
 * Binds the main group card into a MainGroupViewHolder: icon, name, member count, playing members,
 * new-history and playing badges, the empty-main-group message and the set-main-group button. The
 * constructor performs eight required lookups against the card's root and unbind nulls the same
 * eight fields. No listeners are registered, so the set-main-group button gets no click handling
 * from this binding.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansButton;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class MainGroupViewHolder_ViewBinding implements Unbinder {
  private MainGroupViewHolder target;

  public MainGroupViewHolder_ViewBinding(MainGroupViewHolder target, View source) {
    this.target = target;

    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIcon'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    target.groupMemberCountView = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'groupMemberCountView'", NotoSansTextView.class);
    target.groupPlayingMemberView = Utils.findRequiredViewAsType(source, R.id.group_playing_member, "field 'groupPlayingMemberView'", NotoSansTextView.class);
    // The new-history badge is looked up as an ImageView while the playing badge below is a
    // TextView, so the layout must use matching types for each id.
    target.badgeNewHistoryView = Utils.findRequiredViewAsType(source, R.id.badge_new_history, "field 'badgeNewHistoryView'", ImageView.class);
    target.badgePlayingView = Utils.findRequiredViewAsType(source, R.id.group_playing_badge, "field 'badgePlayingView'", TextView.class);
    target.emptyMainGroupMessageView = Utils.findRequiredViewAsType(source, R.id.empty_main_group_message, "field 'emptyMainGroupMessageView'", NotoSansTextView.class);
    // Every lookup here is required, so any layout used with this holder must contain all eight
    // ids or construction throws.
    target.setMainGroupButton = Utils.findRequiredViewAsType(source, R.id.set_main_group, "field 'setMainGroupButton'", NotoSansButton.class);
  }

  @Override
  public void unbind() {
    MainGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIcon = null;
    target.groupNameView = null;
    target.groupMemberCountView = null;
    target.groupPlayingMemberView = null;
    target.badgeNewHistoryView = null;
    target.badgePlayingView = null;
    target.emptyMainGroupMessageView = null;
    target.setMainGroupButton = null;
  }
}
