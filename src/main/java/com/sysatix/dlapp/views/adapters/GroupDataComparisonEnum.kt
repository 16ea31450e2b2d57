package com.sysatix.dlapp.views.adapters

/**
 * Ordinals are row positions in GroupDataComparisonAdapter. Reordering or inserting entries
 * changes both the display order and which holder each row gets. Every new entry also needs a case
 * in ViewType.valueOf, or it shows as a spacer.
 */
enum class GroupDataComparisonEnum {
    user,                   // ユーザー名
    statsLabel,             // ユーザー名下統計ラベル
    statsRating,            // 統計ラベル下レーティングゲーム回数
    statsZeroOne,           // 統計ラベル下ゼロワンゲーム回数
    statsCricket,           // 統計ラベル下クリケットゲーム回数
    statsCountUp,           // 統計ラベル下カウントアップゲーム回数
    zeroOneLabel,           // ユーザー名下ゼロワンラベル
    zeroOneRadarChart,       // ゼロワンレーダーグラフ
    zeroOneWinRate,          // ゼロワン：勝率
    zeroOneStats,            // ゼロワン：3-DA
    zeroOneBullRate,         // ゼロワン：ブル率
    zeroOneArrangeRate,      // ゼロワン：アレンジ率
    zeroOneOutStatsCount,    // ゼロワン：アウト統計表示回数
    zeroOneAverageBustCount, // ゼロワン：平均回数・バスト回数
    zeroOneDartOut501,       // ゼロワン：ダーツアウト権501
    zeroOneDartOut701,       // ゼロワン：ダーツアウト権701
    zeroOneDoubleBullRate,   // ゼロワン：DブルRT-DAR
    zeroOneMasterOutRate,    // ゼロワン：マスターアウト率
    cricketLabel,           // クリケットラベル
    cricketRadarChart,       // クリケットレーダーグラフ
    cricketWinRate,          // クリケット：勝率
    cricketStats,            // クリケット：MPR
    cricketHitRate,          // クリケット：ヒット率
    cricketTripleRate,       // クリケット：トリプル率
    cricketCloseRate,        // クリケット：クローズ率
    cricketOpenRate,         // クリケット：オープン率
    cricketBullRate,         // クリケット：ブル率
    cricketDoubleBullRate,   // クリケット：DブルRT-DAR
    practiceLabel,          // プラクティスラベル
    practiceCountUp,         // プラクティス：カウントアップ
    practiceCenterCountUp,   // プラクティス：センターカウントアップ
    practiceCricketCountUp,  // プラクティス：クリケットカウントアップ
    practiceEaglesEye,       // プラクティス：イーグルズアイ
    practiceShootOut,        // プラクティス：シュートアウト
    practiceSkillCheck,      // プラクティス：スキルチェック
    awardLabel,             // アワードラベル
    awardSingleBull,         // 1 シングルブル
    awardDoubleBull,         // 2 ダブルブル
    awardBullTotal,         // 3 ブル合計
    awardLowTon,            // 4 100台
    awardHighTon,            // 5 140台
    awardHighOut,            // 6 170台
    awardHatTrick,          // 7 ハットトリック
    award3InABed,           // 8 ３イン・ア・ベッド
    awardTon80,             // 9 Ton80
    award3Black,            // 10 3黒数字
    awardWhiteHrs,          // 11 白数字16/17/18
    award5Count,            // 12 5数字
    award6Count,            // 13 6数字
    award7Count,            // 14 7数字
    award8Count,            // 15 8数字
    award9Count,            // 16 9数字
    /**
     * Must stay last. The adapter's item count is end.ordinal + 1, and this row is drawn as a
     * spacer.
     */
    end                     // 末尾
}
