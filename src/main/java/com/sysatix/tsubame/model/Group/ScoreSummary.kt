/*
 * Turns a list of score entries into three comma-joined strings of score, count and rate, one
 * value per entry in list order.
 */
package com.sysatix.tsubame.model.Group

class ScoreSummary (list: List<ScoreEntry>) {
    var scoreCsv: String = ""
        private set
    var countCsv: String = ""
        private set
    var rateCsv: String = ""
        private set

    private val scores = mutableListOf<String>()
    private val counts = mutableListOf<String>()
    private val rates = mutableListOf<String>()

    /**
     * Collection must run before the joins; an empty list leaves all three strings empty.
     */
    init {
        collectValues(list)
        scoreCsv = scores.joinToString(",")
        countCsv = counts.joinToString(",")
        rateCsv = rates.joinToString(",")
    }

    private fun collectValues(scoreList: List<ScoreEntry>) {
        scoreList.forEach {
            scores.add(it.score.toString())
            counts.add(it.count.toString())
            rates.add(it.rate.toString())
        }
    }
}
