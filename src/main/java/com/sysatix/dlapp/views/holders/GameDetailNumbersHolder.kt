/*
 * Binds per-number dart statistics into one RecyclerView row: percentage texts, a pie chart and a
 * grid of per-source values. Construction binds every annotated view through ButterKnife. A caller
 * then invokes bindModeView with a mode code and a NumberStats. That method derives a category
 * from the mode, shows one of two layouts, writes the rate texts, builds a pie data set whose
 * colours stay in step with its entries, and hands it to setupPieChart. In every case it ends by
 * passing stats.steps, when present, to bindDarts, which fills the per-source text views from Slot
 * values; the holder keeps no state besides the bound views, so each call only overwrites the
 * views it reaches.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import app.model.GameCategory
import app.model.Source
import app.model2.Slot
import stats.NumberStats
import app.ui.TextFormatter

class GameDetailNumbersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * ButterKnife.bind runs in this init block even though the properties are declared below it;
     * because lateinit properties have no initializers, nothing later in the declaration order
     * resets the views ButterKnife assigned.
     */
    init {
        // Binding fills every @BindView field from itemView, so the inflated layout must contain
        // all the ids used below; a required id that is missing makes ButterKnife throw here, and
        // any field read before this call completes throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Value and label views for the four-slice layout; both the zeroOne and practice branches of
     * bindModeView write the values and recolour value and label together, so each label matches
     * its pie slice.
     */
    @BindView(R.id.zero_one_s_bull_rate)
    lateinit var zero_one_s_bull_rate: NotoSansTextView
    @BindView(R.id.zero_one_s_bull_rate_label)
    lateinit var zero_one_s_bull_rate_label: NotoSansTextView
    @BindView(R.id.zero_one_d_bull_rate)
    lateinit var zero_one_d_bull_rate: NotoSansTextView
    @BindView(R.id.zero_one_d_bull_rate_label)
    lateinit var zero_one_d_bull_rate_label: NotoSansTextView
    @BindView(R.id.zero_one_etc_rate)
    lateinit var zero_one_etc_rate: NotoSansTextView
    @BindView(R.id.zero_one_etc_rate_label)
    lateinit var zero_one_etc_rate_label: NotoSansTextView
    @BindView(R.id.zero_one_triple_20_rate)
    lateinit var zero_one_triple_20_rate: NotoSansTextView
    @BindView(R.id.zero_one_triple_20_rate_label)
    lateinit var zero_one_triple_20_rate_label: NotoSansTextView
    /**
     * Only one of these two containers is shown at a time: bindModeView sets one VISIBLE and the
     * other GONE for each handled category, and leaves both as they are when mode is null or maps
     * to no handled category.
     */
    @BindView(R.id.zero_one_item_container)
    lateinit var zero_one_item_container: LinearLayout
    @BindView(R.id.cricket_item_container)
    lateinit var cricket_item_container: LinearLayout

    /**
     * The first chart is filled by the zeroOne and practice branches, the second by the cricket
     * branch; each is reconfigured through setupPieChart whenever its branch runs.
     */
    @BindView(R.id.zero_one_number_pie_chart)
    lateinit var zero_one_number_pie_chart: PieChart
    @BindView(R.id.cricket_number_pie_chart)
    lateinit var cricket_number_pie_chart: PieChart
    /**
     * Value views for the cricket layout; unlike the four-slice layout, bindModeView sets only
     * their text and never their colour.
     */
    @BindView(R.id.cricket_s_bull_rate)
    lateinit var cricket_s_bull_rate: NotoSansTextView
    @BindView(R.id.cricket_d_bull_rate)
    lateinit var cricket_d_bull_rate: NotoSansTextView
    @BindView(R.id.cricket_20_rate)
    lateinit var cricket_20_rate: NotoSansTextView
    @BindView(R.id.cricket_19_rate)
    lateinit var cricket_19_rate: NotoSansTextView
    @BindView(R.id.cricket_18_rate)
    lateinit var cricket_18_rate: NotoSansTextView
    @BindView(R.id.cricket_17_rate)
    lateinit var cricket_17_rate: NotoSansTextView
    @BindView(R.id.cricket_16_rate)
    lateinit var cricket_16_rate: NotoSansTextView
    @BindView(R.id.cricket_15_rate)
    lateinit var cricket_15_rate: NotoSansTextView
    @BindView(R.id.cricket_next_number_rate)
    lateinit var cricket_next_number_rate: NotoSansTextView
    @BindView(R.id.cricket_etc_rate)
    lateinit var cricket_etc_rate: NotoSansTextView

    /**
     * Filled only by bindDarts: singleBull and outBorad slots write their middle value, doubleBull
     * its end value.
     */
    @BindView(R.id.target_s_bull)
    lateinit var target_s_bull: NotoSansTextView
    @BindView(R.id.target_d_bull)
    lateinit var target_d_bull: NotoSansTextView
    @BindView(R.id.target_out_board)
    lateinit var target_out_board: NotoSansTextView

    /**
     * For Source.one through Source.twenty, bindDarts writes a slot's start value into the inner
     * view with the same number.
     */
    @BindView(R.id.target_inner_1)
    lateinit var target_inner_1: NotoSansTextView
    @BindView(R.id.target_inner_2)
    lateinit var target_inner_2: NotoSansTextView
    @BindView(R.id.target_inner_3)
    lateinit var target_inner_3: NotoSansTextView
    @BindView(R.id.target_inner_4)
    lateinit var target_inner_4: NotoSansTextView
    @BindView(R.id.target_inner_5)
    lateinit var target_inner_5: NotoSansTextView
    @BindView(R.id.target_inner_6)
    lateinit var target_inner_6: NotoSansTextView
    @BindView(R.id.target_inner_7)
    lateinit var target_inner_7: NotoSansTextView
    @BindView(R.id.target_inner_8)
    lateinit var target_inner_8: NotoSansTextView
    @BindView(R.id.target_inner_9)
    lateinit var target_inner_9: NotoSansTextView
    @BindView(R.id.target_inner_10)
    lateinit var target_inner_10: NotoSansTextView
    @BindView(R.id.target_inner_11)
    lateinit var target_inner_11: NotoSansTextView
    @BindView(R.id.target_inner_12)
    lateinit var target_inner_12: NotoSansTextView
    @BindView(R.id.target_inner_13)
    lateinit var target_inner_13: NotoSansTextView
    @BindView(R.id.target_inner_14)
    lateinit var target_inner_14: NotoSansTextView
    @BindView(R.id.target_inner_15)
    lateinit var target_inner_15: NotoSansTextView
    @BindView(R.id.target_inner_16)
    lateinit var target_inner_16: NotoSansTextView
    @BindView(R.id.target_inner_17)
    lateinit var target_inner_17: NotoSansTextView
    @BindView(R.id.target_inner_18)
    lateinit var target_inner_18: NotoSansTextView
    @BindView(R.id.target_inner_19)
    lateinit var target_inner_19: NotoSansTextView
    @BindView(R.id.target_inner_20)
    lateinit var target_inner_20: NotoSansTextView

    /**
     * The outer views receive each numbered slot's middle value in bindDarts.
     */
    @BindView(R.id.target_outer_1)
    lateinit var target_outer_1: NotoSansTextView
    @BindView(R.id.target_outer_2)
    lateinit var target_outer_2: NotoSansTextView
    @BindView(R.id.target_outer_3)
    lateinit var target_outer_3: NotoSansTextView
    @BindView(R.id.target_outer_4)
    lateinit var target_outer_4: NotoSansTextView
    @BindView(R.id.target_outer_5)
    lateinit var target_outer_5: NotoSansTextView
    @BindView(R.id.target_outer_6)
    lateinit var target_outer_6: NotoSansTextView
    @BindView(R.id.target_outer_7)
    lateinit var target_outer_7: NotoSansTextView
    @BindView(R.id.target_outer_8)
    lateinit var target_outer_8: NotoSansTextView
    @BindView(R.id.target_outer_9)
    lateinit var target_outer_9: NotoSansTextView
    @BindView(R.id.target_outer_10)
    lateinit var target_outer_10: NotoSansTextView
    @BindView(R.id.target_outer_11)
    lateinit var target_outer_11: NotoSansTextView
    @BindView(R.id.target_outer_12)
    lateinit var target_outer_12: NotoSansTextView
    @BindView(R.id.target_outer_13)
    lateinit var target_outer_13: NotoSansTextView
    @BindView(R.id.target_outer_14)
    lateinit var target_outer_14: NotoSansTextView
    @BindView(R.id.target_outer_15)
    lateinit var target_outer_15: NotoSansTextView
    @BindView(R.id.target_outer_16)
    lateinit var target_outer_16: NotoSansTextView
    @BindView(R.id.target_outer_17)
    lateinit var target_outer_17: NotoSansTextView
    @BindView(R.id.target_outer_18)
    lateinit var target_outer_18: NotoSansTextView
    @BindView(R.id.target_outer_19)
    lateinit var target_outer_19: NotoSansTextView
    @BindView(R.id.target_outer_20)
    lateinit var target_outer_20: NotoSansTextView

    /**
     * The double views receive each numbered slot's end value in bindDarts.
     */
    @BindView(R.id.target_double_1)
    lateinit var target_double_1: NotoSansTextView
    @BindView(R.id.target_double_2)
    lateinit var target_double_2: NotoSansTextView
    @BindView(R.id.target_double_3)
    lateinit var target_double_3: NotoSansTextView
    @BindView(R.id.target_double_4)
    lateinit var target_double_4: NotoSansTextView
    @BindView(R.id.target_double_5)
    lateinit var target_double_5: NotoSansTextView
    @BindView(R.id.target_double_6)
    lateinit var target_double_6: NotoSansTextView
    @BindView(R.id.target_double_7)
    lateinit var target_double_7: NotoSansTextView
    @BindView(R.id.target_double_8)
    lateinit var target_double_8: NotoSansTextView
    @BindView(R.id.target_double_9)
    lateinit var target_double_9: NotoSansTextView
    @BindView(R.id.target_double_10)
    lateinit var target_double_10: NotoSansTextView
    @BindView(R.id.target_double_11)
    lateinit var target_double_11: NotoSansTextView
    @BindView(R.id.target_double_12)
    lateinit var target_double_12: NotoSansTextView
    @BindView(R.id.target_double_13)
    lateinit var target_double_13: NotoSansTextView
    @BindView(R.id.target_double_14)
    lateinit var target_double_14: NotoSansTextView
    @BindView(R.id.target_double_15)
    lateinit var target_double_15: NotoSansTextView
    @BindView(R.id.target_double_16)
    lateinit var target_double_16: NotoSansTextView
    @BindView(R.id.target_double_17)
    lateinit var target_double_17: NotoSansTextView
    @BindView(R.id.target_double_18)
    lateinit var target_double_18: NotoSansTextView
    @BindView(R.id.target_double_19)
    lateinit var target_double_19: NotoSansTextView
    @BindView(R.id.target_double_20)
    lateinit var target_double_20: NotoSansTextView

    /**
     * The triple views receive each numbered slot's extra value in bindDarts.
     */
    @BindView(R.id.target_triple_1)
    lateinit var target_triple_1: NotoSansTextView
    @BindView(R.id.target_triple_2)
    lateinit var target_triple_2: NotoSansTextView
    @BindView(R.id.target_triple_3)
    lateinit var target_triple_3: NotoSansTextView
    @BindView(R.id.target_triple_4)
    lateinit var target_triple_4: NotoSansTextView
    @BindView(R.id.target_triple_5)
    lateinit var target_triple_5: NotoSansTextView
    @BindView(R.id.target_triple_6)
    lateinit var target_triple_6: NotoSansTextView
    @BindView(R.id.target_triple_7)
    lateinit var target_triple_7: NotoSansTextView
    @BindView(R.id.target_triple_8)
    lateinit var target_triple_8: NotoSansTextView
    @BindView(R.id.target_triple_9)
    lateinit var target_triple_9: NotoSansTextView
    @BindView(R.id.target_triple_10)
    lateinit var target_triple_10: NotoSansTextView
    @BindView(R.id.target_triple_11)
    lateinit var target_triple_11: NotoSansTextView
    @BindView(R.id.target_triple_12)
    lateinit var target_triple_12: NotoSansTextView
    @BindView(R.id.target_triple_13)
    lateinit var target_triple_13: NotoSansTextView
    @BindView(R.id.target_triple_14)
    lateinit var target_triple_14: NotoSansTextView
    @BindView(R.id.target_triple_15)
    lateinit var target_triple_15: NotoSansTextView
    @BindView(R.id.target_triple_16)
    lateinit var target_triple_16: NotoSansTextView
    @BindView(R.id.target_triple_17)
    lateinit var target_triple_17: NotoSansTextView
    @BindView(R.id.target_triple_18)
    lateinit var target_triple_18: NotoSansTextView
    @BindView(R.id.target_triple_19)
    lateinit var target_triple_19: NotoSansTextView
    @BindView(R.id.target_triple_20)
    lateinit var target_triple_20: NotoSansTextView


    /**
     * Turns a rate into a pie slice, returning null for NaN so that rate is left out of the chart
     * instead of becoming an entry; for example 42.5f gives an entry of 42.5, while Float.NaN
     * gives null and the caller then adds neither an entry nor a colour.
     */
    private fun toPieEntry(value : Float): PieEntry? {
        return if (value.isNaN()) {
            null
        } else {
            PieEntry(value)
        }
    }

    /**
     * Resolves a string resource through the row view's context; within this class it is used only
     * for the percent unit.
     */
    private fun getString(id: Int): String {
        return itemView.context.getString(id)
    }

    /**
     * Chooses a layout from mode, writes rate texts and one pie chart, then binds per-source
     * values. A null mode skips all layout and chart work but still runs bindDarts. A null stats
     * with a handled mode leaves every rate text as it was, and the chart gets the placeholder
     * slice.
     */
    fun bindModeView(mode: Int?, stats: NumberStats?) {
        // The percent unit is looked up once and shared by every rate text written below.
        val unit = this.getString(R.string.percent)
        if (mode != null) {
            // Integer division keeps only the thousands part of mode, so 1203 / 1000 gives 1 and
            // 999 gives 0; the result is compared by identity against three GameCategory values,
            // and a category matching none of them leaves both containers and both charts
            // unchanged.
            val category = GameCategory.fromValue(mode / 1000)
            if (category === GameCategory.zeroOne) {
                // Visibility is switched before any filling, and this branch shows the four-slice
                // container while hiding the cricket one.
                zero_one_item_container.visibility = View.VISIBLE
                cricket_item_container.visibility = View.GONE

                // Each label and value is tinted with the same colour resource its slice uses
                // below, except etc, whose texts use colorHintText while its slice uses graph_etc.
                zero_one_d_bull_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.zeroone_DBull))
                zero_one_d_bull_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.zeroone_DBull))
                zero_one_s_bull_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.zeroone_SBull))
                zero_one_s_bull_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.zeroone_SBull))
                zero_one_triple_20_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.zeroone_20))
                zero_one_triple_20_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.zeroone_20))
                zero_one_etc_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))
                zero_one_etc_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))

                // Each rate text is written only when that field is non-null; a null rate skips
                // the write, and the view keeps its current text. Values go through toFloat()
                // because both the formatter and PieEntry take Float.
                stats?.dBullRate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_d_bull_rate, it.toFloat(), unit)
                }
                stats?.sBullRate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_s_bull_rate, it.toFloat(), unit)
                }
                stats?.triple20Rate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_triple_20_rate, it.toFloat(), unit)
                }
                stats?.etcRate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_etc_rate, it.toFloat(), unit)
                }
                // Entries are built separately from the texts: a null field and a NaN rate both
                // yield a null entry, so a NaN rate is still handed to the text formatter while
                // being dropped from the chart.
                val dbullEntry = stats?.dBullRate?.let { toPieEntry(it.toFloat()) }
                val sbullEntry = stats?.sBullRate?.let { toPieEntry(it.toFloat()) }
                val triple20Entry = stats?.triple20Rate?.let { toPieEntry(it.toFloat()) }
                val etcEntry = stats?.etcRate?.let { toPieEntry(it.toFloat()) }
                // entries and colors are parallel lists, and MPAndroidChart applies colours by
                // entry index, so each add to entries must be paired with exactly one add to
                // colors in the same order, or slices take the wrong colours.
                val entries = mutableListOf<PieEntry>()
                val colors = mutableListOf<Int>()

                // Slice order is fixed as DBull, SBull, 20, etc. For example, dBullRate 12.5,
                // sBullRate 30, triple20Rate NaN and etcRate 57.5 give entries [12.5, 30, 57.5]
                // with colours [zeroone_DBull, zeroone_SBull, graph_etc]. The pie sizes slices by
                // their share of the total, so the values need not sum to 100.
                dbullEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.zeroone_DBull))
                }
                sbullEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.zeroone_SBull))
                }
                triple20Entry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.zeroone_20))
                }
                etcEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.graph_etc))
                }
                // With no usable rate (stats null, or every rate null or NaN) the chart would have
                // no slices, so one entry of 1 is added in colorFormBg, drawing the whole circle
                // as a single neutral slice.
                if (entries.isEmpty()) {
                    entries.add(PieEntry(1f))
                    colors.add(ContextCompat.getColor(itemView.context, R.color.colorFormBg))
                }
                // The data set label is empty because setupPieChart turns the legend and
                // description off, so it is never displayed.
                val pieDataSet = PieDataSet(entries, "")
                pieDataSet.colors = colors
                // The four-slice chart receives its data here; the practice branch feeds this same
                // chart.
                setupPieChart(zero_one_number_pie_chart, pieDataSet)
            } else if (category === GameCategory.practice) {
                // The practice branch matches the zeroOne branch except for its practice_ colour
                // resources; it uses the same container, text views and chart, so changing which
                // fields or views one branch reads leaves the two out of step unless both are
                // edited.
                zero_one_item_container.visibility = View.VISIBLE
                cricket_item_container.visibility = View.GONE

                zero_one_d_bull_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.practice_DBull))
                zero_one_d_bull_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.practice_DBull))
                zero_one_s_bull_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.practice_SBull))
                zero_one_s_bull_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.practice_SBull))
                zero_one_triple_20_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.practice_20))
                zero_one_triple_20_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.practice_20))
                zero_one_etc_rate_label.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))
                zero_one_etc_rate.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))

                stats?.dBullRate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_d_bull_rate, it.toFloat(), unit)
                }
                stats?.sBullRate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_s_bull_rate, it.toFloat(), unit)
                }
                stats?.triple20Rate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_triple_20_rate, it.toFloat(), unit)
                }
                stats?.etcRate?.let {
                    TextFormatter.setFloatWithUnit(zero_one_etc_rate, it.toFloat(), unit)
                }
                val dbullEntry = stats?.dBullRate?.let { toPieEntry(it.toFloat()) }
                val sbullEntry = stats?.sBullRate?.let { toPieEntry(it.toFloat()) }
                val triple20Entry = stats?.triple20Rate?.let { toPieEntry(it.toFloat()) }
                val etcEntry = stats?.etcRate?.let { toPieEntry(it.toFloat()) }
                val entries = mutableListOf<PieEntry>()
                val colors = mutableListOf<Int>()

                dbullEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.practice_DBull))
                }
                sbullEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.practice_SBull))
                }
                triple20Entry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.practice_20))
                }
                etcEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.graph_etc))
                }
                if (entries.isEmpty()) {
                    entries.add(PieEntry(1f))
                    colors.add(ContextCompat.getColor(itemView.context, R.color.colorFormBg))
                }
                val pieDataSet = PieDataSet(entries, "")
                pieDataSet.colors = colors
                // Same chart as the zeroOne branch, so whichever of the two branches ran last
                // decides what it shows.
                setupPieChart(zero_one_number_pie_chart, pieDataSet)
            } else if (category === GameCategory.cricket) {
                // The cricket branch shows its own container and writes ten rates: both bulls, 20
                // down to 15, nextNumberRate and etcRate. Because this branch sets no text
                // colours, those views keep whatever colour they already have.
                zero_one_item_container.visibility = View.GONE
                cricket_item_container.visibility = View.VISIBLE

                stats?.dBullRate?.let {
                    TextFormatter.setFloatWithUnit(cricket_d_bull_rate, it.toFloat(), unit)
                }
                stats?.sBullRate?.let {
                    TextFormatter.setFloatWithUnit(cricket_s_bull_rate, it.toFloat(), unit)
                }
                stats?.rate20?.let {
                    TextFormatter.setFloatWithUnit(cricket_20_rate, it.toFloat(), unit)
                }
                stats?.rate19?.let {
                    TextFormatter.setFloatWithUnit(cricket_19_rate, it.toFloat(), unit)
                }
                stats?.rate18?.let {
                    TextFormatter.setFloatWithUnit(cricket_18_rate, it.toFloat(), unit)
                }
                stats?.rate17?.let {
                    TextFormatter.setFloatWithUnit(cricket_17_rate, it.toFloat(), unit)
                }
                stats?.rate16?.let {
                    TextFormatter.setFloatWithUnit(cricket_16_rate, it.toFloat(), unit)
                }
                stats?.rate15?.let {
                    TextFormatter.setFloatWithUnit(cricket_15_rate, it.toFloat(), unit)
                }
                stats?.nextNumberRate?.let {
                    TextFormatter.setFloatWithUnit(cricket_next_number_rate, it.toFloat(), unit)
                }
                stats?.etcRate?.let {
                    TextFormatter.setFloatWithUnit(cricket_etc_rate, it.toFloat(), unit)
                }

                // Up to ten slices are built in a fixed order (DBull, SBull, 20, 19, 18, 17, 16,
                // 15, next, etc), each dropped on null or NaN. For example, if only rate20 is 40
                // and etcRate is 60, the chart gets two slices, [40, 60], coloured cricket_20 and
                // graph_etc.
                val dbullEntry = stats?.dBullRate?.let { toPieEntry(it.toFloat()) }
                val sbullEntry = stats?.sBullRate?.let { toPieEntry(it.toFloat()) }
                val twentyEntry = stats?.rate20?.let { toPieEntry(it.toFloat()) }
                val nineteenEntry = stats?.rate19?.let { toPieEntry(it.toFloat()) }
                val eighteenEntry = stats?.rate18?.let { toPieEntry(it.toFloat()) }
                val seventeenEntry = stats?.rate17?.let { toPieEntry(it.toFloat()) }
                val sixteenEntry = stats?.rate16?.let { toPieEntry(it.toFloat()) }
                val fifteenEntry = stats?.rate15?.let { toPieEntry(it.toFloat()) }
                val nextNumberEntry = stats?.nextNumberRate?.let { toPieEntry(it.toFloat()) }
                val etcEntry = stats?.etcRate?.let { toPieEntry(it.toFloat()) }
                val entries = mutableListOf<PieEntry>()
                val colors = mutableListOf<Int>()

                dbullEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_DBull))
                }
                sbullEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_SBull))
                }
                twentyEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_20))
                }
                nineteenEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_19))
                }
                eighteenEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_18))
                }
                seventeenEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_17))
                }
                sixteenEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_16))
                }
                fifteenEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_15))
                }
                nextNumberEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.cricket_next))
                }
                etcEntry?.let {
                    entries.add(it)
                    colors.add(ContextCompat.getColor(itemView.context, R.color.graph_etc))
                }

                // Same placeholder rule as the other branches, so the cricket chart also draws a
                // full neutral circle when no rate is usable.
                if (entries.isEmpty()) {
                    entries.add(PieEntry(1f))
                    colors.add(ContextCompat.getColor(itemView.context, R.color.colorFormBg))
                }
                val pieDataSet = PieDataSet(entries, "")
                pieDataSet.colors = colors
                // Only the cricket chart is updated in this branch; the four-slice chart keeps its
                // previous data while its container is hidden.
                setupPieChart(cricket_number_pie_chart, pieDataSet)
            }
        }

        // This runs outside the mode check, so per-source values are bound even when mode is null
        // or maps to no handled category; a null stats or null steps skips it.
        stats?.steps?.let { bindDarts(it) }
    }

    /**
     * Turns off the description, entry labels, centre hole, markers, legend, touch and value text,
     * so only coloured slices remain. Every setting is applied on each call, so the result does
     * not depend on earlier binds, and assigning data last replaces whatever data the chart held.
     */
    fun setupPieChart(chart: PieChart, dataSet: PieDataSet) {
        chart.description.isEnabled = false
        chart.setDrawEntryLabels(false)
        chart.isDrawHoleEnabled = false
        chart.setDrawMarkers(false)
        chart.legend.isEnabled = false
        // With touch disabled the chart ignores touch input, so slices cannot be selected or
        // highlighted by the user.
        chart.setTouchEnabled(false)
        // The PieData wraps only the one data set passed in; setDrawValues(false) hides slice
        // numbers on the chart, since the text views already show the rates.
        val pieData = PieData(dataSet)
        pieData.setDrawValues(false)
        chart.data = pieData
    }

    /**
     * Walks the slots in list order and writes each into the views chosen by slot.source. A later
     * slot with the same source overwrites an earlier one, views for sources absent from the list
     * keep their current text, and an empty list changes nothing.
     */
    fun bindDarts(darts: List<Slot>) {
        darts.forEach { slot ->
            when(slot.source) {
                // Each numbered source writes four views: start to inner, middle to outer, end to
                // double and extra to triple. A null field becomes an empty string, clearing that
                // view rather than leaving its old text.
                Source.one -> {
                    target_inner_1.text = slot.start?.toString() ?: ""
                    target_outer_1.text = slot.middle?.toString() ?: ""
                    target_double_1.text = slot.end?.toString() ?: ""
                    target_triple_1.text = slot.extra?.toString() ?: ""
                }
                Source.two -> {
                    target_inner_2.text = slot.start?.toString() ?: ""
                    target_outer_2.text = slot.middle?.toString() ?: ""
                    target_double_2.text = slot.end?.toString() ?: ""
                    target_triple_2.text = slot.extra?.toString() ?: ""
                }
                Source.three -> {
                    target_inner_3.text = slot.start?.toString() ?: ""
                    target_outer_3.text = slot.middle?.toString() ?: ""
                    target_double_3.text = slot.end?.toString() ?: ""
                    target_triple_3.text = slot.extra?.toString() ?: ""
                }
                Source.four -> {
                    target_inner_4.text = slot.start?.toString() ?: ""
                    target_outer_4.text = slot.middle?.toString() ?: ""
                    target_double_4.text = slot.end?.toString() ?: ""
                    target_triple_4.text = slot.extra?.toString() ?: ""
                }
                Source.five -> {
                    target_inner_5.text = slot.start?.toString() ?: ""
                    target_outer_5.text = slot.middle?.toString() ?: ""
                    target_double_5.text = slot.end?.toString() ?: ""
                    target_triple_5.text = slot.extra?.toString() ?: ""
                }
                Source.six -> {
                    target_inner_6.text = slot.start?.toString() ?: ""
                    target_outer_6.text = slot.middle?.toString() ?: ""
                    target_double_6.text = slot.end?.toString() ?: ""
                    target_triple_6.text = slot.extra?.toString() ?: ""
                }
                Source.seven -> {
                    target_inner_7.text = slot.start?.toString() ?: ""
                    target_outer_7.text = slot.middle?.toString() ?: ""
                    target_double_7.text = slot.end?.toString() ?: ""
                    target_triple_7.text = slot.extra?.toString() ?: ""
                }
                Source.eight -> {
                    target_inner_8.text = slot.start?.toString() ?: ""
                    target_outer_8.text = slot.middle?.toString() ?: ""
                    target_double_8.text = slot.end?.toString() ?: ""
                    target_triple_8.text = slot.extra?.toString() ?: ""
                }
                Source.nine -> {
                    target_inner_9.text = slot.start?.toString() ?: ""
                    target_outer_9.text = slot.middle?.toString() ?: ""
                    target_double_9.text = slot.end?.toString() ?: ""
                    target_triple_9.text = slot.extra?.toString() ?: ""
                }
                Source.ten -> {
                    target_inner_10.text = slot.start?.toString() ?: ""
                    target_outer_10.text = slot.middle?.toString() ?: ""
                    target_double_10.text = slot.end?.toString() ?: ""
                    target_triple_10.text = slot.extra?.toString() ?: ""
                }
                Source.eleven -> {
                    target_inner_11.text = slot.start?.toString() ?: ""
                    target_outer_11.text = slot.middle?.toString() ?: ""
                    target_double_11.text = slot.end?.toString() ?: ""
                    target_triple_11.text = slot.extra?.toString() ?: ""
                }
                Source.twelve -> {
                    target_inner_12.text = slot.start?.toString() ?: ""
                    target_outer_12.text = slot.middle?.toString() ?: ""
                    target_double_12.text = slot.end?.toString() ?: ""
                    target_triple_12.text = slot.extra?.toString() ?: ""
                }
                Source.thirteen -> {
                    target_inner_13.text = slot.start?.toString() ?: ""
                    target_outer_13.text = slot.middle?.toString() ?: ""
                    target_double_13.text = slot.end?.toString() ?: ""
                    target_triple_13.text = slot.extra?.toString() ?: ""
                }
                Source.fourteen -> {
                    target_inner_14.text = slot.start?.toString() ?: ""
                    target_outer_14.text = slot.middle?.toString() ?: ""
                    target_double_14.text = slot.end?.toString() ?: ""
                    target_triple_14.text = slot.extra?.toString() ?: ""
                }
                Source.fifteen -> {
                    target_inner_15.text = slot.start?.toString() ?: ""
                    target_outer_15.text = slot.middle?.toString() ?: ""
                    target_double_15.text = slot.end?.toString() ?: ""
                    target_triple_15.text = slot.extra?.toString() ?: ""
                }
                Source.sixteen -> {
                    target_inner_16.text = slot.start?.toString() ?: ""
                    target_outer_16.text = slot.middle?.toString() ?: ""
                    target_double_16.text = slot.end?.toString() ?: ""
                    target_triple_16.text = slot.extra?.toString() ?: ""
                }
                Source.seventeen -> {
                    target_inner_17.text = slot.start?.toString() ?: ""
                    target_outer_17.text = slot.middle?.toString() ?: ""
                    target_double_17.text = slot.end?.toString() ?: ""
                    target_triple_17.text = slot.extra?.toString() ?: ""
                }
                Source.eighteen -> {
                    target_inner_18.text = slot.start?.toString() ?: ""
                    target_outer_18.text = slot.middle?.toString() ?: ""
                    target_double_18.text = slot.end?.toString() ?: ""
                    target_triple_18.text = slot.extra?.toString() ?: ""
                }
                Source.nineteen -> {
                    target_inner_19.text = slot.start?.toString() ?: ""
                    target_outer_19.text = slot.middle?.toString() ?: ""
                    target_double_19.text = slot.end?.toString() ?: ""
                    target_triple_19.text = slot.extra?.toString() ?: ""
                }
                Source.twenty -> {
                    target_inner_20.text = slot.start?.toString() ?: ""
                    target_outer_20.text = slot.middle?.toString() ?: ""
                    target_double_20.text = slot.end?.toString() ?: ""
                    target_triple_20.text = slot.extra?.toString() ?: ""
                }
                // The bull and outBorad sources fill one view each and ignore the other Slot
                // fields; any source not listed falls to the empty else branch and writes nothing.
                Source.singleBull -> {
                    target_s_bull.text = slot.middle?.toString() ?: ""
                }
                Source.doubleBull -> {
                    target_d_bull.text = slot.end?.toString() ?: ""
                }
                Source.outBorad -> {
                    target_out_board.text = slot.middle?.toString() ?: ""
                }
                else -> { }
            }
        }
    }
}
