/*
 * Reads a player's calendar and rating data for a date range, keyed by the player's id. Each
 * method opens the database, runs one keyed query with string-bound arguments, walks the cursor to
 * build a list, map or single value, and closes the cursor in a finally block. Play and rating
 * queries get their date bounds from ClockSource.endDateTimeString, while memo and equipment
 * queries use yyyyMMdd strings. Rows with null key columns are skipped.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.getFloatOrNull
import app.cursor.getStringByName
import app.cursor.getStringOrNull
import app.database.UminekoDatabase
import app.model.DateFormatPattern
import app.model.SqlQuery
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

class StatsReader(context: Context) : StatsBase(context) {

    // 登録済みの日付を取得
    fun listPlayDates(id: Long, startDate: Date, endDate: Date): MutableList<String> {
        var cursor: Cursor? = null
        val dates = mutableListOf<String>()
        val clo = ClockSource
        // Both range bounds go through the same ClockSource conversion.
        val startDateString = clo.endDateTimeString(startDate)
        val endDateString = clo.endDateTimeString(endDate)
        val nowDateString = clo.endTimeOffsetMinutes()
        try {
            val db = UminekoDatabase.getDatabase(context)
            var querytmp = SqlQuery.getPlayDates.sql()
            // The template takes four format slots, a day format and the current time offset,
            // filled twice in that order.
            querytmp = String.format(querytmp, StatsBase.dayFormat, nowDateString, StatsBase.dayFormat, nowDateString)
            val paramValue = id.toString()
            // The bound arguments are two identical groups of four, id, id, start and end, in the
            // order of the placeholders in the formatted query.
            cursor = db.rawQueryWithKey(SqlQuery.getPlayDates, querytmp, arrayOf(paramValue, paramValue, startDateString, endDateString,
                    paramValue, paramValue, startDateString, endDateString))
            while (cursor.moveToNext()) {
                // Null first-column values are skipped, so the list holds only non-null dates in
                // cursor order.
                cursor.getStringOrNull(0)?.let(dates::add)
            }
            return dates
        } finally {
            cursor?.close()
        }
    }

    // 登録済みの日付を取得
    fun listMemoDates(id: Long, startDate: Date, endDate: Date): MutableList<String?> {
        var cursor: Cursor? = null
        val memoArray = mutableListOf<String?>()
        val dateFormatter = DateFormatter
        val dateFormatPattern = DateFormatPattern.yyyyMMdd
        val startDateString = dateFormatter.format(startDate, dateFormatPattern)
        val endDateString = dateFormatter.format(endDate, dateFormatPattern)
        try {
            val db = UminekoDatabase.getDatabase(context)
            val paramValue = id.toString()
            cursor = db.rawQueryWithKey(SqlQuery.getDateMemo, SqlQuery.getDateMemo.sql(), arrayOf(paramValue, startDateString, endDateString))
            while (cursor.moveToNext()) {
                // A date is added only when its ME value is non-null and not empty; a null DA is
                // skipped as well, so the list never actually holds nulls.
                cursor.getStringByName("ME")?.run {
                    if (0 < this.length) {
                        cursor.getStringByName("DA")?.let { memoArray.add(it) }
                    }
                }
            }
            return memoArray
        } finally {
            cursor?.close()
        }
    }


    // 登録済みの日付を取得
    fun listMyDartsDates(id: Long, startDate: Date, endDate: Date): MutableList<String?> {
        var cursor: Cursor? = null
        val myDartArray = mutableListOf<String?>()
        val dateFormatter = DateFormatter
        val dateFormatPattern = DateFormatPattern.yyyyMMdd
        val startDateString = dateFormatter.format(startDate, dateFormatPattern)
        val endDateString = dateFormatter.format(endDate, dateFormatPattern)
        try {
            val db = UminekoDatabase.getDatabase(context)
            val paramValue = id.toString()
            cursor = db.rawQueryWithKey(SqlQuery.getDateMyDarts, SqlQuery.getDateMyDarts.sql(), arrayOf(paramValue, startDateString, endDateString))
            while (cursor.moveToNext()) {
                // A row needs a non-null DA and at least one of the five detail columns non-empty.
                // For example, with IMG empty and only TIP set, the row is still added.
                cursor.getStringByName("DA")?.run {
                    // IMG・FL・SF・BAR・TIPのいずれかが登録されていれば追加
                    if (!cursor.getStringByName("IMG").isNullOrEmpty()
                            || !cursor.getStringByName("FL").isNullOrEmpty()
                            || !cursor.getStringByName("SF").isNullOrEmpty()
                            || !cursor.getStringByName("BAR").isNullOrEmpty()
                            || !cursor.getStringByName("TIP").isNullOrEmpty()) {
                        myDartArray.add(this)
                    }
                }
            }
            return myDartArray
        } finally {
            cursor?.close()
        }
    }

    // 登録済みの日付・Rating値を取得
    fun mapRegistRatings(id: Long, startDate: Date, endDate: Date): MutableMap<String, Float> {
        var cursor: Cursor? = null
        val dates = mutableMapOf<String,Float>()
        val clo = ClockSource
        val startDateString = clo.endDateTimeString(startDate)
        val endDateString = clo.endDateTimeString(endDate)
        try {
            val db = UminekoDatabase.getDatabase(context)
            val paramValue = id.toString()
            cursor = db.rawQueryWithKey(SqlQuery.getRegistRatingData, SqlQuery.getRegistRatingData.sql(), arrayOf(paramValue, startDateString, endDateString))
            while (cursor.moveToNext()) {
                // If the same date appears twice, the later row's rating replaces the earlier one.
                cursor.getStringOrNull(0)?.let {
                    dates[it] = cursor.getFloat(1)
                }
            }
            return dates
        } finally {
            cursor?.close()
        }
    }


    // 過去Rating値を取得
    fun findBehindRating(id: Long, date: Date): Float?{
        var cursor: Cursor? = null
        var behindRating: Float? = null
        val dateString = ClockSource.endDateTimeString(date)
        try {
            val db = UminekoDatabase.getDatabase(context)
            cursor = db.rawQueryWithKey(SqlQuery.getDateBehindRating, SqlQuery.getDateBehindRating.sql(), arrayOf(id.toString(), dateString))
            // Each row overwrites the value, so the result is the last row's rating, or null when
            // there are no rows or the last value is null.
            while (cursor.moveToNext()) {
                behindRating = cursor.getFloatOrNull(0)
                // 1:Any値 2:NULL値 それ以外は考慮しない
            }
        } finally {
            cursor?.close()
        }
        return behindRating
    }
}
