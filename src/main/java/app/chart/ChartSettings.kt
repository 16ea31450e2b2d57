/*
 * Holds three fixed flags for a hit's zones (bull, double, triple), each read back by its getter.
 */
package app.chart

/**
 * ヒット位置の区分（ブル・ダブル・トリプル）
 */
class ChartSettings(private val bull: Boolean, private val double: Boolean, private val triple: Boolean) {
    fun isBull(): Boolean = bull
    fun isDouble(): Boolean = double
    fun isTriple(): Boolean = triple
}
