/*
 * Refreshes data when the app returns after a long enough pause. onActivityPaused records pausedAt
 * from the injected Clock. The next onActivityResumed clears that time and, if a card id is stored
 * and at least delaySeconds have passed, starts an auto-login. A successful auth result posts a
 * STARTED DataDownloadEvent and requests a download, whose result posts a TIMER event that is
 * either plain or marked FAILED. onActivityCreated must run first, because the login request and
 * its handler read the context it stores.
 */
package zenremex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sysatix.dlapp.activities.BaseActivity;
import com.sysatix.dlapp.common.RequestManager;

import app.model.NotifyStatus;
import app.model2.Record;
import app.storage.AppPrefs;
import app.storage.ApiRepository;
import app.storage.WidgetStore;
import app.support.SupportCodeMapper;
import app.ui.ApiResultHandler;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

import events.DataDownloadEvent;
import events.EventBus;

public class ZenreMexCallbacks implements Application.ActivityLifecycleCallbacks{

    private ApiRepository config;
    private ItemChecker checker;
    private Clock clock;
    /**
     * Null means no check is pending; every resume that gets past the null test clears it, so one
     * pause triggers at most one refresh.
     */
    private Date pausedAt;
    private int delaySeconds;
    private WidgetStore manager;
    private Activity activity;
    /**
     * Always the most recently created activity, which need not be the one being resumed.
     */
    private Context context;
    private RequestManager.ResultCallback autoLoginTask;
    private RequestManager.ResultCallback resultTask;


    public ZenreMexCallbacks(
        ApiRepository config,
        ItemChecker checker,
        Clock clock,
        int delaySeconds
    ) {
        this.config = config;
        this.checker = checker;
        this.clock = clock;
        this.delaySeconds = delaySeconds;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.context = activity;
        this.activity = activity;
        manager = new WidgetStore(this.context);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    // After returning from a long enough pause, log in again and then refresh the data.
    @Override
    public void onActivityResumed(Activity app) {
        // The resumed activity, captured for the inner runnables and cast to BaseActivity on the
        // login paths, so a resumed activity of another type throws ClassCastException there.
        final Context ctx = app;
        if (pausedAt == null) {
            return;
        }

        // With no stored card id, the pending pause is dropped without logging in.
        if (!checker.hasItems()) {
            pausedAt = null;
            return;
        }

        // Example: a pause at 10:00:00 with delaySeconds 300 gives a threshold of 10:05:00; a
        // resume at 10:04:59 returns here, while one at 10:05:00 goes on.
        if (clock.now().before(DateUtils.addSeconds(pausedAt, delaySeconds))) {
            pausedAt = null;
            return;
        }

        pausedAt = null;

        // Built before autoLoginTask, whose first runnable hands it to requestDownload. Statuses other
        // than successed and failed post nothing.
        resultTask = new RequestManager.ResultCallback() {

            @Override
            public void run() {
                // getData must hold a Record, or this cast throws ClassCastException.
                final NotifyStatus style = ((Record) getData()).getStyle();

                switch (style) {
                    case successed:
                        EventBus.INSTANCE.post(new DataDownloadEvent(DataDownloadEvent.Trigger.TIMER));
                        break;

                    case failed:
                        EventBus.INSTANCE.post(new DataDownloadEvent(DataDownloadEvent.Trigger.TIMER, DataDownloadEvent.DownloadStatus.FAILED));
                        break;
                }
            }
        };

            // Replaces any task left from an earlier resume.
            autoLoginTask = new RequestManager.ResultCallback() {

                @Override
                public void run() {
                    super.run();

                    final AppPrefs accStore = AppPrefs.getInstance(context);

                    final NotifyStatus style = ((Record) getData()).getStyle();
                    final String supportCode = ((Record) getData()).getCode();


                        // The first runnable starts the download and reports to resultTask; the
                        // second maps support codes to login screens.
                        ApiResultHandler.instance.handleAuthResult(ctx, activity, style, supportCode, new Runnable() {

                            @Override
                            public void run() {
                                EventBus.INSTANCE.post(new DataDownloadEvent(DataDownloadEvent.Trigger.TIMER, DataDownloadEvent.DownloadStatus.STARTED));

                                (RequestManager.getInstance(ctx)).requestDownload(resultTask);
                            }

                        }, new Runnable() {


                            @Override
                            public void run() {
                                // Batch codes open login with the stored mail address. E9044
                                // clears stored credentials before relaunching login, and any
                                // other code does nothing.
                                if (SupportCodeMapper.instance.isBatchSupportCode(supportCode)) {
                                    ((BaseActivity) ctx).navigateToLogin(false, accStore.getMailAddress(), supportCode);
                                    return;
                                } else if (SupportCodeMapper.SupportCode.E9044.name().equals(supportCode)) {
                                    accStore.clearCredentials();
                                    ((BaseActivity) ctx).relaunchLogin(false);
                                }
                            }
                        });
                    }
                    };
                // Uses this.context from onActivityCreated, not the resumed ctx.
                RequestManager.getInstance(this.context).autoLogin(autoLoginTask);
    }

    @Override
    public void onActivityPaused(Activity app) {
        // Each pause overwrites the previous time, so only the latest pause counts.
        pausedAt = clock.now();
    }

    /**
     * Stopping, saving state and destruction leave pausedAt and the stored activity unchanged.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
