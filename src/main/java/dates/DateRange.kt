package dates

import java.util.Calendar
import java.util.Date

/**
 * The span the play calendar shows around a day: from the first of the month five years before it
 * to the day after it (the calendar's end date is exclusive, so the day itself can be selected).
 */
class DateRange(day: Date) {
    val startDate: Date
    val endDate: Date

    init {
        val start = Calendar.getInstance()
        start.time = day
        start.add(Calendar.YEAR, -5)
        start.set(Calendar.DAY_OF_MONTH, 1)
        startDate = start.time

        val end = Calendar.getInstance()
        end.time = day
        end.add(Calendar.DAY_OF_MONTH, 1)
        endDate = end.time
    }
}
