package com.sysatix.dlapp

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ActionId2
import app.model.CardSelectMode
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.Record
import app.storage.AppPrefs
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.LoginActivity
import com.sysatix.dlapp.activities.SplashActivity
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.RequestExecutor
import com.sysatix.tsubame.connection.ApiHosts
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import rx.android.schedulers.AndroidSchedulers
import rx.plugins.RxJavaHooks
import server.StandInServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/**
 * Test rule: the stand-in server on a copy of its example data, the app's singletons on this
 * test's Application, and the steps the jobs start from (login, download, the home screen).
 */
class StandInApp : ExternalResource() {
    val context: Context = RuntimeEnvironment.getApplication()
    lateinit var data: Path
    lateinit var server: StandInServer

    override fun before() {
        AppSingletons.reset()
        // The manifest's providers, as Android starts them with the application.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        data = Files.createTempDirectory("server")
        StandInServer.copyFolder(Paths.get("stubs/server/example"), data)
        server = StandInServer.start(data, 0)
        System.setProperty(ApiHosts.API_URL, server.url())
        // Robolectric copies a window (PixelCopy) by drawing its views on the calling thread, safe
        // only on the main thread: the camera's copy, asked for on Rx's io thread, is made there.
        RxJavaHooks.setOnIOScheduler { AndroidSchedulers.mainThread() }
    }

    override fun after() {
        // The requests a test leaves in flight end in it: their callbacks would reach the next
        // test's Application.
        runUntil(10) { !AppSingletons.requestsInFlight() }
        server.stop()
        System.clearProperty(ApiHosts.API_URL)
        AppSingletons.openClicks()
        RxJavaHooks.reset()
    }

    /** Runs the main looper (the requests run on their own threads) until the condition holds. */
    fun runUntil(seconds: Long = 15, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Runs the action as RequestManager does and returns the notification that ends it. */
    fun execute(action: ActionId2, type: NotificationType, params: AppPreferences): Record? {
        var end: Record? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val record = intent.getSerializableExtra(Record::class.java.simpleName) as Record
                if (record.style == NotifyStatus.successed || record.style == NotifyStatus.failed) end = record
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(type.name))
        RequestExecutor(context).execute(action, params)
        runUntil(60) { end != null }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        return end
    }

    /** The card logged in and its data downloaded into the app's databases, and stored as the start stores it. */
    fun loggedIn(card: Long = 1001L, pass: String = "darts123") {
        DLSharedPreference.setContext(context)
        val login = execute(ActionId2.login, NotificationType.login, AppPreferences().apply {
            cardId = card; this.pass = pass; loginCheck = CardSelectMode.nothing
        })
        assertEquals(NotifyStatus.successed, login?.style)
        val download = execute(ActionId2.download, NotificationType.download, AppPreferences().apply { cardId = card })
        assertEquals(NotifyStatus.successed, download?.style)
        store(card, pass)
    }

    /** The card and its password stored as a login stores them: the next start logs the card in. */
    fun store(card: Long = 1001L, pass: String = "darts123") {
        val prefs = AppPrefs.getInstance(context)
        prefs.setCardLoginedId(card.toString())
        prefs.setCardId(card.toString())
        prefs.setPassword(pass)
    }

    /** The app started as the launcher starts it (SplashActivity, with the intent given) and the screen it opens. */
    fun start(intent: Intent? = null): Intent? {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return nextStarted()
    }

    /** Runs the main looper until an activity is started, and that activity's intent. */
    fun nextStarted(seconds: Long = 30): Intent? {
        var started: Intent? = null
        runUntil(seconds) { shadowOf(context as Application).nextStartedActivity?.also { started = it } != null }
        return started
    }

    /** Logged in, the home screen (BottomNavigationActivity) on the dashboard. */
    fun home(card: Long = 1001L, pass: String = "darts123"): BottomNavigationActivity {
        loggedIn(card, pass)
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // The dashboard's own requests run first.
        settle()
        return activity
    }

    /** Runs the main looper until no request has run for a second (the API layer takes one at a time). */
    fun settle() {
        var quietSince = System.currentTimeMillis()
        runUntil(30) {
            if (DLApiRequestManager.isApiProcessing) quietSince = System.currentTimeMillis()
            System.currentTimeMillis() - quietSince > 1000
        }
    }

    /**
     * The login screen's mail form filled in and sent, as a user does it, and the screen that the
     * login opens; a first login on this device asks M1010 (the default widgets), answered OK.
     */
    fun mailLogin(mail: String, pass: String): Intent? {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.buttonLogin).performClick()
        runUntil(1) { false }
        login.findViewById<EditText>(R.id.dlAccountLoginId).setText(mail)
        login.findViewById<EditText>(R.id.dlAccountPassword).setText(pass)
        login.findViewById<View>(R.id.dlAccountLoginButton).performClick()
        var home: Intent? = null
        // A dialog of an earlier screen still showing is not the login's answer.
        val earlier = ShadowDialog.getLatestDialog()
        runUntil(30) { ShadowDialog.getLatestDialog()?.takeIf { it != earlier }?.isShowing == true || shadowOf(context as Application).nextStartedActivity?.also { home = it } != null }
        if (home == null && texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "M1010" in it }) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            home = nextStarted(30)
        }
        return home
    }

    /** A tap (down, up) at the middle of the view, given to its ancestor as a finger there gives it. */
    fun tap(ancestor: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val from = IntArray(2).also { ancestor.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            ancestor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - from[0] + view.width / 2f, at[1] - from[1] + view.height / 2f, 0))
        }
    }

    /** An account of the test's data (501 unless named) changed, as the server answers its next login. */
    fun account(id: Long = 501L, change: (JsonObject) -> Unit) {
        val file = data.resolve("accounts.json")
        val accounts = JsonParser.parseString(Files.readString(file)).asJsonObject
        change(accounts.getAsJsonArray("accounts").map { it.asJsonObject }.first { it["accountId"].asLong == id })
        Files.writeString(file, accounts.toString())
    }

    /** The list's row at the position, bound by the list's own adapter. */
    fun holder(list: RecyclerView, i: Int): RecyclerView.ViewHolder =
        list.adapter!!.let { a -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) } }

    /** The list's holders, each bound by the list's own adapter. */
    fun holders(list: RecyclerView): List<RecyclerView.ViewHolder> = (0 until (list.adapter?.itemCount ?: 0)).map { holder(list, it) }

    /** The list's rows, each bound by the list's own adapter. */
    fun rows(list: RecyclerView): List<View> = holders(list).map { it.itemView }

    /** The views of the type under the view, itself included. */
    fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /** The titles of the news rows under the view (the others tab's news or the dashboard's widget) marked new. */
    fun markedNews(news: View): List<String> =
        listOf(R.id.newsTextViewFirst to R.id.badge_new_newsFirst, R.id.newsTextViewSecond to R.id.badge_new_newsSecond,
            R.id.newsTextViewThird to R.id.badge_new_newsThird).filter { news.findViewById<View>(it.second).isShown }
            .map { news.findViewById<TextView>(it.first).text.toString() }

    /** Every text shown under the view. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts that show under the view (hidden views and their children left out). */
    fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
