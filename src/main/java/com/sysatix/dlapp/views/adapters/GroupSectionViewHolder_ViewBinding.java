/*
 * Binds the single section title TextView of a GroupSectionViewHolder from its root view and
 * clears it on unbind.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class GroupSectionViewHolder_ViewBinding implements Unbinder {
  private GroupSectionViewHolder target;

  public GroupSectionViewHolder_ViewBinding(GroupSectionViewHolder target, View source) {
    this.target = target;

    target.groupSectionView = Utils.findRequiredViewAsType(source, R.id.group_section, "field 'groupSectionView'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSectionViewHolder target = this.target;
    // A second unbind on the same binding throws here rather than silently nulling the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupSectionView = null;
  }
}
