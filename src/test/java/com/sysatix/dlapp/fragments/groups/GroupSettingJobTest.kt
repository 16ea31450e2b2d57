/*
 * Robolectric tests rename group 41 from the settings screen that `jobs.settings()` returns, once
 * accepted and once refused by the server. Each test reads the intent the settings start and
 * builds the name editor from it by hand. It drives the editor's save menu item, then hands the
 * editor's result back to the settings activity with `receiveResult`. The tests then check the
 * value sent for WAPI-0208 and the texts the settings view shows.
 */
package com.sysatix.dlapp.fragments.groups

import android.app.Activity
import android.content.Intent
import android.view.View
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.GroupNameSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** Job 25 (the name): the leader renames group 41 from its settings (0208), and the settings show the new name. */
@RunWith(RobolectricTestRunner::class)
class GroupSettingJobTest {
    @get:Rule val app = StandInApp()
    private val jobs = GroupJobs(app)

    @Test
    fun theLeaderRenamesTheGroup() {
        // The pair holds the hosting activity and the settings fragment, whose view every check
        // below reads.
        val (activity, settings) = jobs.settings()
        assertTrue(app.texts(settings.requireView()).containsAll(listOf("Friday League", "Darts Bar One", "Fridays at eight")))
        // Each row's name beside its value.
        assertTrue(app.texts(settings.requireView()).containsAll(listOf("Group name", "Home shop", "Leader", "Group comment")))

        settings.requireView().findViewById<View>(R.id.edit_group_name).performClick()
        // `nextStartedActivity` takes the intent off the shadow's queue, so it is read once and
        // reused for building the editor and for `receiveResult`.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        val editor = Robolectric.buildActivity(GroupNameSettingActivity::class.java, intent).setup().get()
        editor.groupNameInput.setText("Friday Night")
        editor.toolbar.menu.performIdentifierAction(R.id.action_save_group_name, 0)
        // The editor finishing marks the end of the save, so the sent group name can be read only
        // after it.
        app.runUntil { editor.isFinishing }
        assertEquals("Friday Night", jobs.sent("WAPI-0208", "group_name"))
        // Robolectric passes no result on by itself, so the editor's `RESULT_OK` and result intent
        // are delivered here; the settings then refresh to the new name.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        app.runUntil { app.texts(settings.requireView()).contains("Friday Night") }
        assertTrue(app.texts(settings.requireView()).contains("Friday Night"))
    }

    @Test
    fun aRenameTheServerRefusesKeepsTheOldNameOnceTheEditorIsClosed() {
        val (activity, settings) = jobs.settings()
        // The server refuses the rename (9999): its message shows, then the user closes the editor.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0208.json"), """{"STATUS_CODE": 9999}""")
        settings.requireView().findViewById<View>(R.id.edit_group_name).performClick()
        val intent: Intent = shadowOf(activity).nextStartedActivity
        val editor = Robolectric.buildActivity(GroupNameSettingActivity::class.java, intent).setup().get()
        editor.groupNameInput.setText("Friday Night")
        editor.toolbar.menu.performIdentifierAction(R.id.action_save_group_name, 0)
        // The dialog is the refusal's message, shown while the editor stays open.
        assertTrue(app.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        editor.finish()
        // Whatever result code and intent the editor set on closing are passed on unchanged.
        shadowOf(activity).receiveResult(intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // The condition never holds, so the looper runs for the whole bound of 2, giving any late
        // refresh time to land before the old name is checked.
        app.runUntil(2) { false }
        assertFalse(app.texts(settings.requireView()).contains("Friday Night"))
        assertTrue(app.texts(settings.requireView()).contains("Friday League"))
    }
}
