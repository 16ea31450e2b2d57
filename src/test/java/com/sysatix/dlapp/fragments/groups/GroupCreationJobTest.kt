package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.GroupCreationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 22: the group tab's "+" creates a group on a premium plan (0201); a free plan gets the upsell instead. */
@RunWith(RobolectricTestRunner::class)
class GroupCreationJobTest {
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    @Test
    fun aPremiumCardCreatesAGroupAndAFreeCardGetsTheUpsell() {
        jobs.premium()
        val activity = jobs.groupsTab()
        val groups = jobs.shown(activity) as GroupsFragment
        groups.toolbar.menu.performIdentifierAction(R.id.action_add_group, 0)
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(GroupCreationActivity::class.java.name, intent.component?.className)
        val creation = Robolectric.buildActivity(GroupCreationActivity::class.java, intent).setup().get()
        creation.groupNameInput.setText("Darts Night")
        creation.toolbar.menu.performIdentifierAction(R.id.action_save_group_name, 0)
        app.runUntil { creation.isFinishing }
        assertEquals("Darts Night", jobs.sent("WAPI-0201", "group_name"))
        // Back on the tab, the group list downloaded again holds the new group.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(creation).resultIntent)
        assertTrue(app.runUntil { jobs.texts(activity.findViewById(R.id.groups)).any { "Darts Night" in it } })
        // It opens, its founding in its history.
        jobs.tap(app.rows(activity.findViewById(R.id.groups)).first { "Darts Night" in app.texts(it) })
        assertTrue(app.runUntil { jobs.shown(activity) is GroupFragment && activity.blockLayout.visibility == View.GONE })
        assertTrue(app.runUntil { jobs.texts(activity.findViewById(R.id.group_details)).any { "The group Darts Night was founded." in it } })
    }

    @Test
    fun aFreeCardGetsTheUpsellInsteadOfTheCreationScreen() {
        val activity = jobs.groupsTab()
        (jobs.shown(activity) as GroupsFragment).toolbar.menu.performIdentifierAction(R.id.action_add_group, 0)
        // The purchase flow asks the store for the plans; the billing stand-in has none to offer.
        app.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Notice (M5001)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
