package com.sysatix.dlapp

import android.content.Context
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import events.EventBus
import org.robolectric.RuntimeEnvironment
import rx.subjects.SerializedSubject
import java.util.concurrent.atomic.AtomicReference

/**
 * The app keeps its Application, preferences, request queue and databases in static fields made
 * on first use. Robolectric gives each test a new Application in the same class loader, so tests
 * that run the app from its start point them at the test's Application first.
 */
object AppSingletons {
    private val fields = listOf(
        "com.sysatix.dlapp.common.RequestManager" to "instance",
        "com.sysatix.dlapp.common.RequestManager" to "requestQueue",
        "app.storage.AppPrefs" to "instance",
        "androidx.localbroadcastmanager.content.LocalBroadcastManager" to "mInstance",
        "app.database.AppDatabase" to "instance",
        "app.database.AppDatabase" to "appContext",
        "app.database.UminekoDatabase" to "instance",
        "app.database.UminekoDatabase" to "appContext",
        "app.database.GroupDatabase" to "instance",
        "app.database.GroupDatabase" to "appContext",
        "app.database.ShopDatabaseManager" to "instance",
        "app.storage.DriveBackupManager" to "instance",
        "com.sysatix.dlapp.common.DLUISharedPreference" to "context",
        "app.ui.AnalyticsTracker" to "appContext",
        "com.sysatix.dlapp.common.RemoteConfigHelper" to "appContext",
        "com.sysatix.dlapp.activities.BottomNavigationActivity" to "appContext",
        "com.sysatix.tsubame.common.BroadcastNotifier" to "context",
        // The tab home opens on (a new process starts on the dashboard, 0).
        "com.sysatix.dlapp.activities.BottomNavigationActivity" to "initialTab",
        // A request an earlier test left in flight (the API layer takes one at a time), and a
        // shop file download it left running.
        "com.sysatix.tsubame.connection.apirequest.DLApiRequestManager" to "isApiProcessing",
        "com.sysatix.tsubame.connection.apirequest.DLApiRequestManager" to "isLoginProcessing",
        "com.sysatix.tsubame.aws.DLAWSS3ForDLAppData" to "isGettingShopData",
        // The S3 credentials count as fetched for 10 s, but they are kept in the earlier
        // test's preferences; the API client is made for the earlier test's server.
        "com.sysatix.tsubame.aws.DLAWSS3" to "lastCertificationTimeMap",
        "com.sysatix.tsubame.aws.DLAWSS3" to "isCertificating",
        "com.sysatix.tsubame.aws.DLAWSS3" to "apiServiceInstance",
    )

    fun reset() {
        val application = RuntimeEnvironment.getApplication()
        for ((className, name) in fields) {
            val field = Class.forName(className).getDeclaredField(name)
            field.isAccessible = true
            when (field.type) {
                Context::class.java -> field.set(null, application)
                Int::class.javaPrimitiveType -> field.setInt(null, 0)
                Boolean::class.javaPrimitiveType -> field.setBoolean(null, false)
                // A queue an earlier test left requests in.
                List::class.java -> (field.get(null) as MutableList<*>).clear()
                Map::class.java -> (field.get(null) as MutableMap<*, *>).clear()
                else -> field.set(null, null)
            }
        }
        // The last data dates the downloads send (the new Application's databases start empty)
        // and the busy state of a request that an earlier test left in flight.
        DLApiRequestManager.lastdatadatelist.clear()
        DLApiRequestManager.recoverydatelist.clear()
        DLApiRequestManager.processingApiActions.clear()
        DLApiRequestManager.isApiProcessing = false
        // The event bus's subscribers: the screens that earlier tests left open would rebuild
        // their lists on this test's downloads (each rebuilt rating card starts its count-up
        // timers, which pile up over a suite and starve the main looper).
        val bus = EventBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(EventBus)
        val subject = SerializedSubject::class.java.getDeclaredField("actual").apply { isAccessible = true }.get(bus)
        val observers = subject.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(subject) as AtomicReference<Any>
        observers.set(java.lang.reflect.Array.newInstance(observers.get().javaClass.componentType, 0))
        openClicks()
    }

    /** A request of the API layer runs, or RequestManager holds one that has not ended. */
    fun requestsInFlight(): Boolean {
        val queue = Class.forName("com.sysatix.dlapp.common.RequestManager").getDeclaredField("requestQueue")
            .apply { isAccessible = true }.get(null) as List<*>
        return DLApiRequestManager.isApiProcessing || queue.isNotEmpty()
    }

    /**
     * Butterknife's click debouncer waits for a post to the main looper, which a test's end drops,
     * so the next test's first click would be lost.
     */
    fun openClicks() {
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
    }
}
