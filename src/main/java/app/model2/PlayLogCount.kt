/*
 * One tallied play log entry; number is kept as the Source that Source.fromCode finds for the Int
 * code it was given.
 */
package app.model2

import app.model.Source

/**
 * プレイログの集計 1 件（ナンバー・サイド・倍率・本数）
 */
class PlayLogCount(number: Int?, var side: Int?, var magnification: Int?, var count: Int?) {
    var number: Source? = number?.let { Source.fromCode(it) }
    var totalCount: Int? = null
}
