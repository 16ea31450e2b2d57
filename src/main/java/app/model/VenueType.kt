/*
 * Maps venue types to integer codes, with 0 for all, 1 to 10 for the kinds and 100 for event, and
 * converts a code back to its constant.
 */
package app.model

import com.sysatix.tsubame.common.AppLogger

enum class VenueType(var value: Int) {
    all(value = 0),
    darts_bar(value = 1),
    dojo(value = 2),
    darts_shop(value = 3),
    billiard(value = 4),
    bowling_alley(value = 5),
    amusement_center(value = 6),
    internet_cafe(value = 7),
    karaoke(value = 8),
    batting_cage(value = 9),
    others(value = 10),
    event(value = 100);

    companion object VenueTypeLookup {

        /**
         * Codes from 11 to 99 have no constant: first throws, the failure is logged at debug
         * level, and null comes back.
         */
        fun venueTypeFromValue(value: Int): VenueType? {
            try {
                return VenueType.values().first {
                    it.value == value
                }
            } catch (e: Exception) {
                AppLogger.instance.debug(LogCategory.etc, "enum変換に失敗しました。enum:${VenueType::class.java.simpleName} value: $value")
            }
            return null
        }

    }
}
