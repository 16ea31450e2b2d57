/*
 * Pairs each named request with a string code and, for a small set of play-data, history and
 * content requests, with a numeric id, table names and a date-format pattern. Each constant's
 * value holds its code. toActionId goes the other way, turning a code string back into an ActionId
 * number. All the lookup methods are plain when or if chains with a fallback: 0 for the ids, an
 * empty string for table names and yyyyMMddHHmmss for the date pattern, so callers get a result
 * for every constant.
 */
package app.model

/**
 * value is a var, so code lookups such as toActionId compare against whatever each constant holds
 * at call time, not a fixed literal.
 */
enum class ApiRequest(var value: String) {

    requestLogin("WAPI-0001"),
    requestLogout("WAPI-0002"),
    requestBundleData("WAPI-0003"),
    requestTodayPlayData("WAPI-0004"),
    requestPastPlayData("WAPI-0005"),
    requestStatsDailyHistory("WAPI-0006"),
    requestStatsMonthlyHistory("WAPI-0007"),
    requestUpdateLastDataTime("WAPI-0008"),
    requestMasterData("WAPI-0009"),
    requestNewsData("WAPI-0010"),
    requestGetBonusCoin("WAPI-0011"),
    requestBannerData("WAPI-0012"),
    requestDLAccountLogin("WAPI-0014"),
    requestProfileImageUpdate("WAPI-0015"),
    requestNewLogin("WAPI-0016"),

    requestBasicInfo("WAPI-0017"),
    requestAWSCertificateInfo("WAPI-0018"),
    requestRangeDailyHistory("WAPI-0019"),
    requestRangeMonthlyHistory("WAPI-0020"),
    requestUpdateMyDartsSetting("WAPI-0021"),
    requestUpdateTrialMembershipInfo("WAPI-0022"),

    requestGetUnagreedTermsList("WAPI-0023"),
    requestUpdateTermsAgreement("WAPI-0024"),

    // group
    requestBundleGroupData("WAPI-0101"),
    requestGroupDetail("WAPI-0102"),
    requestGroupPlayingMember("WAPI-0103"),
    requestGroupMemberDetail("WAPI-0104"),
    requestGroupMemberControl("WAPI-0105"),
    requestOpenInfoSetting("WAPI-0106"),

    requestCreateGroup("WAPI-0201"),
    requestInviteGroupMember("WAPI-0202"),
    requestJoinGroup("WAPI-0203"),
    requestUpdateMainGroup("WAPI-0204"),
    requestUpdateHomeShop("WAPI-0205"),
    requestUpdateGroupComment("WAPI-0206"),
    requestUpdateGroupLeader("WAPI-0207"),
    requestUpdateGroupName("WAPI-0208"),
    requestUpdateGroupMemberAuth("WAPI-0209"),
    requestDeleteGroupMember("WAPI-0210"),
    requestUpdateOpenInfoSetting("WAPI-0211"),
    requestUpdateGroupAnniversaryNiceCount("WAPI-0212"),
    requestUpdateGroupHistoryNiceCount("WAPI-0213"),
    requestCancelGroupInvite("WAPI-0214"),
    requestUpdateGroupImage("WAPI-0215"),

    /**
     * Declaration order does not follow code order here (0401 and 0402 come before 0302), so
     * ordinal and values() order say nothing about the numeric code.
     */
    requestGetAppControl("WAPI-0401"),
    requestUpdateAppControl("WAPI-0402"),
    requestVerifyAndroidReceipt("WAPI-0302"),
    requestVerifyReceipt("WAPI-0303"),

    requestIsGoogleAccountHold("WAPI-0303"),
    requestVerifyAndroidPuremiumReceipt("WAPI-0305"),

    requestAndroidReceipt("WAPI-0306"),
    requestCheckAndroidReceipt("WAPI-0308"),

    requestPurchaseMaintenance("WAPI-0403"),

    requestGetRealFriendList("WAPI-0501"),
    requestGetFriendSetting("WAPI-0502"),
    requestUpdateFriendBlock("WAPI-0503"),
    requestUpdatePlayNoticeSetting("WAPI-0504"),
    requestGetFriendPlayNoticeSetting("WAPI-0505"),
    requestUpdateFriendPlayNoticeSetting("WAPI-0506"),
    requestFavoriteFriendList("WAPI-0507"),
    requestUpdateFavoriteFriend("WAPI-0508"),
    requestFriendProfile("WAPI-0509"),
    requestFriendDayData("WAPI-0510"),
    requestUpdateMyDartsSettingOfPrifile("WAPI-0511"),

    /**
     * Not every code uses the WAPI prefix; the COM and QRAPI entries below use their own prefixes.
     */
    requestComNews("COM-0001"),
    requestComBanner("COM-0002"),

    requestMachineLogin("QRAPI-0001"),

    requestGetPlayingFriendList("WAPI-0601"),
    requestGetCurrentShopInfo("WAPI-0602"),
    requestGetShopRanking("WAPI-0603"),
    requestGetVisitedShopInfo("WAPI-0604"),
    requestUpdateCardHomeShop("WAPI-0605"),
    ;


    companion object {
        /**
         * Checks the string against the codes of six constants in turn and returns the matching
         * ActionId entry's value, so "WAPI-0004" yields ActionId.requestTodayPlayData.value; any
         * other string, such as "WAPI-0001" or one differing only in case, yields 0.
         */
        fun toActionId(actionValue: String): Int {
            if (actionValue == requestTodayPlayData.value) return ActionId.requestTodayPlayData.value
            if (actionValue == requestPastPlayData.value) return ActionId.requestPastPlayData.value
            if (actionValue == requestStatsDailyHistory.value) return ActionId.requestStatsDailyHistory.value
            if (actionValue == requestStatsMonthlyHistory.value) return ActionId.requestStatsMonthlyHistory.value
            if (actionValue == requestRangeDailyHistory.value) return ActionId.requestRangeDailyHistory.value
            if (actionValue == requestRangeMonthlyHistory.value) return ActionId.requestRangeMonthlyHistory.value
            return 0
        }
    }

    /**
     * Covers the same six constants as toActionId but returns literals that equal the numeric part
     * of each code, e.g. requestRangeDailyHistory ("WAPI-0019") gives 19; every other constant
     * gives 0.
     */
    fun actionID(): Int {
        return when (this) {
            requestTodayPlayData -> 4
            requestPastPlayData -> 5
            requestStatsDailyHistory -> 6
            requestStatsMonthlyHistory -> 7
            requestRangeDailyHistory -> 19
            requestRangeMonthlyHistory -> 20
            else -> 0
        }
    }

    /**
     * Nine constants have a table name, including news, app control and banner entries that have
     * no action id; any other constant gets an empty string.
     */
    fun tableName(): String {
        return when (this) {
            requestTodayPlayData -> "i_p_tdy_rslt"
            requestPastPlayData -> "i_p_rslt"
            requestStatsDailyHistory -> "i_c_sts_his"
            requestStatsMonthlyHistory -> "i_c_mly_sts_his"
            requestNewsData -> "r_s_drts_nws"
            requestGetAppControl -> "i_c_app_ctl"
            requestComBanner -> "r_s_com_bann"
            requestRangeDailyHistory -> "i_c_rg_his"
            requestRangeMonthlyHistory -> "i_c_mly_rg_his"
            else -> ""
        }
    }

    /**
     * Only the two Stats history constants get yyyyMMdd; the Range history constants, like every
     * other one, fall through to yyyyMMddHHmmss.
     */
    fun dateFormat(): DateFormatPattern {
        return when (this) {
            requestStatsDailyHistory, requestStatsMonthlyHistory -> DateFormatPattern.yyyyMMdd
            else -> DateFormatPattern.yyyyMMddHHmmss
        }
    }

    /**
     * This and the four table-name methods below answer only for requestTodayPlayData and
     * requestPastPlayData, returning "" for every other constant; in each pair the today name
     * carries an extra tdy segment.
     */
    fun logTableName(): String {
        return when (this) {
            requestTodayPlayData -> "i_p_tdy_log"
            requestPastPlayData -> "i_p_log"
            else -> ""
        }
    }

    fun additionalZeroOneTableName(): String {
        return when (this) {
            requestTodayPlayData -> "i_p_tdy_add_zo"
            requestPastPlayData -> "i_p_add_zo"
            else -> ""
        }
    }

    fun sysatix3InfoTableName(): String {
        return when (this) {
            requestTodayPlayData -> "i_p_tdy_thr_rslt"
            requestPastPlayData -> "i_p_thr_rslt"
            else -> ""
        }
    }

    fun additionalCricketTableName(): String {
        return when (this) {
            requestTodayPlayData -> "i_p_tdy_add_cri"
            requestPastPlayData -> "i_p_add_cri"
            else -> ""
        }
    }

    fun sysatix3SkillCheckInfoTableName(): String {
        return when (this) {
            requestTodayPlayData -> "i_p_tdy_thr_sk"
            requestPastPlayData -> "i_p_thr_sk"
            else -> ""
        }
    }

}
