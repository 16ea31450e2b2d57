/*
 * Immutable card record; level and expiryTime are private constructor-only values.
 */
package com.sysatix.tsubame.model.Group

class CardStats(
    private val level: Int, // 卡片等级
    val cardId: Long,
    val cardName: String, // 卡片名称
    val cardCount: Int,
    val joinDate: String, // 加入时间
    private val expiryTime: Long // 过期时间
)
