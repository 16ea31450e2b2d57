/*
 * Notice kinds with codes 0 to 2; fromValue accepts null and returns null, without logging, for
 * null or unknown codes.
 */
package app.model

/**
 * お知らせ種別
 */
enum class NoticeType constructor(var value: Int) {
    information(0),     // インフォメーション
    present(1),         // プレゼント
    emergency(2);       // 緊急

    companion object {
        fun fromValue(value: Int?): NoticeType? {
            try {
                return NoticeType.values().first { it.value == value }
            } catch (e : Exception) {
                return null
            }
        }
    }
}
