/*
 * Builds one Attendance per play date of a month for a card. loadMonthRecords reads from
 * StatsReader the play dates, the ratings registered per date, a rating from before the month, and
 * the memo and my-darts dates. buildDayRecords then walks the dates in the order the reader
 * returns them, carrying the last known rating forward and flagging each day that has a memo or
 * my-darts entry.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import app.model.DateFormatPattern
import app.db.StatsReader
import app.model2.Attendance
import java.util.ArrayList
import java.util.Calendar

class CalendarRecordLoader(private val context: Context) {

    private fun buildDayRecords(
        dateStrings: List<String>,
        ratingMap: Map<String, Float>,
        fallbackRating: Float?,
        memoDates: List<String?>,
        myDartsDates: List<String?>
    ): List<Attendance> {
        val result = ArrayList<Attendance>()
        val todayKey = ClockSource.storedDate()
        var rating = fallbackRating

        for (dateStr in dateStrings) {
            // A date string that does not parse as yyyyMMdd gives no record, and its rating is not
            // applied.
            val playDate = DateFormatter.parse(dateStr, DateFormatPattern.yyyyMMdd) ?: continue

            // A date with its own registered rating replaces the carried one; days without one
            // keep the previous value, starting from fallbackRating.
            ratingMap[dateStr]?.let { rating = it }
            // from today on no rating is shown unless a later date has its own
            if (dateStr == todayKey) rating = null

            result.add(Attendance().apply {
                date = playDate
                this.rating = rating
                hasMemo = memoDates.contains(dateStr)
                hasMyDarts = myDartsDates.contains(dateStr)
            })
        }

        return result
    }

    fun loadMonthRecords(params: AppPreferences): List<Attendance> {
        val cardId = params.cardId
        val monthStart = params.date
        // The end is one month and one day after monthStart, e.g. March 1 gives April 2.
        val cal = Calendar.getInstance().apply {
            time = monthStart
            add(Calendar.MONTH, 1)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val monthEnd = cal.time

        val statsReader = StatsReader(context)
        val dateStrings = statsReader.listPlayDates(cardId, monthStart, monthEnd)
        val ratings = statsReader.mapRegistRatings(cardId, monthStart, monthEnd)
        val carried = statsReader.findBehindRating(cardId, monthStart)
        val memoDates = statsReader.listMemoDates(cardId, monthStart, monthEnd)
        val myDartsDates = statsReader.listMyDartsDates(cardId, monthStart, monthEnd)

        return buildDayRecords(dateStrings, ratings, carried, memoDates, myDartsDates)
    }
}
