package app.model3

import app.sort.InsertPosition
import java.util.Date

/**
 * 受け取ったグループ招待
 */
data class GroupInvite(
    var groupInfo: GroupInfo? = null,
    var inviteDate: Date? = null,
    var inviterName: String? = null,
    var insertPosition: InsertPosition? = null
)
