/*
 * Configures MPAndroidChart line and combined charts for round-by-round stats and overlays views
 * on them. The style and axis methods set colors, fixed y ranges per game mode and stat kind, and
 * an x axis with one forced tick per entry from 1 to the entry count. addDataLabels and
 * addMaskImage then read those tick positions from the x axis, convert them to pixels with the
 * left-axis transformer and place inflated views into a label container, so the x axis must be
 * configured and its ticks computed first. Rounds are grouped in fours, and offset picks which
 * group is highlighted or masked.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.model.GameCategory
import app.model.StatKind
import app.model2.Measurements
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DartsCombinedChart
import com.sysatix.dlapp.views.customs.DartsLineChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

object ChartStyler {
    /**
     * The chart is static: touch and pinch zoom are off, and legend and borders are hidden, while
     * markers are still drawn.
     */
    fun styleCombinedChart(chart: DartsCombinedChart) {
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setDrawMarkers(true)
        chart.setTouchEnabled(false)
        chart.getLegend().setEnabled(false)
    }

    /**
     * Same settings as styleCombinedChart, applied to the line chart type.
     */
    fun styleLineChart(chart: DartsLineChart) {
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setDrawMarkers(true)
        chart.setTouchEnabled(false)
        chart.getLegend().setEnabled(false)
    }

    /**
     * Places one mask view spanning the pixel x positions of the group of four rounds chosen by
     * offset; offset must be a valid group index, or chunked()[offset] throws
     * IndexOutOfBoundsException.
     */
    fun addMaskImage(
        context: Context,
        lineChart: LineChart,
        graphData: Measurements,
        chartLabels: ViewGroup,
        offset: Int
    ) {
        // Clears earlier overlay views so that repeated calls do not stack masks.
        chartLabels.removeAllViews()
        val xAxis = lineChart.xAxis
        val rounds = graphData.rounds!!
        var entryCount = rounds.size
        // Only as many points as the axis has ticks are mapped, because mEntries is indexed once
        // per point below.
        val maxEntryCount = xAxis.mEntryCount

        if (entryCount > maxEntryCount) entryCount = maxEntryCount

        val dataSize = entryCount

        val grouping = 4
        val gruoupedList = rounds.chunked(grouping)
        // Size of the selected group: 6 rounds chunk into groups of 4 and 2, so offset 1 gives
        // right = 2.
        val right = gruoupedList[offset].size

        val yAxis = lineChart.getTransformer(YAxis.AxisDependency.LEFT)

        // Holds interleaved x,y pairs, the layout pointValuesToPixel expects; only the even (x)
        // slots are read afterwards.
        val array = FloatArray(dataSize * 2)

        // A single point is placed at the viewport content center, which is already in pixels, so
        // the transform is skipped.
        if (dataSize == 1) {
            array[0] = lineChart.viewPortHandler.contentCenter.x
            array[1] = lineChart.viewPortHandler.contentCenter.y
        } else {
            var index = 0
            while (index < array.size) {
                val xValue = xAxis.mEntries[index / 2].toFloat()

                array[index] = xValue // uniform x position
                array[index + 1] = xValue

                index += 2
            }

            // Converts the value pairs in place to screen pixels with the left axis's matrix.
            yAxis.pointValuesToPixel(array)
        }

        // Group bounds as tick indices: offset 0 with a full group gives start 1 and end 4.
        val position = offset * grouping
        val start = position + 1
        val end = position + right

        // Indices beyond the mapped points fall back to the last point. With 8 points and offset
        // 0, array.size 16 exceeds both 2 and 8, so startIndex 1 and endIndex 4 are kept.
        val startIndex = if (array.size <= start * 2) array.size / 2 - 1 else start
        val endIndex = if (array.size <= end * 2) array.size / 2 - 1 else end

        // The width is the pixel distance from the start tick to the end tick, so a group that
        // maps to a single index gets width 0.
        addSizedView(context, array[startIndex * 2], array[endIndex * 2] - array[startIndex * 2], R.layout.view_chart_mask_image, chartLabels)
    }

    /**
     * Adds the view centered horizontally on x and pinned to the bottom of root; root must be a
     * RelativeLayout for the cast to RelativeLayout.LayoutParams to succeed.
     */
    fun addPositionedView(context: Context, x: Float, layoutId: Int, root: ViewGroup) {
        val circle = View.inflate(context, layoutId, null)

        // The view is added before measuring so that it gets layout params from root; measure(0,
        // 0) passes UNSPECIFIED specs, so measuredWidth is the view's natural width.
        root.addView(circle)
        //サイズを確定するため計測
        circle.measure(0, 0)
        //X軸中心の、中央配置のためのView
        // W centered
        circle.translationX = x - circle.measuredWidth / 2
        //Y-Adjustments RelativeLayoutParams
        val layoutParams =
            circle.layoutParams as RelativeLayout.LayoutParams

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // The bottom margin is in pixels, not dp.
        layoutParams.bottomMargin = 16
        circle.setLayoutParams(layoutParams)
    }

    /**
     * Works like addPositionedView but also sets the layout width; translationX still centers on x
     * using the measured width rather than the new width.
     */
    fun addSizedView(context: Context, x: Float, width: Float, layoutId: Int, root: ViewGroup) {
        val circle = View.inflate(context, layoutId, null)
        root.addView(circle)
        circle.measure(0, 0)
        circle.translationX = x - circle.measuredWidth / 2
        //Y-Adjustments RelativeLayoutParams
        val layoutParams = circle.layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // The float width is truncated to whole pixels.
        layoutParams.width = width.toInt()
        circle.setLayoutParams(layoutParams)
    }

    /**
     * Adds one label view per mapped point, using the on layout for indices inside the selected
     * group's start..end range and the off layout for all others; the setup matches addMaskImage.
     */
    fun addDataLabels(
        context: Context,
        lineChart: LineChart,
        graphData: Measurements,
        chartLabels: ViewGroup,
        offset: Int
    ) {

        chartLabels.removeAllViews()

        val xAxis = lineChart.xAxis
        val rounds = graphData.rounds!!
        var entryCount = rounds.size
        val maxEntryCount = xAxis.mEntryCount

        if (entryCount > maxEntryCount) entryCount = maxEntryCount

        val dataSize = entryCount

        val grouping = 4
        val gruoupedList = rounds.chunked(grouping)
        val right = gruoupedList[offset].size

        val yAxis = lineChart.getTransformer(YAxis.AxisDependency.LEFT)

        val array = FloatArray(dataSize * 2)

        if (dataSize == 1) {

            array[0] = lineChart.viewPortHandler.contentCenter.x
            array[1] = lineChart.viewPortHandler.contentCenter.y

        } else {

            var index = 0

            while (index < array.size) {
                val xValue = xAxis.mEntries[index / 2].toFloat()

                array[index] = xValue
                array[index + 1] = xValue

                index += 2
            }

            yAxis.pointValuesToPixel(array)

        }

        val position = offset * grouping
        val start = position + 1
        val end = position + right

        var index = 0
        while (index < dataSize) {
            //x配置
            val left = array[index * 2]
            // With offset 0 and four rounds in the group, start is 1 and end is 4, so indices 1 to
            // 4 get the on layout and index 0 and indices 5 and up get the off layout.
            if ((start <= index) && (end >= index)) {
                //マスク不要ラベル群
                addPositionedView(context, left, R.layout.view_chart_label_on_image, chartLabels)
            } else {
                //マスク表示ラベル群
                addPositionedView(context, left, R.layout.view_chart_label_off_image, chartLabels)
            }

            index++
        }
    }


     // ライン用のDataSet
    fun createDataSet(context: Context, chartList: MutableList<Entry>, gameCategory: GameCategory): LineDataSet {

        val lineDataSet = LineDataSet(chartList, null)

        lineDataSet.setHighlightEnabled(true)
        lineDataSet.setDrawIcons(false)
        lineDataSet.setLineWidth(4f)


        lineDataSet.setDrawValues(false)

        lineDataSet.setCircleRadius(2f)
        lineDataSet.setDrawCircleHole(false)
        // Points are drawn as small filled dots (radius 2, no hole) in one fixed color, whatever
        // the category.
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.colorIndicatorSelectedRating10Under))

        // 線のカラー

        if(gameCategory == GameCategory.zeroOne){

            lineDataSet.setColor(ContextCompat.getColor(context, R.color.color01Games))
        }else if (gameCategory == GameCategory.cricket){
            lineDataSet.setColor(ContextCompat.getColor(context, R.color.colorCricket))

        }else if (gameCategory == GameCategory.practice){
            lineDataSet.setColor(ContextCompat.getColor(context, R.color.colorPractice))
        }else{
            // Any other category falls back to the cricket_next color.
            lineDataSet.setColor(ContextCompat.getColor(context, R.color.cricket_next))
        }

        return lineDataSet
    }

    // 縦軸を固定化
    fun setYAxisRange(yAxis: YAxis, min: Float, max: Float, gameMode: Int, dartLogGraphType: StatKind) {
        when (dartLogGraphType) {
            app.model.StatKind.score -> {
                yAxis.setAxisMinimum(0f)
                when (gameMode) {
                    2001 -> {
                        // Rounds min down and max up to tens, always adding 10: min 37 and max 142
                        // give a range of 30 to 150, and max 140 also gives 150.
                        yAxis.setAxisMinimum(((min / 10).toInt() * 10).toFloat())
                        yAxis.setAxisMaximum(((max / 10).toInt() * 10 + 10).toFloat())
                    }

                    3001, 3033 -> yAxis.setAxisMaximum(
                        ((max / 10).toInt() * 10 + 10).toFloat()
                    )

                    1002 -> yAxis.setAxisMaximum(501f)
                    1001 -> yAxis.setAxisMaximum(301f)
                    1003 -> yAxis.setAxisMaximum(701f)
                    1004 -> yAxis.setAxisMaximum(901f)
                    1005 -> yAxis.setAxisMaximum(1101f)
                    1006 -> yAxis.setAxisMaximum(1501f)
                }
            }

            app.model.StatKind.roundPoints -> {
                yAxis.setAxisMinimum(0f)
                when (gameMode) {
                    2001 -> yAxis.setAxisMaximum(((max / 10).toInt() * 10 + 10).toFloat())
                    3033 -> yAxis.setAxisMaximum(1800f)
                    // All of these listed modes share a ceiling of 180.
                    3001, 1002, 1001, 1003, 1004, 1005, 1006 -> yAxis.setAxisMaximum(
                        180f
                    )
                }
            }

            app.model.StatKind.marks -> {
                yAxis.setAxisMinimum(0f)
                yAxis.setAxisMaximum(9f)
            }

            app.model.StatKind.speed -> {
                // toInt truncates toward zero: min 2.7 and max 5.2 give a range of 2 to 6.
                yAxis.setAxisMinimum(min.toInt().toFloat())
                yAxis.setAxisMaximum((max.toInt() + 1).toFloat())
            }


        }
    }

    //ラベル個数を縦軸で決定
    fun getLabelCount(gameMode: Int, type: StatKind): Int {

        // Three labels by default; only mode 2001 with marks uses four.
        var count = 3

            if (gameMode == 2001) {
                if(type == StatKind.marks) count = 4
            }
        


        return count
    }

    // X軸を設定
    fun styleXAxis(context: Context, lineDataSet: LineDataSet, chart: DartsLineChart) {
        // The axis runs from 1 to entryCount with exactly entryCount forced labels, so the ticks
        // land on each whole value, for example 1 to 5 for 5 entries; addDataLabels and
        // addMaskImage read these ticks from mEntries.
        val xAxis = chart.xAxis

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawAxisLine(false)

        // Labels are hidden, so only the grid lines drawn at these ticks show.
        xAxis.setDrawLabels(false)
        xAxis.setAxisMaxLabels(lineDataSet.entryCount)
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(lineDataSet.entryCount.toFloat())
        xAxis.setLabelCount(lineDataSet.entryCount, true)

        xAxis.setGridLineWidth(0.5f)
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.colorHeightLine))
    }

    //縦軸を設定
    fun styleLeftAxis(context: Context, chart: DartsLineChart, gameMode: Int, type: StatKind) {
        val yAxis = chart.getAxisLeft()
        yAxis.setDrawGridLines(false)
        yAxis.setDrawZeroLine(false)
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
        yAxis.setXOffset(12f)
        // Equal minimum and maximum widths fix the width of the label column.
        yAxis.setTextSize(TextFormatter.dpToPx(4.6f).toFloat())
        yAxis.setMinWidth(TextFormatter.dpToPx(21f).toFloat())
        yAxis.setMaxWidth(TextFormatter.dpToPx(21f).toFloat())
        yAxis.setGridColor(ContextCompat.getColor(context, R.color.colorHeightLine))
        yAxis.setGridLineWidth(0f)
        // Passing true forces exactly this many labels, spread evenly over the range set by
        // setYAxisRange.
        yAxis.setLabelCount(getLabelCount(gameMode, type), true)
    }

    //　グラフオプション
    fun styleRightAxis(context: Context, chart: DartsLineChart) {
        val yAxis = chart.getAxisRight()
        yAxis.setDrawGridLines(false)
        // The right axis keeps only its line; labels and grid lines are off.
        yAxis.setDrawLabels(false)
        yAxis.setDrawZeroLine(false)
        yAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
        yAxis.setGridColor(ContextCompat.getColor(context, R.color.colorHeightLine))
        yAxis.setGridLineWidth(0f)

        val description = chart.getDescription()
        // Empty text hides the chart's description.
        description.setText("")
    }

    /**
     * Levels outside 1 to 12, including 0 and negatives, get 0.6; level 6, for example, gives
     * 0.35.
     */
    fun getScaleFactor(level: Int): Float {
        return when (level) {
            1 -> 0.15f
            2 -> 0.20f
            3 -> 0.25f
            4 -> 0.30f
            5, 6, 7 -> 0.35f
            8 -> 0.40f
            9, 10, 11, 12 -> 0.5f
            else -> 0.6f
        }
    }

}
