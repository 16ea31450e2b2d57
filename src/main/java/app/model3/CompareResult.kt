/*
 * One side of a data comparison: its game record, 01 averages, cricket, practice readings and
 * awards, each null until the caller fills it.
 */
package app.model3

import app.model2.Averages
import app.model2.GameRecord2
import app.model2.Reading
import app.model2.Ring
import app.model2.TeamSlot

/**
 * データ比較の片方（スタッツ・01・クリケット・練習・アワード）
 */
class CompareResult {
    var gameRecord: GameRecord2? = null
    var zeroOne: Averages? = null
    var cricket: Ring? = null
    var practice: List<Reading>? = null
    var awards: List<TeamSlot>? = null
}
