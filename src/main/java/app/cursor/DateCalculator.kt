/*
 * Date arithmetic built on java.util.Calendar in the default time zone. Each helper copies the
 * Date into a fresh Calendar, adjusts fields and returns a new Date, leaving the receiver
 * unchanged. addServerTimeOffset adds the clock time from ClockSource.storedEndTime through
 * addTimeOfDay. getDefaultStartTime clamps a computed start to a fixed lower bound.
 */
package app.cursor

import app.model.DateFormatPattern
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import java.util.Calendar
import java.util.Date

fun Date.addDays(days: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.DAY_OF_MONTH, days) // カレンダーに日数を追加
    return cal.time // Dateオブジェクトを返す
}

fun Date.addMinutes(minutes: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.MINUTE, minutes) // カレンダーに分数を追加
    return cal.time
}

/**
 * 月数を加算する
 */
fun Date.addMonths(months: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.MONTH, months) // カレンダーに月数を追加
    return cal.time // Dateオブジェクトを返す
}

/**
 * Only the hour and minute of the parsed time count, so a time that parses to 1:30 adds 90 minutes
 * and its seconds are dropped; if parsing returns null, nothing is added.
 */
fun Date.addTimeOfDay(time: String): Date {
    val date = DateFormatter.parse(time, DateFormatPattern.hHmmss)
    val cal = Calendar.getInstance()
    var minutes = 0
    if (date != null) {
        cal.time = date
        minutes = cal[Calendar.HOUR_OF_DAY] * 60 + cal[Calendar.MINUTE]
    }
    cal.time = this
    cal.add(Calendar.MINUTE, minutes)
    return cal.time
}

/**
 * 月数の差を返す
 */
fun Date.monthsBetween(from: Date): Int {
    val fromCal = Calendar.getInstance()
    fromCal.time = from
    val currentCal = Calendar.getInstance()
    currentCal.time = this
    var diffMonth = (currentCal[Calendar.YEAR] - fromCal[Calendar.YEAR]) * 12 + (currentCal[Calendar.MONTH] - fromCal[Calendar.MONTH])
    if (diffMonth != 0) {
        val currentDayOfMonth = currentCal[Calendar.DAY_OF_MONTH]
        val fromDayOfMonth = fromCal[Calendar.DAY_OF_MONTH]
        if (currentCal >= fromCal) {
            if (currentDayOfMonth < fromDayOfMonth) {
                diffMonth--
            }
        } else if (currentDayOfMonth > fromDayOfMonth) {
            diffMonth++
        }
    }
    return diffMonth
}

fun Date.addServerTimeOffset(): Date {
    return this.addTimeOfDay(ClockSource.storedEndTime())
}

/**
 * The fixed date is parsed again on every call, and !! throws if DateFormatter returns null.
 */
fun getDataStartDate(): Date {
    return DateFormatter.parse("2017-02-01 00:00:00", DateFormatPattern.yyyyMMddHHmmss)!!
}

fun getDefaultStartTime(): String {
    val date = Date()
    val cal = Calendar.getInstance()
    cal.time = date
    cal[cal[Calendar.YEAR], cal[Calendar.MONTH], 1, 0, 0] = 0 // 時分秒を削除
    // For a current date in June this yields 1 February of the same year at 00:00:00.
    cal.add(Calendar.MONTH, -4)
    val startTime = cal.time
    val delStr = "2017-02-01 06:30:00"
    var startTimeStr: String = DateFormatter.format(startTime, DateFormatPattern.yyyyMMddHHmmss)
    // 2017-02-01 06:30:00より前だった場合はその日時にする
    val result = DateFormatter.compare(startTimeStr, delStr, DateFormatPattern.yyyyMMddHHmmss)
    // A null comparison result leaves the computed start unchanged.
    if (result != null && result < 0) {
        startTimeStr = delStr
    }
    return startTimeStr
}

/**
 * 月の最終日を返す
 */
fun Date.lastDayOfMonth(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // Keeps the time of day; for a date in February of a leap year the day becomes 29.
    cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DATE)
    return cal.time
}

/**
 * after の判定
 */
fun Date.isAfter(beforeDate: Date): Boolean {
    // Date.compareTo returns 1 only when this is strictly later, so equal dates give false.
    return this.compareTo(beforeDate) == 1
}

/**
 * Callers that write DateCalculator.addDays(date, n) reach the functions above here.
 */
object DateCalculator {
    val dataStartDate: Date get() = getDataStartDate()
    fun addDays(date: Date, days: Int): Date = date.addDays(days)
    fun addMinutes(date: Date, minutes: Int): Date = date.addMinutes(minutes)
    fun addTimeOfDay(date: Date, time: String): Date = date.addTimeOfDay(time)
    fun monthsBetween(date: Date, from: Date): Int = date.monthsBetween(from)
    fun addServerTimeOffset(date: Date): Date = date.addServerTimeOffset()
    fun isAfter(date: Date, beforeDate: Date): Boolean = date.isAfter(beforeDate)
}
