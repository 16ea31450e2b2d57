/*
 * Identifies six score kinds by integer values 0 to 5 and converts an integer back to its kind.
 * When no kind matches, it logs the failure and returns null.
 */
package app.support

import app.model.LogCategory
import com.sysatix.tsubame.common.AppLogger

enum class ScoreType(var value: Int) {
    scoreBull(0),
    scoreHatTrick(1),
    scoreCountUpBest(2),
    scoreCricketCountUpBest(3),
    scoreShootOutBest(4),
    scoreEaglesEyeBest(5);

    companion object {
        /**
         * For example, 3 gives scoreCricketCountUpBest, while 6 makes first throw and yields null.
         */
        fun fromValue(value: Int): ScoreType? {
            try {
                return values().first { it.value == value }
            } catch (e: Exception) {
                // enum変換に失敗した場合は、ログ出力のみ行う
                AppLogger.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${ScoreType::class.java.simpleName} value: $value"
                )
                return null
            }
        }
    }
}
