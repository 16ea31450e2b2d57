/*
 * Holds one user's rating, account, shop, card and game statistics as mutable nullable properties
 * that all start at null. Cricket figures nest in a UserCriketResponse object and a further
 * ZERO_ONE value nests in UserZeroOneResponse. Both stay null until assigned, so readers must
 * null-check each level before reaching a field. Value types are mixed across related figures, so
 * similar numbers may need different handling.
 */
package com.sysatix.tsubame.connection.apiresponse

class UserDataResponse {

    /**
     * The practice scores in this block are Strings, unlike COUNT_UP_AVG (Double) and
     * HISCORE_COUNT_UP (Int) further down.
     */
    var SKILL_CHECK_HISCORE: String? = null

    var SKILL_CHECK_AVG: String? = null

    var SHOOT_OUT_HISCORE: String? = null

    var SHOOT_OUT_AVG: String? = null

    var EAGLES_EYE_HISCORE: String? = null

    var EAGLES_EYE_AVG: String? = null

    var CRIKCET_COUNT_UP_HISCORE: String? = null

    var CRIKCET_COUNT_UP_AVG: String? = null

    var CENTER_COUNT_UP_HISCORE: String? = null

    var CENTER_COUNT_UP_AVG: String? = null

    var ACCOUNT_ID: Long? = null

    var STATS_01: Double? = null

    var STATS_01_DIFF: Double? = null

    var RATING_COUNT_DOWN: Int? = null

    var RATING_COUNT_DOWN_100P: Int? = null

    var BASE_STATS_01: Double? = null

    var STATS_CRICKET_DIFF: Double? = null

    var THEME: String? = null

    var HOME_SHOP_DEALER_ID: Long? = null

    var HOME_SHOP_COUNTRY_ID: Int? = null

    var USER_ID: Long? = null

    var AWARD_MOVIE: String? = null

    var ENCRYPT_HOME_SHOP_ID: String? = null

    var RATING: Double? = null

    var BASE_STATS_CRICKET: Double? = null

    var STATS_100P_01_DIFF: Double? = null

    var RATING_100P: Double? = null

    var SEX: Int? = null

    var HOME_SHOP_NAME: String? = null

    var RATING_REFERENCE: Double? = null

    var VIRTUAL_CARD_STATUS: Int? = null

    var TO_ID: Long? = null

    var COUNT_UP_AVG: Double? = null

    var HISCORE_COUNT_UP: Int? = null

    var STATS_CRICKET: Double? = null

    var BASE_STATS_100P_01_NUM: Int? = null

    /**
     * STATS_100P_01 and STATS_100P_CRICKET are Strings while the matching STATS_01 and
     * STATS_CRICKET are Double, so comparing them needs a parse first.
     */
    var STATS_100P_01: String? = null

    var STATS_100P_CRICKET: String? = null

    var KIND: Int? = null

    var MY_AWARD: String? = null

    var RANGE_AVG: String? = null

    var CARD_ID: Long? = null

    var CARD_HASH: Int? = null

    var PLAY_COUNT_UP: Long? = null

    var COUNTRY_NAME: String? = null

    var COUNTRY_DOMAIN: String? = null

    /**
     * The maximum ratings and their dates are kept as unparsed Strings, whereas RATING and
     * RATING_100P are Double.
     */
    var MAX_RATING: String? = null

    var MAX_RATING_100P: String? = null

    var MAX_RATING_DATE: String? = null

    var MAX_RATING_DATE_100P: String? = null

    var ACCOUNT_REGIST_DATE: String? = null

    var HOME_SHOP_ID: Long? = null

    var BASE_STATS_100P_01: Double? = null

    var BASE_STATS_100P_CRICKET_NUM: Int? = null

    var STATS_100P_CRICKET_DIFF: Double? = null

    var CARD_NAME: String? = null

    var RING_NAME: String? = null

    var RATING_REFERENCE_100P: Double? = null

    var OFFICIAL_LEAGUE_MAIL_SETTING: Int? = null

    var SYSATIX_REPORT_MAIL_SETTING: Int? = null

    var COUNTRY_ID: Int? = null

    var BIRTHDAY: String? = null

    var TRANSFER_STATUS: Int? = null

    /**
     * Stays null unless set, so cricket figures are reached as CRICKET?.WIN_RATE_CRICKET rather
     * than directly.
     */
    var CRICKET: UserCriketResponse? = null

    var BASE_STATS_100P_CRICKET: Double? = null

    var ZERO_ONE: UserZeroOneResponse? = null
}
