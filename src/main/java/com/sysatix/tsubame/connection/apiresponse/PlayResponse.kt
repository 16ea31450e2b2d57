/*
 * Holds one play record as a flat set of mutable, nullable properties that all start as null, so
 * every read needs a null check. Counts are Int, identifiers such as card, sequence, machine,
 * shop, match and medley key are Long, and scores are Double.
 */
package com.sysatix.tsubame.connection.apiresponse

class PlayResponse {

    var CARD_ID: Long?=null

    var SEQ_ID: Long?=null

    var MATCH_NO: Int?=null

    var LEAGUE_ID: Int?=null

    var GAME_ID: Int?=null

    var GROUP: Int?=null

    var MACHINE_ID: Long?=null

    var SHOP_ID: Long?=null

    /**
     * Kept as raw text rather than a parsed date, so any date handling falls to whoever reads it.
     */
    var TIME: String?=null

    var PLAYERS: Int?=null

    var PLAY_KIND: Int?=null

    var ROUND: Int?=null

    var RANK: Int?=null

    var SCORE: Double?=null

    var POINT: Double?=null

    var STATS_100: Double?=null

    var PLAY_LOG: String?=null

    /**
     * These four nested objects stay null unless assigned, so check each block of extra detail on
     * its own before use.
     */
    var ADDITIONAL_01_INFO: AdditionalZeroOneResponse?=null

    var ADDITIONAL_CRICKET_INFO: AdditionalCricketResponse?=null

    var DL3_INFO: Sysatix3InfoResponse?=null

    var DL3_SKILL_CHECK_INFO: Sysatix3SkillCheckInfoResponse?=null

    var OPTION: String?=null

    var THROWS: Int?=null

    var WHITE_HORSE: Int?=null

    var FIVE_COUNT: Int?=null

    var LOW_TON: Int?=null

    var SIX_COUNT: Int?=null

    var THREE_IN_THE_BLACK: Int?=null

    var TON_EIGHTY: Int?=null

    var THREE_IN_A_BED: Int?=null

    var EIGHT_COUNT: Int?=null

    var NINE_COUNT: Int?=null

    var SEVEN_COUNT: Int?=null

    var HAT_TRICK: Int?=null

    var GAME_TIME: Int?=null

    var POSITION: Int?=null

    var GAME_NO: Int?=null

    var LEG_NO: Int?=null

    var THROW_ORDER: Int?=null

    var SINGLE_BULL: Int?=null

    var HIGH_TON: Int?=null

    var DOUBLE_BULL: Int?=null

    var MATCH_ID: Long?=null

    var GAME_KIND: Int?=null

    var FORMATION: Int?=null

    var MEDLEY_KEY: Long?=null
}
