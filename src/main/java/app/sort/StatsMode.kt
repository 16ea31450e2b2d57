package app.sort

/**
 * ## <概 要>
 * スタッツ種別を表す enum class
 *
 */
enum class StatsMode(var value: Int){

    /**
     * Values run 0 to 7 in declaration order, so each equals its ordinal.
     */
    rating(0),              // レーティング
    statsZeroOne(1),        // スタッツ（ZeroOne）
    statsCricket(2),        // スタッツ（クリケット）
    winRateZeroOne(3),      // 勝率（ZeroOne）
    winRateCricket(4),      // 勝率（クリケット）
    countUpAverage(5),      // カウントアップ項目
    countUpBest(6),         // ベストスコア
    sysatixDays(7);       // 作成日

    companion object {

    }
}
