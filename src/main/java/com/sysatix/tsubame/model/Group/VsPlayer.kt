package com.sysatix.tsubame.model.Group

/**
 * 対戦したプレイヤー（r_p_vs_c の1行）
 */
class VsPlayer(
    val recordId: Long, // カードID
    val cardName: String, // カード名
    val averageScore: Float, // レーティング
    val highScore: Float, // 01スタッツ
    val lowScore: Float, // クリケットスタッツ
    val lastPlayTime: String // 最終プレイ日時
)
