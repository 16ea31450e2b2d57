/*
 * Fills six text and image fields of a GroupMemberViewHolder from a member row's root view and
 * nulls them again in unbind. No listeners are attached here, so unbinding only drops the view
 * references.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class GroupMemberViewHolder_ViewBinding implements Unbinder {
  private GroupMemberViewHolder target;

  public GroupMemberViewHolder_ViewBinding(GroupMemberViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type; the quoted string names the field in that error.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberView'", NotoSansTextView.class);
    target.cardNameView = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardNameView'", NotoSansTextView.class);
    target.leaderBadgeView = Utils.findRequiredViewAsType(source, R.id.badge_leader, "field 'leaderBadgeView'", NotoSansTextView.class);
    target.participationDateView = Utils.findRequiredViewAsType(source, R.id.participation_date, "field 'participationDateView'", NotoSansTextView.class);
    target.adminBadgeView = Utils.findRequiredViewAsType(source, R.id.badge_admin, "field 'adminBadgeView'", NotoSansTextView.class);
    target.adminMenuView = Utils.findRequiredViewAsType(source, R.id.admin_menu, "field 'adminMenuView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupMemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above
    // instead of nulling fields a second time.
    this.target = null;

    target.numberView = null;
    target.cardNameView = null;
    target.leaderBadgeView = null;
    target.participationDateView = null;
    target.adminBadgeView = null;
    target.adminMenuView = null;
  }
}
