/*
 * Play result row; shop, last play date, player name and best score are optional and set after
 * construction.
 */
package com.sysatix.tsubame.model.Group

class PlayRecord(
    val playCount: Int, // 游玩次数
    private val rank: Int, // 排名
    val totalPlays: Int, // 参与人数
    val createDate: String, // 创建时间
    val points: Int // 得分
    ){
    var shopName: String? = null
    var lastPlayDate: String? = null
    var playerName: String? = null
    var bestScore: Long? = null
}
