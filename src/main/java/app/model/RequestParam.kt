/*
 * Names request parameters; each entry's value is the exact key string sent in a request. Values
 * match entry names except qrAuthKey, whose value is all lower-case, so requests should be built
 * from value rather than name.
 */
package app.model

/**
 * リクエストパラメータ名
 *
 * value リクエストパラメータの文字列
 */
enum class RequestParam constructor(var value: String) {
    accountId("accountId"),
    cardId("cardId"),
    date("date"),
    graphCategory("graphCategory"),
    graphDataType("graphDataType"),
    limit("limit"),
    direction("direction"),
    total("total"),
    pass("pass"),
    passhash("passhash"),
    memo("memo"),
    groupId("groupId"),
    groupSortType("groupSortType"),
    groupRankingPeriod("groupRankingPeriod"),
    groupMemberSortType("groupMemberSortType"),
    openInfoType("openInfoType"),
    uploadData("uploadData"),
    imageType("imageType"),
    groupName("groupName"),
    shopId("shopId"),
    cardIdList("cardIdList"),
    comment("comment"),
    groupRoll("groupRoll"),
    cardOpenSetting("cardOpenSetting"),
    groupOpenSettings("groupOpenSettings"),
    groupImageInfos("groupImageInfos"),
    anniversaryId("anniversaryId"),
    niceCount("niceCount"),
    sqid("sqid"),
    loginCheck("loginCheck"),
    androidReceipt("androidReceipt"),
    deviceId("deviceId"),
    mailAddress("mailAddress"),
    dlAccountCardId("dlAccountCardId"),
    encryptpassword("encryptpassword"),  //upperを入れないこと
    index("index"),
    targetCardId("targetCardId"),
    blockStatus("blockStatus"),
    deviceToken("deviceToken"),
    locale("locale"),
    canGetNotification("canGetNotification"),
    favoriteStatus("favoriteStatus"),
    notificationFromFriendSettings("notificationFromFriendSettings"),
    supportCode("supportCode"),
    /**
     * The value differs from the entry name in case, so valueOf on the key string "qrauthkey"
     * throws instead of finding this entry.
     */
    qrAuthKey("qrauthkey"),
    profileImageInfos("profileImageInfos"),
    purchaseToken("purchaseToken"),
    myDartsSetting("myDartsSetting"),
    myDartsSettingCategory("myDartsSettingCategory"),
    machineId("machineId"),
    fileName("fileName"),
    /**
     * These four entries give a bounding box by its north-east and south-west latitude and
     * longitude.
     */
    northeastLatitude("northeastLatitude"),
    northeastLongitude("northeastLongitude"),
    southwestLatitude("southwestLatitude"),
    southwestLongitude("southwestLongitude"),
    isDL3("isDL3"),
    machine("machine"),
    shopGenre("shopGenre"),
    encryptShopId("encryptShopId"),
    limitFlag("limitFlag"),
    termsKindList("termsKindList"),
    termsVersionList("termsVersionList");
}
