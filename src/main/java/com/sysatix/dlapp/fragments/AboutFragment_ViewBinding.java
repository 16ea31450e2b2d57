/*
 * Connects an AboutFragment to its inflated layout. The constructor finds each view under source
 * by id and stores it in a fragment field, and for five views it attaches a click listener that
 * calls one of the fragment's handler methods. Three of those clickable views are also fragment
 * fields; the law-page and external-send views are reachable only through this binder. unbind
 * first clears the fragment's fields and then detaches every listener the constructor attached.
 */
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
 * Binds the AboutFragment views and click handlers that its @BindView and @OnClick annotations name;
 * every lookup is required. Calling unbind a second time throws.
 */
public final class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark that the bindings are
   * already cleared.
   */
  private AboutFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the fragment's own field for the
   * same view is cleared separately.
   */
  private View aboutServiceRuleTextView;

  private View aboutPrivacyTextView;

  private View aboutCopywriteTextView;

  /**
   * The fragment has no field for these two views, so these references are the only way unbind can
   * reach their listeners.
   */
  private View aboutLawPageView;

  private View aboutExternalSendView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the quoted description
    // names both the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText' and method 'onClickServiceRule'");
    target.aboutServiceRuleText = Utils.castView(view, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText'", TextView.class);
    aboutServiceRuleTextView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener; taps that arrive before the debouncing listener re-enables
    // itself are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServiceRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutPrivacyText, "field 'aboutPrivacyText' and method 'onClickPrivacy'");
    target.aboutPrivacyText = Utils.castView(view, R.id.aboutPrivacyText, "field 'aboutPrivacyText'", TextView.class);
    aboutPrivacyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutCopywriteText, "field 'aboutCopywriteText' and method 'onClickCopyWrite'");
    target.aboutCopywriteText = Utils.castView(view, R.id.aboutCopywriteText, "field 'aboutCopywriteText'", TextView.class);
    aboutCopywriteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyWrite();
      }
    });
    // These views take no clicks, so one call does both lookup and cast, and the binder keeps no
    // reference to them.
    target.aboutLawView = Utils.findRequiredViewAsType(source, R.id.aboutLawView, "field 'aboutLawView'", LinearLayout.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.aboutVersion, "field 'versionTextView'", TextView.class);
    target.versionHintTextView = Utils.findRequiredViewAsType(source, R.id.aboutVersionHint, "field 'versionHintTextView'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NotoSansTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.aboutLawPage, "method 'onClickLawPage'");
    aboutLawPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLawPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutExternalSend, "method 'onExternalSendRule'");
    aboutExternalSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExternalSendRule();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before anything else makes a second call fail the check above.
    this.target = null;

    target.aboutServiceRuleText = null;
    target.aboutPrivacyText = null;
    target.aboutCopywriteText = null;
    target.aboutLawView = null;
    target.versionTextView = null;
    target.versionHintTextView = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing each listener drops the fragment reference it captured in the constructor.
    aboutServiceRuleTextView.setOnClickListener(null);
    aboutServiceRuleTextView = null;
    aboutPrivacyTextView.setOnClickListener(null);
    aboutPrivacyTextView = null;
    aboutCopywriteTextView.setOnClickListener(null);
    aboutCopywriteTextView = null;
    aboutLawPageView.setOnClickListener(null);
    aboutLawPageView = null;
    aboutExternalSendView.setOnClickListener(null);
    aboutExternalSendView = null;
  }
}
