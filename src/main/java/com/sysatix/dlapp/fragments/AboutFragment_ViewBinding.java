package com.sysatix.dlapp.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

/**
 * Binds the about screen: its links, the law rows, the version texts and the toolbar, and routes
 * the link clicks to the fragment's handlers. Calling unbind a second time throws.
 */
public final class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View serviceRuleView;

  private View privacyView;

  private View copywriteView;

  private View lawPageView;

  private View externalSendView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText' and method 'onClickServiceRule'");
    target.aboutServiceRuleText = Utils.castView(view, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText'", TextView.class);
    serviceRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServiceRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutPrivacyText, "field 'aboutPrivacyText' and method 'onClickPrivacy'");
    target.aboutPrivacyText = Utils.castView(view, R.id.aboutPrivacyText, "field 'aboutPrivacyText'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutCopywriteText, "field 'aboutCopywriteText' and method 'onClickCopyWrite'");
    target.aboutCopywriteText = Utils.castView(view, R.id.aboutCopywriteText, "field 'aboutCopywriteText'", TextView.class);
    copywriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopyWrite();
      }
    });
    target.aboutLawView = Utils.findRequiredViewAsType(source, R.id.aboutLawView, "field 'aboutLawView'", LinearLayout.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.aboutVersion, "field 'versionTextView'", TextView.class);
    target.versionHintTextView = Utils.findRequiredViewAsType(source, R.id.aboutVersionHint, "field 'versionHintTextView'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.aboutLawPage, "method 'onClickLawPage'");
    lawPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLawPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutExternalSend, "method 'onExternalSendRule'");
    externalSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExternalSendRule();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutServiceRuleText = null;
    target.aboutPrivacyText = null;
    target.aboutCopywriteText = null;
    target.aboutLawView = null;
    target.versionTextView = null;
    target.versionHintTextView = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    serviceRuleView.setOnClickListener(null);
    serviceRuleView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    copywriteView.setOnClickListener(null);
    copywriteView = null;
    lawPageView.setOnClickListener(null);
    lawPageView = null;
    externalSendView.setOnClickListener(null);
    externalSendView = null;
  }
}
