/*
 * Binds the section view of a SectionViewHolder and sends its clicks to onSectionClick, using one
 * view for both the field and the listener. unbind nulls the field and removes the listener.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class SectionViewHolder_ViewBinding implements Unbinder {
  private SectionViewHolder target;

  private View sectionClickView;

  public SectionViewHolder_ViewBinding(final SectionViewHolder target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both bindings, so the missing-view message names both the field and
    // the method. castView then checks that the view is a NotoSansTextView.
    view = Utils.findRequiredView(source, R.id.section, "field 'sectionView' and method 'onSectionClick'");
    target.sectionView = Utils.castView(view, R.id.section, "field 'sectionView'", NotoSansTextView.class);
    sectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSectionClick();
      }
    });
  }

  @Override
  
  public void unbind() {
    SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionView = null;

    sectionClickView.setOnClickListener(null);
    sectionClickView = null;
  }
}
