/*
 * Draws the x-axis labels of MPAndroidChart charts as separate views laid over a label container,
 * and sizes the y-axis. Each labelling method clears the container, fills positions with one x/y
 * pair per data point (taken from the x-axis entries, or the viewport centre for a single point),
 * converts the pairs to pixels with the chart's transformer, then adds one inflated label per
 * point chosen by graphDataType. Game data gets on/off images, monthly data gets month numbers,
 * and daily data gets month/day text thinned by buildPattern. adjustGranularity reads the axis
 * bounds, so setYAxisRange should run before it.
 */
package com.sysatix.dlapp.views.holders

import analytics.UminekoLogger
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.model2.GraphData
import app.model2.Measurements
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import app.model.EventKind
import app.model.GraphCategory
import app.model.GraphDataType
import app.model.LogCategory

abstract class ChartLabelHolder(
    val itemView: View,
    val graphCategory: GraphCategory,
    val graphDataType: GraphDataType,
) {
    val context: Context = itemView.context

    /**
     * Pixel coordinates from the last labelling call, with x at even indexes and y at odd ones,
     * one pair per point. Reading it before any call has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var positions: FloatArray
        protected set

    /**
     * Entries of the buildPattern arrays; a daily label is drawn only where the entry equals
     * onValue.
     */
    private val onValue = 1
    private val offValue = 0

    /**
     * The calendar starts at the current time, so a null date is formatted as now rather than
     * failing. Patterns follow Android's DateFormat, where "M" gives the month without padding and
     * "MM/dd" gives zero-padded month and day.
     */
    fun formatDate(date: Date?, format: String?): String {
        val calendar = Calendar.getInstance()

        if (date != null) {
            calendar.time = date
        }

        return DateFormat.format(format, calendar).toString()
    }

    fun getColor(id: Int) = ContextCompat.getColor(context, id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    // Marks which daily labels are shown (onValue) for a given number of points.
    fun buildPattern(distance: Int): IntArray {
        // For 7 to 16 points this returns an array of exactly that length whose first and last
        // entries are on. Any other count returns an empty array, so the callers' pattern.size > i
        // checks draw no daily labels for 17 or more points; counts up to 6 never reach the
        // pattern. Example: 10 points label indexes 0, 2, 7 and 9.
        return when (distance) {
            7 -> intArrayOf(onValue, offValue, onValue, offValue, onValue, offValue, onValue)
            8 -> intArrayOf(onValue, offValue, onValue, offValue, offValue, onValue, offValue, onValue)
            9 -> intArrayOf(
                onValue, offValue, onValue, offValue, onValue, offValue, onValue, offValue, onValue
            )

            10 -> intArrayOf(
                onValue,
                offValue,
                onValue,
                offValue,
                offValue,
                offValue,
                offValue,
                onValue,
                offValue,
                onValue
            )

            11 -> intArrayOf(
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue
            )

            12 -> intArrayOf(
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue
            )

            13 -> intArrayOf(
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue
            )

            14 -> intArrayOf(
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                offValue,
                offValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue
            )

            15 -> intArrayOf(
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue,
                offValue,
                onValue
            )

            16 -> intArrayOf(
                onValue, offValue, offValue, onValue, offValue, offValue, onValue, offValue, offValue, onValue,
                offValue, offValue, onValue, offValue, offValue, onValue
            )

            else -> {
                intArrayOf()
            }
        }
    }

    /**
     * The step per label is the axis span divided by labelCount, computed as a float. Example: an
     * axis from 0 to 12 with 6 labels gives a step of 2, which is not above 2 but is above 1, so
     * granularity becomes 2. A zero labelCount gives Infinity or NaN, and neither changes
     * anything.
     */
    fun adjustGranularity(yAxis: YAxis) {
        val range = yAxis.axisMaximum - yAxis.axisMinimum
        val density = range / yAxis.labelCount
        var granularity = yAxis.granularity
        var needsUpdate = false
        // Rounds the step up to the next value of 0.1, 0.2, 0.5, 1, 2, 5.
        if (density > 5f) {
            // wide steps keep the axis granularity
        } else if (density > 2f) {
            granularity = 5f
            needsUpdate = true
        } else if (density > 1f) {
            granularity = 2f
            needsUpdate = true
        } else if (density > 0.5) {
            granularity = 1f
            needsUpdate = true
        } else if (density > 0.2) {
            granularity = 0.5f
            needsUpdate = true
        } else if (density > 0.1) {
            granularity = 0.2f
            needsUpdate = true
        } else if (density > 0) {
            granularity = 0.1f
            needsUpdate = true
        }
        // Granularity is touched only when a step was picked. For steps above 5, or a zero or
        // negative span, the axis keeps whatever granularity and enabled flag it already had.
        if (needsUpdate) {
            yAxis.isGranularityEnabled = needsUpdate
            yAxis.granularity = granularity
        }
    }

    /**
     * For a span above 1, this pads each end by a tenth of the span and rounds outward to whole
     * numbers. Otherwise it pads by 0.5 without rounding. The minimum is clamped at 0. Example: 3
     * to 23 gives a pad of 2, so the axis runs 1 to 25. Example: 0.2 to 0.8 gives 0 to 1.3.
     */
    fun setYAxisRange(yMin: Float, yMax: Float, yAxis: YAxis) {
        val range = (yMax - yMin)
        val headSpace = range / 10
        val adjustedYMax: Float = if (range > 1) { ceil(yMax + headSpace) } else { yMax + 0.5f }
        val adjustedYMin: Float = if (range > 1) { floor(max(0f, yMin - headSpace)) } else { max(0f, yMin - 0.5f) }

        yAxis.axisMinimum = adjustedYMin
        yAxis.axisMaximum = adjustedYMax
    }

    /**
     * The label is inflated without a parent, then added to root so that root supplies default
     * layout params. The cast below needs root to be a RelativeLayout, and the margin is in raw
     * pixels.
     */
    fun addOffsetLabel(x: Float, imageLabelId: Int, root: ViewGroup) {
        val label = View.inflate(context, imageLabelId, null)
        root.addView(label)
        // The view has no size before layout, so it is measured with no constraint to get its
        // natural width. Half that width is subtracted so that the label is centred on x; the
        // integer division can leave it half a pixel off.
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        label.translationX = x - (label.measuredWidth / 2)
        val lp = label.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.bottomMargin = 16
        label.layoutParams = lp
    }

    fun addTextLabel(x: Float, date: String, root: ViewGroup) {
        // An empty date string adds no view.
        if (date.isEmpty()) return
        val label = View.inflate(context, R.layout.view_chart_label_string, null)
        root.addView(label)
        val xLabelTextView = (label.findViewById<View>(R.id.xLabelTextView) as NotoSansTextView).apply {
            text = date
        }
        // The text view's measured width, not the container's, centres the whole label on x.
        xLabelTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        label.translationX = x - (xLabelTextView.measuredWidth / 2)
        val lp = label.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.bottomMargin = 8
        label.layoutParams = lp
    }

    /**
     * Labels the points of Measurements.rounds on a CombinedChart. Null rounds leave distance
     * null, so the container is only cleared and positions keeps its previous value. Empty rounds
     * give an empty positions array and no labels.
     */
    fun setCombinedChartLabels(lineChart: CombinedChart, graphData: Measurements, chartLabels: ViewGroup) {
        chartLabels.removeAllViews()

        val xAxis: AxisBase = lineChart.xAxis
        val items = graphData.rounds
        val distance = items?.count()
        var pattern: IntArray? = null
        if (distance != null) {
            pattern = buildPattern(distance)
        }
        val trans = lineChart.rendererXAxis.transformer
        if (distance != null) {
            // Two slots per point. The y slot only gets the same value as x, because only x is
            // read when labels are placed.
            positions = FloatArray(distance * 2)
        }
        if (distance == 1) {
            // The viewport centre is already in pixels, and the transformer is skipped for one
            // point, so a lone label sits mid-chart.
            positions[0] = lineChart.viewPortHandler.contentCenter.x
            positions[1] = lineChart.viewPortHandler.contentCenter.y
        } else if (distance != null) {
            var i = 0

            while (i < positions.size) {
                // Points beyond the number of axis entries keep 0 in both slots and are still
                // converted, so their labels land at the pixel for chart value 0.
                if ((i / 2) < xAxis.mEntries.size) {
                    // Each axis entry is shifted by one before conversion. Example: entry 0
                    // becomes 1. The LineChart version does not add this shift.
                    positions[i] = xAxis.mEntries[i / 2] + 1
                    positions[i + 1] = xAxis.mEntries[i / 2] + 1
                }
                i += 2
            }
            // Converts the values in place to screen pixels using the chart's current matrices, so
            // the chart must already be sized and its axis entries computed.
            trans.pointValuesToPixel(positions)
        }
        if (distance != null) {
            for (i in 0 until distance!!) {
                val x = positions[i * 2]
                when {
                    // The first point always gets the off image. A later point gets the on image
                    // only when its date falls on a later calendar day than the previous point's.
                    // Example: 10:00 then 22:00 on the same day gives off, and 01:00 the next day
                    // gives on. A missing date stays at the current time.
                    GraphDataType.game == graphDataType -> {
                        if (i > 0) {
                            val currentDate = items?.get(i)?.date
                            val previousDate = items?.get(i - 1)?.date
                            val currentCalendar = Calendar.getInstance()
                            val previousCalendar = Calendar.getInstance()

                            if (currentDate != null) {
                                currentCalendar.time = currentDate
                            }
                            if (previousDate != null) {
                                previousCalendar.time = previousDate
                            }
                            // Compare by day only.
                            currentCalendar.clear(Calendar.AM_PM)
                            // Calendar can rebuild the hour from either HOUR_OF_DAY or AM_PM with
                            // HOUR, so all three are cleared to keep the time of day out of the
                            // comparison.
                            currentCalendar.clear(Calendar.HOUR)
                            currentCalendar.clear(Calendar.HOUR_OF_DAY)
                            currentCalendar.clear(Calendar.MINUTE)
                            currentCalendar.clear(Calendar.SECOND)
                            currentCalendar.clear(Calendar.MILLISECOND)
                            previousCalendar.clear(Calendar.AM_PM)
                            previousCalendar.clear(Calendar.HOUR)
                            previousCalendar.clear(Calendar.HOUR_OF_DAY)
                            previousCalendar.clear(Calendar.MINUTE)
                            previousCalendar.clear(Calendar.SECOND)
                            previousCalendar.clear(Calendar.MILLISECOND)
                            // after is strict, so two points on the same day give the off image.
                            if (currentCalendar.after(previousCalendar)) {
                                addOffsetLabel(x, R.layout.view_chart_label_on_image, chartLabels)
                            } else {
                                addOffsetLabel(x, R.layout.view_chart_label_off_image, chartLabels)
                            }
                        } else {
                            addOffsetLabel(x, R.layout.view_chart_label_off_image, chartLabels)
                        }
                    }
                    GraphDataType.monthly == graphDataType -> {
                        addTextLabel(x, formatDate(items?.get(i)?.date, "M"), chartLabels)
                    }
                    GraphDataType.daily == graphDataType -> {
                        // Up to 6 points label every date. From 7 to 16 the pattern picks which
                        // dates to label, and beyond that the empty pattern labels none.
                        if (distance in 0..6) {
                            addTextLabel(x, formatDate(items?.get(i)?.date, "MM/dd"), chartLabels)
                        } else if (pattern != null) {
                            if (pattern.size > i && pattern[i] == onValue) {
                                addTextLabel(x, formatDate(items?.get(i)?.date, "MM/dd"), chartLabels)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as setCombinedChartLabels, but it reads GraphData.chartPoints and includes the +1
     * shift. Null points only clear the container. Index problems while filling positions are
     * logged, and an IndexOutOfBoundsException ends the call early.
     */
    fun setCombinedChartLabelsBySeries(lineChart: CombinedChart, graphData: GraphData, chartLabels: ViewGroup) {
        chartLabels.removeAllViews()

        val xAxis: AxisBase = lineChart.xAxis
        val items = graphData.chartPoints
        if (items != null) {
            val distance = items.count()
            val pattern = buildPattern(distance)
            val trans = lineChart.rendererXAxis.transformer
            positions = FloatArray(distance * 2)
            if (distance == 1) {
                positions[0] = lineChart.viewPortHandler.contentCenter.x
                positions[1] = lineChart.viewPortHandler.contentCenter.y
            } else {
                var i = 0

                while (i < positions.size) {
                    try {
                        if ((i / 2) < xAxis.mEntries.size) {
                            positions[i] = xAxis.mEntries[i / 2] + 1
                            positions[i + 1] = xAxis.mEntries[i / 2] + 1
                        } else {
                            // When the axis has fewer entries than points, an error with both
                            // sizes is logged once for each uncovered pair, and those slots stay
                            // 0.
                            UminekoLogger.logWithCounts(LogCategory.log, EventKind.error, "UMINEKO-5988 index over: IndexOutOfBoundsException mPositions: ${positions.size} xAxis.mEntries: ${xAxis.mEntries.size}", 0, 0)
                        }
                    } catch (indexEx: IndexOutOfBoundsException) {
                        indexEx.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(indexEx)
                        UminekoLogger.logWithCounts(LogCategory.log, EventKind.error, "UMINEKO-5988 setLabels: IndexOutOfBoundsException mPositions: ${positions.size} xAxis.mEntries: ${xAxis.mEntries.size}", 0, 0)
                        // Returning here skips the pixel conversion and every label, leaving the
                        // container empty and positions partly filled.
                        return
                    }
                    i += 2
                }
                trans.pointValuesToPixel(positions)
            }
            // 0..distance - 1 is an empty range when there are no points, so nothing is drawn.
            for (i in 0..distance - 1) {
                val x = positions[i * 2]
                when {
                    GraphDataType.game == graphDataType -> {
                        if (i > 0) {
                            val currentDate = items[i].date
                            val previousDate = items[i - 1].date
                            val currentCalendar = Calendar.getInstance()
                            val previousCalendar = Calendar.getInstance()

                            if (currentDate != null) {
                                currentCalendar.time = currentDate
                            }
                            if (previousDate != null) {
                                previousCalendar.time = previousDate
                            }
                            // Compare by day only.
                            currentCalendar.clear(Calendar.AM_PM)
                            currentCalendar.clear(Calendar.HOUR)
                            currentCalendar.clear(Calendar.HOUR_OF_DAY)
                            currentCalendar.clear(Calendar.MINUTE)
                            currentCalendar.clear(Calendar.SECOND)
                            currentCalendar.clear(Calendar.MILLISECOND)
                            previousCalendar.clear(Calendar.AM_PM)
                            previousCalendar.clear(Calendar.HOUR)
                            previousCalendar.clear(Calendar.HOUR_OF_DAY)
                            previousCalendar.clear(Calendar.MINUTE)
                            previousCalendar.clear(Calendar.SECOND)
                            previousCalendar.clear(Calendar.MILLISECOND)
                            if (currentCalendar.after(previousCalendar)) {
                                addOffsetLabel(x, R.layout.view_chart_label_on_image, chartLabels)
                            } else {
                                addOffsetLabel(x, R.layout.view_chart_label_off_image, chartLabels)
                            }
                        } else {
                            addOffsetLabel(x, R.layout.view_chart_label_off_image, chartLabels)
                        }
                    }
                    GraphDataType.monthly == graphDataType -> {
                        addTextLabel(x, formatDate(items[i].date, "M"), chartLabels)
                    }
                    GraphDataType.daily == graphDataType -> {
                        // Here pattern is never null, so only its length is checked before the
                        // onValue test.
                        if (distance in 0..6) {
                            addTextLabel(x, formatDate(items[i].date, "MM/dd"), chartLabels)
                        } else {
                            if (pattern.size > i) {
                                if (pattern[i] == onValue) {
                                    addTextLabel(x, formatDate(items[i].date, "MM/dd"), chartLabels)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Labels Measurements.rounds on a plain LineChart. It follows the same steps as
     * setCombinedChartLabels, with the same null and empty handling, but places labels at the raw
     * axis entry values.
     */
    fun setLineChartLabels(lineChart: LineChart, graphData: Measurements, chartLabels: ViewGroup) {
        chartLabels.removeAllViews()

        val xAxis: AxisBase = lineChart.xAxis
        val items = graphData.rounds
        val distance = items?.count()
        var pattern: IntArray? = null
        if (distance != null) {
            pattern = buildPattern(distance)
        }
        val trans = lineChart.rendererXAxis.transformer
        if (distance != null) {
            positions = FloatArray(distance * 2)
        }
        if (distance == 1) {
            positions[0] = lineChart.viewPortHandler.contentCenter.x
            positions[1] = lineChart.viewPortHandler.contentCenter.y
        } else if (distance != null) {
            var i = 0

            while (i < positions.size) {
                if ((i / 2) < xAxis.mEntries.size) {
                    // The entry values are used unshifted, unlike the +1 applied in both
                    // CombinedChart versions.
                    positions[i] = xAxis.mEntries[i / 2]
                    positions[i + 1] = xAxis.mEntries[i / 2]
                }
                i += 2
            }
            trans.pointValuesToPixel(positions)
        }
        if (distance != null) {
            // The distance null check just above means the !! here cannot fail.
            for (i in 0 until distance!!) {
                val x = positions[i * 2]
                when {
                    GraphDataType.game == graphDataType -> {
                        if (i > 0) {
                            val currentDate = items?.get(i)?.date
                            val previousDate = items?.get(i - 1)?.date
                            val currentCalendar = Calendar.getInstance()
                            val previousCalendar = Calendar.getInstance()

                            if (currentDate != null) {
                                currentCalendar.time = currentDate
                            }
                            if (previousDate != null) {
                                previousCalendar.time = previousDate
                            }
                            // Compare by day only.
                            currentCalendar.clear(Calendar.AM_PM)
                            currentCalendar.clear(Calendar.HOUR)
                            currentCalendar.clear(Calendar.HOUR_OF_DAY)
                            currentCalendar.clear(Calendar.MINUTE)
                            currentCalendar.clear(Calendar.SECOND)
                            currentCalendar.clear(Calendar.MILLISECOND)
                            previousCalendar.clear(Calendar.AM_PM)
                            previousCalendar.clear(Calendar.HOUR)
                            previousCalendar.clear(Calendar.HOUR_OF_DAY)
                            previousCalendar.clear(Calendar.MINUTE)
                            previousCalendar.clear(Calendar.SECOND)
                            previousCalendar.clear(Calendar.MILLISECOND)
                            // As in the other methods, the on image marks the first point of a new
                            // calendar day; the first point and same-day repeats get the off
                            // image.
                            if (currentCalendar.after(previousCalendar)) {
                                addOffsetLabel(x, R.layout.view_chart_label_on_image, chartLabels)
                            } else {
                                addOffsetLabel(x, R.layout.view_chart_label_off_image, chartLabels)
                            }
                        } else {
                            addOffsetLabel(x, R.layout.view_chart_label_off_image, chartLabels)
                        }
                    }
                    GraphDataType.monthly == graphDataType -> {
                        addTextLabel(x, formatDate(items?.get(i)?.date, "M"), chartLabels)
                    }
                    GraphDataType.daily == graphDataType -> {
                        // Counts up to 6 label every date. Larger counts defer to the pattern,
                        // which is empty above 16.
                        if (distance in 0..6) {
                            addTextLabel(x, formatDate(items?.get(i)?.date, "MM/dd"), chartLabels)
                        } else if (pattern != null) {
                            if (pattern.size > i && pattern[i] == onValue) {
                                addTextLabel(x, formatDate(items?.get(i)?.date, "MM/dd"), chartLabels)
                            }
                        }
                    }
                }
            }
        }
    }
}
