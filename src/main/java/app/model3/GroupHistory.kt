package app.model3

import app.sort.TrophyType
import java.util.Date

/**
 * グループ履歴（結成・名前変更・ホームショップ変更・加入・周年・人数）
 */
data class GroupHistory(
    var sqId: Int? = null,
    var type: TrophyType? = null,
    var date: Date? = null,
    var text: String? = null,
    var homeShopName: String? = null,
    var joinedName: String? = null,
    var years: Int? = null,
    var memberCount: Int? = null,
    var niceCount: Int? = null,
    var isNew: Boolean? = null
)
