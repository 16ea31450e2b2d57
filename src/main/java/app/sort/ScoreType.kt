package app.sort

/**
 * ## <概 要>
 * 点数表記などの種別 を表す Enum class
 *
 */
enum class ScoreType(var value: Int){

    growthRateRating(0),           // レーティング成長率
    growthRateStatsZeroOne(1),     // スタッツ（ZeroOne）の成長率
    growthRateStatsCricket(2),     // スタッツ（クリケット）の成長率
    scoreCountUpBest(3),           // ベストスコア
    /**
     * Values 4 to 12 map to score items 0 to 8, so the item index is the value minus 4; scoreBull,
     * value 4, is item 0.
     */
    scoreBull(4),                  // ブルＩＮ（スコア項目0）
    scoreLowTon(5),                // ロートン（スコア項目1）
    scoreHatTrick(6),              // ハットトリック（スコア項目2）
    scoreHighTon(7),               // ハイトン（スコア項目3）
    scoreHighOut(8),               // ハイアウト（スコア項目4）
    scoreThreeBed(9),              // スリーベッド（スコア項目5）
    scoreTonEighty(10),            // トンエイティ（スコア項目6）
    scoreThreeBlack(11),           // スリーブラック（スコア項目7）
    scoreWhiteHorse(12);           // ホワイトホース（スコア項目8）

    /**
     * ## <概 要>
     * [ScoreType]のコンパニオンオブジェクト
     *
     */
    companion object {

    }
}
