package com.sysatix.dlapp.views

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.activities.AccountSettingActivity
import com.sysatix.dlapp.views.adapters.OtherViewViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The layouts' words as the user meets them on the home screen, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class ScreenLayoutsTest {
    @get:Rule val app = StandInApp()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words measured as drawn
    fun thePurchaseBannerShowsItsWordsAndNoHiddenNoticeOverThem() {
        app.store()
        val home = org.robolectric.Robolectric.buildActivity(com.sysatix.dlapp.activities.BottomNavigationActivity::class.java, app.start()).setup().get()
        val upgrade = home.getString(R.string.Upgrade_txt_6)
        var banner = listOf<String>()
        app.runUntil { app.shownTexts(home.findViewById(R.id.purchaseView)).filter { it.isNotBlank() }.also { banner = it }.contains(upgrade) }
        // A free card: the upgrade words and button; the account-hold notice is not shown.
        assertEquals(listOf(upgrade, home.getString(R.string.lb_upgrade)), banner)
        // The upgrade button is not under the shop map's button, which floats over the tabs' bottom end.
        fun rect(id: Int) = home.findViewById<View>(id).let { v ->
            IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        }
        assertTrue(!rect(R.id.registerButton).isEmpty && !Rect.intersects(rect(R.id.registerButton), rect(R.id.map_icon_view)))
    }

    @Test
    fun aTapOnTheDrawersAccountSettingsWordsOpensTheAccountSettings() {
        val home = app.home()
        // The drawer list's own row (attached, as the tap needs), laid out as the drawer lays it out.
        val list = home.findViewById<RecyclerView>(R.id.account_layout)
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { it is OtherViewViewHolder && it.otherNameView.text == home.getString(R.string.Account_Settings) }
        val item = row.itemView
        // A finger on the words, where they sit in the row.
        var x = 0f
        var y = 0f
        var v: View = (row as OtherViewViewHolder).otherNameView
        while (v !== item) { x += v.left; y += v.top; v = v.parent as View }
        x += row.otherNameView.width / 2f
        y += row.otherNameView.height / 2f
        assertTrue(x > 0 && y > 0)
        val now = SystemClock.uptimeMillis()
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        app.runUntil(1) { false }
        assertEquals(AccountSettingActivity::class.java.name, shadowOf(app.context as android.app.Application).nextStartedActivity?.component?.className)
    }
}
