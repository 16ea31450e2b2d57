package com.sysatix.tsubame.model.Group

/**
 * グループ対戦履歴のナイスカウント送信キュー（1行）
 */
class ScoreEntry(
    val score: Long, // インデックス
    val count: Int, // SQID
    val rate: Int // ナイスカウント
)
