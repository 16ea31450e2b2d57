package com.sysatix.dlapp.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The friends jobs from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class FriendsJobsTest {
    @get:Rule val app = StandInApp()

    /** The card names of the list's rows, each bound by the list's own adapter. */
    private fun names(list: RecyclerView): List<String> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).mapNotNull { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.card_name)?.text?.toString()
        }
    }

    @Test
    fun theFriendsTabListsTheFavouriteFromTheServer() {
        val activity = app.home()
        activity.findViewById<View>(R.id.buttonBottomFriends).performClick()
        // Until the favourites come, the count shows the layout's placeholder.
        app.runUntil { activity.findViewById<TextView>(R.id.label_favs_num).text.endsWith(" / 50") }
        assertEquals(listOf("RIVAL"), names(activity.findViewById(R.id.favorites_offplay)))
        assertEquals("1 / 50", activity.findViewById<TextView>(R.id.label_favs_num).text.toString())
    }
}
