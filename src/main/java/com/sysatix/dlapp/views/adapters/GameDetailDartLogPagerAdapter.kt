/*
 * Builds one pager page for each inner list of roundsList, showing that group as primary logs and
 * the matching group from otherRoundsList as secondary logs. instantiateItem inflates the page,
 * binds both sides through GameDetailDartLogsHolder, adds the page to the container and returns
 * the view itself as the page key. isViewFromObject and destroyItem rely on that key. The type,
 * card and DL3 flags are stored once and passed unchanged to every bind.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.GameCategory
import app.model.StatKind
import app.model2.RoundResult
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GameDetailDartLogsHolder

class GameDetailDartLogPagerAdapter(
        val context: Context,
        val roundsList: List<List<RoundResult>>?,
        val otherRoundsList: List<List<RoundResult>>?,
        val gameCategory: GameCategory, type: StatKind?, isNoCard: Boolean?, isDL3: Boolean, val isFirst: Boolean = true
) : PagerAdapter() {

    /**
     * Assigned in the init block from the matching constructor parameters.
     */
    val type: StatKind?
    val isNoCard: Boolean?
    val isDL3: Boolean

    override fun getCount(): Int {
        return if (roundsList != null) roundsList.size else 0
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Inflated without a parent and attached to the pager's container by addView below.
        val inflater: View = View.inflate(context, R.layout.list_item_logs, null)
        val holder = GameDetailDartLogsHolder(inflater)
        roundsList?.let {
            holder.bindPrimaryLogs(it[position], position, gameCategory, isFirst, type,isNoCard, isDL3)

            if (otherRoundsList != null && otherRoundsList.size > position) {
                holder.bindSecondaryLogs(otherRoundsList[position], position, gameCategory, isFirst, type, isNoCard, isDL3)
            }

            when {
                !otherRoundsList.isNullOrEmpty() -> {
                    when {
                        otherRoundsList.size > position -> {
                            holder.bindSecondaryLogs(otherRoundsList[position], position, gameCategory, isFirst, type, isNoCard, isDL3)
                        }
                        else -> {
                            holder.bindSecondaryLogs(null, position, gameCategory, isFirst, type, isNoCard, isDL3)
                        }
                    }
                }
                else -> {
                    holder.bindSecondaryLogs(null, position, gameCategory, isFirst, type, isNoCard, isDL3)
                }
            }

        }

        collection.addView(inflater)
        return inflater
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    init {
        this.type = type
        this.isNoCard = isNoCard
        this.isDL3 = isDL3
    }

}
