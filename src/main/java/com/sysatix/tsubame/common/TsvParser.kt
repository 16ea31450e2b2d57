/*
 * Splits TSV text into rows of tab-separated fields, dropping blank lines and padding or
 * truncating every row to the field count of the first non-blank line.
 */
package com.sysatix.tsubame.common

/**
 * tsv形式文字列を解析する
 */
object TsvParser {

    /**
     * tsv形式文字列を整形する
     * @return 行ごとにtsv形式文字列をSplitしたリストのリスト
     */
    fun parse(tsv: String): List<List<String>> {
        //最初の空でない行の項目の数を調べる
        val dataCount = tsv.lineSequence()
                .find { it.isNotBlank() }
                ?.split("\t")?.size
                ?: 0

        return tsv.lines().filter { it.isNotBlank() }.map {
            val data = it.split("\t")

            // 項目の数を揃える
            when {
                // With three columns, "x" becomes ["x", "", ""] and "1\t2\t3\t4" keeps only ["1",
                // "2", "3"].
                data.size < dataCount -> {
                    data + List(dataCount - data.size) { "" }
                }

                else -> {
                    data.take(dataCount)
                }
            }
        }
    }
}
