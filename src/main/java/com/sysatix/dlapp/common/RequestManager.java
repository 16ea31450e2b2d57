/*
 * Sends the app's API calls through RequestExecutor and hands each result, a Record carried in a
 * local broadcast, to a Callback on the main thread. A typical call creates a HandlerThread,
 * registers a receiver for the broadcast action named after its NotificationType, posts the send
 * to that thread, and on a successed or failed Record unregisters the receiver and quits the
 * thread. Calls routed through enqueueCallbackRequest first run an auto-login; DispatchCallback
 * reads the login's support code and either redirects the UI, answers every waiting callback with
 * the login Record, or sends the real request under a RetryCallback. Calls routed through
 * enqueueRequest skip the login and retry once, through the login route, on E9041. The static
 * requestQueue, shared by all instances, holds waiting requests: a success removes the head and
 * replays the next one, while a failure hands its Record to every queued callback and empties the
 * queue.
 */
package com.sysatix.dlapp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sysatix.dlapp.activities.BaseActivity;
import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.dlapp.activities.MapNavigationActivity;
import com.sysatix.dlapp.services.LocalNotificationReceiver;
import com.sysatix.tsubame.common.AppPreferences;
import com.sysatix.tsubame.common.DLException;
import com.sysatix.tsubame.common.RequestExecutor;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.storage.AppPrefs;
import app.storage.ActivityNavigator;
import app.storage.ApiRepository;
import app.storage.WebLinkLauncher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.model.ActionId2;
import app.model.CardSelectMode;
import app.model.DartPart;
import app.model.EditAction;
import app.model.FavoriteEditAction;
import app.model.EventKind;
import app.model.ImageKind;
import app.model.LogCategory;
import app.model.NotificationType;
import app.model.NotifyStatus;
import app.model.PaymentService;
import app.model.PlanType;

import app.model2.GameRecord2;
import app.model2.Record;

import app.model3.OpenInfoSetting;

import app.sort.MemberRole;

import app.support.CardMode;
import app.support.NavTab;
import app.support.SupportCodeMapper;

import app.ui.DialogHelper;
import app.ui.TextFormatter;

import analytics.UminekoLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * APIリクエストを管理するマネージャークラス.
 */
public class RequestManager {

    /**
     * コンテキスト.
     */
    public Context context;
    private final int mode = 1;
    /**
     * Read to build request parameters and written by the login receivers on success; the
     * one-argument constructor fills it from AppPrefs.getInstance for the given context.
     */
    private AppPrefs accountPrefs;
    /**
     * Static, so it is shared by every RequestManager instance. Index 0 is treated as the request
     * in progress: its success or failure removes it, and resumeFirstQueued replays whatever is
     * then at the head, unless enqueueRequest has sent it already.
     */
    private static List requestQueue = new ArrayList<>();
    /**
     * Image size for the next group image upload; set by uploadImageWithLength and read only when
     * the certificate callback in uploadImageInternal runs, so a later call before then replaces
     * it, and uploadImage leaves whatever value was stored last.
     */
    private long uploadLength;
    /**
     * Local broadcast hub through which each Record arrives; receivers are registered just before
     * a request is posted and unregistered when a successed or failed Record arrives or the send
     * throws.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Built lazily by getInstance; the constructors stay public, so other instances can exist, and
     * they still share requestQueue because it is static.
     */
    private static RequestManager instance;
    /**
     * Only the newest download receiver is held, for cancelRequests to unregister.
     */
    private android.content.BroadcastReceiver downloadReceiver;
    /**
     * Receiver of the most recent startLogin or startDlAccountLogin call; a newer login replaces
     * the reference, and both login send methods unregister it when RequestExecutor throws.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Login-stage callback of the latest enqueueCallbackRequest or autoLoginAndDownload call;
     * cancelRequests cancels it so the login result no longer runs it.
     */
    private ResultCallback activeCallback;
    /**
     * Request-stage callback of the latest enqueueRequest, or the RetryCallback made after a
     * successful login. An E9041 retry passes this field as the callback of the resent request,
     * and cancelRequests cancels whatever it holds.
     */
    private ResultCallback currentCallback;
    /**
     * Counts E9041 retries across all requests of this instance: a retry is allowed only while it
     * is 0, and only a successed result sets it back to 0, so after one retry further E9041
     * failures are just reported until some request succeeds.
     */
    private int retryCount;
    /**
     * Guards startShopBasicDownload against a second run; true from the start of a run until its
     * certificate step or shop data step ends.
     */
    public boolean shopDownloadRunning = false;

    /**
     * Progress of the shop basic data download for observers of getState; written only through
     * setShopState.
     */
    private final MutableLiveData<NotifyStatus> stateLiveData =
            new MutableLiveData<>();

    /**
     * @param context
     *            コンテキスト
     */
    public RequestManager(Context context) {
        // Delegates to the two-argument constructor with the AppPrefs held for this context.
        this(context, AppPrefs.getInstance(context));
    }

    /**
     * Lets a caller supply the AppPrefs used for building parameters and storing login results.
     */
    public RequestManager(Context context, AppPrefs accountPrefs) {
        this.context = context;
        this.accountPrefs = accountPrefs;
        // Every receiver below is registered and unregistered through this one reference.
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * @param context
     *            コンテキスト
     * @return RequestManager
     */
    public static RequestManager getInstance(Context context) {

        // Created on the first call; later calls return that object and ignore their context, so
        // the first caller's context is the one every later request, callback and dialog of this
        // instance uses.
        if (instance == null) {
            instance = new RequestManager(context);
        }

        return instance;
    }

    /**
     * @param data
     *            データ
     */
    private void deliverResponse(Callback callback, Record data) {
        // Runs the callback with this manager's context rather than the receiver's, so
        // Callback.getContext sees the context given at construction.
        callback.exec(context, data);
    }

    /**
     * Takes an ended request out of the queue: its own entry when it was queued (asked from
     * another request's callback, that need not be the head), else the head if there is one.
     */
    private void dequeue(QueuedRequest queued) {
        if (queued != null) {
            requestQueue.remove(queued);
        } else if (requestQueue.size() > 0) {
            requestQueue.remove(0);
        }
    }

    /**
     * Answers every waiting request at once with the same Record, queued-and-sent entries
     * included. Each callback is posted to the main looper; when this runs on the main thread, as
     * it does from the callbacks in this class, the posted callbacks run only after the queue
     * below has been emptied, so a callback that starts a new request does not see the old
     * entries.
     */
    private void dispatchQueuedResults(Record data) {
        for (QueuedRequest queued : (List<QueuedRequest>) requestQueue) {
            Callback callback = queued.callback;
            new Handler(Looper.getMainLooper()).post(() -> deliverResponse(callback, data));
        }
        requestQueue.clear();
    }

    /**
     * Returns parameters carrying only the mail address, or none at all when
     * TextFormatter.isNotEmpty rejects it.
     */
    private AppPreferences createBasicParams(String mailAddress) {
        AppPreferences params = new AppPreferences();
        if (TextFormatter.isNotEmpty(mailAddress)) {
            params.setMailAddress(mailAddress);
        }
        return params;
    }

    /**
     * 画像のリクエストを始める.
     */
    private void startImageRequest(final Long id, final ImageKind kind, final ActionId2 action,
                                   final NotificationType type, final Callback callback, final AppPreferences params) {
        // ダウンロードスレッド生成
        final String typeName = type.name() + id + kind.name();
        // The thread and the broadcast action are both named type name plus id plus kind name, for
        // example downloadProfileImage42profileIcon for card 42's profile icon, so requests for
        // different images under one NotificationType each get only their own Record.
        final HandlerThread thread = new HandlerThread(typeName);
        thread.start();

        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The IntentFilter already limits the action; this check keeps the receiver inert
                // for any other action it might be handed.
                if (!typeName.equals(intent.getAction())) {
                    return;
                }
                // The Record is read from the extra keyed by its simple class name, so the sender
                // must use that key; a missing extra throws here.
                Record record = (Record) intent.getExtras().get(
                        Record.class.getSimpleName());
                // Statuses other than successed and failed, such as started, are still passed on
                // below but keep the receiver and thread alive for the final Record.
                if ((record.getStyle() == NotifyStatus.successed)
                        || (record.getStyle() == NotifyStatus.failed)) {
                    broadcastManager.unregisterReceiver(this);
                    thread.quit();
                }
                // Posting to the main looper lets the callback touch views; the Record is
                // captured, so the receiver may already be unregistered when the callback runs.
                new Handler(Looper.getMainLooper())
                        .post(() -> deliver(callback, record));
            }

            private void deliver(Callback callback, Record record) {
                callback.exec(RequestManager.this.context, record);
            }
        };

        // Registered before the send is posted to the new thread, so a Record that comes back
        // quickly is not lost. If RequestExecutor throws there, sendRequestForReceiverImage
        // unregisters this receiver and quits this thread itself.
        broadcastManager.registerReceiver(receiver, new IntentFilter(typeName));

        // サービスに通知
        new Handler(thread.getLooper()).post(
                () -> sendRequestForReceiverImage(action, params, receiver)

        );
    }

    private String saveCountryDomain(GameRecord2 data) {
        // Null data or an empty country code falls back to the stored domain. Otherwise the code
        // is stored lowercased but returned as given: JP is saved as jp and JP is returned.
        String countryCode = data != null ? data.getCountryCode() : null;
        if (countryCode == null || countryCode.isEmpty()) {
            //countryCodeが空の場合は保存値を使用
            String countryCodeStr = DLUISharedPreference.countryDomain.get();
            return countryCodeStr;
        }
        DLUISharedPreference.countryDomain.set(countryCode.toLowerCase());
        return countryCode;
    }

    /**
     * Works like startImageRequest but listens on the bare type name, so id and kind play no part
     * in the action or thread name here.
     */
    private void startRequest(final Long id, final ImageKind kind, final ActionId2 action,
                              final NotificationType type, final Callback callback, final AppPreferences params) {
        // ダウンロードスレッド生成
        final String typeName = type.name();
        final HandlerThread thread = new HandlerThread(typeName);
        thread.start();

        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!typeName.equals(intent.getAction())) {
                    return;
                }
                Record record = (Record) intent.getExtras().get(
                        Record.class.getSimpleName());
                // Same rule as in startImageRequest: only a successed or failed Record ends the
                // receiver and its thread.
                if ((record.getStyle() == NotifyStatus.successed)
                        || (record.getStyle() == NotifyStatus.failed)) {
                    broadcastManager.unregisterReceiver(this);
                    thread.quit();
                }
                new Handler(Looper.getMainLooper())
                        .post(() -> deliver(callback, record));
            }

            private void deliver(Callback callback, Record record) {
                callback.exec(RequestManager.this.context, record);
            }
        };

        // Registered before the post so a fast reply is caught; sendRequestForReceiver undoes this
        // on a DLException.
        broadcastManager.registerReceiver(receiver, new IntentFilter(typeName));
        // サービスに通知
        new Handler(thread.getLooper()).post(
                () -> sendRequestForReceiver(action, params, receiver)

        );
    }

    /**
     * Waits for the messaging token and puts it in params; a failed token leaves it unset.
     */
    private static void awaitDeviceToken(final AppPreferences params) {
        // The completion listener is added without an executor, so the Tasks library runs it on
        // the main thread; blocking here is workable only off that thread, and both login paths
        // call this from their own HandlerThread.
        final CountDownLatch tokenLatch = new CountDownLatch(1);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        params.setDeviceToken(task.getResult());
                    }
                    // Counted down on success and failure alike, so a failed token lookup still
                    // releases the waiting login, which then goes out without a device token.
                    tokenLatch.countDown();
                });
        try {
            tokenLatch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the login continues at once, possibly without the
            // token.
            Thread.currentThread().interrupt();
        }
    }

    private void sendLoginRequest(String mailaddress, String pass,
                                  String passhash, CardSelectMode loginCheck) {

        // Card id source: the id of the last logged-in card if one is stored, else the id the user
        // typed.
        final AppPreferences params = createAccountParams(
                !accountPrefs.getCardLoginedId().isEmpty() ?
                        accountPrefs.getCardLoginedId() : accountPrefs.getCardIdInputed());
        params.setPass(pass);
        params.setPasshash(passhash);
        params.setLoginCheck(loginCheck);

        // ログイン時にトークン取得
        awaitDeviceToken(params);

        // execute is called once the token listener above has run. On
        // DLException an error dialog is shown and the login receiver is unregistered, so the
        // callback is not invoked for this attempt.
        try {
            new RequestExecutor(context).execute(
                    ActionId2.login, params);
        } catch (DLException e) {
            DialogHelper dialog = new DialogHelper(context);
            dialog.showErrorDialog(true, e.getSupportCode());
            broadcastManager.unregisterReceiver(loginReceiver);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Builds the common request parameters. With no stored mail address only the card id is set;
     * with one, the mail address, the card id and, if stored, the account id. Ids are parsed with
     * Long.parseLong, so a non-numeric value throws NumberFormatException here.
     */
    private AppPreferences createAccountParams(String cardId) {
        AppPreferences params = new AppPreferences();
        if(accountPrefs.getMailAddress().isEmpty()){
            if(TextFormatter.isNotEmpty(cardId)){
                params.setCardId(Long.parseLong(cardId));
            }
        } else {
            // Replaces the object created above with one that already holds the mail address.
            params = createBasicParams(accountPrefs.getMailAddress());
            if(TextFormatter.isNotEmpty(cardId)){
                params.setCardId(Long.parseLong(cardId));
            }
            if (accountPrefs.getAccountId() != null && !accountPrefs.getAccountId().isEmpty()){
                params.setAccountId(Long.parseLong(accountPrefs.getAccountId()));
            }
        }

        return params;
    }

    /**
     * Sends a request whose Record arrives under the bare type name, as in startRequest, and keeps
     * the receiver in downloadReceiver. For the download action it also acts on the final Record
     * before the callback sees it.
     */
    private void startDownloadRequest(final ActionId2 action,
                                      final NotificationType type, final Callback callback, final AppPreferences params) {
        // ダウンロードスレッド生成
        final HandlerThread thread = new HandlerThread(type.name());
        thread.start();

        // Kept in a field so that cancelRequests can unregister it. A later call
        // replaces the reference, leaving only the newest receiver reachable through it.
        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!type.name().equals(intent.getAction())) {
                    return;
                }
                Record record = (Record) intent.getExtras().get(
                        Record.class.getSimpleName());
                if ((record.getStyle() == NotifyStatus.successed)
                        || (record.getStyle() == NotifyStatus.failed)) {

                    broadcastManager.unregisterReceiver(this);

                    // Runs for both successed and failed download Records: local pushes are
                    // scheduled from the Record's children, and its label and angle are stored as
                    // the hive url and stats.
                    if (action == ActionId2.download) {
                        new LocalNotificationReceiver().scheduleLocalPushes(RequestManager.this.context,
                                record.getChildren());
                        accountPrefs.setHiveUrl(record.getLabel());
                        accountPrefs.setHiveStats(record.getAngle());
                    }

                    // The thread is quit only after the download side effects above have run.
                    thread.quit();
                }
                new Handler(Looper.getMainLooper())
                        .post(() -> deliver(callback, record));
            }

            private void deliver(Callback callback, Record record) {
                callback.exec(RequestManager.this.context, record);
            }
        };

        // Captured in a final local so the posted send unregisters this call's receiver on error
        // even if another call has replaced downloadReceiver meanwhile.
        final BroadcastReceiver receiver = downloadReceiver;
        broadcastManager.registerReceiver(receiver, new IntentFilter(
                type.name()));

        // サービスに通知
        new Handler(thread.getLooper()).post(
                () -> sendRequestForReceiver(action, params, receiver)
        );
    }

    private void sendRequest(ActionId2 action, AppPreferences params) {
        try {
            new RequestExecutor(context).execute(
                    action, params);
        } catch (DLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            broadcastManager.unregisterReceiver(downloadReceiver);
            restoreDatabase();
            return;
        }
    }

    /**
     * Runs on the request's HandlerThread. On DLException it records the error, unregisters the
     * receiver, quits the thread and runs a database restore; the callback is not invoked from
     * here. On success the receiver ends the thread when the final Record arrives.
     */
    private void sendRequestForReceiverImage(ActionId2 action, AppPreferences params,
                                             BroadcastReceiver receiver) {
        try {
            new RequestExecutor(context).execute(
                    action, params);
        } catch (DLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            broadcastManager.unregisterReceiver(receiver);
            // myLooper is the HandlerThread's looper because this method is posted to it, so
            // quitting it ends that thread.
            Looper.myLooper().quit();
            restoreDatabase();
            return;
        }
    }

    /**
     * Same as sendRequestForReceiverImage; it is used by startRequest and startDownloadRequest.
     */
    private void sendRequestForReceiver(ActionId2 action, AppPreferences params,
                                        BroadcastReceiver receiver) {
        try {
            new RequestExecutor(context).execute(
                    action, params);
        } catch (DLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            broadcastManager.unregisterReceiver(receiver);
            Looper.myLooper().quit();
            restoreDatabase();
            return;
        }
    }
    /**
     * Queues the request and sends it behind an auto-login; the new entry's sent flag stays false,
     * so resumeFirstQueued replays it if it is at the head when an earlier request ends.
     */
    private void sendQueuedRequest(ActionId2 action, NotificationType type, Callback callback, AppPreferences params) {
        enqueueCallbackRequest(action, type, callback, params, true);
    }

    /**
     * Result holder whose run is overridden by callers. exec stores the context and data first and
     * only then checks the cancel flag, so a canceled callback still holds the last data but never
     * runs.
     */
    public abstract static class Callback implements Runnable {

        private Object mData;
        /**
         * Checked only inside exec; cancel does not stop the request, only the run for any later
         * Record.
         */
        private boolean mCanceled = false;
        private Context mContext;

        @Override
        public void run() {
        }

        public void cancel() {
            mCanceled = true;
        }

        public Context getContext() {
            return mContext;
        }

        public Object getData() {
            return mData;
        }

        public void exec(Context context, Object data) {
            this.mData = data;
            this.mContext = context;
            if (!mCanceled) {
                run();
            }
        }
    }

    /**
     * Queue entry with everything needed to send the request again through enqueueCallbackRequest.
     */
    public static class QueuedRequest {
        private ActionId2 action;
        private NotificationType requestType;
        private Callback callback;
        private AppPreferences params;
        /** Set when enqueueRequest sends it at once: resumeFirstQueued does not send it again. */
        private boolean sent;

        public QueuedRequest(ActionId2 action, NotificationType requestType, Callback callback, AppPreferences params) {
            this.action = action;
            this.requestType = requestType;
            this.callback = callback;
            this.params = params;
        }
    }

    /**
     * Sends a request directly, without an auto-login. With enqueue true it adds an entry already
     * marked sent, which its own success or failure removes; with enqueue false no entry exists,
     * and dequeue then removes the head, if any.
     */
    private void enqueueRequest(ActionId2 action, NotificationType type, Callback callback, AppPreferences params,
            boolean enqueue) {
        final QueuedRequest queued = enqueue ? new QueuedRequest(action, type, callback, params) : null;
        if (enqueue) {
            queued.sent = true;
            requestQueue.add(queued);
        }

        // For download and downloadMyGroupInfo the card id is cached for group data at send time,
        // before any result.
        if (action == ActionId2.downloadMyGroupInfo || action == ActionId2.download) {
            accountPrefs.setCardIdCachingGroupData(accountPrefs.getCardId());
        }

        // Each call replaces currentCallback, but the receiver of an earlier call keeps its own
        // wrapper, so cancelRequests can cancel only the newest one.
        currentCallback = new ResultCallback() {
            @Override
            public void run() {
                super.run();
                NotifyStatus notifyStatus = ((Record) getData()).getStyle();
                String code = ((Record) getData()).getSupportCode();
                switch (notifyStatus) {
                    // A started Record is passed through and leaves the queue and retry count as
                    // they are.
                    case started:
                        callback.exec(context, (Record) getData());
                        break;
                    case successed:
                        callback.exec(context, (Record) getData());
                        // On success this request's own entry leaves the queue and the single
                        // retry is allowed again.
                        dequeue(queued);
                        retryCount = 0;
                        break;
                    case failed:
                        callback.exec(context, (Record) getData());
                        if (SupportCodeMapper.SupportCode.E9041.name().equals(code)) {
                            // Example: a first E9041 failure finds retryCount 0, raises it to 1
                            // and resends through the login route; a second E9041 failure finds 1
                            // and is only reported.
                            if (retryCount < 1) {
                                retryCount++;
                                sendQueuedRequest(action, type, currentCallback, params);
                            }
                        }
                        // The order matters here. Example: the queue is [A]; the retry appends A2,
                        // giving [A, A2]; removing A leaves [A2]; dispatchQueuedResults then
                        // hands this failure to A2's callback as well and empties the queue.
                        dequeue(queued);
                        dispatchQueuedResults((Record) getData());
                        break;
                    default:
                        break;
                }
            }
        };
        startDownloadRequest(action, type, currentCallback, params);
    }

    /**
     * Queues the request if asked, then runs an auto-login whose result DispatchCallback turns
     * into the actual send, a redirect or a queue-wide answer.
     */
    private void enqueueCallbackRequest(ActionId2 action, NotificationType requestType, Callback callback,
                                        AppPreferences requestParams, boolean shouldQueue) {
        if (shouldQueue) {
            requestQueue.add(new QueuedRequest(action, requestType, callback, requestParams));
        }

        // Held so cancelRequests can stop the login result from reaching this DispatchCallback.
        activeCallback = new DispatchCallback(this, action, callback, requestType, requestParams);

        // autoLogin starts its own thread, so this returns at once.
        autoLogin(activeCallback);

    }

    /**
     * キュー先頭のリクエストを再送信する.
     */
    private void resumeFirstQueued() {
        // Nothing to replay on an empty queue.
        if (requestQueue.size() <= 0) {
            return;
        }
        QueuedRequest queued = (QueuedRequest) requestQueue.get(0);
        // A head sent at once (asked from the ended request's callback) is in flight and ends by
        // itself; replayed, it would go a second time behind another login.
        if (queued.sent) {
            return;
        }
        // Replayed with shouldQueue false so the head entry is not added a second time; it stays
        // at the head until its own result removes it.
        enqueueCallbackRequest(queued.action, queued.requestType, queued.callback, queued.params, false);
    }

    /**
     * Marker type for the callbacks made inside this class; its run adds nothing to Callback.run.
     */
    public abstract static class ResultCallback extends Callback {
        @Override
        public void run() {
            super.run();
        }
    }

    /**
     * Receiver for restoreDatabaseFromUpgrade on the upgrade action. Like the anonymous receivers,
     * it unregisters itself and quits its thread on a successed or failed Record and hands each
     * Record to the callback on the main looper.
     */
    static class RestoreReceiver extends android.content.BroadcastReceiver {
        final RequestManager requestManager;
        final HandlerThread thread;
        final Callback callback;

        RestoreReceiver(RequestManager requestManager, HandlerThread thread, Callback callback) {
            this.requestManager = requestManager;
            this.thread = thread;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NotificationType.upgrade.name().equals(intent.getAction())) {
                return;
            }
            Record record = (Record) intent.getExtras().get(Record.class.getSimpleName());
            if ((record.getStyle() == NotifyStatus.successed) || (record.getStyle() == NotifyStatus.failed)) {
                requestManager.broadcastManager.unregisterReceiver(this);
                thread.quit();
            }
            // RestoreRunnable delivers with the manager's context, so the callback sees the same
            // context as in other requests.
            new Handler(Looper.getMainLooper()).post(new RestoreRunnable(this, record));
        }

        static class RestoreRunnable implements Runnable {
            final RestoreReceiver receiver;
            final Record record;

            RestoreRunnable(RestoreReceiver r, Record rec) {
                this.receiver = r;
                this.record = rec;
            }

            @Override
            public void run() {
                receiver.callback.exec(receiver.requestManager.context, record);
            }
        }
    }

    /**
     * Handles the auto-login result for a request queued by enqueueCallbackRequest. On a successed
     * login with one of the listed support codes, and on most failed logins, it answers every
     * queued callback with the login Record instead of sending the request; on any other successed
     * login it sends the request with a RetryCallback.
     */
    static class DispatchCallback extends ResultCallback {
        final RequestManager requestManager;
        final ActionId2 action;
        final Callback callback;
        final NotificationType type;
        final AppPreferences params;

        DispatchCallback(RequestManager rm, ActionId2 action, Callback callback, NotificationType type, AppPreferences params) {
            this.requestManager = rm;
            this.action = action;
            this.callback = callback;
            this.type = type;
            this.params = params;
        }

        @Override
        public void run() {
            // getData holds the login Record, delivered by startLogin or startDlAccountLogin
            // through exec.
            super.run();
            NotifyStatus notifyStatus = ((Record) getData()).getStyle();
            String code = ((Record) getData()).getSupportCode();
            switch (notifyStatus) {
                case successed:
                    // E1027 and E1028 answer the queue and show a dialog; E3004, E3005 and E3006
                    // answer the queue and switch the bottom navigation tab. The UI step happens
                    // only when the manager's context is a BottomNavigationActivity, and in none
                    // of these cases is the request itself sent.
                    if (SupportCodeMapper.SupportCode.E1027.name().equals(code)) {
                        requestManager.dispatchQueuedResults((Record) getData());
                        if (getContext() instanceof BottomNavigationActivity) {
                            new DialogHelper(getContext())
                                    .showErrorDialogOpenNoCard(code);
                        }
                    } else if (SupportCodeMapper.SupportCode.E1028.name().equals(code)) {
                        requestManager.dispatchQueuedResults((Record) getData());
                        if (getContext() instanceof BottomNavigationActivity) {
                            new DialogHelper(getContext())
                                    .showErrorDialogOpenDashboard(code);
                        }
                    } else if (SupportCodeMapper.SupportCode.E3004.name().equals(code)) {
                        requestManager.dispatchQueuedResults((Record) getData());
                        if (getContext() instanceof BottomNavigationActivity) {
                            ((BottomNavigationActivity) getContext())
                                    .openTab(NavTab.cardTransferring);
                        }
                    } else if (SupportCodeMapper.SupportCode.E3005.name().equals(code)) {
                        requestManager.dispatchQueuedResults((Record) getData());
                        if (getContext() instanceof BottomNavigationActivity) {
                            ((BottomNavigationActivity) getContext()).openTab(NavTab.noCard);
                        }
                    } else if (SupportCodeMapper.SupportCode.E3006.name().equals(code)) {
                        requestManager.dispatchQueuedResults((Record) getData());
                        if (getContext() instanceof BottomNavigationActivity) {
                            ((BottomNavigationActivity) getContext()).openTab(NavTab.dashboard);
                        }
                    } else if (SupportCodeMapper.SupportCode.E3007.name().equals(code)) {
                        // 一部のリクエストのみログイン画面に遷移する
                        if (action == ActionId2.download
                                || action == ActionId2.getAWSCertificateInfo || action == ActionId2.updateUserDartsSetting) {
                            ((BaseActivity) getContext())
                                    .navigateToLoginAndClear(requestManager.accountPrefs.getMailAddress(), code);
                        } else {
                            // For E3007 with any other action the queue is answered with the login
                            // Record and no screen changes. For download, getAWSCertificateInfo
                            // and updateUserDartsSetting it instead moves to the login screen,
                            // casting the manager's context to BaseActivity, and leaves the queue
                            // untouched.
                            requestManager.dispatchQueuedResults((Record) getData());
                        }
                    } else {
                        // Any other successed login sends the request itself, caching the card id
                        // for group data first for the two download actions.
                        if (action == ActionId2.downloadMyGroupInfo || action == ActionId2.download) {
                            requestManager.accountPrefs.setCardIdCachingGroupData(requestManager.accountPrefs.getCardId());
                        }

                        // The support code handed to RetryCallback is the login's code, captured
                        // now. Its E9041 check looks at the request's response, not at this value.
                        requestManager.currentCallback = new RetryCallback(this, code);
                        // startDownloadRequest listens on the bare type name and, for download,
                        // schedules local pushes before RetryCallback sees the Record.
                        requestManager.startDownloadRequest(action, type, requestManager.currentCallback, params);
                    }
                    break;
                case failed:
                    // E3001 and E3002 open the plan status screen in single or multi card mode,
                    // only from a bottom or map navigation activity, and then answer the whole
                    // queue.
                    if (SupportCodeMapper.SupportCode.E3001.name().equals(code)) {
                        if (getContext() instanceof BottomNavigationActivity
                                || getContext() instanceof MapNavigationActivity) {
                            new ActivityNavigator(getContext())
                                    .openChangedPlanStatus(CardMode.SingleCard);
                        }
                        requestManager.dispatchQueuedResults((Record) getData());

                    } else if (SupportCodeMapper.SupportCode.E3002.name().equals(code)) {
                        if (getContext() instanceof BottomNavigationActivity
                                || getContext() instanceof MapNavigationActivity) {
                            new ActivityNavigator(getContext())
                                    .openChangedPlanStatus(CardMode.MultiCard);
                        }
                        requestManager.dispatchQueuedResults((Record) getData());

                    } else if (SupportCodeMapper.SupportCode.E9044.name().equals(code)) {
                        // Uses AppPrefs.getInstance instead of the injected accountPrefs, so
                        // an AppPrefs passed to the two-argument constructor is not the one
                        // cleared here.
                        AppPrefs prefs = AppPrefs.getInstance(requestManager.context);
                        // Credentials are cleared whatever the context is; only the relaunch
                        // depends on it being a BottomNavigationActivity.
                        prefs.clearCredentials();
                        if (getContext() instanceof BottomNavigationActivity) {
                            ((BaseActivity) getContext()).relaunchLogin(false);
                        }
                        requestManager.dispatchQueuedResults((Record) getData());
                    } else if (SupportCodeMapper.instance.isBatchSupportCode(code)) {
                        ((BaseActivity) getContext())
                                .navigateToLogin(false,
                                        requestManager.accountPrefs.getMailAddress(),
                                        code);
                        // For a batch support code only this request's callback hears the failure,
                        // after the login screen is opened through a BaseActivity cast; the other
                        // queued requests stay in the queue.
                        callback.exec(requestManager.context, (Record) getData());
                    } else {
                        // Any other failed login answers every queued request, this one included,
                        // and empties the queue.
                        requestManager.dispatchQueuedResults((Record) getData());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Handles the Record of the request sent after a successful login. A started Record is
         * ignored; a successed one is handed to the caller and lets the next queued request run; a
         * failed one is handed over, may trigger one E9041 retry, and then answers the rest of the
         * queue.
         */
        static class RetryCallback extends ResultCallback {
            final DispatchCallback dispatchCallback;
            final String supportCode;

            RetryCallback(DispatchCallback dispatchCallback, String supportCode) {
                this.dispatchCallback = dispatchCallback;
                this.supportCode = supportCode;
            }

            @Override
            public void run() {
                super.run();
                NotifyStatus notifyStatus = ((Record) getData()).getStyle();
                switch (notifyStatus) {
                    case started:
                        break;
                    case successed:
                        // A successful download starts the shop basic data download, which
                        // startShopBasicDownload ignores while a run is already in progress.
                        if (dispatchCallback.action == ActionId2.download) {
                            Log.d("SHOPBASIC_NA1", "UMINEKO: catch download success Response");
                            dispatchCallback.requestManager.startShopBasicDownload();
                        }
                        dispatchCallback.callback.exec(dispatchCallback.requestManager.context, (Record) getData());
                        // Removes the head of the queue rather than looking up this request's own
                        // entry.
                        if (requestQueue.size() > 0) {
                            requestQueue.remove(0);
                        }
                        // Replays the new head only if its sent flag is false.
                        dispatchCallback.requestManager.resumeFirstQueued();

                        // Success allows the single E9041 retry again for the next failure.
                        dispatchCallback.requestManager.retryCount = 0;
                        break;
                    case failed:
                        RequestManager manager = dispatchCallback.requestManager;
                        dispatchCallback.callback.exec(manager.context, (Record) getData());
                        if (SupportCodeMapper.SupportCode.E9041.name().equals(((Record) getData()).getSupportCode())) {
                            if (dispatchCallback.requestManager.retryCount < 1) {
                                dispatchCallback.requestManager.retryCount++;
                                // The resent request is queued and goes through a fresh
                                // auto-login; its callback is currentCallback, which is this
                                // RetryCallback, set just before the original send, unless another
                                // request has replaced it since.
                                dispatchCallback.requestManager.sendQueuedRequest(
                                        dispatchCallback.action,
                                        dispatchCallback.type,
                                        dispatchCallback.requestManager.currentCallback,
                                        dispatchCallback.params);
                            }
                        }
                        // Removal before the queue-wide answer follows the same order as
                        // enqueueRequest's failure branch, so a queued retry also receives this
                        // failure.
                        if (requestQueue.size() > 0) {
                            requestQueue.remove(0);
                        }
                        dispatchCallback.requestManager.dispatchQueuedResults((Record) getData());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * SYSATIX ACCOUNTログインのリクエスト送信.
     *
     */
    private void sendNewLoginRequest(String mailaddress, String pass,
                                     CardSelectMode loginCheck) {
        // Builds the account login parameters; the card id goes in the separate DlAccountCardId
        // field, parsed with Long.parseLong.
        final AppPreferences params = createBasicParams(mailaddress);
        if ((accountPrefs.getCardId() != null)
                && !accountPrefs.getCardId().isEmpty()){
            params.setDlAccountCardId(Long
                    .parseLong(accountPrefs.getCardId()));
        }
        // Password choice: if no EncryptPasswordSafe value is stored, the pass argument is sent.
        // If one is stored and EncryptPassword is empty, the stored value goes in the
        // Encryptpassword field; if EncryptPassword is also stored, that value goes in pass and
        // the argument is not used.
        if (!accountPrefs.getEncryptPasswordSafe().isEmpty()){
            if(accountPrefs.getEncryptPassword().isEmpty()){
                params.setEncryptpassword(accountPrefs.getEncryptPasswordSafe());
            } else {
                params.setPass(accountPrefs.getEncryptPassword());
            }
        } else {
            params.setPass(pass);
        }
        params.setLoginCheck(loginCheck);

        // ログイン時にトークン取得
        awaitDeviceToken(params);

        // Runs on the login HandlerThread after the token wait; a DLException shows an error
        // dialog, unregisters the login receiver and leaves the callback uncalled.
        try {
            new RequestExecutor(context).execute(
                    ActionId2.NewLogin, params);
        } catch (DLException e) {
            DialogHelper dialog = new DialogHelper(context);
            dialog.showErrorDialog(true, e.getSupportCode());
            broadcastManager.unregisterReceiver(loginReceiver);
            e.printStackTrace();
            return;
        }
    }

    /**
     * 実行中のリクエストをキャンセルする.
     */
    public void cancelRequests() {
        // Cancels both callback stages and drops the login receiver and the latest download
        // receiver, so their later Records no longer reach them. Nothing here stops requests
        // already sent. The queue, the receivers of image, plain, upgrade and restore requests,
        // and callbacks held only by earlier calls are left as they are.
        ResultCallback active = activeCallback;
        if (active != null) {
            active.cancel();
            activeCallback = null;
        }
        ResultCallback current = currentCallback;
        if (current != null) {
            current.cancel();
            currentCallback = null;
        }
        BroadcastReceiver login = loginReceiver;
        if (login != null) {
            broadcastManager.unregisterReceiver(login);
            loginReceiver = null;
        }
        BroadcastReceiver download = downloadReceiver;
        if (download != null) {
            broadcastManager.unregisterReceiver(download);
            downloadReceiver = null;
        }
    }

    /**
     * ログイン.
     *
     * @param mailaddress
     *            ユーザID
     * @param pass
     *            パスワード
     * @param passhash
     *            Passhash
     * @param loginCheck
     *            ログインチェックMode
     */
    public void startLogin(final String mailaddress, final String pass,
                           final String passhash, final CardSelectMode loginCheck,
                           final Callback callback) {
        // ログインスレッド生成
        final HandlerThread thread = new HandlerThread("login");
        // A fresh thread per login, named login; the receiver quits it when the final Record
        // arrives.
        thread.start();

        loginReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only login-action broadcasts are handled; other actions pass through without
                // effect.
                if (NotificationType.login.name().equals(intent.getAction())) {
                    Record record = (Record) intent.getExtras().get(
                            Record.class.getSimpleName());

                    switch (record.getStyle()) {
                        case successed:
                            // On success the stored password, the account id from getStamp and the
                            // card id from getVersion are replaced; getStamp and getVersion must
                            // be non-null here.
                            accountPrefs.setPassword(pass);
                            accountPrefs.setAccountId(record.getStamp().toString());
                            accountPrefs.setCardId(record.getVersion()
                                    .toString());
                            // The country id is updated only when the Record has a MinWidth value.
                            if (record.getMinWidth() != null){
                                accountPrefs.setCountryId(
                                        record.getMinWidth());
                            }
                            // カードアカウント情報をローカルに保存
                            ApiRepository repository = new ApiRepository(context);
                            // Locally stored card data, when present, is applied in preference to
                            // the server Record.
                            GameRecord2 data = repository.getCardBasicData();
                            if (data != null) {
                                accountPrefs.applyUserInfo(data);
                            } else {
                                accountPrefs.applyServerInfo(record);
                            }
                            accountPrefs.setCountryName(record.getTooltip());
                            accountPrefs.setMemberStatus(record.getBrush().ordinal());
                            // Passing possibly null card data makes saveCountryDomain fall back to
                            // the stored domain.
                            WebLinkLauncher.countryCode = saveCountryDomain(data);

                            // Crash reporting is switched on and tagged with the card id only
                            // after a successful card login.
                            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                            //カードIDでログを区分け
                            FirebaseCrashlytics.getInstance().setUserId(record.getVersion().toString());

                            break;
                        default:
                            break;
                    }

                    // Runs after the success block, so on success the member status set above can
                    // be overridden by the account data's plan type.
                    if ((record.getStyle() == NotifyStatus.successed)
                            || (record.getStyle() == NotifyStatus.failed)) {
                        broadcastManager.unregisterReceiver(this);
                        thread.quit();
                        try {
                            ApiRepository repository = new ApiRepository(context);
                            // A null plan type keeps the member status set earlier.
                            if (repository.getAccountData().getGame() != null) {
                                PlanType planType = repository.getAccountData().getGame();
                                accountPrefs.setMemberStatus(planType.ordinal());
                            }
                        } catch (DLException e) {
                            // A DLException here shows a dialog but does not stop delivery; the
                            // callback still gets the login Record.
                            new DialogHelper(RequestManager.this.context).showErrorDialog(true, e.getSupportCode());
                        }

                        new Handler(Looper.getMainLooper()).post(()
                                -> deliver(callback, record));
                    }
                }
            }

            private void deliver(Callback callback, Record data) {
                callback.exec(RequestManager.this.context, data);
            }
        };

        // Registered before posting the send so the Record cannot arrive before a receiver exists.
        broadcastManager.registerReceiver(loginReceiver,
                new IntentFilter(NotificationType.login.name()));

        // サービスに通知
        new Handler(thread.getLooper()).post(
                () -> sendLoginRequest(mailaddress, pass, passhash, loginCheck)
        );
    }

    /**
     * ログアウト.
     */
    public void logout() {
        // Parameters are built before the stored account data is cleared, since
        // createAccountParams reads the mail address, card id and account id from it.
        AppPreferences params = createAccountParams(accountPrefs
                .getCardId());
        accountPrefs.clearAll();

        accountPrefs.clearCredentials();

        try {
            // RequestExecutor.execute is called on the caller's thread with no receiver or
            // callback; on DLException the stored data is already gone and only a dialog is shown.
            new RequestExecutor(context).execute(
                    ActionId2.logout, params);
        } catch (DLException e) {
            e.printStackTrace();
            DialogHelper dialog = new DialogHelper(context);
            dialog.showErrorDialog(true, e.getSupportCode());
            return;
        }
    }

    /**
     * マシンログインAPI.
     *
     * @param callback
     *      Callback
     * @param deviceToken
     *      QR認証キー
     */
    public void requestMachineLogin(Callback callback, String deviceToken) {
        // The token argument is sent as the QR auth key; the request goes out directly and is
        // queued as already sent.
        AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setQrAuthKey(deviceToken);
        enqueueRequest(ActionId2.requestMachineLogin, NotificationType.requestMachineLogin,
                callback, params, true);
    }

    /**
     * キューを空にしてからDARTSLIVE ACCOUNTログインを行う.
     *
     * @param loginCheck ログインチェックMode
     * @param callback Callback
     */
    public void checkBeforeDlAccountLogin(final String mailaddress, final String pass,
                                          final CardSelectMode loginCheck, final Callback callback) {
        // Waiting requests are dropped without their callbacks being called, so the account login
        // starts from an empty queue.
        if (!requestQueue.isEmpty()) {
            UminekoLogger.INSTANCE.logWithCounts(LogCategory.log, EventKind.warning, "checkBeforeDlAccountLogin: mQueueListが空ではありません, mQueueListSize: " + requestQueue.size(), 0, 0);
            requestQueue.clear();
        }
        startDlAccountLogin(mailaddress, pass, loginCheck, callback);
    }

    /**
     * SYSATIX ACCOUNTログイン.
     * <br>
     * @param loginCheck ログインチェックMode
     * @param callback Callback
     */
    public void startDlAccountLogin(final String mailaddress, final String pass,
                                    final CardSelectMode loginCheck, final Callback callback) {
        // ログインスレッド生成
        final HandlerThread thread = new HandlerThread("dlAccountLogin");
        // Same thread and receiver pattern as startLogin, named dlAccountLogin, but on success it
        // stores the account login's fields and, when the Record has a card id, the card data.
        thread.start();

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NotificationType.login.name().equals(intent.getAction())) {
                    Record record = (Record) intent.getExtras().get(
                            Record.class.getSimpleName());

                    switch (record.getStyle()) {
                        case successed:
                            // 暗号化ユーザーパスワード
                            accountPrefs.setEncryptPassword(record.getPrefix());

                            // 暗号化メールアドレス
                            if (record.getSuffix() != null) {
                                DLUISharedPreference.encryptMailAddress.set(record.getSuffix());
                            }

                            // SysaTixAccountID
                            if (record.getStamp() != null) {
                                accountPrefs.setAccountId(record.getStamp().toString());
                            }

                            // AuthKey
                            if (record.getCode() != null) {
                                accountPrefs.setAuthKey(record.getCode());
                            } else {
                                // A missing auth key leaves the stored one unchanged and only logs
                                // a warning.
                                UminekoLogger.INSTANCE.logWithCounts(LogCategory.log, EventKind.warning, "UMINEKO-5666 requestNewLogin AuthKey null", 0, 0);
                            }

                            // Locked to Google Account のフラグ
                            if (record.getLocked() != null) {
                                accountPrefs.setGoogleAccountHold(record.getLocked());
                            }

                            if (record.getHidden() != null) {
                                DLUISharedPreference.isNewMission.setBoolean(record.getHidden());
                            }
                            // Whenever getPinned is present the mission flag is stored and the
                            // stored tap on the mission link is removed.
                            if (record.getPinned() != null) {
                                DLUISharedPreference.isMissionHaving.setBoolean(record.getPinned());
                                DLUISharedPreference.tapMissionLink.remove();
                            }
                            // Only a true getVisible is stored; false or null leaves the earlier
                            // value.
                            if (record.getVisible() != null && record.getVisible()) {
                                DLUISharedPreference.isAddtionalTrial.setBoolean(record.getVisible());
                            }
                            if (record.getSuffix() != null) {
                                DLUISharedPreference.encryptMailAddress.set(record.getSuffix());
                            }

                            // DL3-国判定
                            if(record.getSelected() != null) {
                                DLUISharedPreference.isDl3Country.setBoolean(record.getSelected());
                            }

                            //課金国
                            if(record.getMinWidth() != null) {
                                accountPrefs.setCountryId(record.getMinWidth());
                                // The questionnaire rules below apply only when getMinWidth is 4
                                // and getWeight is present.
                                if(4 == record.getMinWidth().intValue()
                                        && record.getWeight() != null) {
                                    // If getWeight equals the googlePlay or appStore value of
                                    // PaymentService, the questionnaire is hidden, the account id
                                    // from getStamp is remembered and the period date removed.
                                    if(PaymentService.googlePlay.getValue() == record.getWeight().intValue()
                                            || PaymentService.appStore.getValue() == record.getWeight().intValue()
                                    ) {
                                        accountPrefs.setIsDispCancelQuestionnaire(false);
                                        accountPrefs.setCancelQuestionnaireAccountId(record.getStamp().toString());
                                        DLUISharedPreference.cancelQuestionnairePeriodDate.remove();
                                    } else {
                                        // Otherwise it can show only for the remembered account
                                        // and a getBrush value of 0; getStamp and getBrush must be
                                        // non-null for this test.
                                        if(record.getStamp().toString().equals(
                                                accountPrefs.getCancelQuestionnaireAccountId())
                                                && record.getBrush().getValue() == 0) {
                                            // Worked example: on the first such login the flag is
                                            // false, so the period is set to now plus seven days
                                            // and the flag becomes true. A login three days later
                                            // keeps that period and the flag stays true; a login
                                            // eight days after the first finds now past the
                                            // period, sets the flag false and clears the
                                            // questionnaire data.
                                            if (!accountPrefs.isDispCancelQuestionnaire()) {
                                                // 未設定の場合は日付設定
                                                Calendar calendar = Calendar
                                                        .getInstance();
                                                calendar.setTime(new Date());
                                                //一週間後の日付を設定
                                                calendar.add(Calendar.DATE, 7);
                                                accountPrefs
                                                        .setCancelQuestionnairePeriodDate(calendar
                                                                .getTimeInMillis());
                                            }

                                            boolean isExpiration = new Date().getTime()
                                                    < accountPrefs.getCancelQuestionnairePeriodDate() ;
                                            accountPrefs.setIsDispCancelQuestionnaire(isExpiration);
                                            if (!isExpiration) {
                                                accountPrefs.clearCancelQuestionnaire();
                                            }
                                        } else {
                                            accountPrefs
                                                    .setIsDispCancelQuestionnaire(false);
                                        }
                                    }
                                }

                                // A present getDirty updates the paid continuation gift country
                                // flag; the check below reads the stored flag, so a null getDirty
                                // falls back to the earlier value.
                                if(record.getDirty() != null) {
                                    accountPrefs.setIsPaidContinuationGiftCountry(record.getDirty());
                                }

                                if(accountPrefs.isPaidContinuationGiftCountry()) {
                                    // With getExpanded present the notice flag is stored, and a
                                    // true value also resets the tapped flag to false.
                                    if(record.getExpanded() != null) {
                                        accountPrefs.setIsPaidContinuationGiftCountry(record.getDirty());
                                        accountPrefs.setIsPaidContinuationGiftNotice(record.getExpanded());
                                        if(record.getExpanded()) {
                                            // 有効の場合に、タップ済みフラグをFALSEでセットする
                                            accountPrefs.setTapPaidContinuationGiftFlag(false);
                                        }
                                    }

                                }
                            }

                            //カードIDの取得を試みる
                            Long versionId = record.getVersion();
                            // The card id stored before this login, used to decide whether local
                            // card data is applied.
                            String versionIdStr = accountPrefs.getCardId();

                            //カードIDが取得できた場合、カードアカウント情報をローカルに保存
                            if (null != versionId) {
                                ApiRepository repository = new ApiRepository(context);
                                GameRecord2 data = repository.getCardBasicData();
                                // Local card data is applied only when a card id was already
                                // stored and the data has a last play date; otherwise the server
                                // Record is applied and the card data read again for the country
                                // domain below.
                                if (versionIdStr != null && !versionIdStr.isEmpty()
                                        && data != null && data.getLastPlayDate() != null) {
                                    accountPrefs.applyUserInfo(data);
                                } else {
                                    accountPrefs.applyServerInfo(record);
                                    data = repository.getCardBasicData();
                                }

                                accountPrefs.setCountryName(record.getTooltip());

                                // With support code E1028 and a getCreated value, the stored card
                                // id is replaced by getCreated.
                                if(record.getSupportCode() != null &&
                                        SupportCodeMapper.SupportCode.E1028.name().equals( record.getSupportCode()) &&
                                        record.getCreated() != null) {
                                    accountPrefs.setCardId(record.getCreated().toString());

                                }

                                // The country domain comes from the card data read above, or from
                                // the stored domain when it has none.
                                WebLinkLauncher.countryCode = saveCountryDomain(data);

                                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                                //カードIDでログを区分け
                                FirebaseCrashlytics.getInstance().setUserId(versionId.toString());
                            } else {
                                // A Record without getVersion stores the card id 0, and crash
                                // reporting is left as it was.
                                accountPrefs.setCardId("0");
                            }

                            // A null getBrush also counts as not premium, so the flag is cleared.
                            if (PlanType.premium != record.getBrush()) {
                                DLUISharedPreference.isViewHandredGameData.setBoolean(false);
                            }

                            if (record.getBrush() != null) {
                                accountPrefs.setMemberStatus(record.getBrush().ordinal());
                            }
                            break;
                        default:
                            break;
                    }

                    if ((record.getStyle() == NotifyStatus.successed)
                            || (record.getStyle() == NotifyStatus.failed)) {
                        broadcastManager.unregisterReceiver(this);
                        thread.quit();
                        try {
                            // getAccountData is read once; a null plan type keeps the member
                            // status from getBrush.
                            PlanType planType = new ApiRepository(context).getAccountData().getGame();
                            if (planType != null) {
                                accountPrefs.setMemberStatus(planType.ordinal());
                            }
                        } catch (DLException e) {
                            new DialogHelper(RequestManager.this.context).showErrorDialog(true, e.getSupportCode());
                        }
                        new Handler(Looper.getMainLooper()).post(()
                                -> deliver(callback, record));
                    }
                }
            }

            private void deliver(Callback callback, Record data) {
                callback.exec(RequestManager.this.context, data);
            }
        };

        // Both login paths listen on the same login action.
        broadcastManager.registerReceiver(loginReceiver, new IntentFilter(NotificationType.login.name()));

        // サービスに通知
        new Handler(thread.getLooper()).post(
                () -> sendNewLoginRequest(mailaddress, pass, loginCheck)
        );
    }

    /**
     * ダウンロードリクエスト.
     *
     * @param callback
     *            コールバック
     */
    public void downloadDefault(Callback callback, String imgKey) {
        // Full download, queued as already sent and run without a login; the download receiver
        // schedules local pushes when it ends.
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueRequest(ActionId2.download, NotificationType.download, callback, params, true);
    }

    /**
     * プレイ中フレンドの店舗IDリスト取得API.
     *
     * @param callback コールバック
     */
    public void getPlayingFriendShopIdList(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // Sent without a queue entry; when it ends, dequeue removes the current head, if any.
        enqueueRequest(ActionId2.getPlayingFriendShopIdList, NotificationType.downloadPlayingFriendShopIdList,
                callback, params, false);
    }

    public void purchaseMaintenance(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueRequest(ActionId2.purchaseMaintenance, NotificationType.purchaseMaintenance, callback, params, true);
    }

    public void getAwsCertificate(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // Unlike the enqueueRequest calls, this one goes through auto-login and is queued with its
        // sent flag false.
        enqueueCallbackRequest(ActionId2.getAWSCertificateInfo,
                NotificationType.getAWSCertificateInfo, callback, params, true);
    }

    /**
     * Google Account HoldのDARTSLIVE APIリクエスト.
     *
     */
    public void checkGoogleAccountHold(final String accountId, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // The account id argument travels in the purchase token field.
        params.setPurchaseToken(accountId);
        enqueueRequest(ActionId2.isGoogleAccountHold, NotificationType.requestIsGoogleAccountHold,
                callback, params, true);
    }

    /**
     * ショップ基本データのダウンロードを開始する(二重実行防止付き).
     */
    private void startShopBasicDownload() {
        // Ignores a second start while a run is in progress. The flag is set before the
        // certificate request and reset below on certificate failure or when the shop data
        // download ends.
        if (shopDownloadRunning) {
            Log.d("SHOPBASIC_NA1", "ショップダウンロードスタート+ UMINEKO 二重実行防止");
            return;
        }
        Log.d("SHOPBASIC_NA1", "ショップダウンロードスタート+ UMINEKO");
        // The started state is posted before the flag is set; getAwsCertificate then runs a login
        // and the certificate request.
        setShopState(NotifyStatus.started);
        shopDownloadRunning = true;
        getAwsCertificate(
                new ResultCallback() {
                    @Override
                    public void run() {
                        // Only a successed certificate Record leads on to the shop data download;
                        // any other Record ends the run as failed.
                        if (((Record) getData()).getStyle() == NotifyStatus.successed) {
                            Log.d("SHOPBASIC_NA1", "AWS Cert Success");
                            downloadShopBasicData(
                                    new ResultCallback() {
                                        @Override
                                        public void run() {
                                            final NotifyStatus notifyStatus = ((Record) getData()).getStyle();
                                            Log.d("SHOPBASIC_NA1", "UMINEKO: GET SHOP BASIC RES->" + notifyStatus);
                                            // Each Record of the shop data request, started
                                            // included, updates the state; only a final one clears
                                            // the run flag.
                                            setShopState(notifyStatus);
                                            if (notifyStatus == NotifyStatus.successed
                                                    || notifyStatus == NotifyStatus.failed) {
                                                shopDownloadRunning = false;
                                            }
                                        }
                                    });
                        } else {
                            Log.d("SHOPBASIC_NA1", "AWS Cert Fail");
                            setShopState(NotifyStatus.failed);
                            shopDownloadRunning = false;
                        }
                    }
                });
    }

    public void setShopState(final NotifyStatus notifyStatus) {
        // getValue returns the value last applied on the main thread, so a value posted but not
        // yet applied does not stop the same value from being posted again.
        if (stateLiveData.getValue() == notifyStatus) {
            return;
        }
        stateLiveData.postValue(notifyStatus);
    }

    /**
     * Observers receive each state set through postValue on the main thread.
     */
    public LiveData<NotifyStatus> getState() {
        return stateLiveData;
    }

    /**
     * ShopBasicDataダウンロードAPI.
     *
     */
    public void downloadShopBasicData(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueRequest(ActionId2.downloadShopBasicData, NotificationType.downloadShopBasicData, callback, params, true);
    }

    /**
     * 自動ログイン.
     * <br>
     * @param callback Callback
     * @param loginCheck CardSelectMode
     */
    public void autoLoginWithFlag(final Callback callback, CardSelectMode loginCheck) {
        // The thread only chooses and starts a login; startLogin and startDlAccountLogin create
        // their own threads, so quitting this one right after does not cut the login short.
        HandlerThread thread = new HandlerThread("autoLogin");
        thread.start();
        new Handler(thread.getLooper()).post(
                () -> {
                    performAutoLoginWithFlag(loginCheck, callback);
                    thread.quit();
                }
        );
    }

    /**
     * 店舗ランキング取得.
     *
     * @param shopId
     *            店舗ID
     * @param callback
     *            コールバック
     */
    public void downloadShopRanking(final String shopId, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // The shop id argument goes in the encrypted shop id field, and the request is sent
        // without a queue entry.
        params.setEncryptShopId(shopId);
        enqueueRequest(ActionId2.getShopRanking, NotificationType.downloadShopRanking,
                callback, params, false);
    }

    private void performAutoLoginWithFlag(CardSelectMode loginCheck, Callback callback) {
        // A stored mail address selects the account login with the stored EncryptPasswordSafe
        // value; getMailAddress must not return null here. Without one, the card login uses the
        // last logged-in card id, else the typed id, with the stored password and hash.
        if (!accountPrefs.getMailAddress().equals("")) {
            accountPrefs.getMailAddress().isEmpty();
            startDlAccountLogin(
                    accountPrefs.getMailAddress(),
                    accountPrefs.getEncryptPasswordSafe(),
                    loginCheck,
                    callback
            );
            return;
        }
        startLogin(
                !accountPrefs.getCardLoginedId().isEmpty() ?
                        accountPrefs.getCardLoginedId() : accountPrefs.getCardIdInputed(),
                accountPrefs.getPassword(),
                accountPrefs.getHash(),
                loginCheck, callback
        );
    }

    /**
     * Receipt Info送信API.
     *
     * @param receipt レシートinfo
     * @param callback コールバック
     */
    public void sendAndroidReceipt(final String receipt, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // The account id is set again, parsed with Long.parseLong, so an empty stored account id
        // throws NumberFormatException before anything is sent.
        params.setAccountId(Long.parseLong(accountPrefs.getAccountId()));
        params.setAndroidReceipt(receipt);
        params.setLoginCheck(CardSelectMode.nothing);

        // Sent directly with no queue entry and the nothing login check mode.
        enqueueRequest(ActionId2.sendAndroidReceipt, NotificationType.sendAndroidReceipt, callback, params, false);
    }

    /**
     * データベースのリストア.
     *
     * @param callback
     *            レスポンスコールバック
     */
    public void restoreDatabaseFromUpgrade(final Callback callback) {
        // ダウンロードスレッド生成
        final HandlerThread thread = new HandlerThread("databaseRestore");
        // Named databaseRestore; RestoreReceiver quits it when a final Record arrives on the
        // upgrade action.
        thread.start();

        // ブロードキャストレシーバー登録
        BroadcastReceiver receiver = new RestoreReceiver(this, thread, callback);

        // Listens on the upgrade action, the same one upgradeDatabase uses.
        broadcastManager.registerReceiver(receiver, new IntentFilter(
                NotificationType.upgrade.name()));
        // リクエスト送信
        new Handler(thread.getLooper()).post(
                () -> {
                    try {
                        // The restore request carries empty parameters.
                        new RequestExecutor(context).execute(
                                ActionId2.restore,
                                new AppPreferences());
                    } catch (DLException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        broadcastManager.unregisterReceiver(receiver);
                        // On DLException a second restore is run on this thread through
                        // restoreDatabase, whose own failure is only recorded.
                        restoreDatabase();
                    }
                }
        );
    }

    /**
     * 自動ログイン.
     * <br>
     * @param callback Callback
     */
    public void autoLogin(final Callback callback) {
        HandlerThread thread = new HandlerThread("autoLogin");
        thread.start();
        new Handler(thread.getLooper()).post(
                () -> {
                    // Same pattern as autoLoginWithFlag, with the mode chosen in performAutoLogin.
                    performAutoLogin(callback);
                    thread.quit();
                }
        );
    }

    private void performAutoLogin(Callback callback) {
        // Same choice as performAutoLoginWithFlag, with the login check mode fixed to
        // kakinAndCardList.
        if (!accountPrefs.getMailAddress().equals("")) {
            accountPrefs.getMailAddress().isEmpty();
            startDlAccountLogin(
                    accountPrefs.getMailAddress(),
                    accountPrefs.getEncryptPasswordSafe(),
                    CardSelectMode.kakinAndCardList,
                    callback
            );
            return;
        }
        startLogin(
                !accountPrefs.getCardLoginedId().isEmpty() ?
                        accountPrefs.getCardLoginedId() : accountPrefs.getCardIdInputed(),
                accountPrefs.getPassword(),
                accountPrefs.getHash(),
                CardSelectMode.kakinAndCardList, callback
        );
    }

    /**
     * キャンペーン情報ダウンロード.
     *
     * @param callback コールバック
     */
    public void downloadCampaign(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueRequest(ActionId2.downloadCampaign, NotificationType.downloadCampaign, callback, params, true);
    }

    /**
     * 未同意の規約リスト取得.
     *
     * @param callback コールバック
     */
    public void getUnagreedTermsList(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueRequest(ActionId2.getUnagreedTermsList, NotificationType.getUnagreedTermsList, callback, params, true);
    }

    /**
     * 自動ログインを行い、成功時にダウンロードを行う.
     *
     * @param callback コールバック
     */
    public void autoLoginAndDownload(final Callback callback) {
        // Drops any waiting requests, without calling them, before starting a login whose result
        // decides whether the download runs.
        if (!requestQueue.isEmpty()) {
            UminekoLogger.INSTANCE.logWithCounts(LogCategory.log, EventKind.warning, "checkBeforeDlAccountLogin: mQueueListが空ではありません, mQueueListSize: " + requestQueue.size(), 0, 0);
            requestQueue.clear();
        }
        // Login-stage callback: a successed login with no special support code calls
        // requestDownload, which sends the download through a second auto-login. Special codes and
        // non-batch failures hand the login Record to the caller on the main looper; a batch
        // failure opens the login screen and the caller hears nothing.
        activeCallback = new ResultCallback() {
            @Override
            public void run() {
                super.run();
                NotifyStatus notifyStatus = ((Record) getData()).getStyle();
                String code = ((Record) getData()).getSupportCode();
                switch (notifyStatus) {
                    case successed:
                        if (SupportCodeMapper.SupportCode.E1027.name().equals(code)) {
                            new Handler(Looper.getMainLooper()).post(() -> deliver1027(callback));
                            return;
                        }
                        if (SupportCodeMapper.SupportCode.E1028.name().equals(code)) {
                            new Handler(Looper.getMainLooper()).post(() -> deliver1028(callback));
                            return;
                        }
                        // For E3004 the tab switches only from a BottomNavigationActivity, but the
                        // caller receives the Record either way.
                        if (SupportCodeMapper.SupportCode.E3004.name().equals(code)) {
                            if (getContext() instanceof BottomNavigationActivity) {
                                ((BottomNavigationActivity) getContext())
                                        .openTab(NavTab.cardTransferring);
                                new Handler(Looper.getMainLooper()).post(() -> deliver3004(callback));
                                return;
                            }
                            new Handler(Looper.getMainLooper()).post(() -> deliver3004Fallback(callback));
                            return;
                        }
                        // E3005 answers any queued requests; from a BottomNavigationActivity it
                        // switches tab and stops, otherwise it falls through to the download.
                        if (SupportCodeMapper.SupportCode.E3005.name().equals(code)) {
                            dispatchQueuedResults((Record) getData());
                            if (getContext() instanceof BottomNavigationActivity) {
                                ((BottomNavigationActivity) getContext()).openTab(NavTab.noCard);
                                new Handler(Looper.getMainLooper()).post(() -> deliver3005(callback));
                                return;
                            }
                        }
                        // requestDownload clears the queue again before sending.
                        requestDownload(callback);
                        return;
                    case failed:
                        if (SupportCodeMapper.instance.isBatchSupportCode(code)) {
                            BaseActivity activity = (BaseActivity) getContext();
                            if (!accountPrefs.getCardLoginedId().isEmpty()) {
                                accountPrefs.getCardLoginedId();
                            } else {
                                accountPrefs.getCardIdInputed();
                            }
                            activity.navigateToLogin(false, accountPrefs.getMailAddress(), code);
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(() -> deliverFailed(callback));
                        return;
                    default:
                        return;
                }
            }

            private void deliver1027(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver1028(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver3004(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver3004Fallback(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver3005(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliverFailed(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }
        };
        // Held in activeCallback so cancelRequests can stop it.
        autoLogin(activeCallback);
    }

    /**
     * ホームカード店舗変更API.
     *
     * @param homeShop
     *            店舗ID
     * @param callback
     *            コールバック
     */
    public void updateCardHomeShop(final String homeShop, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setEncryptShopId(homeShop);
        // Goes through auto-login and is queued with its sent flag false.
        enqueueCallbackRequest(ActionId2.updateCardHomeShop, NotificationType.updateCardHomeShop, callback, params, true);
    }

    /**
     * Checking Receipt Info送信API.
     *
     * @param receipt レシートinfo
     * @param callback コールバック
     */
    public void checkAndroidReceipt(final String receipt, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // As in sendAndroidReceipt, an empty stored account id makes Long.parseLong throw before
        // sending.
        params.setAccountId(Long.parseLong(accountPrefs.getAccountId()));
        params.setAndroidReceipt(receipt);
        params.setLoginCheck(CardSelectMode.nothing);

        enqueueRequest(ActionId2.checkAndroidReceipt, NotificationType.checkAndroidReceipt, callback, params, false);
    }

    /**
     * ホーム店舗変更API.
     *
     * @param groupId
     *            グループID
     * @param shopId
     *            shop id
     */
    public void updateHomeShop(final int groupId, final long shopId, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        params.setShopId(shopId);
        // Sent behind an auto-login and queued, like the other group changes.
        sendQueuedRequest(ActionId2.updateHomeShop, NotificationType.updateHomeShop, callback, params);
    }

    /**
     * アプリ制御情報の更新.
     *
     * @param callback コールバック
     */
    public void updateAppControlInfo(final Callback callback) {
        // Empty parameters: no card id, mail address or account id is sent.
        AppPreferences params = new AppPreferences();
        enqueueRequest(ActionId2.updateAppControlInfo, NotificationType.updateAppControlInfo, callback, params, true);
    }

    /**
     * グループ名更新API.
     *
     * @param groupId
     *            グループID
     * @param groupName
     *            グループ名
     * @param callback
     *            コールバック
     */
    public void updateGroupName(int groupId, String groupName, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        params.setGroupName(groupName);
        sendQueuedRequest(ActionId2.updateGroupName, NotificationType.updateGroupName, callback, params);
    }

    /**
     * フレンドブロックAPI
     *
     */
    public void updateFriendBlock(final Long targetCardID, final EditAction editAction, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setTargetCardId(targetCardID);
        params.setBlockStatus(editAction);
        enqueueCallbackRequest(ActionId2.updateFriendBlock, NotificationType.updateFriendBlock,
                callback, params, true);
    }

    /**
     * アップグレードチェック.
     *
     * @param callback
     *            レスポンスコールバック
     */
    public void checkUpgrade(final Callback callback) {
        // ブロードキャストレシーバー登録
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // This receiver unregisters on the first checkUpgrade Record whatever its status,
                // so it never sees a second one; no thread is involved.
                if (!NotificationType.checkUpgrade.name().equals(intent.getAction())) {
                    return;
                }
                Record record = (Record) intent.getExtras().get(
                        Record.class.getSimpleName());
                broadcastManager.unregisterReceiver(this);
                new Handler(Looper.getMainLooper()).post(()
                        -> deliver(callback, record));
            }

            private void deliver(Callback callback, Record record) {
                callback.exec(RequestManager.this.context, record);
            }
        };

        // The send is posted to the main looper, so RequestExecutor.execute runs on the main
        // thread after this method returns.
        broadcastManager.registerReceiver(receiver, new IntentFilter(
                NotificationType.checkUpgrade.name()));

        // 通信実行
        new Handler(Looper.getMainLooper()).post(()
                -> sendCheckUpgrade(receiver)
        );
    }

    /**
     * アップグレードチェック実行.
     *
     * @param receiver
     *            アップグレードチェックレシーバー
     */
    private void sendCheckUpgrade(BroadcastReceiver receiver) {
        // On DLException an error dialog is shown and the receiver removed; the callback is not
        // called.
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        try {
            new RequestExecutor(context).execute(
                    ActionId2.checkUpgrade, params);
        } catch (DLException e) {
            DialogHelper dialog = new DialogHelper(context);
            dialog.showErrorDialog(true, e.getSupportCode());
            broadcastManager.unregisterReceiver(receiver);
            e.printStackTrace();
            return;
        }
    }

    /**
     * お気に入りフレンド設定API.
     *
     */
    public void updateFavoriteFriend(final Long targetCardID,
                                     final FavoriteEditAction editAction,
                                     final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setTargetCardId(targetCardID);
        params.setFavoriteStatus(editAction);
        enqueueCallbackRequest(ActionId2.updateFavoriteFriend,
                NotificationType.updateFavoriteFriend, callback, params, true);
    }

    /**
     * グループ作成API.
     *
     * @param groupName
     *            グループ名
     * @param callback
     *            レスポンスコールバック
     */
    public void createGroup(String groupName, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupName(groupName);
        sendQueuedRequest(ActionId2.createGroup, NotificationType.createGroup, callback, params);
    }

    /**
     * グループコメント更新API.
     *
     * @param groupId
     *            グループID
     * @param value
     *            コメント
     */
    public void updateGroupComment(int groupId, String value,
                                   Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        params.setComment(value);
        sendQueuedRequest(ActionId2.updateGroupComment, NotificationType.updateGroupComment, callback, params);
    }

    /**
     * テーブル作成.
     *
     */
    public void createTable(Callback callback, String initCardId) {
        AppPreferences params = new AppPreferences();
        // The initCardId argument travels in the support code field; no account data is added.
        params.setSupportCode(initCardId);
        enqueueRequest(ActionId2.createTable, NotificationType.createTable, callback, params, true);
    }

    /**
     * @param groupId
     *            グループID
     * @param cardId
     *            カード番号
     * @param callback
     */
    public void updateGroupLeader(final int groupId, final Long cardId, Callback callback) {
        // Parameters are built for the given card id, so a null cardId throws
        // NullPointerException, and a stored mail address still adds the caller's mail address and
        // account id.
        AppPreferences params = createAccountParams(cardId.toString());
        params.setGroupId(groupId);
        sendQueuedRequest(ActionId2.updateGroupLeader, NotificationType.updateGroupLeader, callback, params);
    }

    /**
     * @param groupId
     *            グループID
     * @param cardId
     *            カード番号
     * @param groupRoll
     *            グループ権限
     * @param callback
     */
    public void updateGroupMemberAuth(final long cardId, final int groupId,
                                      final MemberRole groupRoll, Callback callback) {
        // Only the card id, group id and role are sent; no mail address or account id.
        final AppPreferences params = new AppPreferences();
        params.setCardId(cardId);
        params.setGroupId(groupId);
        params.setGroupRoll(groupRoll);

        sendQueuedRequest(ActionId2.updateGroupMemberAuth, NotificationType.updateGroupMemberAuth, callback, params);
    }

    /**
     * @param groupId
     *            グループID
     * @param cardId
     *            カード番号
     * @param callback
     */
    public void deleteGroupMember(final long cardId, final int groupId, Callback callback) {
        final AppPreferences params = new AppPreferences();
        params.setCardId(cardId);
        params.setGroupId(groupId);

        sendQueuedRequest(ActionId2.deleteGroupMember, NotificationType.deleteGroupMember, callback, params);
    }

    /**
     * 招待メンバー設定API.
     *
     * @param groupId
     *            グループID
     * @param inviteMemberCardId
     *            招待メンバーカード番号
     */
    public void inviteGroupMember(int groupId,
                                  List inviteMemberCardId, Callback callback) {

        // A null list is sent as an empty one.
        if (inviteMemberCardId == null) {
            inviteMemberCardId = new ArrayList<>();
        }
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        params.setCardIdList(inviteMemberCardId);
        sendQueuedRequest(ActionId2.inviteGroupMember, NotificationType.inviteGroupMember, callback, params);
    }

    /**
     * 画像削除をします.
     *
     * @param idForImage
     * CardId or GroupId
     *
     * @param targetImageKind
     * Group Cover or Group Icon or Profile Icon or Profile Image
     *
     * @param date
     * 日付
     */
    public void deleteImage(final Long idForImage,
                            final ImageKind targetImageKind,
                            final Date date, final Callback callback) {
        // Deletes an image after fetching the certificate through auto-login. Success codes E1027
        // and E1028, and E3004 or E3005 from a BottomNavigationActivity, hand the Record to the
        // caller and skip the delete; otherwise the delete is sent for the image kind.
        getAwsCertificate(new ResultCallback() {
            @Override
            public void run() {
                super.run();
                NotifyStatus notifyStatus = ((Record) getData()).getStyle();
                String code = ((Record) getData()).getSupportCode();
                switch (notifyStatus) {
                    case successed:
                        if (SupportCodeMapper.SupportCode.E1027.name().equals(code)) {
                            new Handler(Looper.getMainLooper()).post(() -> deliver1027(callback));
                            return;
                        }
                        if (SupportCodeMapper.SupportCode.E1028.name().equals(code)) {
                            new Handler(Looper.getMainLooper()).post(() -> deliver1028(callback));
                            return;
                        }
                        // Outside a BottomNavigationActivity, E3004 and E3005 fall through and the
                        // delete is still sent.
                        if (SupportCodeMapper.SupportCode.E3004.name().equals(code)) {
                            if (getContext() instanceof BottomNavigationActivity) {
                                ((BottomNavigationActivity) getContext())
                                        .openTab(NavTab.cardTransferring);
                                new Handler(Looper.getMainLooper()).post(() -> deliver3004(callback));
                                return;
                            }
                        } else if (SupportCodeMapper.SupportCode.E3005.name().equals(code)) {
                            dispatchQueuedResults((Record) getData());
                            if (getContext() instanceof BottomNavigationActivity) {
                                ((BottomNavigationActivity) getContext()).openTab(NavTab.noCard);
                                new Handler(Looper.getMainLooper()).post(() -> deliver3005(callback));
                                return;
                            }
                        }
                        // Group and profile deletes use the download notification types, so their
                        // Record comes on the same composite action a download of that image would
                        // use.
                        final AppPreferences params = new AppPreferences();
                        params.setImageType(targetImageKind);
                        // Group kinds send the id as an int group id through intValue, which keeps
                        // only the low 32 bits of a larger value.
                        switch (targetImageKind) {
                            case groupIcon:
                            case groupCover:
                                // グループ番号をセット
                                params.setGroupId(idForImage.intValue());

                                // 画像削除のリクエストを送信
                                startImageRequest(idForImage, targetImageKind, ActionId2.deleteMyDartsImage,
                                        NotificationType.downloadGroupImage, callback, params);

                                break;
                            case profileIcon:
                            case profileImage:
                                params.setCardId(idForImage);

                                // 画像削除のリクエストを送信
                                startImageRequest(idForImage, targetImageKind, ActionId2.deleteMyDartsImage,
                                        NotificationType.downloadProfileImage, callback, params);
                                break;
                            // myDartsImage goes through startRequest, whose action is the plain
                            // updateMyDartsSetting name without id or kind.
                            case myDartsImage:
                                // カード番号をセット
                                params.setCardId(idForImage);
                                params.setDate(date);

                                // 画像削除のリクエストを送信
                                startRequest(idForImage, targetImageKind, ActionId2.deleteMyDartsImage,
                                        NotificationType.updateMyDartsSetting, callback, params);
                                break;
                            // Any other kind sends nothing and the caller is not called.
                            default:
                                break;
                        }
                        break;
                    case failed:
                        // A batch failure casts the manager's context to BaseActivity and opens
                        // the login screen; the caller is not called.
                        if (SupportCodeMapper.instance.isBatchSupportCode(code)) {
                            BaseActivity activity = (BaseActivity) getContext();
                            if (!accountPrefs.getCardLoginedId().isEmpty()) {
                                accountPrefs.getCardLoginedId();
                            } else {
                                accountPrefs.getCardIdInputed();
                            }
                            activity.navigateToLogin(false, accountPrefs.getMailAddress(), code);
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> deliverFailed(callback));
                        }
                        break;
                    default:
                        break;
                }
            }

            private void deliver1027(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver1028(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver3004(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliver3005(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }

            private void deliverFailed(Callback callback) {
                callback.exec(RequestManager.this.context, (Record) getData());
            }
        });
    }

    /**
     * メイングループ変更API.
     *
     * @param groupId
     *            グループID
     * @param callback
     */
    public void updateMainGroup(int groupId, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        sendQueuedRequest(ActionId2.updateMainGroup, NotificationType.updateMainGroup, callback, params);
    }

    /**
     * グループメンバー制御情報の取得API.
     *
     * @param groupId
     *            グループID
     * @param callback
     */
    public void downloadGroupMemberControlData(int groupId, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        // Sent directly without a queue entry.
        enqueueRequest(ActionId2.downloadGroupMemberControlData, NotificationType.downloadGroupMemberControlData,
                callback, params, false);
    }

    /**
     * @param formattedDate
     *            日付
     * @param dartPart
     *            マイダーツ設定ポジション
     * @param groupNameOrImagePass
     *            設定値
     * @param callback
     */
    public void updateMyDartsSetting(final Date formattedDate, final DartPart dartPart,
                                     final String groupNameOrImagePass,
                                     final Callback callback) {
        AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setMyDartsSetting(groupNameOrImagePass);
        params.setMyDartsSettingCategory(dartPart);
        params.setDate(formattedDate);
        // Goes through auto-login; for updateUserDartsSetting an E3007 login moves to the login
        // screen instead of answering the queue.
        enqueueCallbackRequest(ActionId2.updateUserDartsSetting, NotificationType.updateMyDartsSetting,
                callback, params, true);
    }

    /**
     * ダウンロードAPIリクエスト.
     *
     * @param callback
     *            レスポンスコールバック
     */
    public void requestDownload(final Callback callback) {
        // Waiting requests are dropped without their callbacks being called.
        if (!requestQueue.isEmpty()) {
            UminekoLogger.INSTANCE.logWithCounts(LogCategory.log, EventKind.warning, "requestDownload: mQueueListが空ではありません, mQueueListSize: " + requestQueue.size(), 0, 0);
            requestQueue.clear();
        }
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // The download goes through auto-login; on success RetryCallback also starts the shop
        // basic data download.
        sendQueuedRequest(ActionId2.download, NotificationType.download, callback, params);
    }

    /**
     * フレンドからの通知設定変更API.
     *
     * @param notification
     *            通知設定
     * @param settings
     *            通知設定情報
     */
    public void updateNotificationFromFriend(final Boolean notification, final Map settings, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setCanGetNotification(notification);
        params.setNotificationFromFriendSettings(settings);

        enqueueCallbackRequest(ActionId2.updateNotificationFromFriend,
                NotificationType.updateNotificationFromFriend, callback, params, true);
    }

    /**
     * グループ詳細取得API.
     *
     * @param groupId
     *            グループID
     * @param callback
     */
    public void downloadGroupDetail(int groupId, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        enqueueRequest(ActionId2.downloadGroupDetail, NotificationType.groupDetail,
                callback, params, true);
    }

    /**
     * 通知設定変更API.
     *
     * @param notification
     *            通知設定
     */
    public void updateNotificationToFriend(final Boolean notification, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setCanGetNotification(notification);
        enqueueCallbackRequest(ActionId2.updateNotificationToFriend,
                NotificationType.updateNotificationToFriend, callback, params, true);
    }

    /**
     * グループメンバー詳細ダウンロードAPI.
     *
     * @param targetCardId
     *            対象CardID
     * @param groupId
     *            対象グループID
     * @param callback
     */
    public void downloadGroupMemberDetail(final String targetCardId, final int groupId,
                                          Callback callback) {

        // Parameters use the target card id instead of the stored one.
        final AppPreferences params = createAccountParams(targetCardId);
        params.setGroupId(groupId);
        enqueueRequest(ActionId2.downloadGroupMemberDetail, NotificationType.downloadGroupMemberDetail,
                callback, params, true);
    }

    /**
     * プロフィールのマイダーツ設定更新API.
     *
     */
    public void updateProfileMyDartsSetting(final Boolean profileBoolean, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        // The boolean travels in the CanGetNotification field.
        params.setCanGetNotification(profileBoolean);
        enqueueCallbackRequest(ActionId2.updateProfileMyDartsSetting,
                NotificationType.updateMyDartsSettingOfPrifile, callback, params, true);
    }

    /**
     * 画像ダウンロード.
     *
     * @param idForImage
     *            カード番号ORグループ番号
     * @param imageKind
     *            ImageKind
     */
    public void downloadImage(final Long idForImage,
                              final ImageKind imageKind, final Callback callback) {
        // A null date is passed; only the myDartsImage kind uses it.
        downloadImageWithDate(idForImage, imageKind, null, callback);
    }

    /**
     * 規約同意の更新API.
     *
     * @param termsKindList
     *            規約種別
     * @param termsVersionList
     *            規約バージョン
     * @param callback
     */
    public void updateTermsAgreement(List termsKindList,
                                     List termsVersionList, Callback callback) {
        AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setTermsKindList(termsKindList);
        params.setTermsVersionList(termsVersionList);
        enqueueRequest(ActionId2.updateTermsAgreement, NotificationType.updateTermsAgreement,
                callback, params, true);
    }

    /**
     * 画像ダウンロード.
     *
     * @param idForImage
     *            カード番号ORグループ番号
     * @param imageKind
     *            ImageKind
     * @param date
     *            日付
     */
    public void downloadImageWithDate(
            final Long idForImage, final ImageKind imageKind,
            final Date date, final Callback callback) {
        // 画像ダウンロード設定
        final AppPreferences params = new AppPreferences();
        params.setImageType(imageKind);

        // No login, queue or certificate is involved: each kind starts its own image request at
        // once. A kind not listed sends nothing and the callback is never called.
        switch (imageKind) {
            case groupIcon:
            case groupCover:
                // グループ番号をセット
                params.setGroupId(idForImage.intValue());
                // データ送信
                startImageRequest(idForImage, imageKind, ActionId2.downloadGroupImage,
                        NotificationType.downloadGroupImage, callback, params);

                break;
            case profileIcon:
            case profileImage:
                // カード番号をセット
                params.setCardId(idForImage);
                // データ送信
                startImageRequest(idForImage, imageKind, ActionId2.downloadProfileImage,
                        NotificationType.downloadProfileImage, callback, params);
                break;
            case myDartsImage:
                // カード番号をセット
                params.setCardId(idForImage);
                params.setDate(date);
                // データ送信
                startImageRequest(idForImage, imageKind, ActionId2.downloadMyDartsImage,
                        NotificationType.downloadMyDartsImage, callback, params);
                break;
            default:
                break;
        }
    }

    /**
     * データベースアップグレード.
     *
     * @param callback
     *            レスポンスコールバック
     */
    public void upgradeDatabase(final Callback callback) {
        // ダウンロードスレッド生成
        final HandlerThread thread = new HandlerThread("databaseUpgrade");
        // Named databaseUpgrade; the receiver below quits it when a final Record arrives.
        thread.start();

        // ブロードキャストレシーバー登録
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!NotificationType.upgrade.name().equals(intent.getAction())) {
                    return;
                }
                Record record = (Record) intent.getExtras().get(
                        Record.class.getSimpleName());
                if ((record.getStyle() == NotifyStatus.successed)
                        || (record.getStyle() == NotifyStatus.failed)) {
                    // A failed upgrade shows an error dialog before the callback is posted; the
                    // callback still receives the failed Record.
                    broadcastManager.unregisterReceiver(this);
                    // エラーで終わった場合
                    if (record.getStyle() == NotifyStatus.failed) {
                        new DialogHelper(RequestManager.this.context)
                                .showErrorDialog(true, record.getSupportCode());
                    }
                    thread.quit();
                }
                new Handler(Looper.getMainLooper()).post(()
                        -> deliver(callback, record));
            }

            private void deliver(Callback callback, Record record) {
                callback.exec(RequestManager.this.context, record);
            }
        };

        // Listens on the upgrade action, shared with restoreDatabaseFromUpgrade.
        broadcastManager.registerReceiver(receiver, new IntentFilter(
                NotificationType.upgrade.name()));

        // リクエスト送信
        new Handler(thread.getLooper()).post(
                () -> sendUpgradeRequest(receiver)

        );
    }

    /**
     * リクエスト送信.
     *
     * @param receiver
     *            レシーバー
     */
    private void sendUpgradeRequest(BroadcastReceiver receiver) {
        try {
            // Runs on the databaseUpgrade thread with empty parameters.
            new RequestExecutor(context).execute(
                    ActionId2.upgrade,
                    new AppPreferences());
        } catch (DLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            broadcastManager.unregisterReceiver(receiver);
            // On DLException the receiver is removed and a restore is run on this same thread; the
            // callback is not called.
            restoreDatabase();
            return;
        }
    }

    /**
     * リストア実行.
     */
    private void restoreDatabase() {
        try {
            // Runs the restore on the caller's thread; a DLException is only recorded, so callers
            // continue either way.
            new RequestExecutor(context).execute(
                    ActionId2.restore, new AppPreferences());
        } catch (DLException e1) {
            FirebaseCrashlytics.getInstance().recordException(e1);
        }
    }

    /**
     * グループ情報ダウンロード.
     *
     * @param callback
     *            レスポンスコールバック
     */
    public void downloadMyGroupInfo(final Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
            // The card id is cached for group data when this is sent, as enqueueRequest does for
            // downloadMyGroupInfo.
            enqueueRequest(ActionId2.downloadMyGroupInfo, NotificationType.downloadMyGroupInfo, callback, params, true);
    }

    /**
     * 画像アップロード.
     *
     * @param Id
     *            カード番号ORグループ番号
     * @param uploadDataLength
     *            ファイルの大きさ
     * @param uploadData
     *            写真などの対象画像
     * @param callback
     *            コールバック
     */
    public void uploadImageWithLength(final Long Id, long uploadDataLength,
                                      final InputStream uploadData,
                                      final ImageKind uploadImageKind, final Callback callback) {
        // Stored before the certificate request so the group branch in uploadImageInternal can
        // send it later.
        uploadLength = uploadDataLength;
        uploadImageInternal(Id, uploadData, uploadImageKind, null, callback);
    }

    /**
     * ダウンロードAPIリクエスト(未ログイン時のリクエスト).
     *
     * @param callback
     *            レスポンスコールバック
     */
    public void downloadNoLogin(final Callback callback) {
        // Drops waiting requests and sends the download directly, without the auto-login that
        // requestDownload uses.
        if (!requestQueue.isEmpty()) {
            UminekoLogger.INSTANCE.logWithCounts(LogCategory.log, EventKind.warning, "requestDownloadNoLogin: mQueueListが空ではありません, mQueueListSize: " + requestQueue.size(), 0, 0);
            requestQueue.clear();
        }

        AppPreferences accountParams = createAccountParams(accountPrefs.getCardId());
        enqueueRequest(ActionId2.download, NotificationType.download, callback, accountParams, true);
    }

    /**
     * 画像アップロード.
     *
     * @param Id
     *            カード番号ORグループ番号
     * @param uploadData
     *            写真などの対象画像
     * @param callback
     *            コールバック
     */
    public void uploadImage(Long Id, InputStream uploadData,
                            final ImageKind uploadImageKind, Callback callback) {
        // uploadLength is not changed here, so a group image upload sends whatever length was
        // stored last, 0 if uploadImageWithLength never ran on this instance.
        uploadImageInternal(Id, uploadData, uploadImageKind, null, callback);
    }

    /**
     * 公開範囲設定情報ダウンロード.
     * @param callback レスポンスコールバック
     */
    public void downloadOpenInfoSetting(final Callback callback) {
        enqueueRequest(ActionId2.downloadOpenInfoSetting, NotificationType.downloadOpenInfoSetting,
                callback, createAccountParams(
                        accountPrefs.getCardId()), true);
    }

    /*
     * 画像アップロード
     */
    public void uploadImageInternal(final Long idForImage, final InputStream uploadData,
                                    final ImageKind targetImageKind,
                                    final Date date, final Callback callback) {
        // Uploads an image after fetching the certificate through auto-login; the support code
        // handling matches deleteImage.
        getAwsCertificate(
                new ResultCallback() {
                    @Override
                    public void run() {
                        super.run();
                        NotifyStatus notifyStatus = ((Record) getData()).getStyle();
                        String code = ((Record) getData()).getSupportCode();
                        switch (notifyStatus) {
                            case successed:
                                if (SupportCodeMapper.SupportCode.E1027.name().equals(code)) {
                                    new Handler(Looper.getMainLooper()).post(() -> deliver1027(callback));
                                    return;
                                }
                                if (SupportCodeMapper.SupportCode.E1028.name().equals(code)) {
                                    new Handler(Looper.getMainLooper()).post(() -> deliver1028(callback));
                                    return;
                                }
                                if (SupportCodeMapper.SupportCode.E3004.name().equals(code)) {
                                    if (getContext() instanceof BottomNavigationActivity) {
                                        ((BottomNavigationActivity) getContext())
                                                .openTab(NavTab.cardTransferring);
                                        new Handler(Looper.getMainLooper()).post(() -> deliver3004(callback));
                                        return;
                                    }
                                } else if (SupportCodeMapper.SupportCode.E3005.name().equals(code)) {
                                    dispatchQueuedResults((Record) getData());
                                    if (getContext() instanceof BottomNavigationActivity) {
                                        ((BottomNavigationActivity) getContext()).openTab(NavTab.noCard);
                                        new Handler(Looper.getMainLooper()).post(() -> deliver3005(callback));
                                        return;
                                    }
                                }
                                // 写真のセットアップ
                                final AppPreferences params = new AppPreferences();
                                params.setUploadData(uploadData);
                                params.setImageType(targetImageKind);
                                // Group kinds send the id as an int group id and put uploadLength
                                // into the card id field; profile kinds send the id as card id;
                                // myDartsImage adds the date, which both upload entry points pass
                                // as null.
                                switch (targetImageKind) {
                                    case groupIcon:
                                    case groupCover:
                                        // グループ番号をセット
                                        params.setGroupId(idForImage.intValue());
                                        // ファイルの大きさをセット
                                        params.setCardId(uploadLength);
                                        // 画像を送信
                                        startImageRequest(idForImage, targetImageKind, ActionId2.uploadGroupImage,
                                                NotificationType.uploadGroupImage, callback, params);
                                        break;
                                    case profileIcon:
                                    case profileImage:
                                        // カード番号をセット
                                        params.setCardId(idForImage);
                                        // 画像を送信
                                        startImageRequest(idForImage, targetImageKind, ActionId2.uploadProfileImage,
                                                NotificationType.uploadProfileImage, callback, params);
                                        break;
                                    case myDartsImage:
                                        // カード番号をセット
                                        params.setCardId(idForImage);

                                        // 日付をセット
                                        params.setDate(date);
                                        // 画像を送信
                                        startImageRequest(idForImage, targetImageKind, ActionId2.uploadMyDartsImage,
                                                NotificationType.uploadMyDartsImage, callback, params);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case failed:
                                // Batch failures open the login screen through a BaseActivity
                                // cast; other failures reach the caller.
                                if (SupportCodeMapper.instance.isBatchSupportCode(code)) {
                                    BaseActivity activity = (BaseActivity) getContext();
                                    if (!accountPrefs.getCardLoginedId().isEmpty()) {
                                        accountPrefs.getCardLoginedId();
                                    } else {
                                        accountPrefs.getCardIdInputed();
                                    }
                                    activity.navigateToLogin(false, accountPrefs.getMailAddress(), code);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(() -> deliverFailed(callback));
                                }
                                break;
                            default:
                                break;
                        }
                    }


                    private void deliver1027(Callback callback) {
                        callback.exec(RequestManager.this.context, (Record) getData());
                    }

                    private void deliver1028(Callback callback) {
                        callback.exec(RequestManager.this.context, (Record) getData());
                    }

                    private void deliver3004(Callback callback) {
                        callback.exec(RequestManager.this.context, (Record) getData());
                    }

                    private void deliver3005(Callback callback) {
                        callback.exec(RequestManager.this.context, (Record) getData());
                    }

                    private void deliverFailed(Callback callback) {
                        callback.exec(RequestManager.this.context, (Record) getData());
                    }
                }
        );

    }

    /**
     * 本日のプレイ結果ダウンロード.
     *
     * @param callback
     *            コールバック
     */
    public void downloadTodayPlayResult(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueRequest(ActionId2.downloadTodayPlayResult, NotificationType.downloadTodayPlayResult,
                callback, params, false);
    }

    /**
     * ユーザデータ取得APIリクエスト.
     * @param callback レスポンスコールバック
     */
    public void downloadUserData(final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        enqueueCallbackRequest(ActionId2.downloadUserData, NotificationType.updateNotificationUserData,
                callback, params, true);
    }

    /**
     * フレンド日別成績情報ダウンロード.
     *
     */
    public void downloadFriendDayData(final Long targetCardID, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setTargetCardId(targetCardID);
        enqueueRequest(ActionId2.downloadFriendDayData, NotificationType.downloadFriendDayData,
                callback, params, true);
    }

    /**
     * @param screenName
     *            商品種別
     * @param payload
     *            レシート payload
     */
    public void verifyAndroidReceipt(final String screenName, final String payload, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setAccountId(Long.parseLong(accountPrefs.getAccountId()));
        params.setAndroidReceipt(payload);
        params.setLoginCheck(CardSelectMode.nothing);

        // The exact string premium_plus selects the premium verification action; any other name,
        // null included, uses the normal one. Both report on the same notification type.
        if ("premium_plus".equals(screenName)) {
            enqueueRequest(ActionId2.verifyAndroidPuremiumReceipt, NotificationType.verifyAndroidReceipt,
                    callback, params, false);
            return;
        }
        enqueueRequest(ActionId2.verifyAndroidReceipt, NotificationType.verifyAndroidReceipt,
                callback, params, false);
    }

    /**
     * フレンドプロフィールダウンロード.
     *
     */
    public void downloadFriendProfile(final Long targetCardID, final Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setTargetCardId(targetCardID);
        enqueueRequest(ActionId2.downloadFriendProfile, NotificationType.downloadFriendProfile,
                callback, params, true);
    }

    /**
     * 来店店舗情報取得API.
     *
     * @param index
     *      Index
     * @param callback
     *      Callback
     */
    public void getVisitedShopInfo(final int index, final Callback callback) {
        // Index values of 0 or below are sent as 1: -3 becomes 1, 5 stays 5.
        int newIndex = (index <= 0) ? 1 : index;
        final AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setIndex(newIndex);
        enqueueRequest(ActionId2.getVisitedShopInfo, NotificationType.downloadVisitedShopInfo, callback, params, false);
    }

    /**
     * PlayLog詳細情報ダウンロード.
     *
     * @param callback callback/response
     * @param playLogMachineDate 日時
     * @param machineId 機械ID
     * @param shopId 店舗ID
     */
    public void downloadPlayLog(final Callback callback, final Date playLogMachineDate,
                                final Long machineId, final String shopId) {
        final AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setMachineId(machineId);
        params.setDate(playLogMachineDate);
        // The shop id travels in the file name field.
        params.setFileName(shopId);
        enqueueRequest(ActionId2.downloadPlayLog, NotificationType.getDetailedGameResult, callback, params, true);
    }

    public void getAppControlInfo(final Callback callback) {
        AppPreferences params = new AppPreferences();
        enqueueRequest(ActionId2.getAppControlInfo, NotificationType.getAppControlInfo, callback, params, true);
    }

    /**
     * OpenInfoSetting更新.
     *
     * @param userInfo 個人に対する公開設定
     * @param groupSettings グループに対する公開設定
     * @param callback レスポンスコールバック
     */
    public void updateOpenInfoSetting(final OpenInfoSetting userInfo,
                                      final List groupSettings, final Callback callback) {
        AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setCardOpenSetting(userInfo);
        params.setGroupOpenSettings(groupSettings);
        sendQueuedRequest(ActionId2.updateOpenInfoSetting, NotificationType.updateOpenInfoSetting,
                callback, params);
    }

    /**
     * ボーナスコインを取得する.
     *
     */
    public void getBonusCoin(final Callback callback) {
        AppPreferences params = createAccountParams(accountPrefs.getCardId());

        // With no stored account id nothing is sent and the callback is never called.
        if (!accountPrefs.getAccountId().equals("")) {
            params.setAccountId(Long.parseLong(accountPrefs.getAccountId()));
            enqueueCallbackRequest(ActionId2.getBonusCoin, NotificationType.getBonusCoin, callback, params, true);
        }
    }

    /**
     * お気に入りフレンドのリストを取得する.
     *
     */
    public void requestFavoriteFriends(final Callback callback) {
        final AppPreferences params = createAccountParams(accountPrefs.getCardId());
        enqueueRequest(ActionId2.downloadFavoriteFriend, NotificationType.downloadFavoriteFriendList, callback, params, true);
    }

    /**
     * フレンドに対する設定をサーバから取得する.
     *
     */
    public void requestFriendSettings(final Callback callback) {
        final AppPreferences params = createAccountParams(accountPrefs.getCardId());
        enqueueRequest(ActionId2.downloadFriendSetting, NotificationType.downloadFriendSetting, callback, params, true);
    }

    /**
     * フレンドリストを取得する.
     *
     */
    public void requestRealFriendList(int index, Date getDate, final Callback callback) {
        int newIndex = (index <= 0) ? 1 : index;
        // A null date becomes the epoch, Date(0); the index is clamped to at least 1 as in
        // getVisitedShopInfo.
        Date newDate = (getDate == null) ? new Date(0) : getDate;
        final AppPreferences params = createAccountParams(accountPrefs.getCardId());
        params.setIndex(newIndex);
        params.setDate(newDate);
        enqueueRequest(ActionId2.downloadRealFriendList, NotificationType.downloadRealFriendList, callback, params, true);
    }

    /**
     * フレンドからの通知設定をサーバから取得する.
     *
     */
    public void requestNotificationsFromFriend(final Callback callback) {
        final AppPreferences params = createAccountParams(accountPrefs.getCardId());
        enqueueRequest(ActionId2.downloadNotificationFromFriend, NotificationType.downloadNotificationFromFriend, callback, params, true);
    }

    /**
     * グループに参加する.
     *
     * @param groupId
     *            グループID
     * @param callback
     *            コールバック
     */
    public void joinGroup(int groupId, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        sendQueuedRequest(ActionId2.joinGroup, NotificationType.joinGroup, callback, params);
    }

    /**
     * 招待取り消し
     * @param groupId
     *            グループID
     * @param cardId
     *            招待先カードID
     * @param callback
     *            コールバック
     */
    public void cancelGroupInvite(int groupId, String cardId, Callback callback) {
        // Parameters use the invited card id argument instead of the stored card id.
        AppPreferences params = createAccountParams(cardId);
        params.setGroupId(groupId);
        sendQueuedRequest(ActionId2.cancelGroupInvite, NotificationType.cancelGroupInvite, callback, params);
    }

    /**
     * グループ脱退
     * @param groupId
     *            グループID
     * @param callback
     *            コールバック
     */
    public void leaveGroup(int groupId, Callback callback) {
        AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setGroupId(groupId);
        sendQueuedRequest(ActionId2.leaveGroup, NotificationType.leaveGroup, callback, params);
    }

    /**
     * グループ招待拒否
     * @param groupId
     *            グループID
     * @param callback
     *            コールバック
     */
    public void rejectMyInvite(int groupId, Callback callback) {
        // The fixed card id 0 replaces the stored one.
        AppPreferences params = createAccountParams("0");
        params.setGroupId(groupId);
        sendQueuedRequest(ActionId2.rejectMyInvite, NotificationType.rejectMyInvite, callback, params);
    }

    /**
     * 指定された店舗の情報を取得.
     *
     * @param shopId
     *            店舗ID
     * @param callback
     *            コールバック
     */
    public void getCurrentShopInformation(final String shopId, Callback callback) {
        final AppPreferences params = createAccountParams(
                accountPrefs.getCardId());
        params.setEncryptShopId(shopId);
        enqueueRequest(ActionId2.getCurrentShopInformation, NotificationType.downloadCurrentShopInfo,
                callback, params, false);
    }
}
