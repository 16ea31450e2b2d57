package com.sysatix.tsubame.model.Group

/**
 * グループメンバーアニバーサリーのナイスカウント送信キュー（1行）
 */
class TurnEntry(
    val hit: Long, // インデックス
    val value: Long, // カードID
    val rank: Int, // アニバーサリーID
    val flag: Int // ナイスカウント
)
