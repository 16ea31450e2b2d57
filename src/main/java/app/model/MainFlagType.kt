/*
 * Main flag kinds with integer codes; fromValue returns the entry for a code, or logs through
 * DlLogger and returns null when no entry matches.
 */
package app.model

import com.sysatix.tsubame.common.DlLogger

/**
 * メインフラグ種別
 */
enum class MainFlagType constructor(var value: Int) {
    noneType        (0),  // 未定義
    isMain          (1);


    companion object {
        fun fromValue(value: Int): MainFlagType? {
            try {
                return MainFlagType.values().first { it.value == value }
            } catch (e : Exception) {
                DlLogger.debug(LogCategory.etc, "enum変換に失敗しました。enum:${MainFlagType::class.java.simpleName} value: ${value}")
                return null
            }
        }
    }
}
