/*
 * Sorts a float reading into one of twelve ascending bands and supplies the color, progress
 * drawable and icon for each band. fromValue picks the first band whose bound is at least the
 * reading, so each value acts as an inclusive upper limit. A null reading, or one above the
 * highest real band, falls to nothing. The three lookups are exhaustive whens over every entry, so
 * adding an entry means updating each of them.
 */
package app.support

import android.content.Context
import androidx.core.content.ContextCompat
import com.sysatix.dlapp.R

/**
 * value is the band's inclusive upper bound; fromValue depends on entries being declared in
 * ascending order of value.
 */
enum class ProgressRange(var value: Float){
    range_1(16.6f),
    range_2(40f),
    range_3(54.6f),
    range_4(65.9f),
    range_5(84.8f),
    range_6(109f),
    range_7(130.4f),
    range_8(150.2f),
    range_9(173.8f),
    range_10(196f),
    range_11(392.6f),
    range_12(478f),
    nothing(999f);

    /**
     * nothing reuses range_12's color, just as drawable reuses range_12's progress drawable.
     */
    fun coler(context: Context):Int{
        return when(this){
            range_1 -> ContextCompat.getColor(context,  R.color.range_1)
            range_2 -> ContextCompat.getColor(context, R.color.range_2)
            range_3 -> ContextCompat.getColor(context, R.color.range_3)
            range_4 -> ContextCompat.getColor(context, R.color.range_4)
            range_5 -> ContextCompat.getColor(context, R.color.range_5)
            range_6 -> ContextCompat.getColor(context, R.color.range_6)
            range_7 -> ContextCompat.getColor(context, R.color.range_7)
            range_8 -> ContextCompat.getColor(context, R.color.range_8)
            range_9 -> ContextCompat.getColor(context, R.color.range_9)
            range_10 -> ContextCompat.getColor(context, R.color.range_10)
            range_11 -> ContextCompat.getColor(context, R.color.range_11)
            range_12 -> ContextCompat.getColor(context, R.color.range_12)
            nothing -> ContextCompat.getColor(context, R.color.range_12)
        }
    }

    fun drawable(): Int{
        return when(this){
            range_1 -> R.drawable.progress_range_1
            range_2 -> R.drawable.progress_range_2
            range_3 -> R.drawable.progress_range_3
            range_4 -> R.drawable.progress_range_4
            range_5 -> R.drawable.progress_range_5
            range_6 -> R.drawable.progress_range_6
            range_7 -> R.drawable.progress_range_7
            range_8 -> R.drawable.progress_range_8
            range_9 -> R.drawable.progress_range_9
            range_10 -> R.drawable.progress_range_10
            range_11 -> R.drawable.progress_range_11
            range_12 -> R.drawable.progress_range_12
            nothing -> R.drawable.progress_range_12
        }
    }

    /**
     * Icons run from ic_rg_600 at the lowest band down to ic_rg_50. range_11 and range_12 share
     * ic_rg_50, and nothing gets ic_rg_0.
     */
    fun image(): Int{
        return when(this){
            range_1 -> R.drawable.ic_rg_600
            range_2 -> R.drawable.ic_rg_500
            range_3 -> R.drawable.ic_rg_480
            range_4 -> R.drawable.ic_rg_400
            range_5 -> R.drawable.ic_rg_350
            range_6 -> R.drawable.ic_rg_200
            range_7-> R.drawable.ic_rg_100
            range_8 -> R.drawable.ic_rg_80
            range_9 -> R.drawable.ic_rg_70
            range_10 -> R.drawable.ic_rg_60
            range_11 -> R.drawable.ic_rg_50
            range_12 -> R.drawable.ic_rg_50
            nothing -> R.drawable.ic_rg_0
        }
    }

    companion object {
        /**
         * For example, 50 passes over 16.6 and 40 and matches 54.6, giving range_3, while exactly
         * 40 gives range_2. 500 exceeds 478 and lands on nothing through its 999 bound. Above 999
         * or NaN, first throws, and the catch also returns nothing.
         */
        fun fromValue(value: Float?): ProgressRange {
            try {
                if (value == null)
                    return nothing
                return values().first{it.value >= value}
            } catch (e: Exception) {
                return nothing
            }
        }
    }
}
