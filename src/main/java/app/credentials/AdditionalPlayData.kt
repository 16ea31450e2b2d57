/*
 * A mutable holder of a play's extra values; every field starts non-null, and the numbers start at
 * zero.
 */
package app.credentials

/**
 * プレイの追加データ（カード・ターン・01 とクリケットのハンデ・01 のアウト・ゲームオプション）
 */
class AdditionalPlayData {
    var cardId: Long = 0L
    var turn: Int = 0
    var zeroOneHandy: Int = 0
    var cricketHandy: Int = 0
    var cricketHandyMark: String = "0000000"
    var zeroOneOutSegment: String = ""
    var gop: String = "0"
}
