/*
 * Mutable holder pairing a GameRecord2 card with its last Session. Both stay null after the
 * no-argument constructor.
 */
package app.model3

import app.model2.GameRecord2
import app.model2.Session

open class CardPlay {

  var card: GameRecord2? = null
  var lastPlay: Session? = null

  constructor()

  constructor(card: GameRecord2, lastPlay: Session) {
    this.card = card
    this.lastPlay = lastPlay
  }
}
