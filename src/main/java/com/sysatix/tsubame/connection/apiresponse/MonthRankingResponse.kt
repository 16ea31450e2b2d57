/*
 * Groups six monthly ranking lists, one per game type, each a nullable list of the same
 * RankingResponse entry. Every sampled entry carries account, user and player ids, its RANK,
 * PLAY_NUM, AVERAGE and display names. The class is open and extends BaseResponse.
 */
package com.sysatix.tsubame.connection.apiresponse

open class MonthRankingResponse: BaseResponse() {
    /**
     * BULL_RANKING_LIST : [{"ACCOUNT_ID":21,"USER_ID":1001,"PLAYER_ID":29,"RANK":1,"PLAY_NUM":65,"AVERAGE":9.779,"BIG_NAME":"","SMALL_NAME":"1","HIVE_IMAGE":"23cccff8036a23e9df5d22f80131f556"}]
     * CRICKET_COUNTUP_RANKING_LIST : [{"ACCOUNT_ID":21,"USER_ID":1001,"PLAYER_ID":29,"RANK":1,"PLAY_NUM":65,"AVERAGE":9.779,"BIG_NAME":"","SMALL_NAME":"1","HIVE_IMAGE":"23cccff8036a23e9df5d22f80131f556"}]
     * EAGLESEYE_RANKING_LIST : [{"ACCOUNT_ID":21,"USER_ID":1001,"PLAYER_ID":29,"RANK":1,"PLAY_NUM":65,"AVERAGE":9.779,"BIG_NAME":"","SMALL_NAME":"1","HIVE_IMAGE":"23cccff8036a23e9df5d22f80131f556"}]
     * SHOOTOUT_RANKING_LIST : [{"ACCOUNT_ID":21,"USER_ID":1001,"PLAYER_ID":29,"RANK":1,"PLAY_NUM":65,"AVERAGE":476,"BIG_NAME":"","SMALL_NAME":"1","HIVE_IMAGE":"23cccff8036a23e9df5d22f80131f556"}]
     * COUNTUP_RANKING_LIST : [{"ACCOUNT_ID":21,"USER_ID":1001,"PLAYER_ID":29,"RANK":1,"PLAY_NUM":65,"AVERAGE":476,"BIG_NAME":"","SMALL_NAME":"1","HIVE_IMAGE":"23cccff8036a23e9df5d22f80131f556"}]
     * HATTRICK_RANKING_LIST : [{"ACCOUNT_ID":6,"USER_ID":1000,"PLAYER_ID":30000,"RANK":1,"PLAY_NUM":133,"AVERAGE":1592,"BIG_NAME":"","SMALL_NAME":"1","HIVE_IMAGE":"nophoto"}]
     */
    var BULL_RANKING_LIST : List<RankingResponse>? = null
    var CRICKET_COUNTUP_RANKING_LIST : List<RankingResponse>? = null
    var EAGLESEYE_RANKING_LIST : List<RankingResponse>? = null
    var SHOOTOUT_RANKING_LIST : List<RankingResponse>? = null
    var COUNTUP_RANKING_LIST : List<RankingResponse>? = null
    var HATTRICK_RANKING_LIST : List<RankingResponse>? = null
}
