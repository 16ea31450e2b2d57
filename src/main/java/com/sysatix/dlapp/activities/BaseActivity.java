/*
 * Common base for the app's activities, layered on ErrorActivity. On creation it requests the
 * Firebase messaging token. When that asynchronous task succeeds, it stores the token in the
 * shared static deviceToken and hands it to AppsFlyer as the uninstall token. It also offers
 * helpers that log out and reopen LoginActivity with mail-address and support-code extras, that
 * record in AppPrefs whether notifications are enabled, and that show a purchase notice when a
 * paid-membership result comes back unprized. Because deviceToken is static, every activity reads
 * and overwrites the same value.
 */
package com.sysatix.dlapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.appsflyer.AppsFlyerLib;
import com.sysatix.dlapp.common.DLUISharedPreference;
import com.sysatix.dlapp.common.RequestManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.dialog.ThanksPurchaseDialogFragment;
import app.storage.AppPrefs;
import app.storage.WebLinkLauncher;
import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

public class BaseActivity extends ErrorActivity {
    /**
     * ログインページに次ログインページを開くときに見せる用メールアドレスのエクストラ用のキーのHolder
     */
    public static final String signInMailAddressExtra = BaseActivity.class.getSimpleName() + ".TO_SIGN_IN_MAILADDRESS";

    /**
     * Extra key for a support code passed to LoginActivity, prefixed with this class's simple
     * name.
     */
    public static final String supportCodeExtra = BaseActivity.class.getSimpleName() + ".SUPPORT_CODE";
    /**
     * Shared by all instances. It stays empty until a token task succeeds, and each later success
     * overwrites it.
     */
    public static String deviceToken = "";

    /**
     * A failed task leaves deviceToken unchanged and makes no AppsFlyer call.
     */
    private void onDeviceTokenResult(Task<String> task) {
        boolean successful = task.isSuccessful();

        if (successful) {
            BaseActivity.deviceToken = task.getResult();
            // AppsFlyer
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), BaseActivity.deviceToken);

        }
    }

    /**
     * Dialog button listener that does nothing, for buttons whose only effect is the dialog's own
     * dismissal.
     */
    protected DialogInterface.OnClickListener createNoOpClickListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        };
    }
    /**
     * The store is opened through the activity passed in, not through this one.
     */
    protected DialogInterface.OnClickListener createOpenDialogClickListener(final Activity activity) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                new WebLinkLauncher(activity).openStore();
            }
        };
    }
    /**
     * 現在のアカウントでログインページを開く
     */
    public void relaunchLogin(boolean withExtra) {
        AppPrefs accountStore = AppPrefs.getInstance(this);
        String mailAddress = accountStore.getMailAddress();
        navigateToLogin(withExtra, mailAddress, "");
    }

    /**
     * mailAddress and code must be non-null because isEmpty() is called on them; an empty string
     * just omits that extra. A non-empty stored address overwrites the mail extra set from the
     * parameter. For example, passing "a@x" while AppPrefs holds "b@x" sends "b@x".
     */
    public void navigateToLogin(boolean withExtra, String mailAddress, String code) {
        Intent intent = new Intent(this, LoginActivity.class);
        // SINGLE_TOP together with CLEAR_TOP reuses a LoginActivity already in the task and closes
        // the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppPrefs accountStore = AppPrefs.getInstance(this);
        // ログアウトしてログインに飛ばす
        accountStore.getAuthKey();
        if (!mailAddress.isEmpty()) {
            intent.putExtra(signInMailAddressExtra, mailAddress);
        }
        if (!code.isEmpty()) {
            intent.putExtra(supportCodeExtra, code);
        }
        // The game-data flag is reset before the tabs are reset and the login screen starts.
        DLUISharedPreference.isViewHandredGameData.setBoolean(false);
        RequestManager mRequestManager = RequestManager.getInstance(this);
        mRequestManager.logout();
        String account = accountStore.getMailAddress();
        if (!StringUtils.isEmpty(account)) {
            intent.putExtra(signInMailAddressExtra, account);
        }
        BottomNavigationActivity.resetTabs();
        this.startActivity(intent);
        this.finish();
    }
    /**
     * Performs the same navigation as navigateToLogin but also opens the suspension notice. Here
     * logout runs only after LoginActivity has been started and this activity finished.
     */
    public void navigateToLoginAndClear(String mailAddress, String code) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppPrefs accountStore = AppPrefs.getInstance(this);
        // ログアウトしてログインに飛ばす
        if (!mailAddress.isEmpty()) {
            intent.putExtra(signInMailAddressExtra, mailAddress);
        }
        if (!code.isEmpty()) {
            intent.putExtra(supportCodeExtra, code);
        }
        DLUISharedPreference.isViewHandredGameData.setBoolean(false);
        String account = accountStore.getMailAddress();
        if (!StringUtils.isEmpty(account)) {
            intent.putExtra(signInMailAddressExtra, account);
        }
        BottomNavigationActivity.resetTabs();
        this.startActivity(intent);
        this.finish();
        new WebLinkLauncher(this).openSuspensionNotice();
        RequestManager mRequestManager = RequestManager.getInstance(this);
        mRequestManager.logout();
    }

    /**
     * Saves "authorized" or "denied" to AppPrefs from the system's notification switch for this
     * app, read through the given context.
     */
    public void reportNotificationStatus(Context context) {
        boolean enable = NotificationManagerCompat.from(context).areNotificationsEnabled();
        AppPrefs accountStore = AppPrefs.getInstance(context);
        accountStore.setNotificationStatus(enable ? "authorized" : "denied");
    }

    public void registerDeviceToken(){
        // The result arrives later through onDeviceTokenResult, so deviceToken is not yet updated
        // when this method returns.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onDeviceTokenResult(task));
        if (!StringUtils.isEmpty(BaseActivity.deviceToken)) Log.e("deviceToken", BaseActivity.deviceToken);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("BaseActivity", "onActivityResult " + requestCode + " " +resultCode);

        // Only RESULT_OK is handled. The notice appears only when the data carries a "prized"
        // extra equal to false, so null data or a missing key shows nothing.
        if (resultCode == Activity.RESULT_OK) {
            Log.d("BaseActivity", " " + RegisterPaidMemberActivity.Companion.getModeCodeValue());
            // Only the low 16 bits of requestCode are compared, so a code with upper bits set
            // still matches. For example, 0x10000 plus the mode code masks back to the mode code.
            if ((requestCode & 0xFFFF) == RegisterPaidMemberActivity.Companion.getModeCodeValue()) {
                // not prized
                ThanksPurchaseDialogFragment.PurchaseNoticeType type = ThanksPurchaseDialogFragment.PurchaseNoticeType.SECOND_PAID_NOTICE;
                if (data != null) {
                    // Throws NullPointerException when the returned Intent carries no extras
                    // bundle.
                    Objects.requireNonNull(data.getExtras());
                    if (data.getExtras().containsKey("prized")) {
                        if (!data.getExtras().getBoolean("prized")) {
                            new ThanksPurchaseDialogFragment().showPurchaseNotice(getSupportFragmentManager(), type, null);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate overloads request the token, so each activity creation refreshes
        // deviceToken.
        registerDeviceToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        registerDeviceToken();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
