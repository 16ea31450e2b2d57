/*
 * Two-state migration flag stored as an int. Its lookup returns null and logs a debug message for
 * any value other than 0 or 1.
 */
package app.model

import com.sysatix.tsubame.common.DlLogger

/**
 * 移行フラグ
 */
enum class TransferFlag(var value: Int) {
    notTransfer(0),     // 未移行
    transfer(1);        // 移行済み

    companion object {
        /**
         * intからenumを復元
         */
        fun fromValue(value: Int): TransferFlag? {
            try {
                return values().first { it.value == value }
            } catch (e: Exception) {
                // logger
                DlLogger.instance.debug(LogCategory.etc, "enum変換に失敗しました。enum:${TransferFlag::class.java.simpleName} value: $value")
                return null
            }
        }
    }
}
