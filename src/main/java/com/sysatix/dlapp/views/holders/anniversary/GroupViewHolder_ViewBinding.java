/*
 * Binds the date label, weekday label and anniversaries container of a GroupViewHolder, and later
 * clears them, using ButterKnife's Unbinder contract. Each lookup is required, so binding fails at
 * once if the inflated layout lacks any of the three ids.
 */
package com.sysatix.dlapp.views.holders.anniversary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GroupViewHolder_ViewBinding implements Unbinder {
  private GroupViewHolder target;

  public GroupViewHolder_ViewBinding(GroupViewHolder target, View source) {
    this.target = target;

    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.group_date_text_view, "field 'mDateTextView'", TextView.class);
    target.mDayOfWeekTextView = Utils.findRequiredViewAsType(source, R.id.group_day_of_the_week_text_view, "field 'mDayOfWeekTextView'", TextView.class);
    // The container is typed as a LinearLayout, so a layout that uses another ViewGroup under this
    // id makes the lookup throw.
    target.mAnniversariesContainer = Utils.findRequiredViewAsType(source, R.id.group_anniversaries_container, "field 'mAnniversariesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupViewHolder target = this.target;
    // unbind may run only once per binding. A repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mDayOfWeekTextView = null;
    target.mAnniversariesContainer = null;
  }
}
