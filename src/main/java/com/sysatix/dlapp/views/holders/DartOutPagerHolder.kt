/*
 * Binds an Averages report into a ViewPager of pages from DartOutPagerAdapter, then jumps to the
 * page whose entry ranks highest in a fixed game-type priority. The ranking pass also toggles the
 * no-data label from the history and the member status. The adapter is set first so that the page
 * index and the indicator apply to the new pages.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.DartOutPagerAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.ui.TextFormatter
import app.model2.Averages
import app.model2.Measure
import me.relex.circleindicator.CircleIndicator
import app.model.PlanType
import app.storage.AppPrefs

class DartOutPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    @BindView(R.id.dartOutPager)
    var mDartOutPager: ViewPager? = null

    @JvmField
    @BindView(R.id.indicator)
    var mIndicator: CircleIndicator? = null

    @JvmField
    @BindView(R.id.gameTypeIcon)
    var mGameTypeIcon: ImageView? = null

    @JvmField
    @BindView(R.id.gameTypeTitle)
    var mGameTypeTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.noDataLabel)
    var mNoDataLabel: NotoSansTextView? = null

    init {
        ButterKnife.bind(this, itemView)
        itemView.requestLayout()
        // 0 is MeasureSpec.UNSPECIFIED with size 0 for both dimensions, so the row measures at its
        // own preferred size.
        itemView.measure(0, 0)
    }

    private fun findTopRankIndex(zeroOneReport: Averages): Int {
        val dataset = zeroOneReport.history
        val memberStatus = AppPrefs.getInstance(itemView.context).getMemberStatus()
        var result = -1
        var minRank = Int.MAX_VALUE
        // An empty or null history shows the label and returns -1 only for non-free members; for
        // free members the label is hidden and the empty loop also yields -1.
        if (dataset.isNullOrEmpty() && memberStatus != PlanType.free) {
            mNoDataLabel?.visibility = View.VISIBLE
            return result
        }
        mNoDataLabel?.visibility = View.GONE
        dataset?.forEachIndexed { index, p ->
            val rank = (p as Measure?)?.count?.let { createRankMap()[it] }
            if (rank != null && rank < minRank) {
                minRank = rank
                result = index
            }
        }

        return result
    }

    fun bindReport(zeroOneReport: Averages, isLandscapeMode: Boolean, longClickListener: View.OnLongClickListener?) {
        // A new adapter is created on every bind, so pages never carry over from the previous
        // report.
        mDartOutPager?.adapter = DartOutPagerAdapter(itemView.context, zeroOneReport, isLandscapeMode, longClickListener)
        val topRankIndex = findTopRankIndex(zeroOneReport)
        mDartOutPager?.currentItem = topRankIndex
        mIndicator?.setViewPager(mDartOutPager)
        itemView.setOnLongClickListener(longClickListener)

        // Portrait does not hide mGameTypeIcon, so it keeps whatever visibility it had.
        if (isLandscapeMode) {
            mGameTypeIcon?.visibility = View.VISIBLE
            mGameTypeTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
            mGameTypeTitle?.typeface = TextFormatter.getBoldTypeface()
        } else {
            mGameTypeTitle?.setTextColor(ContextCompat.getColor(itemView.context, R.color.dataHolderTitleTextColor))
            mGameTypeTitle?.typeface = TextFormatter.getRegularTypeface()
        }
    }

    companion object {

        private fun createRankMap(): Map<Int, Int> {
            val map = HashMap<Int, Int>()
            // Game type -> priority; the lowest value is shown first
            map[701] = 1
            map[501] = 2
            map[301] = 3
            map[901] = 4
            map[1101] = 5
            map[1501] = 6
            return map
        }
    }
}
