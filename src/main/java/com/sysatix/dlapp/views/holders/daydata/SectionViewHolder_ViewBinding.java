/*
 * Binds the single section-header TextView of a SectionViewHolder and clears it on unbind.
 * SubListViewHolder_ViewBinding extends this class and calls this unbind last.
 */
package com.sysatix.dlapp.views.holders.daydata;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public class SectionViewHolder_ViewBinding implements Unbinder {
  private SectionViewHolder target;

  public SectionViewHolder_ViewBinding(SectionViewHolder target, View source) {
    this.target = target;

    // Optional lookup: a layout without this id leaves mHeader null.
    target.mHeader = Utils.findOptionalViewAsType(source, R.id.daydata_section_header, "field 'mHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
  }
}
