/*
 * Starts SplashActivity with a stored app version older than the newest migration and checks
 * whether UpgradeFragment shows before the app moves on. The first test sets 3.3.0 and drops the
 * r_a_sh_mem table, waits for the fragment by its tag, and then waits for a started activity. It
 * then checks a progress of 100%, the table back in place, the version at 3.5.0 and the home
 * screen as the started activity. The second test sets 3.4.0 and expects no upgrade fragment, but
 * still the version 3.5.0.
 */
package com.sysatix.dlapp.activities

import app.database.UminekoDatabase
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.UpgradeFragment
import com.sysatix.tsubame.common.DLSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1, the start with local database migrations pending (app/database/DbMigrations.kt). */
@RunWith(RobolectricTestRunner::class)
class UpgradeJobTest {
    @get:Rule val app = StandInApp()

    @Test
    fun pendingMigrationsRunOnTheUpgradeScreenBeforeTheLogin() {
        app.store()
        // A database of the app's 3.3 version: the shop memo table of 3.4.0 isn't there yet.
        DLSharedPreference.setContext(app.context)
        DLSharedPreference.appVersion.set("3.3.0")
        val db = UminekoDatabase.getInstance(app.context)
        // The dropped table can only be found again at the end if the migration recreates it.
        db.writableDatabase.execSQL("drop table r_a_sh_mem")
        val table = "select * from sqlite_master where type = 'table' and name = 'r_a_sh_mem'"

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var upgrade: UpgradeFragment? = null
        // Polls for the fragment under its simple class name as tag until it is found.
        app.runUntil {
            upgrade = splash.supportFragmentManager.findFragmentByTag(UpgradeFragment::class.java.simpleName) as UpgradeFragment?
            upgrade != null
        }
        assertTrue("the upgrade screen shows", upgrade != null)
        val application = shadowOf(splash.application)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity can still read
        // it at the end.
        assertTrue(app.runUntil { application.peekNextStartedActivity() != null })
        // The migration ran before the login went on to the home screen.
        assertEquals("100%", upgrade!!.progressRate.text.toString())
        assertTrue(db.rawQuery(table).moveToNext())
        assertEquals("3.5.0", DLSharedPreference.appVersion.get())
        assertEquals(BottomNavigationActivity::class.java.name, application.nextStartedActivity.component?.className)
    }

    @Test
    fun aDatabaseOfTheLastMigrationsVersionGoesStraightToTheLogin() {
        app.store()
        // The app's 3.4.0 ran its own migrations (the shop memo of 3.4.0): none is pending.
        DLSharedPreference.setContext(app.context)
        DLSharedPreference.appVersion.set("3.4.0")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val application = shadowOf(splash.application)
        assertTrue(app.runUntil { application.peekNextStartedActivity() != null })
        // No fragment under the upgrade tag: the splash went straight on to the login.
        assertEquals(null, splash.supportFragmentManager.findFragmentByTag(UpgradeFragment::class.java.simpleName))
        assertEquals("3.5.0", DLSharedPreference.appVersion.get())
    }
}
