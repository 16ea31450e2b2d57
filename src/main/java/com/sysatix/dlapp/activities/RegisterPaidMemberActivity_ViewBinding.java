/*
 * Connects RegisterPaidMemberActivity to its layout. It fills the toolbar, price text, legal link
 * texts, link row and block layout fields. It also routes taps on the service-terms, privacy and
 * law texts, and on the subscribe and restore buttons, to the activity's matching click methods.
 * Views that are both fields and click sources are found once and then cast. All five clickable
 * views are kept in private fields so unbind can remove their listeners after the activity's
 * fields are nulled. The constructor throws on the first missing id or wrong type, and unbind may
 * run only once.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class RegisterPaidMemberActivity_ViewBinding implements Unbinder {
  private RegisterPaidMemberActivity target;

  private View aboutServiceRuleTextView;

  private View aboutPrivacyTextView;

  private View listLawsPageView;

  private View subscriptionButtonView;

  private View restoreButtonView;

  public RegisterPaidMemberActivity_ViewBinding(final RegisterPaidMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // The toolbar id here is purchaseToolbar rather than toolbar, so this screen's layout must use
    // that id or construction throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.purchaseToolbar, "field 'toolbar'", Toolbar.class);
    target.monthPaid = Utils.findRequiredViewAsType(source, R.id.monthPaid, "field 'monthPaid'", NotoSansTextView.class);
    // Each description string names the field and method and appears in the exception if the
    // lookup fails; keep it in step when renaming either.
    view = Utils.findRequiredView(source, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText' and method 'onClickLinkServiceTerms'");
    target.aboutServiceRuleText = Utils.castView(view, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText'", NotoSansTextView.class);
    aboutServiceRuleTextView = view;
    // The anonymous listener captures target, the activity, which is why unbind must remove it
    // from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLinkServiceTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutPrivacyText, "field 'aboutPrivacyText' and method 'onClickLinkPrivacy'");
    target.aboutPrivacyText = Utils.castView(view, R.id.aboutPrivacyText, "field 'aboutPrivacyText'", NotoSansTextView.class);
    aboutPrivacyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLinkPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.listLawsPage, "field 'listLawsPage' and method 'onClickLinkLaw'");
    target.listLawsPage = Utils.castView(view, R.id.listLawsPage, "field 'listLawsPage'", NotoSansTextView.class);
    listLawsPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLinkLaw();
      }
    });
    target.listLinkLawLine = Utils.findRequiredViewAsType(source, R.id.listLinkLawLine, "field 'listLinkLawLine'", RelativeLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // subscriptionButton and restoreButton have no activity fields; the private references kept
    // here are the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.subscriptionButton, "method 'onClickSubscription'");
    subscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.restoreButton, "method 'onClickRestore'");
    restoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestore();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPaidMemberActivity target = this.target;
    // target is cleared before anything else, so a repeated call throws before touching the nulled
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.monthPaid = null;
    target.aboutServiceRuleText = null;
    target.aboutPrivacyText = null;
    target.listLawsPage = null;
    target.listLinkLawLine = null;
    target.blockLayout = null;

    // Setting each listener to null stops the views from holding the anonymous listeners and,
    // through them, the activity.
    aboutServiceRuleTextView.setOnClickListener(null);
    aboutServiceRuleTextView = null;
    aboutPrivacyTextView.setOnClickListener(null);
    aboutPrivacyTextView = null;
    listLawsPageView.setOnClickListener(null);
    listLawsPageView = null;
    subscriptionButtonView.setOnClickListener(null);
    subscriptionButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
