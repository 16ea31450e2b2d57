/*
 * Connects UtilityFragment to its layout. The constructor binds the toolbar, title and
 * inquiryLawView. It binds four NotoSansTextView page links that each also call a no-argument
 * handler on the target when clicked, and it keeps those four views. unbind nulls the seven target
 * fields, then detaches and drops the four kept listeners.
 */
package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class UtilityFragment_ViewBinding implements Unbinder {
  private UtilityFragment target;

  /**
   * This field and the three below are kept so unbind can remove each click listener after the
   * target is cleared.
   */
  private View helpLawsPageView;

  private View inquiryLawsPageView;

  private View feedbackLawsPageView;

  private View listLawsPageView;

  /**
   * target is final because the four anonymous listeners capture it.
   */
  public UtilityFragment_ViewBinding(final UtilityFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    View view;
    // The found view is cast to NotoSansTextView for the field and also gets the click handler; a
    // missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.helpLawsPage, "field 'helpLawsPage' and method 'onClickHelpLawPage'");
    target.helpLawsPage = Utils.castView(view, R.id.helpLawsPage, "field 'helpLawsPage'", NotoSansTextView.class);
    helpLawsPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpLawPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.inquiryLawsPage, "field 'inquiryLawsPage' and method 'onClickInquiryLawPage'");
    target.inquiryLawsPage = Utils.castView(view, R.id.inquiryLawsPage, "field 'inquiryLawsPage'", NotoSansTextView.class);
    inquiryLawsPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInquiryLawPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLawsPage, "field 'feedbackLawsPage' and method 'onClickFeedbackLawPage'");
    target.feedbackLawsPage = Utils.castView(view, R.id.feedbackLawsPage, "field 'feedbackLawsPage'", NotoSansTextView.class);
    feedbackLawsPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedbackLawPage();
      }
    });
    // The listLawsPage link calls onClickLawPage, whose name does not follow the other three
    // handlers.
    view = Utils.findRequiredView(source, R.id.listLawsPage, "field 'listLawsPage' and method 'onClickLawPage'");
    target.listLawsPage = Utils.castView(view, R.id.listLawsPage, "field 'listLawsPage'", NotoSansTextView.class);
    listLawsPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLawPage();
      }
    });
    // Bound after the four links as a plain LinearLayout field, with no click handler.
    target.inquiryLawView = Utils.findRequiredViewAsType(source, R.id.inquiryLawView, "field 'inquiryLawView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UtilityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.helpLawsPage = null;
    target.inquiryLawsPage = null;
    target.feedbackLawsPage = null;
    target.listLawsPage = null;
    target.inquiryLawView = null;

    // Listeners are removed after the fields are nulled, using the kept views rather than the
    // target's fields.
    helpLawsPageView.setOnClickListener(null);
    helpLawsPageView = null;
    inquiryLawsPageView.setOnClickListener(null);
    inquiryLawsPageView = null;
    feedbackLawsPageView.setOnClickListener(null);
    feedbackLawsPageView = null;
    listLawsPageView.setOnClickListener(null);
    listLawsPageView = null;
  }
}
