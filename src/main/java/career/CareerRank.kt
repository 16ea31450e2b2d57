package career

import android.content.Context
import com.sysatix.dlapp.R

/**
 * ダーツ歴（月数）。years and months split totalMonths, e.g. 27 gives 2 years and 3 months.
 * Ranks compare and equal by the month count.
 */
data class CareerRank(val totalMonths: Int) : Comparable<CareerRank> {

    @JvmField
    val years: Int = totalMonths / 12

    @JvmField
    val months: Int = totalMonths % 12

    /**
     * The year part is left out when it is 0; the month part is always shown.
     */
    fun format(context: Context): String {
        val yearText = if (years > 0) context.getString(R.string.Years_Android, years.toString()) else ""
        return yearText + context.getString(R.string.Months, months.toString())
    }

    fun rankLabel(context: Context): String = format(context)

    /**
     * The whole career in months.
     */
    fun rankDetail(context: Context): String = context.getString(R.string.Months, totalMonths.toString())

    override fun compareTo(other: CareerRank): Int = totalMonths.compareTo(other.totalMonths)
}
