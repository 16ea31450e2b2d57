/*
 * Extends the section-header binding with an item container for a SubListViewHolder. The subclass
 * keeps its own reference because the parent's target field is private.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public class SubListViewHolder_ViewBinding extends SectionViewHolder_ViewBinding {
  private SubListViewHolder subTarget;

  public SubListViewHolder_ViewBinding(SubListViewHolder target, View source) {
    super(target, source);
    subTarget = target;

    target.mContainer = Utils.findOptionalViewAsType(source, R.id.daydata_section_item_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubListViewHolder target = this.subTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.subTarget = null;

    target.mContainer = null;

    // The parent's unbind runs last, clearing mHeader after the subclass field. The parent's own
    // check still guards against a repeated call.
    super.unbind();
  }
}
