/*
 * Builds and shows styled AlertDialogs for plain messages and for support codes, and ties their
 * buttons and dismissal to navigation, session-ending and purchase-restore actions in the hosting
 * activity. Code-based entry points turn a code into a message key through SupportCodeMapper, load
 * the title and body strings for that key, and append the code in brackets. They then reach one of
 * two builders: showAlertDialog, which always shows, or showAlertDialogWithActivity, which shows
 * only when an activity was supplied and is not finishing. Both builders use the static dialog
 * field as a guard against stacking a second dialog, apply fonts through TextFormatter after
 * show(), and clear the field before returning. showKeyBlockingDialog is a separate builder that
 * skips that guard, swallows the back key and returns the dialog to the caller.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.activities.AccountSettingActivity;
import com.sysatix.dlapp.activities.BottomNavigationActivity;

import app.storage.ActivityNavigator;
import app.storage.AppPrefs;
import app.storage.PurchaseManager;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import app.support.NavTab;
import app.support.SupportCodeMapper;

public class DialogHelper {
    public Context context;
    /**
     * Static, so one reference is shared by every DialogHelper instance; both guarded builders set
     * it while building and reset it to null at their end.
     */
    private static AlertDialog dialog;

    public DialogHelper(Context context){
        this.context = context;
    }

    /**
     * Shows one OK button; the empty negative text makes showAlertDialog leave the negative button
     * out.
     */
    public void showMessage(String title, String content){
        showButtonDialog(title, content, context.getString(R.string.ok),null, "", null);
    }

    /**
     * The code goes on its own line in brackets, e.g. content "Failed" with code "E1" gives the
     * message "Failed\n[E1]".
     */
    public void showMessageWithCode(String title, String content, String code){
        showButtonDialog(title, content + "\n[" + code + "]", context.getString(R.string.ok),null, "", null);
    }

    /**
     * Same as showAlertDialog with no dismiss listener, so only the button listeners react to the
     * user.
     */
    public void showButtonDialog(String title,
                                 String message,
                                 String positiveButtonMessage,
                                 DialogInterface.OnClickListener positiveButtonListener,
                                 String negativeButtonMessage,
                                 DialogInterface.OnClickListener negativeButtonListener) {
        showAlertDialog(title, message, positiveButtonMessage, positiveButtonListener, negativeButtonMessage, negativeButtonListener, null);
    }

    /**
     * All four strings must be non-null because isEmpty() is called on each; an empty string means
     * that part (title, body or button) is not added at all.
     */
    public void showAlertDialog(String title,
                                String message,
                                String positiveButtonMessage,
                                DialogInterface.OnClickListener positiveButtonListener,
                                String negativeButtonMessage,
                                DialogInterface.OnClickListener negativeButtonListener,
                                DialogInterface.OnDismissListener dismissEventListener) {

        // A dialog still recorded in the shared field and on screen makes this call return without
        // building anything, so requests are dropped rather than queued.
        if (dialog != null && dialog.isShowing()){
            return;
        }
        // The new instance is not kept; only the static TextFormatter helpers are used afterwards,
        // so this construction runs before them for its side effects.
        new TextFormatter(context);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.alertDialogDefault);
        if (!title.isEmpty()) {
            alertBuilder.setTitle(title);
        }
        if (!message.isEmpty()) {
            alertBuilder.setMessage(message);
        }

        if (!positiveButtonMessage.isEmpty()){
            // The label is passed as a span carrying the regular typeface rather than as a plain
            // string, so the button text is styled before the button exists.
            alertBuilder.setPositiveButton(TextFormatter.createTypefaceSpan(positiveButtonMessage, TextFormatter.getRegularTypeface()), positiveButtonListener);
        }
        if (!negativeButtonMessage.isEmpty()){
            alertBuilder.setNegativeButton(TextFormatter.createTypefaceSpan(negativeButtonMessage, TextFormatter.getRegularTypeface()), negativeButtonListener);
        }
        // A null listener is accepted here and simply means nothing runs on dismissal.
        alertBuilder.setOnDismissListener(dismissEventListener);

        dialog = alertBuilder.create();
        // The show listener runs once the dialog is displayed and sets fonts on the positive,
        // negative and neutral buttons, which exist only from that point.
        dialog.setOnShowListener(buttonFontListener());

        dialog.show();

        //SET ALERT DIALOG TITLE FONT
        int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
        // This lookup comes after show() because the AlertDialog builds its internal views when
        // first shown; getIdentifier returns 0 for an unknown name, and the null check covers a
        // missing view.
        TextView dialogTitleView = (TextView) dialog.findViewById(alertTitleId);

        if (dialogTitleView != null){
            dialogTitleView.setTypeface(TextFormatter.getBoldTypeface());
            // Uniform auto-size lets a long title shrink to fit its bounds instead of being cut
            // off.
            dialogTitleView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        //SET ALERT DIALOG MESSAGE FONT
        int messageId = context.getResources().getIdentifier("message", "id", "android");
        TextView dialogBodyView = (TextView) dialog.findViewById(messageId);

        if (dialogBodyView != null){
            dialogBodyView.setTypeface(TextFormatter.getRegularTypeface());
        }

        // Only the static reference is cleared; the dialog stays on screen, and its own button and
        // dismiss listeners keep working.
        dialog = null;
    }

    /**
     * An empty key yields "", so with a code appended the body becomes just "\n[CODE]"; a key that
     * the holder cannot resolve is not handled here.
     */
    private String getMessageText(String messageKey){
        if (messageKey.isEmpty()) {
            return "";
        }
        // The key is resolved through TextUtilsHolder, and the resulting id is loaded from
        // this context's strings.
        return context.getString(TextUtilsHolder.Companion.getMessageBodyResId(messageKey));
    }

    /**
     * Mirrors getMessageText for the title; an empty result makes showAlertDialog skip setTitle
     * entirely.
     */
    private String getTitleText(String messageKey) {
        if (messageKey.isEmpty()) {
            return "";
        }
        return context.getString(TextUtilsHolder.Companion.getMessageTitleResId(messageKey));
    }

    /**
     * Static and stateless, so every dialog gets a fresh listener; it is used both by the guarded
     * builders and by showKeyBlockingDialog.
     */
    public static DialogInterface.OnShowListener buttonFontListener(){
        return dialogInterface -> {
            AlertDialog dialog = (AlertDialog) dialogInterface;
            // button1, button2 and button3 are the framework ids for the positive, negative and
            // neutral buttons; any that was not configured comes back null and is skipped.
            Button positiveButton = dialog.findViewById(android.R.id.button1);
            Button negativeButton = dialog.findViewById(android.R.id.button2);
            Button neutralButton = dialog.findViewById(android.R.id.button3);
            TextView messageTextView = dialog.findViewById(android.R.id.message);

            if (positiveButton != null) {
                positiveButton.setTypeface(TextFormatter.getRegularTypeface());
                // Turning off font padding removes the extra space above and below the glyphs that
                // the custom typeface would otherwise add.
                positiveButton.setIncludeFontPadding(false);
            }
            if (negativeButton != null) {
                negativeButton.setTypeface(TextFormatter.getRegularTypeface());
                negativeButton.setIncludeFontPadding(false);
            }
            if (neutralButton != null) {
                neutralButton.setTypeface(TextFormatter.getRegularTypeface());
                neutralButton.setIncludeFontPadding(false);
            }
            if (messageTextView != null){
                messageTextView.setIncludeFontPadding(false);
            }
        };
    }

    /**
     * Only E9042 ends the session: the handler runs on dismissal, which also follows a tap on OK
     * because AlertDialog buttons dismiss the dialog. Every other code gets a dismiss listener
     * that does nothing.
     */
    public void showErrorDialog(boolean onBase, String errorCode){
        if (SupportCodeMapper.SupportCode.E9042.name().equals(errorCode)){
            showErrorDialogWithHandlers( onBase, errorCode,
                    (dialogInterface, i) -> { },
                    dialogInterface -> finishSessionOnDismiss(dialogInterface));
        } else {
            showErrorDialogOnDismiss(onBase, errorCode, dialogInterface -> { });
        }
    }

    /**
     * Has the same steps as finishSessionOnDismiss but a click-listener signature; a context that
     * is neither activity type makes it do nothing.
     */
    private void finishSessionOnClick(DialogInterface dialogInterface, int i){
        if(context instanceof BottomNavigationActivity) {
            BottomNavigationActivity m = (BottomNavigationActivity)context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            // The login screen is started before credentials are cleared and the current activity
            // finishes, so a next screen is already requested when this one closes.
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        } else if(context instanceof AccountSettingActivity) {
            AccountSettingActivity m = (AccountSettingActivity) context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        }
    }

    /**
     * Runs when the E9042 dialog from showErrorDialog closes, from any cause; for a
     * BottomNavigationActivity or AccountSettingActivity it opens login, clears stored credentials
     * and finishes that activity.
     */
    private void finishSessionOnDismiss(DialogInterface dialog){
        if(context instanceof BottomNavigationActivity) {
            BottomNavigationActivity m = (BottomNavigationActivity)context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        } else if(context instanceof AccountSettingActivity) {
            AccountSettingActivity m = (AccountSettingActivity) context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        }
    }

    /**
     * The context must be a BottomNavigationActivity; any other context makes the cast throw
     * ClassCastException when the dialog is dismissed.
     */
    private void selectTabOnClickWithIndex(int index, DialogInterface dialog){
        BottomNavigationActivity bnav = ((BottomNavigationActivity)context);
        bnav.selectTab(index);
    }

    /**
     * Same cast precondition as above; dismissing the dialog clears the bottom-navigation back
     * stack.
     */
    private void dialogDismissCallBackClearBackStack(DialogInterface dialog){
        BottomNavigationActivity bnav = ((BottomNavigationActivity)context);
        bnav.clearBackStack();
    }

    private void dialogClickCallBackClearBackStack(DialogInterface dialog){
        BottomNavigationActivity bnav = ((BottomNavigationActivity)context);
        bnav.clearBackStack();
    }

    /**
     * Chooses the dismiss action by code: E9013 selects tab index and E9019 clears the back stack,
     * and in both cases the runnable is not run. Any other code runs the runnable on dismissal;
     * for example ("E9013", 2, r) selects tab 2 and never calls r.
     */
    public void showErrorDialogWithCode(String methodKey, int index, Runnable runnable){
        String okTitle = context.getString(R.string.ok);
        DialogInterface.OnClickListener positiveListener = (dialogInterface, i) -> { };
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> runnable.run();
        if (SupportCodeMapper.SupportCode.E9013.name().equals(methodKey)){
            positiveListener = (dialogInterface, i) -> { };
            dismissListener = dialogInterface -> selectTabOnClickWithIndex(index, dialogInterface);
        } else if (SupportCodeMapper.SupportCode.E9019.name().equals(methodKey)){
            positiveListener = (dialogInterface, i) -> { };
            dismissListener = dialogInterface -> dialogDismissCallBackClearBackStack(dialogInterface);
        }
        // The negative text is empty, so no negative button appears; this goes through
        // showErrorCodeDialog and so through the builder that shows without checking the activity.
        showErrorCodeDialog(true, methodKey,
                okTitle,
                positiveListener,
                "", null,
                dismissListener);
    }

    /**
     * Same code-to-action mapping as showErrorDialogWithCode, but routed through showCodedDialog,
     * so the dialog appears only when an activity was supplied and is not finishing.
     */
    public void showDialogWithCode(String methodKey, int index, Runnable runnable){
        String okTitle = context.getString(R.string.ok);
        DialogInterface.OnClickListener positiveListener = (dialogInterface, i) -> { };
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> runnable.run();
        if (SupportCodeMapper.SupportCode.E9013.name().equals(methodKey)){
            positiveListener = (dialogInterface, i) -> { };
            dismissListener = dialogInterface -> selectTabOnClick(index, dialogInterface);
        } else if (SupportCodeMapper.SupportCode.E9019.name().equals(methodKey)){
            positiveListener = (dialogInterface, i) -> { };
            dismissListener = dialogInterface -> dialogClickCallBackClearBackStack(dialogInterface);
        }
        showCodedDialog(true, methodKey,
                okTitle,
                positiveListener,
                "", null,
                dismissListener);

    }

    /**
     * This method is used only in case of the E9013 support code
     * @param index selected tab index
     * @param dialog dismissed dialog
     */

    private void selectTabOnClick(int index, DialogInterface dialog){
        // The cast to BottomNavigationActivity has no type check, so this precondition rests on
        // the caller.
        BottomNavigationActivity bnav = ((BottomNavigationActivity)context);
        bnav.selectTab(index);
    }

    /**
     * Dismissal leads to the dashboard, either as a tab in the bottom-navigation activity or
     * through ActivityNavigator.openHome with the same code.
     */
    public void showErrorDialogOpenDashboard(String methodKey){
        showErrorDialogOnDismiss(true, methodKey, dialogInterface -> openDashboardOnDismiss(methodKey, dialogInterface));
    }

    /**
     * Uses the activity-checked path, and its dismiss handler also makes the bottom bar visible
     * before switching tab.
     */
    public void showDialogOpenDashboard(String methodKey){
        showDialogOnDismiss(true, methodKey, dialogInterface -> showDashboardOnDismiss(methodKey, dialogInterface));
    }

    /**
     * Contexts other than BottomNavigationActivity cannot switch tabs, so they fall back to
     * opening the home screen, passing the code along.
     */
    private void openDashboardOnDismiss(String methodKey, DialogInterface dialog){
        if (context instanceof BottomNavigationActivity){
            ((BottomNavigationActivity)context).openTab(NavTab.dashboard);
        } else {
            new ActivityNavigator(context).openHome(methodKey);
        }
    }

    private void showDashboardOnDismiss(String methodKey, DialogInterface dialog){
        if (context instanceof BottomNavigationActivity){
            BottomNavigationActivity bnActivity = (BottomNavigationActivity) context;
            // The bar and its divider are made visible first, so the dashboard tab opens with the
            // navigation shown even if an earlier screen had hidden them.
            bnActivity.mBottomNavigation.setVisibility(View.VISIBLE);
            bnActivity.bottomLine.setVisibility(View.VISIBLE);
            BottomNavigation bottomNavigation = bnActivity.mBottomNavigation;
            // Marks the dashboard item as selected in the bar itself so the highlighted item
            // matches the tab that openTab then shows.
            bottomNavigation.setSelectedIndex(NavTab.dashboard.getId(), false);
            ((BottomNavigationActivity)context).openTab(NavTab.dashboard);
        } else {
            new ActivityNavigator(context).openHome(methodKey);
        }
    }


    /**
     * Same flow as showErrorDialogOpenDashboard, but targets the noCard tab.
     */
    public void showErrorDialogOpenNoCard(String methodKey){
        showErrorDialogOnDismiss(true, methodKey, dialogInterface -> openNoCardOnDismiss(methodKey, dialogInterface));
    }

    /**
     * Activity-checked variant; its handler performs the same steps as openNoCardOnDismiss.
     */
    public void showDialogOpenNoCard(String methodKey){
        showDialogOnDismiss(true, methodKey, dialogInterface -> openNoCardOnClick(methodKey, dialogInterface));
    }

    private void openNoCardOnDismiss(String methodKey, DialogInterface dialog){
        if (context instanceof BottomNavigationActivity){
            ((BottomNavigationActivity)context).openTab(NavTab.noCard);
        } else {
            new ActivityNavigator(context).openHome(methodKey);
        }
    }

    private void openNoCardOnClick(String methodKey, DialogInterface dialog){
        if (context instanceof BottomNavigationActivity){
            ((BottomNavigationActivity)context).openTab(NavTab.noCard);
        } else {
            new ActivityNavigator(context).openHome(methodKey);
        }
    }

    /**
     * Shows code E5017 with a Restore button; the restore work is tied to dismissal, so it runs
     * however the dialog closes, not only on the button.
     */
    public void showRestoreDialog(){
        showCodedDialogOnDismiss(true, SupportCodeMapper.SupportCode.E5017.name(), context.getString(R.string.Restore), dialogInterface -> restoreOnDismiss(dialogInterface));
    }

    private void restoreOnDismiss(DialogInterface dialog){
        // The steps run in order on one manager (reconnect and restore, restore billing purchases,
        // end connection), with null passed as its second constructor argument.
        PurchaseManager purchaseManager = new PurchaseManager(context, null);
        purchaseManager.reconnectAndRestore();
        purchaseManager.restoreBillingPurchases();
        purchaseManager.endConnection();
    }

    /**
     * The runnable runs on dismissal; the empty click listener means the OK tap does nothing
     * besides the default dismiss that triggers it.
     */
    public void showRunnableErrorDialog(String methodKey, Runnable runnable){
        showErrorDialogWithHandlers( true, methodKey,
                (dialogInterface, i) -> { },
                dialogInterface -> runnable.run());
    }

    /**
     * Activity-checked counterpart of showRunnableErrorDialog with the same runnable-on-dismiss
     * behaviour.
     */
    public void showRunnableDialog(String methodKey, Runnable runnable){
        showDialogWithHandlers( true, methodKey,
                (dialogInterface, i) -> { },
                dialogInterface -> runnable.run());
    }

    /**
     * The given listener handles the OK tap; no dismiss listener is set on this path.
     */
    public void showErrorDialogWithClick(boolean onBase, String errorCode, DialogInterface.OnClickListener onClickListener){
        showDialogWithClick( onBase, errorCode,
                context.getString(R.string.ok),
                onClickListener,
                "", null);
    }

    /**
     * OK has a null click listener, so tapping it only dismisses, and the supplied dismiss
     * listener carries all the behaviour.
     */
    public void showErrorDialogOnDismiss(boolean onBase, String errorCode, DialogInterface.OnDismissListener onDismissListener){
        showErrorCodeDialog( onBase, errorCode,
                context.getString(R.string.ok),
                null,
                "", null,
                onDismissListener);
    }

    public void showErrorDialogWithHandlers(boolean onBase, String errorCode,
                                            DialogInterface.OnClickListener onClickListener,
                                            DialogInterface.OnDismissListener onDismissListener){
        // The click listener is passed for both buttons, but the empty negative text means no
        // negative button is created, so it only ever reacts to OK.
        showErrorCodeDialog( onBase, errorCode,
                context.getString(R.string.ok),
                onClickListener,
                "", onClickListener,
                onDismissListener);
    }

    /**
     * The OnClickListener named onDismissEvent becomes the negative button's listener, and the
     * OnDismissListener named onClickEvent becomes the dialog's dismiss listener; callers pass
     * them in that positional order.
     */
    public void showErrorCodeDialog(boolean onBase, String errorCode,
                                    String positiveButtonText,
                                    DialogInterface.OnClickListener onClickListener,
                                    String negativeButtonText,
                                    DialogInterface.OnClickListener onDismissEvent,
                                    DialogInterface.OnDismissListener onClickEvent){

        // A null or empty code shows nothing at all and no listener is ever called.
        if (errorCode != null && !errorCode.isEmpty()) {
            // The onBase flag goes to the mapper with the code, so the same code can resolve to
            // different message keys.
            String messageKey = SupportCodeMapper.INSTANCE.toMessageCode(onBase, errorCode);
            showResolvedErrorDialog(onBase, errorCode, messageKey, positiveButtonText, onClickListener, negativeButtonText, onDismissEvent, onClickEvent);
        }
    }

    public void showDialogWithClick(boolean onBase, String errorCode, String positiveButtonText,
                                    DialogInterface.OnClickListener onClickListener,
                                    String negativeButtonText,
                                    DialogInterface.OnClickListener onDismissEvent){
        // Passes null as the dismiss listener, so only the button listeners react.
        if (errorCode != null && !errorCode.isEmpty()) {
            showErrorCodeDialog( onBase, errorCode, positiveButtonText, onClickListener, negativeButtonText, onDismissEvent, null);
        }
    }

    /**
     * Routes through showCodedDialog, so nothing appears when no activity was supplied or it is
     * finishing.
     */
    public void showDialogOnDismiss(boolean onBase, String errorCode, DialogInterface.OnDismissListener onClickEvent){
        showCodedDialog( onBase, errorCode, context.getString(R.string.ok), null, "", null, onClickEvent);
    }

    public void showDialogWithHandlers(boolean onBase, String errorCode,
                                            DialogInterface.OnClickListener onClickListener,
                                            DialogInterface.OnDismissListener onDismissListener){
        showCodedDialog(onBase, errorCode,
                context.getString(R.string.ok),
                onClickListener,
                "", onClickListener,
                onDismissListener);
    }

    /**
     * Activity-checked counterpart of showDialogWithClick; null or empty codes are dropped before
     * any mapping.
     */
    public void showCodedDialogWithClick(boolean onBase, String errorCode, String positiveButtonText,
                                    DialogInterface.OnClickListener onClickListener,
                                    String negativeButtonText,
                                    DialogInterface.OnClickListener onDismissEvent){

        if (errorCode != null && !errorCode.isEmpty()) {
            showCodedDialog(onBase, errorCode, positiveButtonText, onClickListener, negativeButtonText, onDismissEvent, null);
        }
    }

    /**
     * Despite the name, this routes through showErrorCodeDialog and therefore the builder that
     * shows without checking the activity.
     */
    public void showCodedDialogOnDismiss(boolean onBase, String errorCode, String positiveButtonText, DialogInterface.OnDismissListener onClickEvent){
        showErrorCodeDialog(onBase, errorCode, positiveButtonText, null, "", null, onClickEvent);
    }

    /**
     * Same mapping as showErrorCodeDialog, but hands off to showAlertControlDialog and so to
     * showAlertDialogWithActivity.
     */
    public void showCodedDialog(boolean onBase, String methodKey, String positiveButtonText,
                                DialogInterface.OnClickListener onClickListener,
                                String negativeButtonText,
                                DialogInterface.OnClickListener onDismissEvent,
                                DialogInterface.OnDismissListener onClickEvent){

        if (methodKey != null && !methodKey.isEmpty()) {
            String messageKey = SupportCodeMapper.INSTANCE.toMessageCode(onBase, methodKey);
            showAlertControlDialog(onBase, methodKey, messageKey, positiveButtonText, onClickListener, negativeButtonText, onDismissEvent, onClickEvent);
        }
    }

    public void showAlertControlDialog(boolean onBase, String methodKey,
                                       String messageKey,
                                       String positiveButtonText,
                                       DialogInterface.OnClickListener onClickListener,
                                       String negativeButtonText,
                                       DialogInterface.OnClickListener onDismissEvent,
                                       DialogInterface.OnDismissListener onClickEvent){

        if (methodKey != null && !methodKey.isEmpty()) {
            // Title and body come from the mapped message key while the raw code is appended, e.g.
            // key K with code "E9013" shows bodyOf(K) + "\n[E9013]".
            showAlertDialogWithActivity(getTitleText(messageKey), (getMessageText(messageKey) + "\n[" + methodKey + "]"), positiveButtonText, onClickListener, negativeButtonText, onDismissEvent, onClickEvent);
        }
    }

    public void showResolvedErrorDialog(boolean onBase, String methodKey,
                                String messageKey,
                                String positiveButtonText,
                                DialogInterface.OnClickListener onClickListener,
                                String negativeButtonText,
                                DialogInterface.OnClickListener onDismissEvent,
                                DialogInterface.OnDismissListener onClickEvent){

        if (methodKey != null && !methodKey.isEmpty()) {
            // Identical text assembly to showAlertControlDialog but ends in showAlertDialog, which
            // shows regardless of any activity state.
            showAlertDialog(getTitleText(messageKey), (getMessageText(messageKey) + "\n[" + methodKey + "]"), positiveButtonText, onClickListener, negativeButtonText, onDismissEvent, onClickEvent);
        }
    }

    /**
     * Supplying the activity enables showAlertDialogWithActivity; with the one-argument
     * constructor activity stays null and that builder never shows a dialog.
     */
    public DialogHelper(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    /**
     * Activity-checked counterpart of showErrorDialog: E9042 ends the session on dismissal, and
     * every other code only shows the message.
     */
    public void showSessionErrorDialog(boolean onBase, String errorCode){
        if (SupportCodeMapper.SupportCode.E9042.name().equals(errorCode)){
            showDialogWithHandlers( onBase, errorCode,
                    (dialogInterface, i) -> { },
                    dialogInterface -> finishSessionRetryOnDismiss(dialogInterface));
        } else {
            showDialogOnDismiss(onBase, errorCode, dialogInterface -> { });
        }
    }

    /**
     * Has the same steps as finishSessionRetryOnClick's dismiss counterpart; for other context
     * types it does nothing.
     */
    private void finishSessionRetryOnClick(DialogInterface dialogInterface, int i){
        if(context instanceof BottomNavigationActivity) {
            BottomNavigationActivity m = (BottomNavigationActivity)context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        } else if(context instanceof AccountSettingActivity) {
            AccountSettingActivity m = (AccountSettingActivity) context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        }
    }

    /**
     * Runs on dismissal of the E9042 dialog from showSessionErrorDialog and performs the same
     * login, credential clearing and finish sequence as finishSessionOnDismiss.
     */
    private void finishSessionRetryOnDismiss(DialogInterface dialogInterface){
        if(context instanceof BottomNavigationActivity) {
            BottomNavigationActivity m = (BottomNavigationActivity)context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        } else if(context instanceof AccountSettingActivity) {
            AccountSettingActivity m = (AccountSettingActivity) context;
            AppPrefs as = AppPrefs.getInstance(context);

            ActivityNavigator a = new ActivityNavigator(context);
            a.openLoginOrRegister(true);

            as.clearCredentials();
            m.finish();
        }
    }

    /**
     * Builds with the same styling as showAlertDialog but offers only a positive button and skips
     * the static guard, so it can appear even while another guarded dialog is showing.
     */
    public AlertDialog showKeyBlockingDialog(String title, String message, String positiveButtonMessage,
                                      DialogInterface.OnClickListener positiveButtonListener,
                                      DialogInterface.OnDismissListener dismissEventListener) {
        new TextFormatter(context);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.alertDialogDefault);
        if (!title.isEmpty()) {
            alertBuilder.setTitle(title);
        }
        if (!message.isEmpty()) {
            alertBuilder.setMessage(message);
        }

        if (!positiveButtonMessage.isEmpty()){
            alertBuilder.setPositiveButton(TextFormatter.createTypefaceSpan(positiveButtonMessage, TextFormatter.getRegularTypeface()), positiveButtonListener);
        }
        alertBuilder.setOnDismissListener(dismissEventListener);

        // A local variable shadows the static field, so this dialog is neither checked against nor
        // recorded for the guard.
        AlertDialog dialog = alertBuilder.create();

        // Consume the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // The back-key listener above returns true for both the down and the up event of BACK, so
        // neither reaches the dialog's default cancel handling.
        dialog.setOnShowListener(buttonFontListener());

        dialog.show();

        //SET ALERT DIALOG TITLE FONT
        int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
        TextView dialogTitleView = (TextView) dialog.findViewById(alertTitleId);

        if (dialogTitleView != null){
            dialogTitleView.setTypeface(TextFormatter.getBoldTypeface());
            dialogTitleView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        //SET ALERT DIALOG MESSAGE FONT
        int messageId = context.getResources().getIdentifier("message", "id", "android");
        TextView dialogBodyView = (TextView) dialog.findViewById(messageId);

        if (dialogBodyView != null){
            dialogBodyView.setTypeface(TextFormatter.getRegularTypeface());
        }
        // Returned so the caller can dismiss it, since back does not close it and no negative
        // button exists.
        return dialog;
    }

    /**
     * Null unless the two-argument constructor was used; read only by showAlertDialogWithActivity
     * to decide whether to show.
     */
    public Activity activity;

    /**
     * Same building steps as showAlertDialog; the only difference is that show() depends on the
     * activity state.
     */
    public void showAlertDialogWithActivity(String title,
                                String message,
                                String positiveButtonMessage,
                                DialogInterface.OnClickListener positiveButtonListener,
                                String negativeButtonMessage,
                                DialogInterface.OnClickListener negativeButtonListener,
                                DialogInterface.OnDismissListener dismissEventListener) {

        if (dialog != null && dialog.isShowing()){
            return;
        }
        new TextFormatter(context);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.alertDialogDefault);
        if (!title.isEmpty()) {
            alertBuilder.setTitle(title);
        }
        if (!message.isEmpty()) {
            alertBuilder.setMessage(message);
        }

        if (!positiveButtonMessage.isEmpty()){
            alertBuilder.setPositiveButton(TextFormatter.createTypefaceSpan(positiveButtonMessage, TextFormatter.getRegularTypeface()), positiveButtonListener);
        }
        if (!negativeButtonMessage.isEmpty()){
            alertBuilder.setNegativeButton(TextFormatter.createTypefaceSpan(negativeButtonMessage, TextFormatter.getRegularTypeface()), negativeButtonListener);
        }
        alertBuilder.setOnDismissListener(dismissEventListener);

        dialog = alertBuilder.create();
        dialog.setOnShowListener(buttonFontListener());

        // Showing is skipped when there is no activity or it is finishing; the dialog is still
        // created and styled but never appears.
        if (activity != null) {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        //SET ALERT DIALOG TITLE FONT
        int alertTitleId = context.getResources().getIdentifier("alertTitle", "id", "android");
        TextView dialogTitleView = (TextView) dialog.findViewById(alertTitleId);

        if (dialogTitleView != null){
            dialogTitleView.setTypeface(TextFormatter.getBoldTypeface());
            dialogTitleView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        //SET ALERT DIALOG MESSAGE FONT
        int messageId = context.getResources().getIdentifier("message", "id", "android");
        TextView dialogBodyView = (TextView) dialog.findViewById(messageId);

        if (dialogBodyView != null){
            dialogBodyView.setTypeface(TextFormatter.getRegularTypeface());
        }

        // As in showAlertDialog, only the shared reference is reset; a dialog that was shown
        // remains visible.
        dialog = null;
    }


}
