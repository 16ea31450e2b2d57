package com.sysatix.dlapp.fragments.groups

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.PlanType
import app.storage.AppPrefs
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.google.gson.JsonParser
import java.nio.file.Files

/** The steps the group jobs' tests share: card 1001 of the stand-in's example data, member of group 41. */
class GroupJobs(private val app: StandInApp) {

    private var plan = PlanType.free

    /** Account 501 on the premium plan, as the server answers it at login. */
    fun premium() {
        plan = PlanType.premium
        app.account { it.addProperty("plan", 3) }
    }

    /** The group tab of the home screen, its list downloaded as the app's download marks it (card 1001's group data). */
    fun groupsTab(card: Long = 1001L, pass: String = "darts123"): BottomNavigationActivity {
        AppPrefs.getInstance(app.context).setCardIdCachingGroupData(card.toString())
        val activity = app.home(card, pass)
        // The plan the login answered, stored as the app's login stores it.
        AppPrefs.getInstance(app.context).setMemberStatus(plan.ordinal)
        activity.findViewById<View>(R.id.buttonBottomGroup).performClick()
        app.runUntil { shown(activity) is GroupsFragment }
        return activity
    }

    fun shown(activity: BottomNavigationActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun texts(list: RecyclerView): List<List<String>> = app.rows(list).map { app.texts(it) }

    /** A tap (down and up) on the view, for rows that act on touch. */
    fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** The group top of the main group, opened from its row in the group tab, once its data (0102) has come (the screen unblocked). */
    fun groupTop(card: Long = 1001L, pass: String = "darts123"): BottomNavigationActivity {
        val activity = groupsTab(card, pass)
        tap(app.rows(activity.findViewById(R.id.groups))[1])
        app.runUntil { shown(activity) is GroupFragment && activity.blockLayout.visibility == View.GONE }
        return activity
    }

    /** The group info, opened from the group top, once its member data (0105) has come (the screen unblocked). */
    fun groupInfo(activity: BottomNavigationActivity) {
        activity.findViewById<View>(R.id.btn_setting).performClick()
        app.runUntil { shown(activity) is GroupInfoFragment && activity.blockLayout.visibility == View.GONE }
    }

    /** The group settings, opened from the group info of the group top. */
    fun settings(): Pair<BottomNavigationActivity, GroupSettingFragment> {
        val activity = groupTop()
        groupInfo(activity)
        activity.findViewById<View>(R.id.btn_group_setting).performClick()
        app.runUntil { shown(activity) is GroupSettingFragment }
        return activity to shown(activity) as GroupSettingFragment
    }

    /** A field of the card's last request of the action, as the server kept it. */
    fun sent(action: String, field: String, card: String = "1001"): String? =
        JsonParser.parseString(Files.readString(app.data.resolve("sent/$action.json")))
            .asJsonObject.getAsJsonObject(card)?.get(field)?.asString
}
