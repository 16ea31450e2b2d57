package app.model3

import app.sort.MemberRole

/**
 * グループ基本情報（r_g_base / r_g_inf の 1 行）
 */
data class GroupInfo(
    var groupId: Int? = null,
    var name: String? = null,
    var memberCount: Int? = null,
    var homeShop: String? = null,
    var comment: String? = null,
    var leader: String? = null,
    var role: MemberRole? = null,
    var average: GroupAverage? = null,
    var items: List<*>? = null
)
