/*
 * Holds optional zero-one statistics; every field starts null and stays null until assigned.
 */
package com.sysatix.tsubame.connection.apiresponse

class AdditionalZeroOneResponse{
    var HANDY_SCORE: Int? = null
    var DOUBLE_BULL80_NUM: Int? = null
    var SINGLE_BULL80_NUM: Int? = null
    var THROWS80: Int? = null
    var BUST_NUM: Int? = null
    var HIGH_OUT: Int? = null
    var OUTSTATS: Int? = null
    /**
     * OUT_SCORE is text, unlike the numeric fields around it.
     */
    var OUT_SCORE:String? = null
    var INSCORE:Int? = null
    var DART_OUT_NUM: Int? = null
    var MASTER_OUT_FLG: Int? = null
}
