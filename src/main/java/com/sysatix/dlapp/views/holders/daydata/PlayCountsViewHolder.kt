/*
 * Fills the day play counts section: one count text per category, a pie chart of counts coloured
 * by game mode, and the total play count and time. The constructor binds the views, maps the four
 * game categories to their texts and turns off the chart's description, labels, hole, markers,
 * legend and touch. Each bind resets all four texts, then writes the header, chart, category
 * counts and totals. It ends by showing either the totals or their free-plan images, depending on
 * the stored plan.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model.PlanType
import app.model2.PlayCount
import app.storage.AppPrefs as AccountStore
import app.ui.RatingColors
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.util.ArrayList
import java.util.HashMap

class PlayCountsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.daydata_section_header)
    @JvmField var headerTextView: TextView? = null
    @BindView(R.id.daydata_play_counts_01_games)
    @JvmField var playCount01Games: TextView? = null
    @BindView(R.id.daydata_play_counts_cricket)
    @JvmField var playCountCricket: TextView? = null
    @BindView(R.id.daydata_play_counts_practice)
    @JvmField var playCountPractice: TextView? = null
    @BindView(R.id.daydata_play_counts_party)
    @JvmField var playCountParty: TextView? = null
    @BindView(R.id.daydata_play_counts_chart)
    @JvmField var chart: PieChart? = null
    @BindView(R.id.daydata_play_count)
    @JvmField var daydata_play_count: DinTextView? = null
    @BindView(R.id.daydata_play_count_free)
    @JvmField var daydata_play_count_free: ImageView? = null
    @BindView(R.id.daydata_play_time)
    @JvmField var daydata_play_time: NotoSansTextView? = null
    @BindView(R.id.daydata_play_time_free)
    @JvmField var daydata_play_time_free: ImageView? = null

    /**
     * Maps game categories to their text views. Both the reset and the per-category writes go
     * through this map, so a category with no entry here never gets text.
     */
    private val playCountMap = HashMap<GameCategory?, TextView?>()

    init {
        ButterKnife.bind(this, itemView)

        this.playCountMap.put(GameCategory.zeroOne, playCount01Games)
        this.playCountMap.put(GameCategory.cricket, playCountCricket)
        this.playCountMap.put(GameCategory.practice, playCountPractice)
        this.playCountMap.put(GameCategory.party, playCountParty)

        this.chart?.getDescription()?.setEnabled(false)
        this.chart?.setDrawEntryLabels(false)
        this.chart?.setDrawHoleEnabled(false)
        this.chart?.setDrawMarkers(false)
        val legend = this.chart?.getLegend()
        if (legend != null) {
            legend.setEnabled(false)
        }
        this.chart?.setTouchEnabled(false)
    }

    /**
     * Puts the empty placeholder in all four texts, so a category missing from the new data
     * doesn't keep a value from an earlier bind of this recycled holder.
     */
    private fun resetPlayCounts() {
        for (textView in playCountMap.values) {
            textView?.setText(R.string.daydata_play_counts_empty)
        }
    }

    fun bindPlayCounts(
            context: Context?,
            playCounts: List<PlayCount>,
            headerConfigurator: SectionViewHolder.HeaderConfigurator,
            totalPlayCount: Int,
            totalPlayTime: Int) {
        resetPlayCounts()

        headerConfigurator.configure(context, headerTextView)

        // A slice needs both a count and a category, so slices and colours pair by position.
        val list = playCounts.filter { it.getCount() != null && it.getCategory() != null }
        // One slice per filtered entry, sized by its count. For example, counts 3 and 1 give
        // slices of 75% and 25%.
        val entries = ArrayList<PieEntry>()
        for (playCount in list) {
            val count = playCount.getCount() ?: continue
            entries.add(PieEntry(count!!.toFloat()))
        }

        // Colours are built from the same filtered list in the same order, so the n-th colour
        // belongs to the n-th slice. No colours are added when the context is null.
        val colors = ArrayList<Int>()
        for (playCount in list) {
            val category = playCount.getCategory() ?: continue
            if (context != null) {
                colors.add(RatingColors.gameModeColor(context, category))
            }
        }

        // The data set label is empty, and the legend is already disabled in the constructor.
        val dataSet = PieDataSet(entries, "")
        dataSet.setColors(colors)

        val data = PieData(dataSet)
        // Values are not drawn on the slices; the numbers appear in the category texts instead.
        data.setDrawValues(false)

        chart?.setData(data)

        // テキストのセット
        for (playCount in playCounts) {
            // Walks the unfiltered list. An entry whose category has no text view, or whose count
            // is null, is skipped and keeps the placeholder.
            val textView = playCountMap[playCount.getCategory()] ?: continue
            val count = playCount.getCount() ?: continue
            textView?.setText(count.toString())
        }

        // プレイ回数とプレイ時間
        daydata_play_count?.setText(totalPlayCount.toString())
        // TextFormatter formats the play time and also receives the total play count.
        TextFormatter.setPlayTime(daydata_play_time, totalPlayTime.toFloat(), totalPlayCount)

        // プレミアム会員のみ回数と時間を表示
        val sharedStore = AccountStore(itemView.context)
        // Only the premium plan shows the real totals; any other status hides them and shows the
        // free images in their place. Both branches set all four views, so visibility from an
        // earlier bind never carries over.
        if (sharedStore.memberStatus == PlanType.premium) {
            daydata_play_count?.setVisibility(View.VISIBLE)
            daydata_play_time?.setVisibility(View.VISIBLE)
            daydata_play_count_free?.setVisibility(View.GONE)
            daydata_play_time_free?.setVisibility(View.GONE)
        } else {
            daydata_play_count?.setVisibility(View.GONE)
            daydata_play_time?.setVisibility(View.GONE)
            daydata_play_count_free?.setVisibility(View.VISIBLE)
            daydata_play_time_free?.setVisibility(View.VISIBLE)
        }
    }
}
