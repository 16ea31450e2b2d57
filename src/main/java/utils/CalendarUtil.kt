package utils

import com.squareup.timessquare.MonthDescriptor
import java.util.Calendar
import java.util.Date

object CalendarUtil {
    /**
     * The first day of the calendar month, at midnight; null for no month.
     */
    @JvmStatic
    fun toDate(month: MonthDescriptor?): Date? {
        if (month == null) return null
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(month.year, month.month, 1)
        return calendar.time
    }
}
