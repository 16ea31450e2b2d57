package app.model3

import app.model.DateFormatPattern
import app.model2.GameRecord2
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

/**
 * 招待中のメンバー（カード・招待した人・状態・招待日・課金）
 */
class GroupMember(
    cardId: Long?,
    cardName: String?,
    var inviterName: String?,
    var status: Int?,
    inviteDate: String?,
    var kakin: Int?
) {
    var record: GameRecord2? = GameRecord2(cardId, cardName)

    /**
     * inviteDate is read as yyyyMMddHHmmss; a string that does not parse leaves it null.
     */
    var invitedDate: Date? = inviteDate?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
}
