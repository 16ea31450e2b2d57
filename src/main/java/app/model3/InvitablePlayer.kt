/*
 * A player who can be invited, with the time they last played; both start null.
 */
package app.model3

import app.model2.GameRecord2
import java.util.Date

/**
 * グループに招待できるプレイヤー（対戦相手）
 */
class InvitablePlayer {
    var gameRecord: GameRecord2? = null
    var lastPlayTime: Date? = null
}
