/*
 * Holds one card's average, high and low averages, clearance rate, and last play shop and date,
 * copying every constructor argument into mutable properties in init; the score values may be
 * null.
 */
package com.sysatix.tsubame.model.Group

class CardAverage(cid: Long, cardName: String, avg: Float?, high: Float?, low: Float?, rate: Float?, lastPlayShopName: String, lastPlayDate: String) {
    var cardId : Long? = 0
    var cardName = ""

    var average: Float? = null
    var highAverage: Float? = null
    var lowAverage: Float? = null
    var clearanceRate: Float? = null

    var lastPlayShopName: String = ""
    var lastPlayDate: String = ""

    init {
        cardId = cid
        this.cardName = cardName

        average = avg
        highAverage = high
        lowAverage = low
        clearanceRate = rate

        this.lastPlayShopName = lastPlayShopName
        this.lastPlayDate = lastPlayDate
    }
}
