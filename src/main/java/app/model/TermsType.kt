/*
 * Identifies a terms document by a Long code. fromValue converts a code back, and for an unknown
 * code it logs at debug level and returns null.
 */
package app.model

import com.sysatix.tsubame.common.DlLogger

enum class TermsType(var value: Long) {
    // 定数定義
    serviceTerms(1L),      //サービス利用規約
    homeTerms(2L),         //ホーム利用規約
    privacyPolicy(3L);     //プライバシーポリシー

    companion object {
        /**
         * Longからenumを復元
         */
        fun fromValue(value: Long): TermsType? {
            try {
                // first throws when nothing matches. The catch logs the enum name and the value
                // before returning null.
                return values().first { it.value == value }
            } catch (e: Exception) {
                // logger
                DlLogger.instance.debug(
                    LogCategory.etc,
                    "enum変換に失敗しました。enum:${TermsType::class.java.simpleName} value: $value"
                )
                return null
            }
        }
    }
}
