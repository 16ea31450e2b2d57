/*
 * Carries master lists from the server on top of BaseResponse: games as id and name pairs, and DOD
 * ranks.
 */
package com.sysatix.tsubame.connection.apiresponse

class MasterDataResponse : BaseResponse() {
    /**
     * GAME_LIST : [{"GAME_ID":1,"GAME_NAME":"x01"},{"GAME_ID":2,"GAME_NAME":"クリケット"},{"GAME_ID":3,"GAME_NAME":"ハットトリック"},{"GAME_ID":4,"GAME_NAME":"シューズアウト"},{"GAME_ID":5,"GAME_NAME":"バルスアイ"},{"GAME_ID":6,"GAME_NAME":"イーグルアイ"},{"GAME_ID":7,"GAME_NAME":"クリケットカウントアップ"},{"GAME_ID":8,"GAME_NAME":"３アットアウェイ"},{"GAME_ID":9,"GAME_NAME":"フットボール"},{"GAME_ID":10,"GAME_NAME":"XTermination"}]
     * DOD_RANK_LIST : [{"RANK_ID":1,"RANK_NAME":"DOD初級","LANGUAGE_ID":78},{"RANK_ID":2,"RANK_NAME":"DOD中級","LANGUAGE_ID":79},{"RANK_ID":3,"RANK_NAME":"DOD上級","LANGUAGE_ID":80},{"RANK_ID":0,"RANK_NAME":"未定義","LANGUAGE_ID":0}]
     */

    var GAME_LIST : List<GameResponse>? = null
    /**
     * The sample includes a RANK_ID 0 entry besides 1 to 3, so rank lookups should not assume ids
     * start at 1.
     */
    var DOD_RANK_LIST: List<DodRankResponse>? = null
}
