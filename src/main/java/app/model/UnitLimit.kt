/*
 * Caps how many items an update covers, stored as an int. fromValue maps an int back to its entry,
 * or logs and returns null when none matches.
 */
package app.model

import com.sysatix.tsubame.common.DlLogger

/**
 * 更新件数の上限
 */
enum class UnitLimit(var value: Int) {
    /**
     * -1 marks no limit, so for this entry value is not an item count.
     */
    all(-1),  // 全件(無制限で)
    five_more_units(5),  // 5件更新
    ten_more_units(10);  // 10件更新

    companion object {
        /**
         * intからenumを復元
         */
        fun fromValue(value: Int): UnitLimit? {
            try {
                // first throws when nothing matches, which leads to the debug log and a null
                // result.
                return values().first { it.value == value }
            } catch (e: Exception) {
                // logger
                DlLogger.instance.debug(LogCategory.etc, "enum変換に失敗しました。enum:${UnitLimit::class.java.simpleName} value: $value")
                return null
            }
        }
    }
}
