/*
 * Tests that push and reminder notifications are posted and lead to the right screen, driven
 * through Robolectric shadows. A Firebase message is handed straight to
 * FirebaseNotificationReceiver, or a scheduled alarm is fired by hand. The posted notification is
 * then read back from the NotificationManager shadow. Its content intent is replayed into
 * BottomNavigationActivity to check which fragment ends up in R.id.fragment_container. The
 * StandInApp rule supplies the context, the stored login, the start intent and the runUntil loop
 * that every test relies on.
 */
package com.sysatix.dlapp.services

import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.SplashActivity
import com.sysatix.dlapp.fragments.FriendsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** The notification jobs, card 1001 of the stand-in server's example data stored as logged in. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    @get:Rule val app = StandInApp()

    /**
     * Being a getter, it looks the service up on app.context at each use rather than holding one
     * instance across the test.
     */
    private val notifications get() = app.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The app started by the intent (the stored card logs in and downloads) up to its home screen. */
    private fun open(intent: Intent): BottomNavigationActivity {
        // The card must be stored before the activity is built, so that setup() finds it logged
        // in.
        app.store()
        // setup() takes the activity through create, start and resume, so the home screen exists
        // when this returns.
        return Robolectric.buildActivity(BottomNavigationActivity::class.java, app.start(intent)).setup().get()
    }

    @Test
    fun aPushOpensTheAppOnTheScreenItNames() {
        // Keys with the "gcm.notification." prefix are what RemoteMessage exposes as its
        // notification title and body; "screen" is a plain data key that names the screen to open.
        val push = Bundle().apply {
            putString("screen", "Friend")
            putString("gcm.notification.title", "RIVAL")
            putString("gcm.notification.body", "RIVAL is playing at Station Arcade")
        }
        // The service is created only so it has a context; onMessageReceived is then called
        // directly, without going through Firebase delivery.
        Robolectric.buildService(FirebaseNotificationReceiver::class.java).create().get().onMessageReceived(RemoteMessage(push))
        // single() fails the test if zero notifications were posted, or more than one.
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("RIVAL is playing at Station Arcade", shadowOf(posted).contentText)

        // savedIntent is the intent wrapped in the notification's PendingIntent, so passing it to
        // open() replays a tap on the notification.
        val home = open(shadowOf(posted.contentIntent).savedIntent)
        // With a condition of { false } this only lets queued work run, so the fragment named by
        // "screen" has time to attach.
        app.runUntil(2) { false }
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is FriendsFragment)
    }

    @Test
    fun theLatestPushOpensTheScreenItNames() {
        // Only screen and body vary, so the two pushes differ in what they open and say but not in
        // their title.
        fun push(screen: String, body: String) = RemoteMessage(Bundle().apply {
            putString("screen", screen)
            putString("gcm.notification.title", "Notice")
            putString("gcm.notification.body", body)
        })
        val receiver = Robolectric.buildService(FirebaseNotificationReceiver::class.java).create().get()
        receiver.onMessageReceived(push("News", "A new event starts today"))
        // This push comes second and names a different screen than the first.
        receiver.onMessageReceived(push("Friend", "RIVAL is playing at Station Arcade"))
        // single() passes only if the second push took the place of the first rather than adding a
        // second entry.
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("RIVAL is playing at Station Arcade", shadowOf(posted).contentText)

        // The surviving notification must open Friend, the second push's screen, not News.
        val home = open(shadowOf(posted.contentIntent).savedIntent)
        app.runUntil(2) { false }
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is FriendsFragment)
    }

    @Test
    fun theDashboardAsksToPostNotifications() {
        // Turning notifications off is what should make the dashboard ask for the permission.
        shadowOf(notifications).setNotificationsEnabled(false)
        // An empty Intent carries no "screen" extra, so the app opens on its default home screen.
        val home = open(Intent())
        var dialog: Dialog? = null
        // This polls until a dialog is showing and captures it; assertTrue fails if none appears
        // within the limit passed to runUntil.
        assertTrue(app.runUntil(10) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.also { dialog = it } != null })
        // Tapping OK on the dialog is what leads to the permission request.
        dialog!!.findViewById<View>(R.id.ok_btn).performClick()
        app.runUntil(1) { false }
        // The activity shadow records the last requestPermissions call; exactly one permission,
        // POST_NOTIFICATIONS, is expected.
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"),
            shadowOf(home).lastRequestedPermission?.requestedPermissions?.toList())
    }

    /** The reminders the download hands over are exact alarms; each posts its notice when it fires. */
    @Test
    fun aReminderPostsItsNotificationWhenItsAlarmFires() {
        // Makes AlarmManager.canScheduleExactAlarms() report true for the code under test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The reminders fall one and two minutes ahead, for example now + 60000 and now + 120000
        // ms.
        val now = System.currentTimeMillis()
        LocalNotificationReceiver().scheduleLocalPushes(app.context, listOf(Date(now + 60_000), Date(now + 120_000)))
        // The list is sorted so the check does not depend on the order the shadow keeps alarms in.
        assertEquals(listOf(now + 60_000, now + 120_000), alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())

        // The earliest alarm (now + 60000) is fired by sending its PendingIntent by hand, without
        // advancing the clock.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        // The receiver may post its notice after queued work runs, so this waits until one
        // appears.
        app.runUntil(2) { shadowOf(notifications).allNotifications.isNotEmpty() }
        val posted = shadowOf(shadowOf(notifications).allNotifications.single())
        assertEquals(app.context.getString(R.string.PushRemindTitle_Android), posted.contentTitle)
        assertEquals(app.context.getString(R.string.PushRemindText1_Android), posted.contentText)
        // A tap on the reminder opens SplashActivity rather than going straight to the home
        // screen.
        assertEquals(SplashActivity::class.java.name,
            shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent.component?.className)
    }
}
