/*
 * Connects RegisterPremiumMemberActivity to its layout. It fills the toolbar, cover image,
 * standard and premium description, price and trial texts, button layouts and legal link views,
 * and sends taps on nine views to the activity's click methods. Several views lead to subscribing,
 * each with its own handler: subscriptionButton calls onClickSubscriptionUnder, while
 * standardSubscriptionButton calls onClickSubscription and premiumSubscriptionButton2 calls
 * onClickPremiumSubscriptionUnder. All nine clickable views are kept in private fields so unbind
 * can detach their listeners after nulling the activity's fields. Any missing id or mistyped view
 * makes the constructor throw, and unbind works only once.
 */
package com.sysatix.dlapp.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.views.customs.NotoSansTextView;

public final class RegisterPremiumMemberActivity_ViewBinding implements Unbinder {
  private RegisterPremiumMemberActivity target;

  /**
   * Of the nine click sources, standardSubscriptionButton, premiumSubscriptionButton2 and
   * restoreButton have no activity field, so these references are their only handle. The other six
   * are kept because their activity fields are nulled before the listeners are removed.
   */
  private View subscriptionButtonView;

  private View premiumSubscriptionButtonView;

  private View premiumSubscriptionNormalButtonView;

  private View aboutServiceRuleTextView;

  private View aboutPrivacyTextView;

  private View listLawsPageView;

  private View standardSubscriptionButtonView;

  private View premiumSubscriptionButton2View;

  private View restoreButtonView;

  public RegisterPremiumMemberActivity_ViewBinding(final RegisterPremiumMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // The toolbar comes from purchaseToolbar, the same id the paid-member screen uses.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.purchaseToolbar, "field 'toolbar'", Toolbar.class);
    // Found without a cast, so any view type under standardArea is accepted, unlike the typed
    // lookups around it.
    target.standardArea = Utils.findRequiredView(source, R.id.standardArea, "field 'standardArea'");
    target.subscriptionTitle = Utils.findRequiredViewAsType(source, R.id.subscriptionTitle, "field 'subscriptionTitle'", NotoSansTextView.class);
    target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionLayout, "field 'subscriptionLayout'", LinearLayout.class);
    // As with every typed lookup here, a type mismatch throws at cast time. Later fields are then
    // left unfilled, while earlier ones stay set.
    target.aboutPremiumTrial = Utils.findRequiredViewAsType(source, R.id.aboutPremiumTrial, "field 'aboutPremiumTrial'", NotoSansTextView.class);
    target.subscriptionArrow = Utils.findRequiredViewAsType(source, R.id.subscriptionArrow, "field 'subscriptionArrow'", ImageView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", ImageView.class);
    target.standardText = Utils.findRequiredViewAsType(source, R.id.standardText, "field 'standardText'", NotoSansTextView.class);
    target.aboutStandardText = Utils.findRequiredViewAsType(source, R.id.aboutStandardText, "field 'aboutStandardText'", NotoSansTextView.class);
    target.aboutStandardText2 = Utils.findRequiredViewAsType(source, R.id.aboutStandardText2, "field 'aboutStandardText2'", NotoSansTextView.class);
    // Unlike in the paid-member screen, subscriptionButton is also stored in a field, and it calls
    // onClickSubscriptionUnder, not onClickSubscription.
    view = Utils.findRequiredView(source, R.id.subscriptionButton, "field 'subscriptionButton' and method 'onClickSubscriptionUnder'");
    target.subscriptionButton = Utils.castView(view, R.id.subscriptionButton, "field 'subscriptionButton'", LinearLayout.class);
    subscriptionButtonView = view;
    // Debounced like every listener here, so a fast double tap on a subscribe view produces only
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubscriptionUnder();
      }
    });
    // Both premium subscribe views are cast to LinearLayout; a layout holding another type under
    // either id throws here.
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionButton, "field 'premiumSubscriptionButton' and method 'onClickPremiumSubscription'");
    target.premiumSubscriptionButton = Utils.castView(view, R.id.premiumSubscriptionButton, "field 'premiumSubscriptionButton'", LinearLayout.class);
    premiumSubscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPremiumSubscription();
      }
    });
    // premiumSubscriptionNormalButton has its own handler, onClickPremiumNormalSubscription,
    // distinct from the onClickPremiumSubscription bound to premiumSubscriptionButton.
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionNormalButton, "field 'premiumSubscriptionNormalButton' and method 'onClickPremiumNormalSubscription'");
    target.premiumSubscriptionNormalButton = Utils.castView(view, R.id.premiumSubscriptionNormalButton, "field 'premiumSubscriptionNormalButton'", LinearLayout.class);
    premiumSubscriptionNormalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPremiumNormalSubscription();
      }
    });
    // Several field names differ from their ids: monthPaidText reads monthPaid,
    // premiumMonthPaidSecondText reads premiumMonthPaid2, subscriptionAfterTrialLowerText reads
    // subscriptionAfterTrial2 and aboutPremiumDetailText reads aboutPremiumText3. A rename must
    // change the id, the field and the description string together.
    target.monthPaidText = Utils.findRequiredViewAsType(source, R.id.monthPaid, "field 'monthPaidText'", NotoSansTextView.class);
    target.standardMonthPaidText = Utils.findRequiredViewAsType(source, R.id.standardMonthPaid, "field 'standardMonthPaidText'", NotoSansTextView.class);
    target.premiumMonthPaidText = Utils.findRequiredViewAsType(source, R.id.premiumMonthPaid, "field 'premiumMonthPaidText'", NotoSansTextView.class);
    target.firstRegistText = Utils.findRequiredViewAsType(source, R.id.firstRegistText, "field 'firstRegistText'", NotoSansTextView.class);
    target.premiumTrialText = Utils.findRequiredViewAsType(source, R.id.premiumTrialText, "field 'premiumTrialText'", NotoSansTextView.class);
    target.premiumMonthPaidSecondText = Utils.findRequiredViewAsType(source, R.id.premiumMonthPaid2, "field 'premiumMonthPaidSecondText'", NotoSansTextView.class);
    // Two separate premium price views are bound, premiumMonthPaidPriceText and
    // premiumMonthPaidNormalPrice, each under its own id.
    target.premiumMonthPaidPriceText = Utils.findRequiredViewAsType(source, R.id.premiumMonthPaidPrice, "field 'premiumMonthPaidPriceText'", NotoSansTextView.class);
    target.premiumMonthPaidNormalPrice = Utils.findRequiredViewAsType(source, R.id.premiumMonthPaidNormalPrice, "field 'premiumMonthPaidNormalPrice'", NotoSansTextView.class);
    target.subscriptionAfterTrialText = Utils.findRequiredViewAsType(source, R.id.subscriptionAfterTrial, "field 'subscriptionAfterTrialText'", NotoSansTextView.class);
    target.subscriptionAfterTrialLowerText = Utils.findRequiredViewAsType(source, R.id.subscriptionAfterTrial2, "field 'subscriptionAfterTrialLowerText'", NotoSansTextView.class);
    target.aboutPremiumDetailText = Utils.findRequiredViewAsType(source, R.id.aboutPremiumText3, "field 'aboutPremiumDetailText'", NotoSansTextView.class);
    // These legal link views use the same ids, types and handler names as in the paid-member
    // screen.
    view = Utils.findRequiredView(source, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText' and method 'onClickLinkServiceTerms'");
    target.aboutServiceRuleText = Utils.castView(view, R.id.aboutServiceRuleText, "field 'aboutServiceRuleText'", NotoSansTextView.class);
    aboutServiceRuleTextView = view;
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
    // listLinkLawLine and blockLayout are plain fields with no listener attached.
    target.listLinkLawLine = Utils.findRequiredViewAsType(source, R.id.listLinkLawLine, "field 'listLinkLawLine'", RelativeLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", FrameLayout.class);
    // From here on the descriptions name a method but no field, so these views are only click
    // sources.
    view = Utils.findRequiredView(source, R.id.standardSubscriptionButton, "method 'onClickSubscription'");
    standardSubscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubscription();
      }
    });
    // premiumSubscriptionButton2 routes to onClickPremiumSubscriptionUnder, pairing with
    // subscriptionButton's onClickSubscriptionUnder.
    view = Utils.findRequiredView(source, R.id.premiumSubscriptionButton2, "method 'onClickPremiumSubscriptionUnder'");
    premiumSubscriptionButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPremiumSubscriptionUnder();
      }
    });
    // restoreButton calls onClickRestore, the same handler name the paid-member screen binds.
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
    RegisterPremiumMemberActivity target = this.target;
    // A second unbind throws here, before any view reference that is already null could be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here; a view added there must be cleared here
    // too.
    target.toolbar = null;
    target.standardArea = null;
    target.subscriptionTitle = null;
    target.subscriptionLayout = null;
    target.aboutPremiumTrial = null;
    target.subscriptionArrow = null;
    target.coverImage = null;
    target.standardText = null;
    target.aboutStandardText = null;
    target.aboutStandardText2 = null;
    target.subscriptionButton = null;
    target.premiumSubscriptionButton = null;
    target.premiumSubscriptionNormalButton = null;
    target.monthPaidText = null;
    target.standardMonthPaidText = null;
    target.premiumMonthPaidText = null;
    target.firstRegistText = null;
    target.premiumTrialText = null;
    target.premiumMonthPaidSecondText = null;
    target.premiumMonthPaidPriceText = null;
    target.premiumMonthPaidNormalPrice = null;
    target.subscriptionAfterTrialText = null;
    target.subscriptionAfterTrialLowerText = null;
    target.aboutPremiumDetailText = null;
    target.aboutServiceRuleText = null;
    target.aboutPrivacyText = null;
    target.listLawsPage = null;
    target.listLinkLawLine = null;
    target.blockLayout = null;

    // The nine listeners are detached, one per private view reference, which drops each anonymous
    // listener and the activity it captures.
    subscriptionButtonView.setOnClickListener(null);
    subscriptionButtonView = null;
    premiumSubscriptionButtonView.setOnClickListener(null);
    premiumSubscriptionButtonView = null;
    premiumSubscriptionNormalButtonView.setOnClickListener(null);
    premiumSubscriptionNormalButtonView = null;
    aboutServiceRuleTextView.setOnClickListener(null);
    aboutServiceRuleTextView = null;
    aboutPrivacyTextView.setOnClickListener(null);
    aboutPrivacyTextView = null;
    listLawsPageView.setOnClickListener(null);
    listLawsPageView = null;
    standardSubscriptionButtonView.setOnClickListener(null);
    standardSubscriptionButtonView = null;
    premiumSubscriptionButton2View.setOnClickListener(null);
    premiumSubscriptionButton2View = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
