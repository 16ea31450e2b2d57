/*
 * Billing plan tiers with codes 0 to 3; fromValue returns the matching tier, or logs the code
 * through DlLogger and returns null when none matches.
 */
package app.model

import com.sysatix.tsubame.common.DlLogger

/**
 * 課金プランタイプを定義する。
 *
 * value プランタイプの値。
 */
enum class PlanType constructor(var value: Int) {
    free         (0),
    trial        (1),
    paid         (2),
    premium      (3);

    companion object {
        fun fromValue(value : Int): PlanType? {
            try {
                return PlanType.values().first { it.value == value }
            } catch (e : Exception) {
                DlLogger.debug(LogCategory.etc, "enum変換に失敗しました。enum:${PlanType::class.java.simpleName} value: ${value}")
                return null
            }

        }
    }
}
