/*
 * Holds optional cricket statistics; every field starts null and stays null until assigned.
 */
package com.sysatix.tsubame.connection.apiresponse

class AdditionalCricketResponse{
    var HIT_NUM: Int? = null
    var HANDY_MARK:String? = null
    var HANDY_SCORE:Int? = null
    var DOUBLE_BULL20_NUM:Int? = null
    var SINGLE_BULL20_NUM:Int? = null
    var VS_OPEN_NUM: Int? = null
    /**
     * The only fractional value in this class.
     */
    var TRIPLE_RATE:Double? = null
    var CLOSE_NUM:Int? = null
    var OPEN_NUM:Int?  = null
    var THROWS20:Int? = null
    var THROWS80:Int? = null
}
