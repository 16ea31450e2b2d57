package app.filter

import app.cursor.StatementBinder
import app.model2.GameRecord2
import app.model2.Session
import app.model3.CardPlay
import com.sysatix.tsubame.model.Group.CardAverage

/**
 * Turns a group's playing members into the cards the member list shows, as the playing-member
 * widget does: each card's 01 and cricket stats and their differences, the leader's card marked,
 * and the last play's shop with the hours since it.
 */
interface CardPlayFilter {

    fun filter(items: List<CardAverage>, leaderCardId: Long): List<CardPlay> =
        items.map {
            CardPlay().apply {
                card = GameRecord2().apply {
                    id = it.cardId
                    name = it.cardName
                    averageThrow = it.average
                    doubleRate = it.highAverage
                    tripleRate = it.lowAverage
                    checkoutRate = it.clearanceRate
                    StatementBinder.bindIfEqual(this, leaderCardId)
                }
                lastPlay = Session(it.lastPlayShopName, it.lastPlayDate)
            }
        }
}
