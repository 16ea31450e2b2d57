/*
 * Maps team sizes to member counts 1 to 4 and converts a count back to its constant.
 */
package app.model

import com.sysatix.tsubame.common.AppLogger

enum class TeamSize(var value: Int) {
    singles(value = 1),
    doubles(value = 2),
    trios(value = 3),
    gallon(value = 4);

    companion object TeamSizeLookup {

        /**
         * first throws NoSuchElementException when no constant matches; the catch logs at debug
         * level and null is returned, so 0 or 5 give null.
         */
        fun teamSizeFromValue(value: Int): TeamSize? {
            try {
                return TeamSize.values().first {
                    it.value == value
                }
            } catch (e: Exception) {
                AppLogger.instance.debug(LogCategory.etc, "enum変換に失敗しました。enum:${TeamSize::class.java.simpleName} value: $value")
            }
            return null
        }

    }
}
