/*
 * Flattens a list of turn entries into four comma-joined strings of hit, value, rank and flag,
 * keeping list order so the Nth item of each string belongs to the same entry.
 */
package com.sysatix.tsubame.model.Group

class TurnSummary(list: List<TurnEntry>) {
    var hitCsv: String = ""
        private set
    var valueCsv: String = ""
        private set
    var rankCsv: String = ""
        private set
    var flagCsv: String = ""
        private set

    private val hits = mutableListOf<String>()
    private val values = mutableListOf<String>()
    private val ranks = mutableListOf<String>()
    private val flags = mutableListOf<String>()

    /**
     * An empty list gives four empty strings; each value is rendered with toString.
     */
    init {
        collectValues(list)
        hitCsv = hits.joinToString(",")
        valueCsv = values.joinToString(",")
        rankCsv = ranks.joinToString(",")
        flagCsv = flags.joinToString(",")
    }

    private fun collectValues(turnList: List<TurnEntry>) {
        turnList.forEach {
            hits.add(it.hit.toString())
            values.add(it.value.toString())
            ranks.add(it.rank.toString())
            flags.add(it.flag.toString())
        }
    }
}
