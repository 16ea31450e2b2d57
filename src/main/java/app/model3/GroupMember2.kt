package app.model3

import app.model.DateFormatPattern
import app.model2.GameRecord2
import app.sort.MemberRole
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

/**
 * グループメンバー（カード・権限・参加日）
 */
class GroupMember2() {
    var gameRecord: GameRecord2? = null
    var role: MemberRole? = null
    var joinDate: Date? = null
    var cardCount: Int? = null

    /**
     * joinDate is read as yyyyMMddHHmmss; a string that does not parse leaves it null.
     */
    constructor(cardId: Long?, cardName: String?, cardCount: Int?, joinDate: String?, isLeader: Boolean) : this() {
        this.gameRecord = GameRecord2(cardId, cardName, isLeader)
        this.cardCount = cardCount
        // The third value is the member's AUTH column (CardStats.cardCount): the member's role.
        this.role = cardCount?.let { MemberRole.fromValue(it) }
        this.joinDate = joinDate?.let { DateFormatter.parse(it, DateFormatPattern.yyyyMMddHHmmss) }
    }
}
