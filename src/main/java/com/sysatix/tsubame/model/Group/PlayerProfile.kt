/*
 * Player row; points is exposed as nullable though always set from a non-null Int.
 */
package com.sysatix.tsubame.model.Group

class PlayerProfile(
    private val level: Int,// 选手等级
    val playerId: Long, // 选手ID
    val rank: Int, // 排名
    val date: String, // 加入时间
    points: Int){
    val points: Int? = points
    var nickname: String? = null
    var avatarUrl: String? = null
}
