/*
 * Fills a sub-group view holder's icon, name and new-history badge fields from a row view, and
 * clears them again in unbind.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class SubGroupViewHolder_ViewBinding implements Unbinder {
  private SubGroupViewHolder target;

  public SubGroupViewHolder_ViewBinding(SubGroupViewHolder target, View source) {
    this.target = target;

    // All three lookups are required, so a row layout lacking any of these ids, or holding a view
    // of another type, throws here.
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIcon'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameView'", NotoSansTextView.class);
    target.badgeNewHistoryView = Utils.findRequiredViewAsType(source, R.id.badge_new_history, "field 'badgeNewHistoryView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubGroupViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIcon = null;
    target.groupNameView = null;
    target.badgeNewHistoryView = null;
  }
}
