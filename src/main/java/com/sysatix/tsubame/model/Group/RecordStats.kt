/*
 * Mutable record of a card's average, high and low scores and last play time; fields default to
 * zero and empty strings.
 */
package com.sysatix.tsubame.model.Group

class RecordStats{
    var recordId: Long = 0
    var cardName: String = ""

    var averageScore: Float = 0f
    var highScore: Float = 0f
    var lowScore: Float = 0f

    var lastPlayTime: String = ""

    /**
     * No-argument constructor leaves every field at its declared default.
     */
    constructor()
    {
        cardName = ""
        lastPlayTime = ""
    }

    constructor(recordId: Long, cardName: String, averageScore: Float, highScore: Float, lowScore: Float, lastPlayTime: String)
    {
        this.recordId = recordId
        this.cardName = cardName

        this.averageScore = averageScore
        this.highScore = highScore
        this.lowScore = lowScore

        this.lastPlayTime = lastPlayTime
    }
}
