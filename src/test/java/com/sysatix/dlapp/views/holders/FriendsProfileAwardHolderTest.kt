/*
 * Checks that FriendsProfileAwardHolder lays out each award in a Summary as a name-and-count row
 * followed by a separator, inside mContainer. It also checks that rebinding with no awards empties
 * the container and hides the awards heading.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.model.AwardType2
import app.model2.Summary
import app.model2.TeamSlot
import app.ui.TextFormatter
import com.sysatix.dlapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FriendsProfileAwardHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun holder() = FriendsProfileAwardHolder(
        LayoutInflater.from(context).inflate(R.layout.list_item_profile_award, null, false))

    /**
     * setTeam carries the award type and setNumber its count.
     */
    private fun slot(award: AwardType2, count: Int) = TeamSlot().apply { setTeam(award); setNumber(count) }

    @Test
    fun eachAwardIsARowOfItsNameAndCountFollowedByASeparator() {
        val holder = holder()
        holder.bindAwards(context, Summary().apply { setAwards(listOf(slot(AwardType2.hatTrick, 2), slot(AwardType2.ton80, 1))) })

        val container = holder.mContainer
        // Two awards make four children, an award row then a separator for each, so the award rows
        // sit at indexes 0 and 2.
        assertEquals(4, container.childCount)
        val formatter = TextFormatter(context)
        val first = container.getChildAt(0)
        assertEquals(formatter.getAwardName(AwardType2.hatTrick), first.findViewById<TextView>(R.id.awardName).text.toString())
        assertEquals("2", first.findViewById<TextView>(R.id.awardValue).text.toString())
        // Index 2 holds the second award (ton80), whose count is 1.
        assertEquals("1", container.getChildAt(2).findViewById<TextView>(R.id.awardValue).text.toString())
        assertEquals(View.VISIBLE, holder.awardsText.visibility)

        // Rebinding the same holder shows that bindAwards clears the rows from the previous bind.
        holder.bindAwards(context, Summary().apply { setAwards(listOf<TeamSlot>()) })
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, holder.awardsText.visibility)
    }
}
