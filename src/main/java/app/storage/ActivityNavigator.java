/*
 * Starts the app's screens and external apps from a given Context, and runs the subscription
 * purchase flow. Most open methods build an intent through createActivityIntent, which adds
 * NEW_TASK (plus CLEAR_TOP for the bottom navigation screen) and the optional support-code and
 * action-code extras, then launch it through the application context. The handle...Action methods
 * put the calling screen into its waiting state. startPurchaseFlow then queries two subscription
 * products, holds the outcome until at least one second has passed, restores the screen, and opens
 * the premium registration or premium info screen according to the account's plan and payment
 * service. openSportsApp and openTvApp fall back to a download dialog when no app handles their
 * link.
 */
package app.storage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.sysatix.dlapp.R;
import com.sysatix.dlapp.activities.AboutActivity;
import com.sysatix.dlapp.activities.AboutPremiumMemberActivity;
import com.sysatix.dlapp.activities.AccountSettingActivity;
import com.sysatix.dlapp.activities.BaseActivity;
import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.dlapp.activities.ChangedPlanStatusActivity;
import com.sysatix.dlapp.activities.DashboardAddWidgetActivity;
import com.sysatix.dlapp.activities.DashboardEditWidgetActivity;
import com.sysatix.dlapp.activities.LoginActivity;
import com.sysatix.dlapp.activities.MapNavigationActivity;
import com.sysatix.dlapp.activities.OrderActivity;
import com.sysatix.dlapp.activities.RegisterPaidMemberActivity;
import com.sysatix.dlapp.activities.RegisterPremiumMemberActivity;
import com.sysatix.dlapp.activities.RestorationActivity;
import com.sysatix.dlapp.activities.SplashActivity;
import com.sysatix.dlapp.activities.UtilityActivity;
import com.sysatix.tsubame.common.DLException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.model.PaymentService;
import app.model.PlanType;

import app.model2.ScoreSummary;

import app.support.CardMode;
import app.support.NavTab;
import app.support.SupportCodeMapper;

import app.ui.DialogHelper;

public class ActivityNavigator {
    /**
     * Used to build intents, and in several methods cast to a specific activity type; those
     * methods require the matching activity.
     */
    private Context context;

    public ActivityNavigator(@NotNull Context context){
        this.context = context;
    }

    public void openRestoration() {
        startActivity(RestorationActivity.class);
    }

    public void openSplash(String fromCode) {
        Intent intent = createActivityIntent(SplashActivity.class, fromCode, null);
        // Launching from the application context works because createActivityIntent always sets
        // FLAG_ACTIVITY_NEW_TASK.
        context.getApplicationContext().startActivity(intent);
    }

    public void openUtility() {
        startActivity(UtilityActivity.class);
    }

    public void openAbout() {
        startActivity(AboutActivity.class);
    }

    public void openAccountSettings() {
        startActivity(AccountSettingActivity.class);
    }

    public void openAccountBackup() {
        // Same intent as openAccountSettings plus EXTRA_SHOW_BACKUP set to the string "Backup".
        Intent intent = createIntent(AccountSettingActivity.class);
        intent.putExtra(AccountSettingActivity.EXTRA_SHOW_BACKUP, "Backup");
        context.getApplicationContext().startActivity(intent);
    }

    public void openHome(String fromCode) {
        // An empty array adds no action-code extra, because createActivityIntent only adds it when
        // the length is above 0.
        startActivity(fromCode, BottomNavigationActivity.class, new int[0]);
    }

    public void openHomeWithPurchase(String fromCode, Boolean showPurchase) {
        // showPurchase is unboxed here, so it must not be null.
        openHomeWithPurchaseFlag(fromCode, showPurchase);
    }

    public void openHomeWithPurchaseFlag(String fromCode, boolean showPurchase) {
        Intent intent = createActivityIntent(BottomNavigationActivity.class, fromCode, new int[0]);
        intent.putExtra("extra_from_terms", true);
        intent.putExtra("EXTRA_OPEN_PURCHASE_AFTER_NAV", showPurchase);
        // From an activity, the new screen starts there and the caller is finished, so it leaves
        // the back stack; from any other context the intent goes through the application context.
        if(context instanceof Activity){
            ((Activity) context).startActivity(intent);
            ((Activity) context).finish();
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    private Intent createIntent(Class clazz){
        // An empty fromCode means no support-code extra is added.
        return createActivityIntent(clazz, "", null);
    }

    private Intent createActivityIntent(Class clazz, String fromCode, int[] actionCode) {
        Intent intent = new Intent(context, clazz);
        // For the bottom navigation screen, CLEAR_TOP brings an existing instance forward and
        // drops the screens above it instead of stacking a second copy.
        if(clazz.getName().equals(BottomNavigationActivity.class.getName())){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The support code is stored under SupportCode's class name as the key; a null or empty
        // fromCode adds nothing.
        if(fromCode != null && !fromCode.isEmpty()){
            intent.putExtra(SupportCodeMapper.SupportCode.class.getName(), fromCode);
        }
        if(actionCode != null && actionCode.length > 0) {
            intent.putExtra(BottomNavigationActivity.ACTION_CODE_LIST, actionCode);
        }
        return intent;
    }

    public void openChangedPlanStatus(CardMode fromCode) {
        // Inside the bottom navigation screen, switches to the dashboard tab, resets the tabs, and
        // starts the screen for a result so the answer comes back to that activity.
        if(context instanceof BottomNavigationActivity){
            ((BottomNavigationActivity)context).openTab(NavTab.dashboard);
            BottomNavigationActivity.resetTabs();
            ((BottomNavigationActivity)context).startActivityForResult(ChangedPlanStatusActivity.Companion.createIntent(context, fromCode), BottomNavigationActivity.requestCode);
        }else if(context instanceof MapNavigationActivity){
            ((MapNavigationActivity)context).startActivityForResult(ChangedPlanStatusActivity.Companion.createIntent(context, fromCode), BottomNavigationActivity.requestCode);
        }else{
            // With no activity to receive a result, the screen is started plainly and needs
            // NEW_TASK.
            context.getApplicationContext().startActivity(ChangedPlanStatusActivity.Companion.createIntent(context, fromCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openSportsApp() {
        openAppOrDownload("dlsports://", "com.sysatix.dlsports", R.string.appname_sports, R.string.M3002_body2);
    }

    public void openTvApp() {
        openTvOrDownload("dl-tv://account", "com.sysatix.tv", R.string.appname_tv, R.string.M3002_body2);
    }

    public void openAddWidget() {
        startActivity(DashboardAddWidgetActivity.class);
    }

    public void openEditWidget() {
        startActivity(DashboardEditWidgetActivity.class);
    }

    public void openLogin() {
        openLoginOrRegister(false);
    }

    public void openLoginOrRegister(Boolean showRegister) {
        // The Boolean is unboxed. true goes through openLoginWithMessage("") and pre-fills the
        // saved mail address, while false opens the plain login screen.
        if(showRegister){
            openLoginWithMessage("");
        }else{
            startActivity(LoginActivity.class);
        }
    }

    public void openLoginWithMessage(String fromCode) {
        Intent intent = createActivityIntent(LoginActivity.class, fromCode,null);
        intent.putExtra(BaseActivity.signInMailAddressExtra, AppPrefs.getInstance(context).getMailAddress());
        context.getApplicationContext().startActivity(intent);
    }

    public void openLoginAndShowMenu(String fromCode) {
        Intent intent = createActivityIntent(LoginActivity.class, fromCode, null);
        intent.putExtra(BaseActivity.signInMailAddressExtra, AppPrefs.getInstance(context).getMailAddress());
        context.getApplicationContext().startActivity(intent);
        // After starting login, shows the suspension notice; context must be a
        // BottomNavigationActivity here.
        new WebLinkLauncher((BottomNavigationActivity) context).openSuspensionNotice();
    }

    public void openOrder() {
        startActivity(OrderActivity.class);
    }

    public Boolean handlePremiumAction() {
        boolean start = false;
        AppPrefs appPrefs = AppPrefs.getInstance(this.context);
        // Returns true and starts the flow only for free, trial or paid members; any other status,
        // premium included, returns false and does nothing.
        if (appPrefs.getMemberStatus() == PlanType.free || appPrefs.getMemberStatus() == PlanType.trial || appPrefs.getMemberStatus() == PlanType.paid) {
            BottomNavigationActivity activity = ((BottomNavigationActivity) context);
            activity.onUpdateRequired();
            // onUpdateDismissed is passed as the finish callback, so it runs on the main thread
            // after the product query ends, whatever the outcome.
            startPurchaseFlow(() -> activity.onUpdateDismissed());
            start = true;
        }
        return start;
    }

    public Boolean handleFreePlanAction() {
        boolean start = false;
        // Only free members trigger the flow here.
        if (AppPrefs.getInstance(this.context).getMemberStatus() == PlanType.free) {
            BottomNavigationActivity activity = ((BottomNavigationActivity) context);
            activity.onUpdateRequired();
            startPurchaseFlow(() -> activity.onUpdateDismissed());
            start = true;
        }
        return start;
    }

    public Boolean handleAccountSettingAction() {
        // Runs unconditionally and always returns true; context must be an AccountSettingActivity.
        AccountSettingActivity activity = ((AccountSettingActivity) context);
        activity.onUpdateRequired();
        startPurchaseFlow(() -> activity.onUpdateDismissed());
        return true;
    }

    public Boolean handleChangedPlanFreeAction() {
        boolean start = false;
        if (AppPrefs.getInstance(this.context).getMemberStatus() == PlanType.free) {
            ChangedPlanStatusActivity activity = ((ChangedPlanStatusActivity) context);
            // This screen uses showBlock and hideBlock in place of the update callbacks.
            activity.showBlock();
            startPurchaseFlow(() -> activity.hideBlock());
            start = true;
        }
        return start;
    }

    public Boolean handleMapNavigationAction() {
        MapNavigationActivity activity = ((MapNavigationActivity) context);
        activity.onUpdateRequired();
        startPurchaseFlow(() -> activity.onUpdateDismissed());
        return true;
    }

    public void handleBottomNavigationAction() {
        BottomNavigationActivity activity = ((BottomNavigationActivity) context);
        activity.onUpdateRequired();
        startPurchaseFlow(() -> activity.onUpdateDismissed());
    }

    /**
     * dialog and which come from the dialog button listener signature.
     */
    private void openMarketDetails(String packageName, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent);
    }

    private void openPlayStoreDetails(String packageName, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                + packageName
                + "&referrer=utm_source%3Dexampleapp%26utm_medium%3dlapp%26utm_campaign%3Ddlapprelated"));
        context.startActivity(intent);
    }

    private void startPurchaseFlow(Runnable onFinished) {
        // Taken before the query so computeDelay can keep the waiting state visible for at least
        // one second.
        long requestedAt = System.currentTimeMillis();
        // Posting to the main looper makes the UI work below run on the main thread, whichever
        // thread the billing callback arrives on.
        Handler handler = new Handler(Looper.getMainLooper());
        PurchaseManager purchaseManager = new PurchaseManager(context, null);
        // Two subscription ids are queried. The code reads the first returned product for priceA
        // and the second for priceB, priceC and cycle.
        purchaseManager.queryProductDetailsAsync(
                BillingClient.ProductType.SUBS,
                Arrays.asList("premium_monthly", "premium_plus"),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        final List<ProductDetails> productDetails = queryProductDetailsResult.getProductDetailsList();
                        long finishedAt = System.currentTimeMillis();
                        long delayedTime = computeDelay(requestedAt, finishedAt);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs first in every branch, so the screen leaves its waiting
                                // state before any dialog or new screen appears.
                                onFinished.run();
                                // Prices are read only when the response is OK and the list is
                                // non-empty.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                        productDetails != null &&
                                        productDetails.size() > 0) {

                                    // The first pricing phase of the first offer of each product.
                                    String priceA = productDetails.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    String priceB = productDetails.get(1).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                    String priceC = "";
                                    String cycle = "";

                                    List<ProductDetails.PricingPhase> pricingPhaseList = productDetails.get(1).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                                    // Reversing puts the last phase first. For phases [P, Q, R],
                                    // counter 0 sets priceB to R's price, and counter 1 sets
                                    // priceC and cycle from Q. With a single phase, priceC and
                                    // cycle stay empty.
                                    Collections.reverse(pricingPhaseList);
                                    int counter = 0;
                                    for (ProductDetails.PricingPhase target : pricingPhaseList) {
                                        if (counter == 0) {
                                            priceB = target.getFormattedPrice();
                                        } else if (counter == 1) {
                                            priceC = target.getFormattedPrice();
                                            cycle = target.getBillingPeriod();
                                        }
                                        ++counter;
                                    }

                                    // Needs an Activity context so startActivityForResult is
                                    // available.
                                    Activity activity = (Activity)getContext();
                                    try {
                                        ApiRepository apiRepository = new ApiRepository(getContext());
                                        // The account lookup can throw DLException, which leads to
                                        // the generic M5001 message below.
                                        ScoreSummary userData = apiRepository.getAccountData();
                                        // Free, trial, or paid-through-Google-Play members get the
                                        // registration screen with all four price values. Any
                                        // other non-premium status gets the info screen with
                                        // priceA only, and premium members get no screen.
                                        if (userData.getGame() == PlanType.free ||
                                                userData.getGame() == PlanType.trial ||
                                                (userData.getGame() == PlanType.paid &&
                                                        userData.getResult() == PaymentService.googlePlay)) {
                                            activity.startActivityForResult(RegisterPremiumMemberActivity.Companion.buildIntent(
                                                    getContext(),
                                                    priceA,priceB, priceC, cycle),
                                                    RegisterPaidMemberActivity.Companion.getModeCodeValue()
                                            );
                                        } else if (userData.getGame() != PlanType.premium) {
                                            activity.startActivityForResult(
                                                    AboutPremiumMemberActivity.Companion.createIntent(getContext(), priceA),
                                                    RegisterPaidMemberActivity.Companion.getModeCodeValue()
                                            );
                                        }
                                    }catch (DLException e){
                                        e.printStackTrace();
                                        new DialogHelper(getContext())
                                                .showMessage(
                                                        getContext().getString(R.string.M5001_title),
                                                        getContext().getString(R.string.M5001_body)
                                                );
                                    }
                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                                    new DialogHelper(getContext()).showErrorDialog(true, SupportCodeMapper.SupportCode.E1001.name());
                                } else {
                                    new DialogHelper(getContext()).showMessage(getContext().getString(R.string.M5001_title), getContext().getString(R.string.M5001_body));
                                }
                            }
                        }, delayedTime);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        long finishedAt = System.currentTimeMillis();
                        long delayedTime = computeDelay(requestedAt, finishedAt);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onFinished.run();
                            }
                        }, delayedTime);
                    }
                });
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Returns how much of the one-second minimum is left. For example, 300 ms elapsed gives 700
     * ms, and 1500 ms elapsed gives 0, since the result is clamped at zero.
     */
    private long computeDelay(long requestedAt, long finishedAt) {
        long minimumWait = 1_000L;
        long elapsed = finishedAt - requestedAt;
        long remaining = minimumWait - elapsed;
        return remaining > 0 ? remaining : 0;
    }
    private void openAppOrDownload(String uri, String packageName, int appNameResourceId, int messageResourceId) {
        Uri parsedUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        // setFlags replaces any flags on the intent with NEW_TASK and FORWARD_RESULT.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String title = context.getString(R.string.M3002_title, context.getString(appNameResourceId));
            String body = context.getString(messageResourceId);
            new DialogHelper(context).showButtonDialog(title, body, context.getString(R.string.Download), (dialog, which) -> openMarketDetails(packageName, dialog, which), context.getString(R.string.Not_now), null);
        }
    }

    private void openTvOrDownload(String uri, String packageName, int appNameResourceId, int messageResourceId) {
        Uri parsedUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String title = context.getString(R.string.M3002_title, context.getString(appNameResourceId));
            String body = context.getString(messageResourceId);
            // Same dialog as openAppOrDownload, but the download button opens the Play Store web
            // page.
            new DialogHelper(context).showButtonDialog(title, body, context.getString(R.string.Download), (dialog, which) -> openPlayStoreDetails(packageName, dialog, which), context.getString(R.string.Not_now), null);
        }
    }

    private void startActivity(String fromCode, Class clazz, int[] actionCode){
        Intent intent = createActivityIntent(clazz, fromCode, actionCode);
        // Every screen started this way goes through the application context, relying on the
        // NEW_TASK flag from createActivityIntent.
        context.getApplicationContext().startActivity(intent);
    }

    private void startActivity(Class clazz){
        // No support code and no action codes.
        startActivity("", clazz, null);
    }
}
