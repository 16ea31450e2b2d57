/*
 * Lists percentage steps from 0 to 100 in tens and converts an int back to its step, or null.
 */
package app.model

import com.sysatix.tsubame.common.DlLogger

enum class PercentLevel(var value: Int) {
    zero(0),
    ten(10),
    twenty(20),
    thity(30),
    fourty(40),
    fifty(50),
    sixty(60),
    seventy(70),
    eighty(80),
    ninety(90),
    full(100);

    companion object {
        /**
         * first throws when nothing matches, e.g. 15; the catch logs at debug and returns null.
         */
        fun fromValue(value: Int): PercentLevel? {
            try {
                return values().first { it.value == value }
            } catch (e: Exception) {
                DlLogger.instance.debug(LogCategory.etc, "enum変換に失敗しました。enum:${PercentLevel::class.java.simpleName} value: $value")
                return null
            }
        }
    }
}
