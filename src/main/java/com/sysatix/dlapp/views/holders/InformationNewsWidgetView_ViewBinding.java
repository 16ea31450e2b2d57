/*
 * Connects an InformationNewsWidgetView to its inflated layout. The constructor looks up three
 * required views by id in source and stores them on the target, then wires two clickable views to
 * the target's handlers through debounced listeners. unbind() reverses this once: it nulls the
 * target's fields and detaches both listeners, and a second call throws.
 */
package com.sysatix.dlapp.views.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;

public final class InformationNewsWidgetView_ViewBinding implements Unbinder {
  private InformationNewsWidgetView target;

  /**
   * Kept only so unbind() can detach the header link's listener; the target has no field for this
   * view.
   */
  private View listLinkNewsPageView;

  private View newsListLinkView;

  public InformationNewsWidgetView_ViewBinding(final InformationNewsWidgetView target,
      View source) {
    this.target = target;

    View view;
    target.errorNewsView = Utils.findRequiredViewAsType(source, R.id.errorNewsView, "field 'errorNewsView'", ConstraintLayout.class);
    target.newsListContainer = Utils.findRequiredViewAsType(source, R.id.newsListContainer, "field 'newsListContainer'", ConstraintLayout.class);
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", ViewPager.class);
    // A missing id throws at bind time, so both link views must exist in every layout this widget
    // inflates.
    view = Utils.findRequiredView(source, R.id.listLinkNewsPage, "method 'onClickNewsListHeader'");
    listLinkNewsPageView = view;
    // ButterKnife's debouncing listener filters a rapid repeat tap, so the handler runs once for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewsListHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.newsListLink, "method 'onClickNewsList'");
    newsListLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewsList();
      }
    });
  }

  @Override
  public void unbind() {
    InformationNewsWidgetView target = this.target;
    // Clearing this.target first makes a repeated unbind() fail fast instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorNewsView = null;
    target.newsListContainer = null;
    target.newsListView = null;

    listLinkNewsPageView.setOnClickListener(null);
    listLinkNewsPageView = null;
    newsListLinkView.setOnClickListener(null);
    newsListLinkView = null;
  }
}
