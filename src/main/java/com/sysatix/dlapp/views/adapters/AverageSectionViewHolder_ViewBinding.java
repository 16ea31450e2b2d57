/*
 * Binds the section heading text of an averages list row into its view holder and forwards taps on
 * that heading to onSectionClick. The same view is held here so unbind can clear its listener.
 */
package com.sysatix.dlapp.views.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * セクション -> 平均リスト用ビューホルダーのビューバインダークラス。
 */
public final class AverageSectionViewHolder_ViewBinding implements Unbinder {
  private AverageSectionViewHolder target;
  private View sectionClickView;

  public AverageSectionViewHolder_ViewBinding(AverageSectionViewHolder target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.section, "field 'sectionView' and method 'onSectionClick'");
    target.sectionView = Utils.<NotoSansTextView>castView(view, R.id.section, "field 'sectionView'", NotoSansTextView.class);
    this.sectionClickView = view;
    // The debouncing listener ignores a further tap that arrives before it re-enables on a later
    // main-thread pass, so a quick double tap calls onSectionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSectionClick();
      }
    });
  }

  @Override
  public void unbind() {
    AverageSectionViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.sectionView = null;
      this.sectionClickView.setOnClickListener(null);
      this.sectionClickView = null;
    }
  }
}
