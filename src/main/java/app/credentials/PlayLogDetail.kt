/*
 * A mutable record of one throw from a play log; every field is nullable and starts null.
 */
package app.credentials

/**
 * プレイログの1投（i_p_log の1行と、その対戦結果の列）
 */
class PlayLogDetail {
    var cardId: Long? = null
    var turn: Int? = null
    var playResultId: Long? = null
    var roundNum: Int? = null
    var throwNum: Int? = null
    var number: Int? = null
    var magnification: Int? = null
    var side: Int? = null
    var partner: Int? = null
    var bust: Int? = null
    var reverseARound: Int? = null
    var playerNum: Int? = null
    var segmentName: String? = null
}
