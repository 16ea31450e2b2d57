/*
 * Maps each named database operation to the SQLite statement it runs: the constants are keys, and
 * sql() returns a fixed string for each one through a single switch. Many strings are templates.
 * In them, %s marks text the caller splices in by formatting before the statement is prepared: a
 * table name, a signed minute offset for datetime(), a strftime pattern, a column or an id list. A
 * ? marks a value bound afterwards, left to right. Templates with %% need that formatting to turn
 * %% into a literal %, whereas strings holding a bare %Y must be prepared unformatted. Play-result
 * reads mostly merge i_p_tdy_rslt and i_p_rslt with union.
 */
package app.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant is only a key, and its statement text lives in the matching case of sql(); a
 * constant given no case there makes sql() throw. Many constants take their table through %s, so
 * one constant serves both a table and its i_p_tdy_* or monthly counterpart.
 */
public enum SqlQuery {
    // SELECT
    @NotNull getCardData,
    @NotNull getMaxValueStatsHistory,
    @NotNull getGraphDataOfRatingDailyForward,
    @NotNull getGraphDataOfRatingDailyBackward,
    @NotNull getGraphDataOfRangeDailyForward,
    @NotNull getGraphDataOfRangeDailyBackward,
    @NotNull getGraphDataMonthlyForward,
    @NotNull getGraphDataMonthlyBackward,
    @NotNull getGraphDataRangeMonthlyForward,
    @NotNull getGraphDataRangeMonthlyBackward,
    @NotNull getTotalAward,
    @NotNull getMonthlyAward,
    @NotNull getMinimumAwardDate,
    @NotNull getAnniversaryDate,
    @NotNull getAnniversaryData,
    @NotNull getNewAnniversaryData,
    @NotNull getRatingOfDay,
    @NotNull getRatingDiffOfDay,
    @NotNull getCalculatedRatingOfDay,
    @NotNull getCalculatedRating100OfDay,
    @NotNull getAnniversaryOfDay,
    @NotNull getMemoOfDay,

    // REPLACE
    @NotNull replaceMemoData,
    @NotNull updateFirstDownload,
    @NotNull replaceTotalAward,
    @NotNull replaceMonthlyAward,
    @NotNull replaceAnniversaryData,

    // INSERT
    @NotNull insertCardData,

    // UPDATE
    @NotNull updateCardData,
    @NotNull updateAllCardData,
    @NotNull updateUserData,

    @NotNull replacePlayerData,
    @NotNull replaceVsPlayerList,
    @NotNull replaceVtShopList,

    @NotNull replaceBestData,
    @NotNull replaceRatingData,
    @NotNull deleteRatingData,
    @NotNull deleteRangeData,
    @NotNull replaceRangeData,
    @NotNull getCardIdFromLoginCard,
    @NotNull getRegistRatingData,
    @NotNull getBestData,
    @NotNull getAnniversaryNiceCount,
    @NotNull addAnniversaryNiceCount,
    @NotNull updateAnniversaryNiceCount,
    @NotNull getAllCardId,

    /**
     * The ZeroOne variants in this group filter GID < 2000, while the plain Game variants bind a
     * single GID. Each variant reads both i_p_tdy_rslt and i_p_rslt and keeps the larger or
     * smaller value of the two.
     */
    @NotNull getMaxValueOfZeroOneGame,          // 01ゲームにおける SC の最大値を取得
    @NotNull getMaxValueOfZeroOneGame100Stats,  // 01ゲームにおける 100 stats の最大値を取得
    /**
     * ST1 > 0 の01ゲームにおける SC の最大値を取得
     */
    @NotNull getMaxValueOfZeroOneGameDiff,
    @NotNull getMaxValueOfGame,                 // 指定したゲームにおける SC の最大値を取得
    @NotNull getMaxValueOfGame100Stats,         // 指定したゲームにおける 100 stats の最大値を取得
    @NotNull getMaxValueOfGameDiff,             // 指定したゲームの ST1 > 0 のデータにおける SC の最大値を取得
    @NotNull getMinValueOfRangeGame,            // 01ゲームおよび GID 3033 における AR の最小値を取得
    // -------------------------------------------

    @NotNull getMaxValueOfZeroOneGameDaily,     // 01ゲームの日毎の平均値の最大値を取得
    @NotNull getMaxValueOfGameDaily,            // 指定したゲームの日毎の平均値の最大値を取得
    @NotNull getMinValueOfRange,                // 指定したテーブルの RG の最小値を取得
    // -------------------------------------------

    @NotNull getGraphDataOfZeroOneGameDailyForward,  // 01ゲームにおける日毎のデータを取得
    @NotNull getGraphDataOfZeroOneGameDailyBackward, // 01ゲームにおける日毎のデータを取得
    @NotNull getGraphDataOfGameDailyForward,         // 指定したゲームにおける日毎のデータを取得
    @NotNull getGraphDataOfGameDailyBackward,        // 指定したゲームにおける日毎のデータを取得
    // -------------------------------------------

    @NotNull getGraphDataOfZeroOneGameForward,           // 01ゲームの SC データを取得
    @NotNull getGraphDataOfZeroOneGameForward100Stats,   // 01ゲームにおける 100 stats のデータを取得
    @NotNull getGraphDataOfZeroOneGameDiffForward,       // ST1 > 0 の01ゲームの SC データを取得
    @NotNull getGraphDataOfSkillCheckGameForward,        // スキルチェック(OPT = 0)の SC データを取得
    @NotNull getGraphDataOfGameForward,                  // 指定したゲームの SC データを取得
    @NotNull getGraphDataOfGameForward100Stats,          // 指定したゲームにおける 100 stats のデータを取得
    @NotNull getGraphDataOfGameDiffForward,              // 指定したゲームの ST1 > 0 の SC データを取得
    @NotNull getGraphDataOfRangeGameForward,             // 01ゲームおよび GID 3033 の AR データを取得
    // -------------------------------------------

    @NotNull getGraphDataOfZeroOneGameBackward,           // 01ゲームの SC データを取得
    @NotNull getGraphDataOfZeroOneGameBackward100Stats,   // 01ゲームにおける 100 stats のデータを取得
    @NotNull getGraphDataOfZeroOneGameDiffBackward,       // ST1 > 0 の01ゲームの SC データを取得
    @NotNull getGraphDataOfSkillCheckGameBackward,        // スキルチェック(OPT = 0)の SC データを取得
    @NotNull getGraphDataOfGameBackward,                  // 指定したゲームの SC データを取得
    @NotNull getGraphDataOfGameBackward100Stats,          // 指定したゲームにおける 100 stats のデータを取得
    @NotNull getGraphDataOfGameDiffBackward,              // 指定したゲームの ST1 > 0 の SC データを取得
    @NotNull getGraphDataOfRangeGameBackward,             // 01ゲームおよび GID 3033 の AR データを取得
    // -------------------------------------------

    @NotNull getCalendarMonth,
    @NotNull getNewPlayResultToday,
    @NotNull getChangedRatingGameOfDay,
    @NotNull getMaxAvgValueInZeroOneOfDay,
    @NotNull getMaxAvgValueInHandredZeroOneOfDay,
    @NotNull getMaxAvgValueInGameOfDay,
    @NotNull getAwardOfDay,
    @NotNull getAwardOfGame,
    @NotNull getGraphDataInZeroOneGameOfDay,
    @NotNull getGraphDataInGameOfDay,
    @NotNull getPlayCountOfDay,
    @NotNull getPlayShopOfDay,
    @NotNull checkLeagueGame,
    @NotNull getInShopPlayerOfDay,
    @NotNull getDetailDataOfDay,
    @NotNull getDetailDataOfGame,

    // REPLACE
    @NotNull replaceGameResult,                 // i_p_rslt テーブル共通
    @NotNull replaceGameResultAddtionalZeroOne, // i_p_add_zo テーブル
    @NotNull replaceGameResultAddtionalCricket, // i_p_add_cri テーブル
    @NotNull replaceSysatix3PlayResult,       // i_p_thr_rslt テーブル
    @NotNull replaceSysatix3SkillCheck,       // i_p_thr_sk テーブル
    @NotNull replaceGameResultLog,              // i_p_log テーブル

    @NotNull deletePlayResult,
    @NotNull deleteAllPlayResultToday,

    @NotNull getZeroOneWinCountDetail,
    @NotNull getCricketWinCountDetail,
    @NotNull getPlayerInfo,

    @NotNull getDetailMedleyDataOfDay,
    @NotNull getDetailMedleyDataOfGame,

    // チャートデータ抽出用対象日付の抽出
    @NotNull getPlayDates,

    // チャートデータ抽出用の最大値・最少値の日付の抽出
    @NotNull getZeroOneGameGraphLimitDate,
    @NotNull getGameGraphLimitDate,

    @NotNull getDateBehindRating,       // 指定した日付より前のレーティング値を取得
    @NotNull getDateMemo,               // 指定した日付のメモデータを取得
    @NotNull getDateMyDarts,            // 指定した日付の自分ダーツデータを取得
    @NotNull getLastPlayDate,           // プレイ日時の最大値を取得

    @NotNull getMaxAvgValueInCricketOfDay,
    @NotNull getOnlinePlayerOfDay,

    // 対戦相手情報の更新可否の取得
    @NotNull getVSPlayerTimeForUpdate,
    // DOD のランクデータを取得
    @NotNull getDODRanks,
    @NotNull getCricketRatingOfGame,
    @NotNull getZeroRatingOfGame,
    @NotNull getPlayLogData,        // プレイ履歴抽出用のサマリーデータ
    @NotNull getPlayLogDetailData,  // プレイ履歴抽出用の詳細データ
    @NotNull getPlayResultTurnNum,  // turn 番号を取得
    @NotNull getAdditionalData,     // CID, turn, フォーメーション, 01 ハンディ, クリケットハンディ, クリケットハンディマーク, 01 のアウトセグメント, GOP を取得

    @NotNull getDailyMinMaxPlayData,
    @NotNull getMonthlyMinMaxPlayData,
    @NotNull getMostPastYearMonth,
    @NotNull getVsDailyZeroOneMinMaxPlayData,
    @NotNull getVsDailyCricketMinMaxPlayData,
    @NotNull getVsMonthlyZeroOneMinMaxPlayData,
    @NotNull getVsMonthlyCricketMinMaxPlayData,
    @NotNull getVsDailyRatingMinMaxPlayData,
    @NotNull getVsMonthlyRatingMinMaxPlayData,
    @NotNull getGameZeroOneMaxPlayTimeAndCount,
    @NotNull getGameCricketMaxPlayTimeAndCount,

    @NotNull getDailyMaxPlayTimeAndCount,
    @NotNull getMonthlyMaxPlayTimeAndCount,
    @NotNull getDailyPlayTimeAndCount,
    @NotNull getMonthlyPlayTimeAndCount,

    @NotNull getVsGameZeroOnePlayTimeAndCount,
    @NotNull getVsGameCricketPlayTimeAndCount,
    @NotNull getVsDailyZeroOnePlayTimeAndCount,
    @NotNull getVsDailyCricketPlayTimeAndCount,
    @NotNull getVsMonthlyZeroOnePlayTimeAndCount,
    @NotNull getVsMonthlyCricketPlayTimeAndCount,
    @NotNull getVsDailyRatingPlayTimeAndCount,
    @NotNull getVsMonthlyRatingPlayTimeAndCount,
    // ---------------------------------------------

    // 削除判定
    @NotNull getExistThirteenMonthAgoData,

    // ---------------------------------------------
    // ---------------------------------------------

    // REPLACE
    @NotNull replaceLeagueData,
    @NotNull replaceLeagueTeamData,
    @NotNull replaceLeagueScheduleData,
    @NotNull replaceLeaguePlayerData,
    @NotNull getLeagueTableId,

    @NotNull getLastDataTime,
    @NotNull replaceLastDataTime,

    @NotNull setForeignKey,
    @NotNull setForeignKeyOff,

    @NotNull replaceAccountData,
    @NotNull getCardListByAccountId,

    @NotNull getAccountCardList, // 指定したカードと同じアカウントのカードを取得

    @NotNull getDL3PlayResultData,
    /** The 01 out stats (OSN) of the play result ?1 */
    @NotNull getZeroOneOutStats,

    @NotNull getNoCardPlayerInfo,

    // REPLACE
    @NotNull replaceGameData,
    @NotNull replaceDodRankData,
    @NotNull replaceShopData,
    @NotNull replaceUscMng,

    @NotNull getRowId,

    @NotNull getGameData,

    @NotNull getTableRecords,
    @NotNull getStatsHistoryDeleteRecords,
    @NotNull getRangeHistoryDeleteRecords,
    @NotNull checkHandredRatingHistory,
    @NotNull getPlayResultDeleteRecords,
    @NotNull getPlayResultLogDeleteRecords,

    @NotNull getVscludt,
    @NotNull getVtshludt,
    @NotNull updateVscludt,
    @NotNull updateVtshludt,
    @NotNull getUpdVscludtCnt,
    @NotNull getUpdVtshludtCnt,

    @NotNull getVsPlayerRecords,
    @NotNull getVsPlayerListRecords,
    @NotNull getMyVsPlayerList,

    @NotNull getShopRecords,
    @NotNull getVtShopListRecords,
    @NotNull getMyVtShopList,

    /**
     * 指定したテーブルから、指定した LUDT の条件に合う行数を得る
     * ?1: LUDT
     */
    @NotNull getUpdateCount,

    /**
     * 指定したテーブルから、指定した cidの条件に合う行数を得る
     * ?1: cid
     */
    @NotNull getUpdateCountCid,
    /** The card's (?1: CID) rows of the table with the LUDT ?2 */
    @NotNull getUpdateCountOfCard,

    @NotNull getAddedFirstDownLoad,
    @NotNull getAddedMemoData,
    @NotNull getLastDataTimeUpdateCount,
    @NotNull dropTable,

    @NotNull getNewsData,
    @NotNull getLastNewsReadTime,
    @NotNull updateLastNewsReadTime,
    @NotNull getUpdateNewsRecords,
    @NotNull deleteDrtsNews,
    @NotNull insertDrtsNews,

    // SELECT

    /**
     * 指定したカードの今日の 01 ゲーム(GR > 1)のプレイ件数を取得する
     * ?1 : CID
     * ?2 : RCID
     */
    @NotNull getIsPlay01Today,

    /**
     * 指定したカードの今日の CRICKET(GR > 1)のプレイ件数を取得する
     * ?1 : CID
     * ?2 : RCID
     */
    @NotNull getIsPlayCricketToday,

    /**
     * 指定したカードの 指定した DATE に相当する MY DARTS SETTING を取得する
     * ?1: CID
     * ?2: DATE
     */
    @NotNull getMyDartsSettingOfDay,

    /**
     * 指定したカードの 指定した DATE より後の全ての MY DARTS SETTING を取得する
     * ?1: CID
     * ?2: DATE
     */
    @NotNull getMyDartsNewSettingOfDay,

    /**
     * 指定したカードの 指定した DATE に MY DARTS SETTING の 1 項目を追加する
     * %s: 項目名
     * ?1: CID
     * ?2: DA
     * ?3: 値
     */
    @NotNull insertMyDartsSettingData,

    /**
     * 指定したカードの 指定した DATE に MY DARTS SETTING の全項目を追加する
     * ?1: CID
     * ?2: DA
     * ?3〜?7: IMG、FL、SF、BAR、TIP
     */
    @NotNull insertAllMyDartsSettingData,

    @NotNull updateMyDartsSettingData,
    @NotNull updateAllMyDartsSettingData,

    /**
     * 指定したカードの 指定した DATE に相当する MY DARTS SETTING のうち、指定した項目が値に一致する行数を取得する
     * %s: 項目名
     * ?1: CID
     * ?2: DATE
     * ?3: 値
     */
    @NotNull getAddedMyDartsData,

    /**
     * 指定したカードの 指定した DATE に相当する MY DARTS SETTING のうち、全項目が一致する行数を取得する
     * ?1: CID
     * ?2: DATE
     * ?3: IMG
     * ?4: FL
     * ?5: SF
     * ?6: BAR
     * ?7: TIP
     */
    @NotNull getAddedAllMyDartsData,

    /**
     * 指定したテーブルから、指定した GID の行数を取得する
     * ?1 : GID
     */
    @NotNull getUpdateCountByGroupId,

    /**
     * 指定したテーブルから、指定した GID と LUDT に一致する行数を取得する
     * ?1 : GID
     * ?2 : LUDT
     */
    @NotNull getUpdatedCountByGroupId,

    /**
     * Every group and widget create statement uses 'if not exists', so it can run repeatedly
     * without error. The create*Table constants near the end use a plain CREATE TABLE, which fails
     * when the table is already there.
     */
    @NotNull createWidget,
    @NotNull insertWidget,
    @NotNull createGroupWidgetHistory,
    @NotNull insertGroupWidgetHistory,

    @NotNull createWidgetImadoko,
    @NotNull insertWidgetImadoko,

    @NotNull createGroupBase,
    @NotNull insertGroupBase,
    @NotNull updateGroupBase,

    @NotNull createInviteMe,
    @NotNull insertInviteMe,
    @NotNull isNewGroupMyInvite,

    @NotNull getGroupList,
    @NotNull getPlayStateCount,
    @NotNull createGroupHistory,
    @NotNull createGroupAnniversary,
    @NotNull createUserData,
    @NotNull createGroupMember,
    @NotNull insertGroupHistory,
    @NotNull insertGroupAnniversary,
    @NotNull insertUserData,
    @NotNull insertGroupMember,
    @NotNull getGroupAuth,
    @NotNull getGroupMemberAnniversary,
    @NotNull getGroupMemberDataList,
    @NotNull getLeaderCardId,
    @NotNull getGroupAllHistory,
    @NotNull getGroupSpecificHistory,
    @NotNull existsTable,
    @NotNull getInsertRecordsCount,
    @NotNull getWidgetPlayingMember,
    @NotNull createGroupInfo,
    @NotNull insertGroupInfo,
    @NotNull getMainGroupWidget,
    @NotNull getWidgetGroupHistory,
    @NotNull getInvitedGroup,
    @NotNull getLastInvitedGroupDate,
    @NotNull getGroupById,

    /**
     * 指定したテーブルの全行数を取得する
     */
    @NotNull getUpdateAllCount,

    /**
     * 指定したテーブルから、指定した LUDT の行数を取得する
     * ?1 : LUDT
     */
    @NotNull getUpdatedAllCount,

    /**
     * 指定したテーブルから、指定した CID の行数を取得する
     * ?1 : CID
     */
    @NotNull getUpdateCountGroupUserData,

    /**
     * 指定したテーブルから、指定した CID と LUDT に一致する行数を取得する
     * ?1 : CID
     * ?2 : LUDT
     */
    @NotNull getUpdatedCountGroupUserData,

    /**
     * 指定したテーブルから、指定した CID と GID に一致する行数を取得する
     * ?1 : CID
     * ?2 : GID
     */
    @NotNull getUpdateCountGroupData,

    /**
     * 指定したテーブルから、指定した CID、GID、LUDT に一致する行数を取得する
     * ?1 : CID
     * ?2 : GID
     * ?3 : LUDT
     */
    @NotNull getUpdatedCountGroupData,

    @NotNull updateImadoko,
    @NotNull updateGroupMemberDetailForCompare,
    @NotNull updateGroupMemberBasic,
    @NotNull updateGroupMemberCardName,
    @NotNull updateGroupLeaderCardId,
    @NotNull getGroupPlayingMember,
    @NotNull getGroupRanking, // グループ内成績ランキング用
    @NotNull getGroupMemberIds,

//---vsPlayer
    @NotNull getMyVsPlayer,
    @NotNull getVsPlayer,
//---setting

    @NotNull getGroupHomeShopSettableShop,
    @NotNull getAccountIdRecords,
    @NotNull getCardCount,
    @NotNull deleteAccountIdRecords,
    @NotNull deleteAccount,
    @NotNull getGroupByIds,
    @NotNull getGroupMembers,


    //--- ナイスカウント

    @NotNull getGroupMemberAnniversaryNiceCount,
    @NotNull addGroupMemberAnniversaryNiceCount,
    @NotNull createQueueGroupAnniversary,
    @NotNull insertQueueGroupAnniversaryNiceCount,
    @NotNull getQueueGroupAnniversaryNiceCount,


    @NotNull addGroupHistoryNiceCount,
    @NotNull getGroupHistoryNiceCount,
    @NotNull addWidgetGroupHistoryNiceCount,
    @NotNull getWidgetGroupHistoryNiceCount,
    @NotNull createQueueGroupHistory,
    @NotNull insertQueueGroupHistoryNiceCount,
    @NotNull getQueueGroupHistoryNiceCount,

    @NotNull getUpdateGroupMemberAnniversaryNiceCount,
    @NotNull deleteQueueGroupMemberAnniversary,
    @NotNull updateGroupMemberAnniversaryNiceCount,

    @NotNull getUpdateGroupHistoryNiceCount,
    @NotNull deleteQueueGroupHistory,
    @NotNull updateGroupHistoryNiceCount,
    @NotNull updateWidgetGroupHistoryNiceCount,

    @NotNull updateNowPlayngFlag,

    @NotNull insertAppControlInfo,
    @NotNull getAppControlInfo,
    @NotNull deleteAppControlInfo,
    @NotNull insertComBanner,
    @NotNull deleteComBanner,
    @NotNull getComBannerData,

    @NotNull getPlayingFriendData,
    @NotNull getFriendData,

    //===ファボ関連
    @NotNull insertFavoriteFriendData,
    @NotNull deleteFavoriteFriendDataByCardId,
    @NotNull getFavoriteFriendRecordByCardId,

    @NotNull createShopBasicInfoTable,
    @NotNull insertShopBasicInfo,
    @NotNull getShopBasicInfoByShopId,
    @NotNull getShopBasicInfoByLatLng,
    @NotNull getShopMemo,
    @NotNull countAddedShopMemo,
    @NotNull replaceShopMemo,

    // CREATE
    @NotNull getTableDefinition,
    /**
     * None of these create statements uses 'if not exists', so each fails if its table is present.
     * existsTable or getTableDefinition can tell whether a table is there first.
     */
    @NotNull createCardTable,
    @NotNull createAccountTable,
    @NotNull createAnniversaryTable,
    @NotNull createBestDataTable,
    @NotNull createMonthlyAwardTable,
    @NotNull createTotalAwardTable,
    @NotNull createMemoTable,
    @NotNull createGameTable,
    @NotNull createGameDartsOrDeadTable,

    @NotNull createPlayResultTable,
    @NotNull createPlayResultAddZeroOneTable,
    @NotNull createPlayResultAddCricketTable,
    @NotNull createPlayResultLogTable,
    @NotNull createSysatixThreePlayResultTable,
    @NotNull createSysatixThreeSkillTable,

    @NotNull createPlayResultTodayTable,
    @NotNull createPlayResultTodayAddZeroOneTable,
    @NotNull createPlayResultTodayAddCricketTable,
    @NotNull createPlayResultTodayLogTable,
    @NotNull createSysatixThreePlayResultTodayTable,
    @NotNull createSysatixThreeTodaySkillTable,

    @NotNull createMonthlyStatsHistortTable,
    @NotNull createDailyStatsHistortTable,
    @NotNull createVsTable,
    @NotNull createShopTable,
    @NotNull createSystemUpdateTable,
    @NotNull createPlayerVsTable,
    @NotNull createVisitedShopTable,
    @NotNull createSystemCardManagerTable,
    @NotNull createDartsNewsTable,
    @NotNull createCardApplicationControllTable,
    @NotNull createLeagueTable,
    @NotNull createLeagueScheduleTable,
    @NotNull createLeagueTeamTable,
    @NotNull createLeagueVsTable,

    /**
     * 取得日時（更新日時）をresetする。
     */
    @NotNull resetSystemCardManagerTable;

    /**
     * Returns the cached entry list in declaration order, built once during class initialisation.
     */
    @NotNull
    public static EnumEntries<SqlQuery> getEntries() {
        return $ENTRIES;
    }
    /**
     * Static initialisation runs the enum constants before later static fields, so values()
     * already holds every constant when this list is built.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the statement for this constant. The text may still hold %s slots that must be
     * formatted in first. After that, every ? must be bound in textual order, including a ? inside
     * a subquery and repeated ones such as the three identical CID binds of getCardData.
     */
    @NotNull
    public final String sql() {
        // カードデータ
        switch (this) {
            // RRA is 1 plus the play-count-weighted mean of two piecewise-linear ratings, cricket
            // from BSSC and zero-one from BSSZ, and 0 when VPCC + VPCZ is 0. Example: BSSC 3.0
            // lands in the >1.3 band, giving (3.0-1.3)/0.2+1 = 9.5, and BSSZ 60 gives (60-40)/5+1
            // = 5. With VPCC = VPCZ = 2 the result is 1 + (9.5*2 + 5*2)/4 = 8.25. The bands meet
            // without jumps, for example BSSZ 95 gives 12 from either side. RRA1 repeats this with
            // the *1 columns and finer zero-one bands.
            case getCardData: return "select CID, CN, RN, COID, HSID, RT, RR, MR, MRD, SZ8, SC8, SZ1, SC1, SZD, SCD, CUA, RCD, WRZ, BRZ, DBRZ, ARS, MOR, OSA, BA, VPCZ, GWRZ, MWRZ, WRC, VNHR, SBRC, DBRC, TRC, OPR, CLR, VPCC, GWRC, MWRC, PCCU, DO3A, DO3M, DO5A, DO5M, DO7A, DO7M, DO9A, DO9M, DO11A, DO11M, DO15A, DO15M, IFDL, AID, MC, LCID, PH, CCUA, CCUHS, EEA, EEHS, SOA, SOHS, CON, KIS, TRS, THN, AWM, MYAW, DLRC, OLMC, SX, BIDY, HSN, VCS, " +
                    // RRA ... "cricket" stats と "zeroOne" stats の両方を考慮したレーティングデータを計算
                    "(select (case when VPCC + VPCZ>0 then 1 + ((CRICKET_RT * VPCC + ZEROONE_RT * VPCZ) / (VPCC + VPCZ)) else 0 end) from (select (case when BSSC>4.75 then (BSSC-4.75)/4.3+17 when BSSC>3.5 then (BSSC-3.5)/0.25+12 when BSSC>1.3 then (BSSC-1.3)/0.2+1.0 else BSSC/1.3 end) AS CRICKET_RT, (case when BSSZ>130 then (BSSZ-130)/50.5+17 when BSSZ>95 then (BSSZ-95)/7+12 when BSSZ>40 then (BSSZ-40)/5+1.0 else BSSZ/40 end) AS ZEROONE_RT, VPCC, VPCZ from u_c_dat where CID = ?)) as RRA, " +
                    "CTCUA, CTCUHS, SCA, SCHS, RG, RA1, RR1, RCD1, SZD1, SCD1 , " +
                    // RRA1 ... "cricket1" stats と "zeroOne1" stats の両方を考慮したレーティングデータを計算
                    "(select (case when VPCC1 + VPCZ1>0 then 1 + ((CRICKET_RT * VPCC1 + ZEROONE_RT * VPCZ1) / (VPCC1 + VPCZ1)) else 0 end) from (select ( case when BSSC1>4.50 then (BSSC1-4.50)/4.55+17 when BSSC1>3.25 then (BSSC1-3.25)/0.25+12 when BSSC1>1.05 then (BSSC1-1.05)/0.2+1.0 else BSSC1/1.05 end) AS CRICKET_RT, ( case when BSSZ1>41.67 then (BSSZ1-41.67)/18.43+17 when BSSZ1>39.34 then (BSSZ1-39.34)/2.33+16 when BSSZ1>37.00 then (BSSZ1-37.00)/2.34+15 when BSSZ1>34.67 then (BSSZ1-34.67)/2.33+14 when BSSZ1>32.34 then (BSSZ1-32.34)/2.33+13 when BSSZ1>30.00 then (BSSZ1-30.00)/2.34+12 when BSSZ1>28.34 then (BSSZ1-28.34)/1.66+11 when BSSZ1>26.67 then (BSSZ1-26.67)/1.67+10 when BSSZ1>25.00 then (BSSZ1-25.00)/1.67+9 when BSSZ1>23.34 then (BSSZ1-23.34)/1.66+8 when BSSZ1>21.67 then (BSSZ1-21.67)/1.67+7 when BSSZ1>20.00 then (BSSZ1-20.00)/1.67+6 when BSSZ1>18.33 then (BSSZ1-18.33)/1.67+5 when BSSZ1>16.67 then (BSSZ1-16.67)/1.66+4 when BSSZ1>15.00 then (BSSZ1-15.00)/1.67+3 when BSSZ1>13.33 then (BSSZ1-13.33)/1.67+2 when BSSZ1>11.67 then (BSSZ1-11.67)/1.66+1 else BSSZ1/11.67 end) AS ZEROONE_RT, VPCC1, VPCZ1 from u_c_dat where CID = ?)) as RRA1, MR1, EHSID from u_c_dat where CID = ?";

            // The %s picks the history table, for example i_c_sts_his or i_c_mly_sts_his, which
            // both carry these columns. With no rows for the CID, the single result row holds
            // nulls.
            case getMaxValueStatsHistory:
                return "select MAX(RA), MAX(SZ8), MAX(SC8), MAX(SZ1), MAX(SC1) from %s where CID = ? ";

            // 日毎のグラフ: 指定日時より未来方向に検索
            case getGraphDataOfRatingDailyForward:
                // Binds CID, a lower DA bound and a row limit, and %s is the minute offset. The
                // inner query takes the first N rows strictly after the bound in stored time and
                // then shifts DA. Memo (r_c_mem) and setting (r_c_mds) rows are therefore joined
                // on the shifted calendar day, the first ten characters of the shifted DA. With
                // '+540', a stored 20:00 becomes 05:00 the next day and picks up that day's memo.
                // The left joins keep days with no memo or settings and give nulls in ME and c.*.
                return "select RA, SZ8, SC8, SZ1, SC1, daily.DA, ME, c.IMG, c.FL, c.SF, c.BAR, c.TIP, RA1 from " +
                               "(select RA, SZ8, SC8, SZ1, " +
                               "SC1, datetime(DA, '%s minutes') as DA, CID, RA1 " +
                               "from i_c_sts_his where CID = ? and DA > ? order by DA asc limit ? " +
                               ") as daily left join r_c_mem b on b.CID = daily.CID and b.DA = substr(daily.DA, 1, 10) left join r_c_mds c on c.CID = daily.CID and c.DA = substr(daily.DA, 1, 10) " +
                               "order by daily.DA asc";

            // 日毎のグラフ: 指定日時より過去方向に検索
            case getGraphDataOfRatingDailyBackward:
                // Same binds and joins as the forward query. Here the inner query takes the N rows
                // just before the bound, newest first, so the limit keeps the rows nearest the
                // bound. The outer order then returns them oldest first, matching the forward
                // query.
                return "select RA, SZ8, SC8, SZ1, SC1, daily.DA, ME, c.IMG, c.FL, c.SF, c.BAR, c.TIP, RA1 from " +
                               "(select RA, SZ8, SC8, SZ1, SC1, " +
                               "datetime(DA, '%s minutes') as DA, CID, RA1 " +
                               "from i_c_sts_his where CID = ? and DA < ? order by DA desc limit ?" +
                               ") as daily left join r_c_mem b on b.CID = daily.CID and b.DA = substr(daily.DA, 1, 10) left join r_c_mds c on c.CID = daily.CID and c.DA = substr(daily.DA, 1, 10) " +
                               "order by daily.DA asc";

            // 日毎のレンジのグラフ: 指定日時より未来方向に検索
            case getGraphDataOfRangeDailyForward:
                // Range history from i_c_rg_his, with the same CID, bound and limit binds and the
                // same offset as the daily rating graph but no memo joins. Rows come back oldest
                // first.
                return "select RG, DA from (select RG, datetime(DA, '%s minutes') as DA from i_c_rg_his where CID = ? and DA > ? order by DA asc limit ? ) as daily order by DA asc";

            // 日毎のレンジのグラフ: 指定日時より過去方向に検索
            case getGraphDataOfRangeDailyBackward:
                // Takes the N range rows just before the bound, newest first, then re-sorts them
                // ascending so the caller always sees oldest first.
                return "select RG, DA from (select RG, datetime(DA, '%s minutes') as DA from i_c_rg_his where CID = ? and DA < ? order by DA desc limit ?) as daily order by DA asc";

            // 月毎のグラフ: 指定日時より未来方向に検索
            case getGraphDataMonthlyForward:
                // Monthly counterpart reading i_c_mly_sts_his. Its binds, offset and ascending
                // output match the daily forward query.
                return "select RA, SZ8, SC8, SZ1, SC1, DA, RA1 from " +
                               "(select RA, SZ8, SC8, SZ1, SC1, " +
                               "datetime(DA, '%s minutes') as DA , RA1 " +
                               "from i_c_mly_sts_his where CID = ? and DA > ? order by DA asc limit ? " +
                               ") as monthly order by DA asc";

            // 月毎のグラフ: 指定日時より過去方向に検索
            case getGraphDataMonthlyBackward:
                // Takes the N monthly rows before the bound, newest first, and returns them oldest
                // first.
                return "select RA, SZ8, SC8, SZ1, SC1, DA, RA1 from " +
                               "(select RA, SZ8, SC8, SZ1, SC1, " +
                               "datetime(DA, '%s minutes') as DA , RA1 " +
                               "from i_c_mly_sts_his where CID = ? and DA < ? order by DA desc limit ? " +
                               ") as monthly order by DA asc ";

            // 月毎のレンジのグラフ: 指定日時より未来方向に検索
            case getGraphDataRangeMonthlyForward:
                // Monthly range graph from i_c_mly_rg_his, using the same CID, bound and limit
                // binds and the same offset.
                return "select RG, DA from (select RG, datetime(DA, '%s minutes') as DA from i_c_mly_rg_his where CID = ? and DA > ? order by DA asc limit ? ) as monthly order by DA asc";

            // 月毎のレンジのグラフ: 指定日時より過去方向に検索
            case getGraphDataRangeMonthlyBackward:
                return "select RG, DA from (select RG, datetime(DA, '%s minutes') as DA from i_c_mly_rg_his where CID = ? and DA < ? order by DA desc limit ?) as monthly order by DA asc";

            // ---------------------------------------------
            // ---------------------------------------------
            // アワードデータ
            case getTotalAward: return "select SB, DB, SB + DB, LT, HT, HA, BD, WH, T8, BK, C5, C6, C7, C8, C9, HO from r_c_ttl_awd where CID = ?";
            // As in getTotalAward, the third column is SB + DB computed in SQL, so readers index
            // columns by position with that sum in third place. DA is part of the (CID, DA) key of
            // r_c_mly_awd and must equal the stored text exactly.
            case getMonthlyAward: return "select SB, DB, SB + DB, LT, HT, HA, BD, WH, T8, BK, C5, C6, C7, C8, C9, HO from r_c_mly_awd where CID = ? and DA = ? ";
            // An aggregate without group by always yields one row, holding null when the CID has
            // no monthly award rows.
            case getMinimumAwardDate: return "select MIN(DA) from r_c_mly_awd where CID = ?  ";
            // ---------------------------------------------
            // ---------------------------------------------
            // アニバーサリーデータ
            case getAnniversaryDate: return "select DA from r_c_anv where CID = ? and AID = ?";
            // Both %s offsets shift the same DA, so RATING_DATE and PLAY_DATE differ only if the
            // caller formats in different offsets. Rows come newest first.
            case getAnniversaryData: return "select AID, SN, datetime(DA, '%s minutes') as RATING_DATE, datetime(DA, '%s minutes') as PLAY_DATE, NC from r_c_anv where CID = ? order by DA desc";
            // DA > ? is a text comparison, so the bound must use the same date-time text form as
            // the stored DA.
            case getNewAnniversaryData: return "select AID, DA from r_c_anv where CID = ? and DA > ?";
            // Picks the latest history row dated at or before the bound, through descending order
            // with limit 1.
            case getRatingOfDay: return "select RA,SZ8, SC8, SZ1, SC1 from i_c_sts_his where CID = ? and DA <= ? order by DA desc limit 1";
            // Returns up to two rows, newest first: the row at or before the bound and the one
            // before it. Only one row comes back when the history holds a single row in range.
            case getRatingDiffOfDay: return "select RA,SZ8, SC8, SZ1, SC1, RA1 from i_c_sts_his where CID = ? and DA <= ? order by DA desc limit 2";
            // The three %s are the outer play table and the two aggregate sources. Each aggregate
            // has no group by, so it yields one row even with no matching plays: ifnull turns a
            // null AVG into 0, and COUNT gives 0. ifnull(CID, ?) gives that row the CID, so the
            // join still matches. Binds in order: CID, CID, RCID, start, end for zero-one (GID <
            // 2000), the same five for cricket (GID = 2001), then CID, RCID, start, end for the
            // outer rows. One identical row comes back per qualifying play, and none when there is
            // none.
            case getCalculatedRatingOfDay: return "select (case when cricket_play + zeroone_play>0 then 1 + ((CRICKET_RT * cricket_play + ZEROONE_RT * zeroone_play) / (cricket_play + zeroone_play)) else 0 end) as RATING from (select (case when cricket>4.75 then (cricket-4.75)/4.3+17 when cricket>3.5 then (cricket-3.5)/0.25+12 when cricket>1.3 then (cricket-1.3)/0.2+1.0 else cricket/1.3 end) AS CRICKET_RT, (case when zeroone>130 then (zeroone-130)/50.5+17 when zeroone>95 then (zeroone-95)/7+12 when zeroone>40 then (zeroone-40)/5+1.0 else zeroone/40 end) AS ZEROONE_RT, zeroone_play, cricket_play from (select zeroone, zeroone_play, cricket, cricket_play from %s left join (select ifnull(AVG(SC), 0) as zeroone, ifnull(COUNT(CID), 0) as zeroone_play, ifnull(CID, ?) as CID from %s where CID = ? and RCID = ? and GID < 2000 and SC > 0 and TI between ? and ?) using (CID) left join (select ifnull(AVG(SC), 0) as cricket, ifnull(COUNT(CID), 0) as cricket_play, ifnull(CID, ?) as CID from %s where CID = ? and RCID = ? and GID = 2001 and SC > 0 and TI between ? and ?) using (CID) where CID = ? and RCID = ? and SC > 0 and TI between ? and ?))";
            // Same structure, binds and %s as getCalculatedRatingOfDay, but it averages ST1 over
            // rows with ST1 > 0 and applies the RRA1 bands. Worked example for the SC version:
            // three zero-one plays averaging 60 give 5, and one cricket play at 2.0 gives
            // (2.0-1.3)/0.2+1 = 4.5, so RATING = 1 + (4.5 + 5*3)/4 = 5.875. In the ST1 bands,
            // 11.67 gives 1 and 13.33 gives 2 from either side. Editing one constant must be
            // mirrored in getCardData and the per-game rating queries.
            case getCalculatedRating100OfDay: return "select (case when cricket_play + zeroone_play>0 then 1 + ((CRICKET_RT * cricket_play + ZEROONE_RT * zeroone_play) / (cricket_play + zeroone_play)) else 0 end) as RATING from ( select ( case when cricket>4.50 then (cricket-4.50)/4.55+17 when cricket>3.25 then (cricket-3.25)/0.25+12 when cricket>1.05 then (cricket-1.05)/0.2+1.0 else cricket/1.05 end) AS CRICKET_RT, ( case when zeroone>41.67 then (zeroone-41.67)/18.43+17 when zeroone>39.34 then (zeroone-39.34)/2.33+16 when zeroone>37.00 then (zeroone-37.00)/2.34+15 when zeroone>34.67 then (zeroone-34.67)/2.33+14 when zeroone>32.34 then (zeroone-32.34)/2.33+13 when zeroone>30.00 then (zeroone-30.00)/2.34+12 when zeroone>28.34 then (zeroone-28.34)/1.66+11 when zeroone>26.67 then (zeroone-26.67)/1.67+10 when zeroone>25.00 then (zeroone-25.00)/1.67+9 when zeroone>23.34 then (zeroone-23.34)/1.66+8 when zeroone>21.67 then (zeroone-21.67)/1.67+7 when zeroone>20.00 then (zeroone-20.00)/1.67+6 when zeroone>18.33 then (zeroone-18.33)/1.67+5 when zeroone>16.67 then (zeroone-16.67)/1.66+4 when zeroone>15.00 then (zeroone-15.00)/1.67+3 when zeroone>13.33 then (zeroone-13.33)/1.67+2 when zeroone>11.67 then (zeroone-11.67)/1.66+1 else zeroone/11.67 end) AS ZEROONE_RT, zeroone_play, cricket_play from (select zeroone, zeroone_play, cricket, cricket_play from %s left join (select ifnull(AVG(ST1), 0) as zeroone, ifnull(COUNT(CID), 0) as zeroone_play, ifnull(CID, ?) as CID from %s where CID = ? and RCID = ? and GID < 2000 and ST1 > 0 and TI between ? and ?) using (CID) left join (select ifnull(AVG(ST1), 0) as cricket, ifnull(COUNT(CID), 0) as cricket_play, ifnull(CID, ?) as CID from %s where CID = ? and RCID = ? and GID = 2001 and ST1 > 0 and TI between ? and ?) using (CID) where CID = ? and RCID = ? and ST1 > 0 and TI between ? and ?))";

            // ---------------------------------------------
            // ---------------------------------------------
            case getAnniversaryOfDay: return "select AID, SN, DA from r_c_anv where CID = ? and DA between ? and ? and AID > 19";
            // Looks the memo up on the (CID, DA) key of r_c_mem, so at most one row returns. DA
            // must equal the stored text, which the daily graph queries compare with a
            // ten-character date.
            case getMemoOfDay: return "select ME from r_c_mem where CID = ? and DA = ?";

            // Positional values in r_c_mem column order: CID, DA, ME. Replace first deletes any
            // row with the same (CID, DA) key, so saving a memo twice for one day keeps only the
            // last.
            case replaceMemoData: return "replace into r_c_mem values (?, ?, ?)";
            // Writes IFDL for one card. getAddedFirstDownLoad counts rows whose IFDL equals a
            // bound value for the same CID.
            case updateFirstDownload: return "update u_c_dat set IFDL = ? where CID = ? ";
            // Seventeen positional values in r_c_ttl_awd column order: CID, the fifteen counts
            // from SB to HO, then LUDT. Replace overwrites the card's single row, which is keyed
            // by CID.
            case replaceTotalAward: return "replace into r_c_ttl_awd values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Eighteen positional values: CID, DA, the same fifteen counts, then LUDT. The table
            // is keyed by (CID, DA), so it holds one row per card and DA.
            case replaceMonthlyAward: return "replace into r_c_mly_awd values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Six positional values: CID, AID, SN, DA, LUDT, NC. Replace rewrites the whole row,
            // so the NC bound here replaces any count built up by addAnniversaryNiceCount unless
            // the caller carries that count over.
            case replaceAnniversaryData: return "replace into r_c_anv values (?, ?, ?, ?, ?, ?)";
            // Plain insert, so a CID already present violates the primary key and the insert
            // fails. Columns not listed take their declared defaults, such as 0 for RR, SZ8 and
            // SC8.
            case insertCardData: return "insert into u_c_dat (CID, CN, AID, LCID, COID, PH, LUDT, ARDT, KIS, TRS, CON) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Updates the fields that insertCardData writes, apart from CID, which is the last
            // bind and selects the row.
            case updateCardData: return "update u_c_dat set CN = ? , AID = ?, LCID =?, COID = ?, PH =?, LUDT = ?, ARDT = ?, KIS = ?, TRS = ?, CON = ? where CID = ?";
            // UPDATE文
            case updateAllCardData: return "update u_c_dat set CN = ? " +
                                                   ",RN = ? " +
                                                   ",COID = ? " +
                                                   ",HSID = ? " +
                                                   ",RT = ? " +
                                                   ",RR = ? " +
                                                   ",MR = ? " +
                                                   ",MRD = ? " +
                                                   ",SZ8 = ? " +
                                                   ",SC8 = ? " +
                                                   ",SZ1 = ? " +
                                                   ",SC1 = ? " +
                                                   ",SZD = ? " +
                                                   ",SCD = ? " +
                                                   ",CUA = ? " +
                                                   ",RCD = ? " +
                                                   ",WRZ = ? " +
                                                   ",BRZ = ? " +
                                                   ",DBRZ = ? " +
                                                   ",ARS = ? " +
                                                   ",MOR = ? " +
                                                   ",OSA = ? " +
                                                   ",BA = ? " +
                                                   ",VPCZ = ? " +
                                                   ",GWRZ = ? " +
                                                   ",MWRZ = ? " +
                                                   ",WRC = ? " +
                                                   ",VNHR = ? " +
                                                   ",SBRC = ? " +
                                                   ",DBRC = ? " +
                                                   ",TRC = ? " +
                                                   ",OPR = ? " +
                                                   ",CLR = ? " +
                                                   ",VPCC = ? " +
                                                   ",GWRC = ? " +
                                                   ",MWRC = ? " +
                                                   ",PCCU = ? " +
                                                   ",DO3A = ? " +
                                                   ",DO3M = ? " +
                                                   ",DO5A = ? " +
                                                   ",DO5M = ? " +
                                                   ",DO7A = ? " +
                                                   ",DO7M = ? " +
                                                   ",DO9A = ? " +
                                                   ",DO9M = ? " +
                                                   ",DO11A = ? " +
                                                   ",DO11M = ? " +
                                                   ",DO15A = ? " +
                                                   ",DO15M = ?, AID = ?, MC = ?, LUDT = ?" +
                                                   ", AWRZ = ?, AWRC = ?" +
                                                   ", CCUA = ?, CCUHS = ?" +
                                                   ", EEA = ?, EEHS = ?" +
                                                   ", SOA = ?, SOHS = ?" +
                                                   " ,CON = ?" +
                                                   " ,BSSZ = ?" +
                                                   " ,BSSC = ?" +
                                                   ", THN = ?" +
                                                   ", AWM = ?, MYAW = ?" +
                                                   ", DLRC = ?, OLMC = ?" +
                                                   ", SX = ?, BIDY = ?" +
                                                   ", HSN = ?" +
                                                   ", CTCUA = ?, CTCUHS = ?" +
                                                   ", SCA = ?, SCHS = ?" +
                                                   ", RG = ?" +
                                                   ", VCS = ?" +
                                                   ", RA1 = ?, RR1 = ?, RCD1 = ?, SZD1 = ?, SCD1 = ?" +
                                                   " , BSSZ1 = ? , BSSC1 = ?, MR1 = ?, MR1D = ?" +
                                                   ", VPCZ1 = ?, VPCC1 = ?"+
                                                   ", EHSID = ?"+
                                                   " where CID = ?";

            // Profile-only update that leaves the stats columns untouched. CID is the final bind.
            case updateUserData: return "update u_c_dat set CN = ? ," +
                                                "RN = ? ," +
                                                "LUDT = ? ," +
                                                "CON = ? ," +
                                                "THN = ?, AWM = ?, MYAW = ?, DLRC = ?, OLMC = ?, SX = ?, BIDY = ?, HSN = ?, EHSID = ? " +
                                                "where CID = ?";

            // Six positional values in r_p_vs_c order: CID, CN, RR, SZ8, SC8, LPT. Replace is
            // keyed by CID.
            case replacePlayerData: return "replace into r_p_vs_c values (?, ?, ?, ?, ?, ?)";
            // r_p_vs_lst is keyed by (CID, VSCID), so a newer LVSDT for the same pair replaces the
            // older row.
            case replaceVsPlayerList: return "replace into r_p_vs_lst values (?, ?, ?)";
            // r_sh_vt_lst is keyed by (CID, VTSHID), so each shop keeps one LVTDT per card.
            case replaceVtShopList: return "replace into r_sh_vt_lst values (?, ?, ?)";

            // r_c_bst_dat is keyed by (CID, BRID), giving one BR per card and BRID. Values are
            // CID, BRID, BR, DA, LUDT.
            case replaceBestData: return "replace into r_c_bst_dat values (?, ?, ?, ?, ?)";
            // The %s names the target history table. The nine values are positional, so their
            // order must match that table's columns.
            case replaceRatingData: return "replace into %s values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

            // Removes history rows strictly after the DA bound. getStatsHistoryDeleteRecords
            // counts the same rows with the same table and binds.
            case deleteRatingData: return "delete from %s where CID = ? and DA > ? ";
            // All five %s are format slots, in this order: the table name, a strftime pattern and
            // minute offset for DA, then a pattern and offset for the bound. Both sides are
            // therefore compared in the same shifted, truncated form, and rows on or after the
            // bound's value are removed. getRangeHistoryDeleteRecords uses the same condition.
            case deleteRangeData: return "delete from %s where CID = ? and strftime('%s', datetime(DA, '%s minutes') ) >= strftime('%s', datetime(?, '%s minutes') ) ";

            case replaceRangeData: return "replace into %s values (?, ?, ?)";

            // LCID is not declared unique in u_c_dat, so several rows may come back.
            case getCardIdFromLoginCard: return "select CID, RT, COID from u_c_dat where LCID = ? ";
            // The string holds literal %Y and no %s, so it must be prepared without formatting.
            // RATING_DATE is the history DA moved back one day, so a row stored on a day is
            // labelled with the previous day's date. The between is inclusive at both ends.
            case getRegistRatingData: return "select strftime('%Y-%m-%d', datetime(DA , '-1 days')) as RATING_DATE, RA from i_c_sts_his where CID = ? and DA between ? and ? ";
            // Returns at most one row, since (CID, BRID) is the key of r_c_bst_dat.
            case getBestData: return "select BR from r_c_bst_dat where CID = ? and BRID = ? ";

            // (CID, AID) is the key of r_c_anv, so one NC value or none comes back.
            case getAnniversaryNiceCount: return "select NC from r_c_anv where CID = ? and AID = ?" ;
            // Sets NC to an absolute value, whereas addAnniversaryNiceCount adds to the current
            // NC.
            case updateAnniversaryNiceCount:return "update r_c_anv set NC = ? where CID = ? and AID = ?" ;
            case getAllCardId: return "select CID from u_c_dat ";
            // Increments NC in one statement, so no earlier read of NC is needed. A missing (CID,
            // AID) row leaves the table unchanged.
            case addAnniversaryNiceCount: return "update r_c_anv set NC = NC + ? where CID = ? and AID = ? ";

            // Each half returns one MAX, which is null when that table has no matching rows, and
            // the outer MAX ignores nulls. The result is the larger of the two values, or null
            // when neither table has zero-one rows. Binds: CID, RCID for i_p_tdy_rslt, then CID,
            // RCID for i_p_rslt.
            case getMaxValueOfZeroOneGame: return "select MAX(SCORE) from (select MAX(SC) as SCORE from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 union select MAX(SC) as SCORE from i_p_rslt where CID = ? and RCID = ? and GID < 2000 ) as data";
            case getMaxValueOfZeroOneGame100Stats: return "select MAX(STATS100) from (select MAX(ST1) as STATS100 from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and ST1 > 0 union select MAX(ST1) as STATS100 from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and ST1 > 0 ) as data";
            case getMaxValueOfZeroOneGameDiff: return "select MAX(SCORE) from (select MAX(SC) as SCORE from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and ST1 > 0 union select MAX(SC) as SCORE from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and ST1 > 0 ) as data";
            // Same shape with a single GID in each half. Binds: CID, RCID, GID, then the same
            // three for i_p_rslt.
            case getMaxValueOfGame: return "select MAX(SCORE) from (select MAX(SC) as SCORE from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? union select MAX(SC) as SCORE from i_p_rslt where CID = ? and RCID = ? and GID = ? ) as data";
            case getMaxValueOfGame100Stats: return "select MAX(STATS100) from (select MAX(ST1) as STATS100 from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and ST1 > 0 union select MAX(ST1) as STATS100 from i_p_rslt where CID = ? and RCID = ? and GID = ? and ST1 > 0) as data";
            case getMaxValueOfGameDiff: return "select MAX(SCORE) from (select MAX(SC) as SCORE from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and ST1 > 0 union select MAX(SC) as SCORE from i_p_rslt where CID = ? and RCID = ? and GID = ? and ST1 > 0 ) as data";
            // Joins each play to its i_p_thr_rslt or i_p_tdy_thr_rslt row by PRID; the inner join
            // skips plays with no such row. It takes the smallest non-negative AR among GID < 2000
            // and GID 3033 across both table pairs. Binds CID, RCID twice.
            case getMinValueOfRangeGame: return "select MIN(SCORE) from (select MIN(AR) as SCORE from i_p_tdy_rslt a inner join i_p_tdy_thr_rslt b USING(PRID) where a.CID = ? and a.RCID = ? and (a.GID < 2000 or a.GID = 3033) and AR >= 0 union select MIN(AR) as SCORE from i_p_rslt a inner join i_p_thr_rslt b USING(PRID) where a.CID = ? and a.RCID = ? and (a.GID < 2000 or a.GID = 3033) and AR >= 0) as data";

            // There are four %s: in each half, the strftime pattern that sets the grouping period,
            // then the minute offset. With pattern '%Y-%m-%d', plays are averaged per shifted day
            // and the largest average is returned. Each table is averaged separately, so a day
            // split across both tables yields two averages. Only CID is filtered here, not RCID.
            case getMaxValueOfZeroOneGameDaily: return "select MAX(avg) from ( select date, avg from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg from i_p_tdy_rslt where CID = ? and GID < 2000 group by date) union select date, avg from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg from i_p_rslt where CID = ? and GID < 2000 group by date)) as data ";
            // Same as the zero-one version with a GID filter. Binds per half: CID, GID.
            case getMaxValueOfGameDaily: return "select MAX(avg) from ( select date, avg from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg from i_p_tdy_rslt where CID = ? and GID = ? group by date) union select date, avg from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg from i_p_rslt where CID = ? and GID = ? group by date)) as data";
            // Smallest RG for the CID in the range table named by %s; the result is null when the
            // CID has none.
            case getMinValueOfRange: return "select MIN(RG) from %s where CID = ?";

            // グラフ表示用のSQL文 FORWARD[　未来方向　]
            case getGraphDataOfZeroOneGameDailyForward: return "select date, avg, min, max " +
                                                                     " from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? and TI > ? group by date order by TI asc ) union " +
                                                                     "select date, avg, min, max " +
                                                                     "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? and TI > ? group by date order by TI asc ) " +
                                                                     "order by date asc limit ?";
            // グラフ表示用のSQL文 BACKWARD[　過去方向　]
            case getGraphDataOfZeroOneGameDailyBackward: return "select date, avg, max, min " +
                                                                      "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? and TI < ? group by date order by TI desc ) union " +
                                                                      "select date, avg, max, min " +
                                                                      "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? and TI < ? group by date order by TI desc ) " +
                                                                      "order by date desc limit ?";
            // Eight %s: in each half, the strftime pattern, then three offsets for date, max and
            // min. Binds per half are CID, RCID, GID, then the upper TI bound before the lower one
            // (TI < ? and TI > ?), followed by one final limit. Output columns are date, avg, min,
            // max.
            case getGraphDataOfGameDailyForward: return "select date, avg, min, max " +
                                                                 "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI < ? and TI > ? group by date order by TI asc ) union " +
                                                                 "select date, avg, min, max " +
                                                                 "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI < ? and TI > ? group by date order by TI asc ) " +
                                                                 "order by date asc limit ?";
            // Backward twin of the forward daily query, with the bounds reversed: the lower TI
            // bound is bound first (TI > ? and TI < ?). Columns come out as date, avg, max, min,
            // swapping the last two compared with the forward query, and rows are newest first.
            case getGraphDataOfGameDailyBackward: return "select date, avg, max, min " +
                                                                  "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI > ? and TI < ? group by date order by TI desc ) union " +
                                                                  "select date, avg, max, min " +
                                                                  "from (select strftime('%s', datetime(TI, '%s minutes')) as date, AVG(SC) as avg, MAX(datetime(TI, '%s minutes')) as max, MIN(datetime(TI, '%s minutes')) as min from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI > ? and TI < ? group by date order by TI desc ) " +
                                                                  "order by date desc limit ? ";


            // Two %s offsets. Binds: CID, RCID, bound and per-table limit for i_p_tdy_rslt, the
            // same four for i_p_rslt, then the overall limit. When one N fills all three limits,
            // the N earliest plays overall are sure to lie within each table's N earliest. Union
            // also merges rows whose shifted TI and SC are identical. The bound is compared with
            // stored TI, while the output TI is shifted.
            case getGraphDataOfZeroOneGameForward: return  "select TI, SC from ( " +
                                                                   "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? order by TI asc limit ? ) " +
                                                                   "union " +
                                                                   "select TI, SC from ( " +
                                                                   "select datetime(TI , '%s minutes') as TI, SC from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? order by TI asc limit ? ) " +
                                                                   "order by TI asc limit ?";

            // ST1 version of the forward zero-one graph that keeps only ST1 > 0, with the same
            // binds as getGraphDataOfZeroOneGameForward.
            case getGraphDataOfZeroOneGameForward100Stats: return  "select TI, ST1 from ( " +
                                                                           "select datetime(TI , '%s minutes') as TI, ST1 from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                           "union " +
                                                                           "select TI, ST1 from ( " +
                                                                           "select datetime(TI , '%s minutes') as TI, ST1 from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                           "order by TI asc limit ?";

            // Plots SC but only for plays whose ST1 is above 0; the binds are unchanged.
            case getGraphDataOfZeroOneGameDiffForward: return  "select TI, SC from ( " +
                                                                       "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                       "union " +
                                                                       "select TI, SC from ( " +
                                                                       "select datetime(TI , '%s minutes') as TI, SC from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                       "order by TI asc limit ?";


            // Keeps plays whose PRID appears with OPT = 0 in i_p_tdy_thr_sk for the i_p_tdy_rslt
            // half and in i_p_thr_sk for the i_p_rslt half. Binds per half: CID, RCID, GID, bound,
            // limit, then the final limit.
            case getGraphDataOfSkillCheckGameForward: return  "select TI, SC from ( " +
                                                                      "select datetime(a.TI , '%s minutes') as TI, a.SC from i_p_tdy_rslt a inner join ( select PRID from i_p_tdy_thr_sk where OPT = 0 ) b on a.PRID = b.PRID where a.CID = ? and a.RCID = ? and a.GID = ? and a.TI > ? order by a.TI asc limit ? ) " +
                                                                      "union " +
                                                                      "select TI, SC from ( " +
                                                                      "select datetime(a.TI , '%s minutes') as TI, a.SC from i_p_rslt a inner join ( select PRID from i_p_thr_sk where OPT = 0 ) b on a.PRID = b.PRID where a.CID = ? and a.RCID = ? and a.GID = ? and a.TI > ? order by a.TI asc limit ? ) " +
                                                                      "order by TI asc limit ?";

            // Single-GID forward graph. Binds per half: CID, RCID, GID, bound, limit, then the
            // final limit.
            case getGraphDataOfGameForward: return  "select TI, SC from ( " +
                                                            "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI > ? order by TI asc limit ? ) " +
                                                            "union " +
                                                            "select TI, SC from ( " +
                                                            "select datetime(TI , '%s minutes') as TI, SC from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI > ? order by TI asc limit ? ) " +
                                                            "order by TI asc limit ? ";

            case getGraphDataOfGameForward100Stats: return  "select TI, ST1 from ( " +
                                                                    "select datetime(TI , '%s minutes') as TI, ST1 from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                    "union " +
                                                                    "select TI, ST1 from ( " +
                                                                    "select datetime(TI , '%s minutes') as TI, ST1 from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                    "order by TI asc limit ? ";

            case getGraphDataOfGameDiffForward: return  "select TI, SC from ( " +
                                                                "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                "union " +
                                                                "select TI, SC from ( " +
                                                                "select datetime(TI , '%s minutes') as TI, SC from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI > ? and ST1 > 0 order by TI asc limit ? ) " +
                                                                "order by TI asc limit ? ";


            // Reads AR from i_p_tdy_thr_rslt or i_p_thr_rslt joined by PRID, for GID < 2000 or GID
            // 3033, and returns only AR below 239.0. Binds per half: CID, RCID, bound, limit, then
            // the final limit.
            case getGraphDataOfRangeGameForward: return  "select TI, AR from ( " +
                                                                 "select datetime(TI , '%s minutes') as TI, b.AR from i_p_tdy_rslt a inner join i_p_tdy_thr_rslt b USING(PRID) where a.CID = ? and a.RCID = ? and(a.GID < 2000 or a.GID = 3033) and a.TI > ? and AR < 239.0 order by TI asc limit ? ) " +
                                                                 "union " +
                                                                 "select TI, AR from ( " +
                                                                 "select datetime(TI , '%s minutes') as TI, AR from i_p_rslt a inner join i_p_thr_rslt b USING(PRID) where a.CID = ? and a.RCID = ? and(a.GID < 2000 or a.GID = 3033) and a.TI > ? and AR < 239.0 order by TI asc limit ? ) " +
                                                                 "order by TI asc limit ? ";
            // グラフ表示用のSQL文 BACKWARD[　過去方向　]
            case getGraphDataOfZeroOneGameBackward: return  "select TI, SC from ( " +
                                                                   "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? order by TI desc limit ? ) " +
                                                                   "union " +
                                                                   "select datetime(TI , '%s minutes') as TI, SC from ( " +
                                                                   "select TI, SC from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? order by TI desc limit ? ) " +
                                                                   "order by TI desc limit ?";

            // In the i_p_rslt half the shift is applied outside the limited subquery, but the
            // filter and ordering still use stored TI, so both halves give the same output form.
            // Like the other Backward graphs, rows come newest first, and a caller needing oldest
            // first has to reverse them.
            case getGraphDataOfZeroOneGameBackward100Stats: return  "select TI, ST1 from ( " +
                                                                            "select datetime(TI , '%s minutes') as TI, ST1 from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                            "union " +
                                                                            "select datetime(TI , '%s minutes') as TI, ST1 from ( " +
                                                                            "select TI, ST1 from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                            "order by TI desc limit ?";

            // Plots SC before the bound for zero-one plays whose ST1 is above 0, newest first,
            // with the same binds as the other zero-one Backward queries.
            case getGraphDataOfZeroOneGameDiffBackward: return  "select TI, SC from ( " +
                                                                        "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                        "union " +
                                                                        "select datetime(TI , '%s minutes') as TI, SC from ( " +
                                                                        "select TI, SC from i_p_rslt where CID = ? and RCID = ? and GID < 2000 and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                        "order by TI desc limit ?";


            // Backward skill-check graph: the same OPT = 0 join and binds as the forward version,
            // with TI < ? and newest first.
            case getGraphDataOfSkillCheckGameBackward: return  "select TI, SC from ( " +
                                                                       "select datetime(a.TI , '%s minutes') as TI, a.SC from i_p_tdy_rslt a inner join ( select PRID from i_p_tdy_thr_sk where OPT = 0 ) b on a.PRID = b.PRID where a.CID = ? and a.RCID = ? and a.GID = ? and a.TI < ? order by a.TI desc limit ? ) " +
                                                                       "union " +
                                                                       "select TI, SC from ( " +
                                                                       "select datetime(a.TI , '%s minutes') as TI, a.SC from i_p_rslt a inner join ( select PRID from i_p_thr_sk where OPT = 0 ) b on a.PRID = b.PRID where a.CID = ? and a.RCID = ? and a.GID = ? and a.TI < ? order by a.TI desc limit ? ) " +
                                                                       "order by TI desc limit ?";

            // Single-GID backward graph. Binds per half: CID, RCID, GID, bound, limit, then the
            // final limit, with rows newest first.
            case getGraphDataOfGameBackward: return  "select TI, SC from ( " +
                                                             "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI < ? order by TI desc limit ? ) " +
                                                             "union " +
                                                             "select TI, SC from ( " +
                                                             "select datetime(TI , '%s minutes') as TI, SC from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI < ? order by TI desc limit ? ) " +
                                                             "order by TI desc limit ?";

            case getGraphDataOfGameBackward100Stats: return  "select TI, ST1 from ( " +
                                                                     "select datetime(TI , '%s minutes') as TI, ST1 from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                     "union " +
                                                                     "select TI, ST1 from ( " +
                                                                     "select datetime(TI , '%s minutes') as TI, ST1 from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                     "order by TI desc limit ?";

            case getGraphDataOfGameDiffBackward: return  "select TI, SC from ( " +
                                                                 "select datetime(TI , '%s minutes') as TI, SC from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                 "union " +
                                                                 "select TI, SC from ( " +
                                                                 "select datetime(TI , '%s minutes') as TI, SC from i_p_rslt where CID = ? and RCID = ? and GID = ? and TI < ? and ST1 > 0 order by TI desc limit ? ) " +
                                                                 "order by TI desc limit ?";


            // Backward range graph with the same AR < 239.0 cap and the same binds as the forward
            // version, returned newest first.
            case getGraphDataOfRangeGameBackward: return  "select TI, AR from ( " +
                                                                  "select datetime(TI , '%s minutes') as TI, AR from i_p_tdy_rslt a inner join i_p_tdy_thr_rslt b USING(PRID) where a.CID = ? and a.RCID = ? and(a.GID < 2000 or a.GID = 3033) and TI < ? and AR < 239.0 order by TI desc limit ? ) " +
                                                                  "union " +
                                                                  "select TI, AR from ( " +
                                                                  "select datetime(TI , '%s minutes') as TI, AR from i_p_rslt a inner join i_p_thr_rslt b USING(PRID) where a.CID = ? and a.RCID = ? and(a.GID < 2000 or a.GID = 3033) and TI < ? and AR < 239.0 order by TI desc limit ? ) " +
                                                                  "order by TI desc limit ?";

            // The string holds literal %Y and no %s, so it is used unformatted. Each table gives
            // one row per play day, paired with the RA of a history row whose DA minus one day is
            // RATING_DATE. The i_p_tdy_rslt half needs that date to equal the play day, while the
            // i_p_rslt half accepts any RATING_DATE at or before it, and with several matches the
            // grouping takes RA from one of them. Binds: CID, start, end, twice. TI is not
            // shifted.
            case getCalendarMonth: return "select strftime('%Y-%m-%d', TI) as DL_DATE, strftime('%Y-%m-%d', datetime(DA , '-1 days')) as RATING_DATE, b.RA from i_p_tdy_rslt a  left join i_c_sts_his b on a.CID = b.CID and  DL_DATE = RATING_DATE where a.CID = ? and a.TI between ? and ? group by DL_DATE union select strftime('%Y-%m-%d', TI) as DL_DATE, strftime('%Y-%m-%d', datetime(DA , '-1 days')) as RATING_DATE, b.RA from i_p_rslt a left join i_c_sts_his b on a.CID = b.CID and  DL_DATE >= RATING_DATE where a.CID = ? and a.TI between ? and ? group by DL_DATE order by DL_DATE asc";

            // Compares the bound with stored TI in i_p_tdy_rslt only.
            case getNewPlayResultToday: return "select TI from i_p_tdy_rslt where CID = ? and RCID = ? and TI > ? ";
            // Lists the GID of rows in the %s table with GID <= 2001 and GR >= 2 within the
            // inclusive window. A GID repeats once per such row.
            case getChangedRatingGameOfDay: return "select GID from %s where CID = ? and RCID = ? and GID <= 2001 and GR >= 2 and TI between ? and ?";
            // Returns a single aggregate row, with all four values null when no zero-one plays
            // fall in the window. ST1 is averaged including zeros here, unlike
            // getMaxAvgValueInHandredZeroOneOfDay, which keeps only ST1 > 0.
            case getMaxAvgValueInZeroOneOfDay: return "select MAX(SC), AVG(SC), MAX(ST1), AVG(ST1) from %s where CID = ? and RCID = ? and GID < 2000 and TI between ? and ?";
            case getMaxAvgValueInHandredZeroOneOfDay: return "select MAX(ST1), AVG(ST1) from %s where CID = ? and RCID = ? and GID < 2000 and ST1 > 0 and TI between ? and ?";
            // Cricket here is any GID strictly between 2000 and 3000, wider than the GID = 2001
            // used by the rating queries.
            case getMaxAvgValueInCricketOfDay: return "select MAX(SC),AVG(SC), MAX(ST1), AVG(ST1) from %s where CID = ? and RCID = ? and GID > 2000 and GID < 3000 and TI between ? and ?";
            case getMaxAvgValueInGameOfDay: return "select MAX(SC),AVG(SC), MAX(ST1), AVG(ST1) from %s where CID = ? and RCID = ? and GID = ? and TI between ? and ?";

            // Two %s: the play table a and a table b joined by PRID that supplies HO, where a
            // missing b row counts as 0 through ifnull. The column order differs from
            // getTotalAward: here HO is sixth and WH eleventh. With no plays in the window, every
            // SUM is null.
            case getAwardOfDay: return "select SUM(a.SB),SUM(a.DB),SUM(a.SB + a.DB),SUM(a.LT) , SUM(a.HT) , SUM(ifnull(b.HO, 0)) , SUM(a.HA) , SUM(a.BD) , SUM(a.T8) , SUM(a.BK) , SUM(a.WH) ," +
                                               "SUM(a.C5) , SUM(a.C6) , SUM(a.C7) , SUM(a.C8) , SUM(a.C9) from %s a left join %s b USING(PRID) where a.CID = ? and a.RCID = ? and TI between ? and ?" ;
            // Same sums as getAwardOfDay for the single game at the bound TI.
            case getAwardOfGame: return "select SUM(a.SB),SUM(a.DB),SUM(a.SB + a.DB),SUM(a.LT) , SUM(a.HT) , SUM(ifnull(b.HO, 0)) , SUM(a.HA) , SUM(a.BD) , SUM(a.T8) , SUM(a.BK) , SUM(a.WH) ," +
                                          "SUM(a.C5) , SUM(a.C6) , SUM(a.C7) , SUM(a.C8) , SUM(a.C9) from %s a left join %s b USING(PRID) where a.CID = ? and a.RCID = ? and a.TI = ?" ;
            // Takes the last 30 zero-one plays in the window, then reverses them to oldest first.
            // TI is returned unshifted.
            case getGraphDataInZeroOneGameOfDay: return "select TI, SC ,ST1 from ( select TI, SC ,ST1 from %s where CID = ? and RCID = ? and GID < 2000 and TI between ? and ? order by TI desc limit 30 ) order by TI asc";
            case getGraphDataInGameOfDay: return "select TI, SC, ST1 from ( select TI, SC, ST1 from %s where CID = ? and RCID = ? and GID = ? and TI between ? and ? order by TI desc limit 30 ) order by TI asc";
            // GA is GID divided by 1000 in integer arithmetic, with 5 folded into 3: GID 1001
            // gives 1, 2001 gives 2, and 3001 and 5001 both give 3. Each GA row counts SQID and
            // sums GT in the window, in ascending GA order.
            case getPlayCountOfDay: return "select case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID), sum(GT) from %s where CID = ? and RCID = ? and TI between ? and ? group by GA order by GA asc" ;
            // Distinct shops in the window, named through r_sh_dat; a shop with no r_sh_dat row is
            // dropped by the inner join.
            case getPlayShopOfDay: return "select distinct a.SHID, b.SN from %s a inner join r_sh_dat b USING(SHID) where a.CID = ? and RCID = ? and a.TI between ? and ?" ;
            // Returns one CID row per play with PK 3 or 4 in the window, so any returned row shows
            // such a play exists.
            case checkLeagueGame: return "select CID from %s where CID = ? and RCID = ? and TI between ? and ? and PK in (3,4)" ;
            // Table a supplies the card's plays in the window and table b the rows sharing MID, TI
            // and SHID with them. The inner join with r_p_vs_c keeps only CIDs that have a row
            // there.
            case getInShopPlayerOfDay: return "select distinct b.CID, c.CN from %s a left join %s b using (MID, TI, SHID) inner join r_p_vs_c c on c.CID = b.CID where a.CID = ?  and a.RCID = ? and a.TI between ? and ?" ;

            // Six %s: in each half, the POS expression, table a and table b. The first half pairs
            // the card's plays with every row sharing TI, MID and SHID. The second pairs them on
            // GL and TI for plays with GL > 0. Both halves require a.MK = 0, and union drops rows
            // found by both. Binds per half: CID, RCID, start, end.
            case getDetailDataOfDay: return "select CID, SQID, GID, TI, MK, SC, RA, POS, GL, GR, FO, PL, MID, POS_BASE, GK, RVAR, JFN, ST1, GOP, PK from " +
                                                    "(select b.CID, b.SQID, b.GID, b.TI, b.MK, b.SC, b.RA, %s as POS, b.GL, b.GR, b.FO, b.PL, b.MID, b.POS as POS_BASE, b.GK, b.RVAR, b.JFN, b.ST1, b.GOP, b.PK from %s a left join %s b using (TI, MID, SHID) where a.CID = ? and a.RCID = ? and a.TI between ? and ? and a.MK = 0 " +
                                                    "union " +
                                                    "select b.CID, b.SQID, b.GID, a.TI, b.MK, b.SC, b.RA, %s as POS, b.GL, b.GR, b.FO, b.PL, b.MID, b.POS as POS_BASE, b.GK, b.RVAR, b.JFN, b.ST1, b.GOP, b.PK from %s a left join %s b using (GL,TI) where a.CID = ? and a.RCID = ? and a.GL > 0 and a.TI between ? and ? and a.MK = 0 ) " +
                                                    "as data order by MK desc , TI desc, GID / 1000 asc, RA asc, MID asc, POS asc, POS_BASE asc ";

            // Ten %s: in each half, the POS expression, a, b, and tables c and d joined by PRID.
            // ZHS comes from c.HS, and CHS and CHM from d.HS and d.HM. The joins add RCID to the
            // key, and a.TI = ? selects one game. Binds per half: CID, RCID, TI.
            case getDetailDataOfGame: return "select PRID, CID, SQID, GID, TI, MK, SC, RA, POS, GL, GR, FO, PL, MID, POS_BASE, GK, RVAR, JFN, GOP, GT, ST1 ,ZHS, CHS, CHM, TU from " +
                                                     "(select a.PRID, b.CID, b.SQID, b.GID, b.TI, b.MK, b.SC, b.RA, %s as POS, b.GL, b.GR, b.FO, b.PL, b.MID, b.POS as POS_BASE, b.GK, b.RVAR, b.JFN, b.GOP, a.GT, b.TU, b.ST1 ,c.HS as ZHS, d.HS as CHS, d.HM as CHM from %s a left join %s b using (TI, MID, SHID, RCID) left join %s c using (PRID) left join %s d using (PRID) where a.CID = ? and a.RCID = ? and a.TI = ? and a.MK = 0 " +
                                                     "union " +
                                                     "select a.PRID, b.CID, b.SQID, b.GID, a.TI, b.MK, b.SC, b.RA, %s as POS, b.GL, b.GR, b.FO, b.PL, b.MID, b.POS as POS_BASE, b.GK, b.RVAR, b.JFN, b.GOP, a.GT, b.TU, b.ST1 ,c.HS as ZHS, d.HS as CHS, d.HM as CHM from %s a left join %s b using (GL,TI, RCID) left join %s c using (PRID) left join %s d using (PRID) where a.CID = ? and a.RCID = ? and a.GL > 0 and a.TI = ? and a.MK = 0 ) " +
                                                     "as data order by TU asc, MK desc , TI desc, GID / 1000 asc, RA asc, MID asc, POS asc, POS_BASE asc ";

            // The values are positional in the column order shared by i_p_rslt and i_p_tdy_rslt.
            // Replace deletes any row clashing on (RCID, SQID, TI) or on the unique PRID before
            // inserting, so saving a play again leaves one copy.
            case replaceGameResult: return "replace into %s values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" ;
            // The zero-one case falls through to the cricket case. Both additional tables have
            // twelve columns with PRID first, so they share one statement.
            case replaceGameResultAddtionalZeroOne:
            case replaceGameResultAddtionalCricket: return "replace into %s values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" ;
            // Eleven positional values in the column order of i_p_thr_rslt, with PRID first.
            case replaceSysatix3PlayResult: return "replace into %s values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" ;
            // Three positional values: PRID, SC, OPT.
            case replaceSysatix3SkillCheck: return "replace into %s values (?, ?, ?)" ;
            // Nine positional values: PRID, TH, RO, NU, MA, SI, PE, BU, RVAR. The key is (PRID,
            // TH, RO).
            case replaceGameResultLog: return "replace into %s values (?, ?, ?, ?, ?, ?, ?, ?, ?)" ;
            // Removes plays recorded under RCID after the TI bound from the %s table. Child rows
            // go with them through ON DELETE CASCADE only while foreign keys are on for the
            // connection. getPlayResultDeleteRecords counts the same plays.
            case deletePlayResult: return "delete from %s where RCID = ? and TI > ?" ;
            case deleteAllPlayResultToday: return "delete from i_p_tdy_rslt";
            // The last 30 zero-one plays with GR >= 2, with their RA, newest first. union all
            // keeps both copies if one play sits in both tables. Limiting each half to 30 first is
            // enough, because the newest 30 overall lie within each table's newest 30. Binds: CID,
            // RCID, twice.
            case getZeroOneWinCountDetail: return "select RA,TI from (select RA, TI from i_p_tdy_rslt where CID = ? and RCID = ? and GR >= 2 and GID < 2000  order by TI desc limit 30) union all " +
                                                          "select RA,TI from (select RA, TI from i_p_rslt where CID = ? and RCID = ? and GR >= 2 and GID < 2000  order by TI desc limit 30) " +
                                                          "order by TI desc limit 30";
            // Cricket twin of getZeroOneWinCountDetail: GID = 2001 with the same limits and binds.
            case getCricketWinCountDetail: return "select RA,TI from (select RA, TI from i_p_tdy_rslt where CID = ? and RCID = ? and GR >= 2 and GID = 2001  order by TI desc limit 30) union all " +
                                                          "select RA,TI from (select RA, TI from i_p_rslt where CID = ? and RCID = ? and GR >= 2 and GID = 2001  order by TI desc limit 30) " +
                                                          "order by TI desc limit 30";
            // Returns every r_p_vs_c row except the card's, plus the card's own name from u_c_dat.
            // Both binds take the same CID.
            case getPlayerInfo: return "select CID, CN from r_p_vs_c where CID != ? union select CID, CN from u_c_dat where CID = ?";

            // Medley form of the day detail, with six %s in the same order as getDetailDataOfDay
            // and a.MK > 0 in place of a.MK = 0. The first half also joins on RCID. Binds per
            // half: CID, RCID, start, end.
            case getDetailMedleyDataOfDay: return "select CID, SQID, GID, TI, MK, SC, RA, POS, GL, GR, FO, PL, RVAR, JFN, ST1, GOP, MID, GK, PK, POS_BASE, TU from " +
                                                          "(select b.CID, b.SQID, b.GID, b.TI, b.MK, b.SC, b.RA, %s as POS, b.GL, b.GR, b.FO, b.PL, b.RVAR, b.JFN, b.ST1, b.GOP, b.MID, b.GK, b.PK, b.POS as POS_BASE, b.TU from %s a left join %s b using (TI, MID, SHID, RCID) where a.CID = ? and a.RCID = ? and a.TI between ? and ? and a.MK > 0 " +
                                                          "union " +
                                                          "select b.CID, b.SQID, b.GID, b.TI, b.MK, b.SC, b.RA, %s as POS, b.GL, b.GR, b.FO, b.PL, b.RVAR, b.JFN, b.ST1, b.GOP, b.MID, b.GK, b.PK, b.POS as POS_BASE, b.TU from %s a left join %s b using (GL,TI) where a.CID = ? and a.RCID = ? and a.TI between ? and ? and a.MK > 0 and a.GL > 0) " +
                                                          "order by TI asc ,MK asc, GID / 1000 asc , TU asc, POS asc, POS_BASE asc";

            // Ten %s per query in the same order as getDetailDataOfGame: the POS expression, a, b,
            // c and d in each half. Plays match on a.TI = ? with a.MK > 0. Binds per half: CID,
            // RCID, TI.
            case getDetailMedleyDataOfGame: return "select CID, SQID, GID, TI, MK, SC, RA, POS, GL, GR,FO, PL, RVAR, JFN, MID, GOP, GT, ST1 ,ZHS, CHS, CHM, TU, PRID, POS_BASE from " +
                                                           "(select b.CID, b.SQID, b.GID, b.TI, b.MK, b.SC, b.RA, b.POS, b.GL, b.GR, b.FO, b.PL, b.RVAR, b.JFN, b.MID, b.GOP, b.GT, b.ST1 ,c.HS as ZHS, d.HS as CHS, d.HM as CHM, b.TU, b.PRID, %s as POS, b.POS as POS_BASE from %s a left join %s b using (TI, MID, SHID, RCID) left join %s c using (PRID) left join %s d using (PRID) where a.CID = ? and a.RCID = ? and a.TI = ? and a.MK > 0 " +
                                                           "union " +
                                                           "select b.CID, b.SQID, b.GID, b.TI, b.MK, b.SC, b.RA, b.POS, b.GL, b.GR, b.FO, b.PL, b.RVAR, b.JFN, b.MID, b.GOP, b.GT, b.ST1 ,c.HS as ZHS, d.HS as CHS, d.HM as CHM, b.TU, b.PRID, %s as POS, b.POS as POS_BASE from %s a left join %s b using (GL, TI, RCID) left join %s c using (PRID) left join %s d using (PRID) where a.CID = ? and a.RCID = ? and a.TI = ? and a.MK > 0 ) order by TI asc, MK asc , GID / 1000 asc , TU asc, POS asc, POS_BASE asc" ;

            // Four %s: in each half, the strftime pattern then the minute offset. The group by
            // applies only to the i_p_tdy_rslt select, but union removes duplicate dates anyway.
            // Binds per half: CID, RCID, start, end, compared with stored TI; the i_p_rslt half
            // comes first.
            case getPlayDates: return "select strftime('%s', datetime(TI, '%s minutes')) as DL_DATE from i_p_rslt where CID = ? and RCID = ? and TI between ? and ? union select strftime('%s', datetime(TI, '%s minutes')) as DL_DATE from i_p_tdy_rslt where CID = ? and RCID = ? and TI between ? and ? group by DL_DATE order by DL_DATE asc";
            // Four offsets. Returns the latest and earliest shifted zero-one play times over both
            // tables, both null when there are none. Binds: CID, RCID, twice.
            case getZeroOneGameGraphLimitDate: return "select MAX(max_date), MIN(min_date) from ( select MAX(datetime(TI, '%s minutes')) as max_date, MIN(datetime(TI, '%s minutes')) as min_date from i_p_tdy_rslt where CID = ? and RCID = ? and GID < 2000 union select MAX(datetime(TI, '%s minutes')) as max_date, MIN(datetime(TI, '%s minutes')) as min_date from i_p_rslt where CID = ? and RCID = ? and GID < 2000 )";
            // Like getZeroOneGameGraphLimitDate but for one GID. Binds per half: CID, RCID, GID.
            case getGameGraphLimitDate: return "select MAX(max_date), MIN(min_date) from ( select MAX(datetime(TI, '%s minutes')) as max_date, MIN(datetime(TI, '%s minutes')) as min_date from i_p_tdy_rslt where CID = ? and RCID = ? and GID = ? union select MAX(datetime(TI, '%s minutes')) as max_date, MIN(datetime(TI, '%s minutes')) as min_date from i_p_rslt where CID = ? and RCID = ? and GID = ? )";

            // Latest rating strictly before the bound, whereas getRatingOfDay includes the bound
            // itself.
            case getDateBehindRating: return "select RA from i_c_sts_his where CID = ? and DA < ? order by DA desc limit 1 ";
            // Inclusive DA range compared as text, so both bounds must use the stored DA format.
            case getDateMemo: return "select DA, ME from r_c_mem where CID = ? and DA between ? and ?";
            case getDateMyDarts: return "select IMG, FL, SF, BAR, TIP, DA from r_c_mds where CID = ? and DA between ? and ?";
            // One offset, applied after the MAX over raw TI, so the newest stored time is shifted
            // once; the result is null when the card has no plays. The i_p_rslt half is bound
            // first: CID, RCID, then CID, RCID.
            case getLastPlayDate: return "select MAX(datetime(PLAY_DATE, '%s minutes')) from ( select MAX(TI) as PLAY_DATE from i_p_rslt where CID = ? and RCID = ? union select MAX(TI) as PLAY_DATE from i_p_tdy_rslt where CID = ? and RCID = ? ) data";

            // Table b supplies rows that share GL with the card's GL > 0 plays in the window. The
            // inner join with r_p_vs_c keeps only CIDs that have a row there.
            case getOnlinePlayerOfDay: return "select distinct b.CID, c.CN from %s a left join %s b using (GL) inner join r_p_vs_c c on c.CID = b.CID where a.CID = ?  and  a.RCID = ? and a.GL > 0 and a.TI between ? and ?";

            // CAN_UPDATE is 1 when LPT is null or compares below the bound as text, and 0
            // otherwise. No row comes back when the CID has no r_p_vs_c row.
            case getVSPlayerTimeForUpdate: return "select case when ifnull(LPT, 1) = 1 then 1 when LPT < ? then 1 else 0 end as CAN_UPDATE from r_p_vs_c where CID = ?";

            case getDODRanks: return "select RN, UL, LL from r_g_dod_rnk";

            // cricket、zeroOne のレーティング値の取得
            case getCricketRatingOfGame: return  "select case when VPCC>0 then 1 + ((CRICKET_RT * VPCC) / VPCC) else null end as RRA, case when VPCC1>0 then 1 + ((CRICKET_RT_1 * VPCC1) / VPCC1) else null end as RRA1 from (select case when SC>4.75 then (SC-4.75)/4.3+17 when SC>3.5 then (SC-3.5)/0.25+12 when SC>1.3 then (SC-1.3)/0.2+1.0 else SC/1.3 end AS CRICKET_RT, count(SC) AS VPCC, case when ST1>4.50 then (ST1-4.50)/4.55+17 when ST1>3.25 then (ST1-3.25)/0.25+12 when ST1>1.05 then (ST1-1.05)/0.2+1.0 else ST1/1.05 end AS CRICKET_RT_1, count(ST1) AS VPCC1 from %s where GID = 2001 and CID = ? and RCID = ? and TI = ?)";
            // Both per-game rating queries count rows at one TI without a group by, so they return
            // exactly one row. Since (RT * count) / count equals RT, RRA is simply 1 plus the band
            // rating, and it is null when nothing matches. For example, a cricket SC of 3.0 gives
            // 1 + (3.0-1.3)/0.2 + 1 = 10.5. SC and ST1 are bare columns in an aggregate, so with
            // several matching rows SQLite reads them from one row. Zero-one here means GID 1000
            // to 1999.
            case getZeroRatingOfGame: return  "select case when VPCZ>0 then 1 + ((ZEROONE_RT * VPCZ) / VPCZ) else null end as RRA, case when VPCZ1>0 then 1 + ((ZEROONE_RT_1 * VPCZ1) / VPCZ1) else null end as RRA1 from (select case when SC>130 then (SC-130)/50.5+17 when SC>95 then (SC-95)/7+12 when SC>40 then (SC-40)/5+1.0 else SC/40 end AS ZEROONE_RT, count(SC) AS VPCZ, case when ST1>41.67 then (ST1-41.67)/18.43+17 when ST1>39.34 then (ST1-39.34)/2.33+16 when ST1>37.00 then (ST1-37.00)/2.34+15 when ST1>34.67 then (ST1-34.67)/2.33+14 when ST1>32.34 then (ST1-32.34)/2.33+13 when ST1>30.00 then (ST1-30.00)/2.34+12 when ST1>28.34 then (ST1-28.34)/1.66+11 when ST1>26.67 then (ST1-26.67)/1.67+10 when ST1>25.00 then (ST1-25.00)/1.67+9 when ST1>23.34 then (ST1-23.34)/1.66+8 when ST1>21.67 then (ST1-21.67)/1.67+7 when ST1>20.00 then (ST1-20.00)/1.67+6 when ST1>18.33 then (ST1-18.33)/1.67+5 when ST1>16.67 then (ST1-16.67)/1.66+4 when ST1>15.00 then (ST1-15.00)/1.67+3 when ST1>13.33 then (ST1-13.33)/1.67+2 when ST1>11.67 then (ST1-11.67)/1.66+1 else ST1/11.67 end AS ZEROONE_RT_1, count(ST1) AS VPCZ1 from %s where GID between 1000 and 1999 and CID = ? and RCID = ? and TI = ? )";

            // プレイ履歴抽出用のサマリーデータ
            case getPlayLogData:  return "select b.NU, b.MA, b.SI, count(b.SI) as CNT, sum(b.BU) as BUST from %s a inner join %s b on a.PRID = b.PRID where a.RCID = ? and CID = ? and a.TI = ? and b.NU is not null and b.PE = 0 and a.TU = (select TU from %s where RCID = ? and CID = ? and TI = ?) group by b.NU, b.MA, b.SI";
            // プレイ履歴抽出用の詳細データ
            case getPlayLogDetailData:  return "select a.CID, a.TU as TURN, a.PRID as PLAY_RESULT_ID, a.PL as PLAYER_NUM, b.RO as THROW_NUM, b.TH as ROUND_NUM, b.NU as NUMBER, b.MA as MAGNIFICATION, b.SI as SIDE, b.PE as PARTNAR, b.BU as BUST, b.RVAR as REVERSE_A_ROUND, case when b.NU = 25 then case when b.MA = 1 then 'S-BULL' when b.MA = 2 then 'D-BULL' end else case when b.MA = 1 then 'S' when b.MA = 2 then 'D' when b.MA = 3 then 'T' else '--' end end as SEGMENT_NAME from %s a inner join %s b on a.PRID = b.PRID where a.RCID = ? and a.TI = ? and b.PE = 0 %s ";
            // turn 番号を取得
            case getPlayResultTurnNum: return "select a.TU as TURN from %s a where a.RCID = ? and a.CID = ? and a.TI = ? limit 1";

            // CID, turn, フォーメーション, 01 ハンディ, クリケットハンディ, クリケットハンディマーク, 01 のアウトセグメント, GOP を取得
            case getAdditionalData: return "select CID, TU, FO, ZERO_ONE_HANDY, CRICKET_HANDY, CRICKET_HANDY_MARK, ZERO_ONE_OUT_SEGMENT, GOP from ( select a.CID, a.TU, a.FO, b.HS as ZERO_ONE_HANDY, c.HS as CRICKET_HANDY, c.HM as CRICKET_HANDY_MARK, b.OS as ZERO_ONE_OUT_SEGMENT, GOP from %s a left join %s b using(PRID) left join %s c using(PRID) where RCID = ? and TI = ? and MID = ? union select a.CID, a.TU, a.FO, b.HS as ZERO_ONE_HANDY, c.HS as CRICKET_HANDY, c.HM as CRICKET_HANDY_MARK, b.OS as ZERO_ONE_OUT_SEGMENT, GOP from %s a left join %s b using(PRID) left join %s c using(PRID) where RCID = ? and TI = ? and GL > 0 ) order by TU asc ";

            // Two %s offsets, and each %% becomes % in the strftime patterns once formatted. In
            // each half, plays before the TI bound are shifted, mapped to GA (GID/1000 with 5
            // folded into 3), kept for GA < 5, and counted and summed per shifted day. The outer
            // query returns the earliest day and the largest count and time among the latest N day
            // rows. Binds: CID, RCID, bound, twice, then N.
            case getDailyMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ?) where GA < 5 group by MONTH_DATE union select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA from i_p_rslt where CID = ? and RCID = ? and TI < ?) where GA < 5 group by MONTH_DATE order by MONTH_DATE desc limit ?)";
            // The first ? and the i_p_rslt lower bound each take a reference date, which becomes
            // the first day of the month twelve months earlier; only the i_p_rslt half applies
            // that lower bound. Per-table month rows are summed per month before the maxima are
            // taken. Binds: date, CID, RCID, upper bound, then CID, RCID, date, upper bound. Two
            // %s offsets.
            case getMonthlyMinMaxPlayData: return "select strftime('%%Y-%%m-01 00:00:00', date(?, '-12 months')) as MIN_MONTH_DATE, max(MONTH_PLAY_COUNT) as MAX_PLAY_COUNT, max(MONTH_PLAY_TIME) as MAX_PLAY_TIME from (select MONTH_DATE, sum(PLAY_COUNT) as MONTH_PLAY_COUNT, sum(PLAY_TIME) as MONTH_PLAY_TIME from ((select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from ( select datetime(TI , '%s minutes') as TI, SQID, GT, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ?) where GA < 5 group by MONTH_DATE union select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA from i_p_rslt where CID = ? and RCID = ? and TI >= strftime('%%Y-%%m-01 00:00:00', date(?, '-12 months')) and TI < ?) where GA < 5 group by MONTH_DATE)) group by MONTH_DATE order by MONTH_DATE desc)";
            // Earliest shifted month that has a play of GA 1 to 5 after 5 is folded into 3, across
            // both tables; null when there is none. Two offsets. Binds: CID, RCID, twice.
            case getMostPastYearMonth: return "select min(MONTH_DATE) as MIN_MONTH_DATE from (select MONTH_DATE, GA from (select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA from (select datetime(TI, '%s minutes') as TI, GID from i_p_tdy_rslt where CID = ? and RCID = ?) group by MONTH_DATE, GA union select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA from (select datetime(TI, '%s minutes') as TI, GID from i_p_rslt where CID = ? and RCID = ?) group by MONTH_DATE, GA) group by MONTH_DATE, GA) where GA between 1 and 5";
            // The %s slots run offset, excluded PRID list for i_p_tdy_rslt, then offset, list for
            // i_p_rslt. Zero-one plays with GR > 1 before the bound are counted per shifted day.
            // The result is the earliest day and the largest daily count and time. Binds per half:
            // CID, RCID, bound.
            case getVsDailyZeroOneMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID < 2000) union select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID < 2000)) group by MONTH_DATE)";
            case getVsDailyCricketMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID = 2001) union select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID = 2001)) group by MONTH_DATE)";
            // The Monthly variants differ from the Daily ones only by truncating shifted TI to the
            // first day of the month.
            case getVsMonthlyZeroOneMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID < 2000) union select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID < 2000)) group by MONTH_DATE)";
            case getVsMonthlyCricketMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID = 2001) union select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID = 2001)) group by MONTH_DATE)";
            // The Rating variants take GID <= 2001, covering zero-one and cricket plays together
            // under the same exclusion lists and binds.
            case getVsDailyRatingMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID <= 2001) union select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID <= 2001)) group by MONTH_DATE)";
            case getVsMonthlyRatingMinMaxPlayData: return "select min(MONTH_DATE) as MIN_MONTH_DATE, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID <= 2001) union select datetime(TI , '%s minutes') as TI, SQID, GT, GOP, PRID from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID <= 2001)) group by MONTH_DATE)";
            // MAX_PLAY_COUNT is 1 when any qualifying play has a GT above 0, else 0. MAX_PLAY_TIME
            // is the longest GT, or null. There are two %s exclusion lists, one per half.
            case getGameZeroOneMaxPlayTimeAndCount: return "select case when 0 < max(GT) then 1 else 0 end as MAX_PLAY_COUNT, max(GT) as MAX_PLAY_TIME from (select GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID < 2000) union select GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID < 2000))";
            case getGameCricketMaxPlayTimeAndCount: return "select case when 0 < max(GT) then 1 else 0 end as MAX_PLAY_COUNT, max(GT) as MAX_PLAY_TIME from (select GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID = 2001) union select GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and (PRID not in (%s) and GID = 2001))";
            // Two %s offsets. Per table, plays in the inclusive window are counted per shifted day
            // and GA. The outer query then keeps, for each GA, the largest daily count and time,
            // without the GA < 5 filter of the min-max queries. Binds per half: CID, RCID, start,
            // end.
            case getDailyMaxPlayTimeAndCount: return "select GA, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI between ? and ?) group by MONTH_DATE, GA union select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from ( select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI between ? and ?) group by MONTH_DATE, GA) group by GA";
            // Per month and GA, the counts from both tables are summed before the per-GA maxima
            // are taken. The window includes its start and excludes its end on stored TI.
            case getMonthlyMaxPlayTimeAndCount: return "select GA, max(PLAY_COUNT) as MAX_PLAY_COUNT, max(PLAY_TIME) as MAX_PLAY_TIME from (select MONTH_DATE, GA, sum(PC) as PLAY_COUNT, sum(PT) as PLAY_TIME from (select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PC, sum(GT) as PT from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI >= ? and TI < ?) group by MONTH_DATE, GA union select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PC, sum(GT) as PT from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI >= ? and TI < ?) group by MONTH_DATE, GA) group by MONTH_DATE, GA) group by GA";
            // Three %s: the i_p_tdy_rslt half shifts TI once and the i_p_rslt half twice. In the
            // i_p_rslt half the lower bound is compared with shifted time, while the i_p_tdy_rslt
            // half compares it with stored TI; the upper bound uses stored TI in both. Rows come
            // per day and GA in ascending order, and a day with plays in both tables yields two
            // rows.
            case getDailyPlayTimeAndCount: return "select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI  >= ? and TI < ?) group by MONTH_DATE, GA union select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_rslt where CID = ? and RCID = ? and datetime(TI, '%s minutes') >= ? and TI < ?) group by MONTH_DATE, GA order by MONTH_DATE asc";
            // Uses the same three %s and bound handling as getDailyPlayTimeAndCount, but the
            // per-table month rows are summed, so each month and GA appears once.
            case getMonthlyPlayTimeAndCount: return "select MONTH_DATE, GA, sum(PC) as PLAY_COUNT, sum(PT) as PLAY_TIME from (select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PC, sum(GT) as PT from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI >= ? and TI < ?) group by MONTH_DATE, GA union select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, case when GID / 1000 = 5 then 3 else GID / 1000 end as GA, count(SQID) as PC, sum(GT) as PT from (select datetime(TI, '%s minutes') as TI, GID, SQID, GT from i_p_rslt where CID = ? and RCID = ? and datetime(TI, '%s minutes') >= ? and TI < ?) group by MONTH_DATE, GA) group by MONTH_DATE, GA order by MONTH_DATE asc";
            // Every zero-one play before the bound becomes its own row with PLAY_COUNT 1, ordered
            // by shifted TI. There is no GR filter.
            case getVsGameZeroOnePlayTimeAndCount: return "select TI, 1 as PLAY_COUNT, GT as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GID < 2000 union select datetime(TI , '%s minutes') as TI, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GID < 2000) order by TI asc";
            case getVsGameCricketPlayTimeAndCount: return "select TI, 1 as PLAY_COUNT, GT as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GID = 2001 union select datetime(TI , '%s minutes') as TI, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GID = 2001) order by TI asc";
            // Zero-one plays with GR > 1 before the bound, grouped per shifted day. Both halves
            // feed one group by, so a day split across the two tables yields a single row.
            case getVsDailyZeroOnePlayTimeAndCount: return "select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID < 2000 union select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID < 2000) group by MONTH_DATE order by MONTH_DATE asc";
            case getVsDailyCricketPlayTimeAndCount: return "select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID = 2001 union select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID = 2001) group by MONTH_DATE order by MONTH_DATE asc";
            case getVsMonthlyZeroOnePlayTimeAndCount: return "select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID < 2000 union select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID < 2000) group by MONTH_DATE order by MONTH_DATE asc";
            case getVsMonthlyCricketPlayTimeAndCount: return "select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID = 2001 union select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID = 2001) group by MONTH_DATE order by MONTH_DATE asc";
            // The Rating variants take GID <= 2001, covering zero-one and cricket together.
            case getVsDailyRatingPlayTimeAndCount: return "select strftime('%%Y-%%m-%%d 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID <= 2001 union select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID <= 2001) group by MONTH_DATE order by MONTH_DATE asc";
            case getVsMonthlyRatingPlayTimeAndCount: return "select strftime('%%Y-%%m-01 00:00:00', TI) as MONTH_DATE, count(SQID) as PLAY_COUNT, sum(GT) as PLAY_TIME from (select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_tdy_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID <= 2001 union select datetime(TI , '%s minutes') as TI, SQID, GT from i_p_rslt where CID = ? and RCID = ? and TI < ? and GR > 1 and GID <= 2001) group by MONTH_DATE order by MONTH_DATE asc";
            // The string holds literal %Y, so it is used unformatted. It lists i_p_rslt plays
            // older than the first day of the month twelve months before the bound, comparing
            // unshifted TI.
            case getExistThirteenMonthAgoData: return "select PRID from i_p_rslt where CID = ? and RCID = ? and TI < strftime('%Y-%m-01 00:00:00', date(?, '-12 months'))";

            // ---------------------------------------------
            // ---------------------------------------------
            // League系のREPLACE
            case replaceLeagueData: return "replace into r_l_dat values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Twenty-three positional values in r_l_tm column order, with LTID and CID first.
            case replaceLeagueTeamData: return "replace into r_l_tm values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Nine positional values in r_l_sch order. The key is (LTID, MN).
            case replaceLeagueScheduleData: return "replace into r_l_sch values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Four positional values: LTID, CID, LCN, LUDT.
            case replaceLeaguePlayerData: return "replace into r_l_vs_c values (?, ?, ?, ?)";

            // The six bound columns form the primary key of r_l_dat, so at most one LTID comes
            // back.
            case getLeagueTableId: return "select LTID from r_l_dat where CID = ? and LID = ? and SEID = ? and DID = ? and PK = ? and TID = ?";
            // ---------------------------------------------
            // ---------------------------------------------
            case getLastDataTime: return "select LUD from u_s_uda_dat where CID = ? and AID = ?";
            // Values CID, AID, LUD, LUDT. The key is (CID, AID), the pair that getLastDataTime
            // reads.
            case replaceLastDataTime: return "replace into u_s_uda_dat values (?, ?, ?, ?)";

            // ---------------------------------------------
            // ---------------------------------------------
            case setForeignKey: return "PRAGMA foreign_keys=ON;";
            case setForeignKeyOff: return "PRAGMA foreign_keys=OFF;";

            // ---------------------------------------------
            // ---------------------------------------------
            case replaceAccountData: return "replace into r_a_dat values (?, ?, ?)";
            // Cards of one account, ordered by KIS descending and then ARDT ascending.
            case getCardListByAccountId: return "select CID from u_c_dat where AID = ? order by KIS desc, ARDT";

            // 指定したカードと同じアカウントのカードを取得
            case getAccountCardList: return "select CID from u_c_dat where AID = (select AID from u_c_dat where CID = ?)";

            // ---------------------------------------------
            // ---------------------------------------------
            case getDL3PlayResultData: return "select PRID, ADS, RVAR, JFN, AVX, AVY, AR, GASLUX, GASLUY, GASRDX, GASRDY from %s where PRID = ?";
            // One OSN for the play, from the additional table named by %s.
            case getZeroOneOutStats: return "select OSN from %s where PRID = ?";

            // For local games (GL = 0), INCP is 1 when the row count at that RCID and TI equals
            // PL, else 0; PL 4 with 3 rows gives 0. Online games always give 1. GL, PL and FO are
            // bare columns in an aggregate, so they come from one matched row.
            case getNoCardPlayerInfo: return "select CASE WHEN GL = 0 THEN count(1) = PL ELSE 1 END as INCP, FO as FORMATION from %s where RCID = ? and TI = ?";

            // ---------------------------------------------
            // ---------------------------------------------
            case replaceGameData: return "replace into r_g_dat values (?, ?, ?)";
            // Five positional values: RID, RN, UL, LL, LUDT, keyed by RID.
            case replaceDodRankData: return "replace into r_g_dod_rnk values(?, ?, ?, ?, ?)";

            // Four positional values: SHID, SN, DID, COID, keyed by SHID.
            case replaceShopData: return "replace into r_sh_dat values (?, ?, ?, ?)";
            // Four positional values: CID, VSCLUDT, VTSHLUDT, NWSVDT. Replace rewrites all four
            // columns for the CID.
            case replaceUscMng: return "replace into u_s_c_mng values (?, ?, ?, ?)";

            // Next ROWID for the %s table is MAX(ROWID)+1, or 1 when the table is empty. Rows with
            // ROWIDs up to 7 give 8.
            case getRowId: return "select (CASE WHEN MAX(ROWID) IS NULL THEN 1 ELSE MAX(ROWID)+1 END) from %s";

            case getGameData: return "select GID, GN from r_g_dat";

            // Always returns a single row, holding 0 for an empty table.
            case getTableRecords: return "select count(*) as count from %s";
            // Counts what deleteRatingData would remove with the same table and binds.
            case getStatsHistoryDeleteRecords: return "select count(*) as count from %s where CID = ? and DA > ?";
            // Counts what deleteRangeData would remove, using the same five %s and the same binds.
            case getRangeHistoryDeleteRecords: return "select count(*) from %s where CID = ? and strftime('%s', datetime(DA, '%s minutes') ) >= strftime('%s', datetime(?, '%s minutes') ) ";
            // Newest row at or after the bound. RA100 takes RA1 when it is above 0, otherwise HRA
            // when that is above 0, otherwise 0. No row comes back when nothing is dated at or
            // after the bound.
            case checkHandredRatingHistory: return "select case when RA1 > 0 then RA1 when HRA > 0 then HRA else 0 end as RA100 from %s where CID = ? and DA >= ?  order by DA desc LIMIT 1";
            // Five %s: the play table a, then four child tables joined by PRID. count(x.PRID)
            // counts only non-null matches, so each column gives how many rows of that table link
            // to the plays deletePlayResult selects, which takes the same RCID and TI binds.
            case getPlayResultDeleteRecords: return "select count(a.PRID) as PLAY_RECORDS, count(b.PRID) as ZERO_ONE_RECORDS, count(c.PRID) as CRICKET_RECORDS, count(d.PRID) as DL3_PLAY_RECORDS, count(e.PRID) as DL3_SKILL_RECORDS " +
                                                    "from %s a left join %s b using (PRID) left join %s c using (PRID) left join %s d using (PRID) left join %s e using (PRID) where a.RCID = ? and a.TI > ?";
            // Counts the log rows linked to those plays; the inner join yields one row per log
            // entry.
            case getPlayResultLogDeleteRecords: return "select count(b.PRID) as LOG_RECORDS from %s a inner join %s b using (PRID) where a.RCID = ? and a.TI > ?";

            case getVscludt: return "select VSCLUDT from u_s_c_mng where CID = ?";
            case getVtshludt: return "select VTSHLUDT from u_s_c_mng where CID = ?";
            case updateVscludt: return "update u_s_c_mng set VSCLUDT = ? where CID = ?";
            case updateVtshludt: return "update u_s_c_mng set VTSHLUDT = ? where CID = ?";
            // CID is the key of u_s_c_mng, so these two counts are 0 or 1. They return 1 when the
            // stored value equals the bound, and a null bound never matches.
            case getUpdVscludtCnt: return "select count(*) as count from u_s_c_mng where CID = ? and VSCLUDT = ?";
            case getUpdVtshludtCnt: return "select count(*) as count from u_s_c_mng where CID = ? and VTSHLUDT = ?";

            // Requires every field of r_p_vs_c to match. With CID as the key the result is 0 or 1,
            // and a null in any bound value matches nothing because = with null is never true.
            case getVsPlayerRecords: return "select count(*) from r_p_vs_c where CID = ? and CN = ? and RR = ? and SZ8 = ? and SC8 = ? and LPT = ?";
            case getVsPlayerListRecords: return "select count(*) from r_p_vs_lst where CID = ? and VSCID = ? and LVSDT = ?";
            // For each CID other than RCID, the latest play time after the bound across both
            // tables. The outer group by merges a CID found in both. Binds: RCID, bound, twice.
            case getMyVsPlayerList: return "select CID, MAX(TI) as TI from (select CID, MAX(TI) TI from i_p_rslt where RCID <> CID AND RCID = ? AND TI > ? GROUP BY CID union select CID,MAX(TI) TI from i_p_tdy_rslt where RCID <> CID AND RCID = ?  AND TI > ? GROUP BY CID) data GROUP BY CID";

            case getShopRecords: return "select count(*) from r_sh_dat where SHID = ? and SN = ? and DID = ? and COID = ?";
            case getVtShopListRecords: return "select count(*) from r_sh_vt_lst where CID = ? and VTSHID = ? and LVTDT = ?";
            // For each shop, the card's latest play after the bound across both tables. Binds:
            // CID, RCID, bound, twice.
            case getMyVtShopList: return "select SHID, MAX(TI) TI from (select SHID, MAX(TI) TI from i_p_rslt where CID = ? AND RCID = ? AND TI > ? GROUP BY SHID union select SHID,MAX(TI) TI from i_p_tdy_rslt where CID = ? AND RCID = ?  AND TI > ? GROUP BY SHID) data GROUP BY SHID";


            /**
             * 指定したテーブルから、指定した LUDT の条件に合う行数を得る
             * ?1: LUDT
             */
            case getUpdateCount: return "select count(*) as count from %s where LUDT = ?";

            /**
             * 指定したテーブルから、指定した cidの条件に合う行数を得る
             * ?1: cid
             */
            case getUpdateCountCid: return "select count(*) as COUNT from %s where CID = ?";
            // Rows of the %s table for the CID that carry the bound LUDT.
            case getUpdateCountOfCard: return "select count(*) as count from %s where CID = ? and LUDT = ?";


            // Returns 1 when the card's IFDL equals the bound and 0 otherwise, since CID is the
            // key.
            case getAddedFirstDownLoad: return "select count(*) from u_c_dat where CID = ? and IFDL = ?";
            // Returns 0 or 1, because (CID, DA) is the key of r_c_mem; ME must match exactly.
            case getAddedMemoData: return "select count(*) from r_c_mem where CID = ? and DA = ? and ME = ?";
            case getLastDataTimeUpdateCount: return "select count(*) as count from u_s_uda_dat where CID = ? and AID = ? and LUD = ? and LUDT = ?";
            // 'if exists' makes dropping an absent %s table a no-op.
            case dropTable: return "drop table if exists %s";


            // The where on b.CID discards unmatched rows, so the left join acts as an inner one:
            // only news whose COID equals the card's COID comes back, newest VDT first.
            case getNewsData: return "select a.VDA, a.VDT, a.NF, a.IMGURL, a.BSURL, a.BD from r_s_drts_nws a left join u_c_dat b using(COID) where b.CID = ? and a.CAT = ? order by a.VDT desc";
            case getLastNewsReadTime: return "select NWSVDT from u_s_c_mng where CID = ?";
            case updateLastNewsReadTime: return "update u_s_c_mng set NWSVDT = ? where CID = ?";
            case getUpdateNewsRecords: return "select count(*) from u_s_c_mng where CID = ? and NWSVDT = ?";
            // Clears every news row for all COIDs. insertDrtsNews then adds rows one at a time.
            case deleteDrtsNews: return "delete from r_s_drts_nws";
            case insertDrtsNews: return "insert into r_s_drts_nws (COID, VDA, VDT, NF, IMGURL, BSURL, BD, CAT) values (?, ?, ?, ?, ?, ?, ?, ?)";

            // Uses GID 1000 to 1999 and reads i_p_tdy_rslt only. Binds: CID, RCID.
            case getIsPlay01Today: return "select count(*) from i_p_tdy_rslt where GID between 1000 and 1999 and CID = ? and RCID = ? and GR > 1";
            case getIsPlayCricketToday: return "select count(*) from i_p_tdy_rslt where GID = 2001 and CID = ? and RCID = ? and GR > 1";
            case getMyDartsSettingOfDay: return "select IMG, FL, SF, BAR, TIP from r_c_mds where CID = ? and DA = ?";
            case getMyDartsNewSettingOfDay: return "select IMG, FL, SF, BAR, TIP from r_c_mds where CID = ? and DA > ?";
            // The %s is the single column to fill. Binds: CID, DA, value.
            case insertMyDartsSettingData: return "insert into r_c_mds (CID, DA, %s) values ( ?, ?, ?)";
            case insertAllMyDartsSettingData: return "insert into r_c_mds (CID, DA, IMG, FL, SF, BAR, TIP) values ( ?, ?, ?, ?, ?, ?, ?)";
            // The %s is the column to set. The value is the first bind, then CID and DA.
            case updateMyDartsSettingData: return "update r_c_mds set %s = ? where CID = ? and DA = ?";
            case updateAllMyDartsSettingData: return "update r_c_mds set IMG = ?, FL = ?, SF = ?, BAR = ?, TIP = ? where CID = ? and DA = ?";
            // The %s is the column compared. The query counts rows whose value equals the third
            // bind.
            case getAddedMyDartsData: return "select count(*) from r_c_mds where CID = ? and DA = ? and %s = ?";
            case getAddedAllMyDartsData: return "select count(*) from r_c_mds where CID = ? and DA = ? and IMG = ? and FL = ? and SF = ? and BAR = ? and TIP = ?";

//-----------グループ情報構築のためのクエリー------------------
            case getUpdateCountByGroupId: return "select count(*) as COUNT from %s where GID = ?";
            // Rows of the %s table for the GID that carry the bound LUDT.
            case getUpdatedCountByGroupId: return "select count(*) as COUNT from %s where GID = ? and LUDT = ?";
            // r_g_wid is keyed by GID, so inserting a GID already present fails.
            case createWidget: return "create table if not exists r_g_wid (GID integer primary key, GN text not null, GR real, LCI integer)";
            case insertWidget: return "insert into r_g_wid (GID, GN, GR, LCI) values (?, ?, ?, ?)";
            // SID is an integer primary key and so doubles as the rowid.
            case createGroupWidgetHistory: return "create table if not exists r_g_whis (SID integer primary key, GID integer not null, HID integer not null, DA text not null, NC integer not null, CN text, HSN text, GN text)";
            case insertGroupWidgetHistory: return "insert into r_g_whis (SID, GID, HID, DA, NC, CN, HSN, GN) values (?, ?, ?, ?, ?, ?, ?, ?)";
            // Keyed by (GID, CID): one row per card per widget group.
            case createWidgetImadoko: return "create table if not exists r_g_wima (GID integer, CID integer, CN text not null, SZ8 real, SC8 real, SZD real, SCD real, LPSN text not null, LPDT text not null, VPCZ integer, VPCC integer, PCCU intege, primary key(GID, CID))";
            case insertWidgetImadoko: return "insert into r_g_wima (GID, CID, CN, SZ8, SC8, SZD, SCD, LPSN, LPDT, VPCZ, VPCC, PCCU) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // Keyed by GID. updateGroupBase rewrites GN, GMC, LHDT, LADT and LUDT but leaves JDT
            // and MGF.
            case createGroupBase: return "create table if not exists r_g_base (GID integer not null, GN text not null, GMC integer not null, LHDT text not null, LADT text, JDT text, MGF integer, LUDT integer, primary key(GID))";
            case insertGroupBase: return "insert into r_g_base (GID, GN, GMC, LHDT, LADT, JDT, MGF, LUDT) values (?, ?, ?, ?, ?, ?, ?, ?)";
            case updateGroupBase: return "update r_g_base set GN = ?, GMC = ?, LHDT = ?, LADT = ?, LUDT = ? where GID = ?";
            case createInviteMe: return "create table if not exists r_g_minv (GID integer , CID integer, IRCI integer not null, IRCN text not null, IDT text not null, CS integer not null, JS integer, GN text, primary key(GID,CID))";
            // The columns are listed in a different order from the table, with GN second, so binds
            // follow this list: GID, GN, CID, IRCI, IRCN, IDT, CS, JS.
            case insertInviteMe: return "insert into r_g_minv (GID, GN, CID, IRCI, IRCN, IDT, CS, JS) values (?, ?, ?, ?, ?, ?, ?, ?)";
            // IDT > ? is a text comparison, so the bound must share IDT's format.
            case isNewGroupMyInvite: return "select GID from r_g_minv where CID = ? and IDT > ?";

            // The %s is the leading sort expression placed before a.GID. Groups with no r_g_inf
            // row still appear, with nulls from the left join.
            case getGroupList: return "select a.GID, a.GN, a.GMC, b.HSN, b.GR, b.GSZ, b.GSC, b.LCI, b.LCCN, b.COM, a.LHDT, a.LADT, a.JDT, a.MGF from r_g_base a left join r_g_inf b using(GID) where a.MGF = ? order by %s, a.GID asc ";
            // The four %s are time strings placed inside quotes as literals, not bound values.
            // Rows count as none when LPDT is before the first string, playing when at or after
            // the second, and played when within the inclusive range of the last two. The
            // comparison is on text, and one row may count as both playing and played.
            case getPlayStateCount: return "SELECT SUM(CASE WHEN LPDT < '%s' THEN 1 ELSE 0 END) none, SUM(CASE WHEN LPDT >= '%s' THEN 1 ELSE 0 END) playing, SUM(CASE WHEN LPDT BETWEEN '%s' AND '%s' THEN 1 ELSE 0 END) played from r_g_wima";
            case createGroupHistory: return "create table if not exists r_g_his(SID integer primary key, GID integer not null, HID integer not null, DA text not null, NC integer not null, CN text, HSN text, GN text, LUDT integer)";
            // Keyed by (GID, CID, AID), so each member anniversary appears once per group.
            case createGroupAnniversary: return "create table if not exists r_c_ani(GID integer, CID integer, AID integer, DA text not null, NC integer not null, SN text, LUDT integer, primary key(GID, CID, AID))";
            // Keyed by CID. NPF is the flag that getGroupPlayingMember filters on.
            case createUserData: return "create table if not exists r_c_dat(CID integer primary key, RN text, CS integer not null, LPSN text, LPDT text,  DSDT text, RT integer, RR real, SZ8 real, SZD real, WRZ real, BA real, SC8 real, SCD real, WRC real, CUM integer, CUA real, RTM real, RLM real, RTMD real, RLMD real, SZTM real, SZLM real, SZTMD real, SZLMD real, SCTM real, SCLM real, SCTMD real, SCLMD real, CUMTM integer, CUMLM integer, BTM integer, BLM integer, LTTM integer, LTLM integer, HATM integer, HALM integer, HTTM integer, HTLM integer, HOTM integer, HOLM integer, BDTM integer, BDLM integer, T8TM integer, T8LM integer, BKTM integer, BKLM integer, WHTM integer, WHLM integer, VPCZ integer, VPCC integer, PCCU integer, NPF integer, LUDT integer, VPTCZ integer, VPLCZ integer, VPTCC integer, VPLCC integer)";
            case createGroupMember: return "create table if not exists r_g_mem(GID integer, CID integer, CN text not null, AUTH integer not null, JDT text not null, LUDT integer, primary key(GID, CID))";
            case insertGroupHistory: return "insert into r_g_his (SID, GID, HID, DA, NC, CN, HSN, GN, LUDT) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
            case insertGroupAnniversary: return "insert into r_c_ani (GID, CID, AID, DA, NC, SN, LUDT) values (?, ?, ?, ?, ?, ?, ?)";
            // Follows the create order except that NPF and LUDT come last, so binds follow this
            // list rather than the table.
            case insertUserData: return "insert into r_c_dat (CID, RN, CS, LPSN, LPDT, DSDT, RT, RR, SZ8, SZD, WRZ, BA, SC8, SCD, WRC, CUM, CUA, RTM, RLM, RTMD, RLMD, SZTM, SZLM, SZTMD, SZLMD, SCTM, SCLM, SCTMD, SCLMD, CUMTM, CUMLM, BTM, BLM, LTTM, LTLM, HATM, HALM, HTTM, HTLM, HOTM, HOLM, BDTM, BDLM, T8TM, T8LM, BKTM, BKLM, WHTM, WHLM, VPCZ, VPCC, PCCU, VPTCZ, VPLCZ, VPTCC, VPLCC, NPF, LUDT) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            case insertGroupMember: return "insert into r_g_mem (GID, CID, CN, AUTH, JDT, LUDT) values (?, ?, ?, ?, ?, ?)";
            case getGroupAuth: return "select AUTH from r_g_mem where GID = ? AND CID =?";
            // Two offsets shift the same DA. The inner join on CID and GID keeps only
            // anniversaries of current members.
            case getGroupMemberAnniversary: return "select a.GID, a.CID, a.AID, datetime(a.DA, '%s minutes') as RATING_DATE, a.NC, a.SN, m.CN,datetime(DA, '%s minutes') as PLAY_DATE from r_c_ani a join r_g_mem m ON a.CID = m.CID and a.GID = m.GID where a.GID = ? order by DA desc";
            // The %s is the leading sort expression. Members without an r_c_dat row are dropped by
            // the join.
            case getGroupMemberDataList: return  "select m.CID, m.CN, m.AUTH, m.JDT, d.DSDT, d.RT, d.RR, d.SZ8, d.WRZ, d.SC8, d.WRC, d.CUA, d.CUM, d.VPCZ, d.VPCC, d.PCCU from r_g_mem m join r_c_dat d on m.CID = d.CID where m.GID = ? order by %s, m.CID asc";
            case getLeaderCardId: return "select LCI from r_g_inf where GID = ?";
            // History rows of one group, highest SID first.
            case getGroupAllHistory: return "select SID, GID, HID, DA, NC, CN, HSN, GN, LUDT from r_g_his where GID = ? order by SID desc";
            case getGroupSpecificHistory: return "select SID, GID, HID, DA, NC, CN, HSN, GN, LUDT from r_g_his where GID = ? AND HID = ? order by SID desc";
            // Returns a row when sqlite_master lists a table with that name, and none when it is
            // absent.
            case existsTable: return "select * from sqlite_master where type = 'table' and name = ?";
            case getInsertRecordsCount: return "select COUNT(*) as count from %s";
            // Joins members to the widget group on GID to attach LCI, latest LPDT first.
            case getWidgetPlayingMember: return "select i.CID, i.CN, i.SZ8, i.SC8, i.SZD, i.SCD, i.LPSN, i.LPDT, b.LCI from r_g_wima i inner join r_g_wid b on i.GID = b.GID order by LPDT desc";
            case createGroupInfo: return "CREATE TABLE if not exists r_g_inf (GID integer NOT NULL, LCI integer, HSID integer, HSN text, GR real, GSZ real, GSC real, LCCN text, COM text, LUDT integer, GCUA real, GCUMA real, GWRZ real, GWRC real, GDDA integer, PRIMARY KEY (GID) )";
            case insertGroupInfo: return "insert into r_g_inf (GID, LCI, HSID, HSN, GR, GSZ, GSC, LCCN, COM, LUDT, GCUA, GCUMA, GWRZ, GWRC, GDDA) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            case getMainGroupWidget: return "select GID, GN, GR from r_g_wid";
            case getWidgetGroupHistory: return "select GID, HID, DA, NC, CN, HSN, GN, SID from r_g_whis order by DA DESC";
            // Invitations newest first, with ties broken by GID.
            case getInvitedGroup: return "select GID, GN, IRCI, IRCN, IDT, JS from r_g_minv where CID = ? order by IDT desc , GID asc";
            // Always returns one row, whose MAX is null when the card has no invitations.
            case getLastInvitedGroupDate: return " select max(IDT) as MAX from r_g_minv where CID = ?  ";
            case getGroupById: return "select a.GID, a.GN, a.GMC, b.HSID, b.HSN, b.GR, b.GSZ, b.GSC, b.LCI, b.LCCN, b.COM, a.LHDT, a.LADT, a.JDT, a.MGF, b.GCUA, b.GCUMA, b.GWRZ, b.GWRC, b.GDDA from r_g_base a left join r_g_inf b using(GID) where a.GID= ?";

            // These count helpers take the table as %s. Each returns one COUNT row, 0 when nothing
            // matches.
            case getUpdateAllCount: return " select count(*) as COUNT from %s  ";
            case getUpdatedAllCount: return " select count(*) as COUNT from %s where LUDT = ? ";
            case getUpdateCountGroupUserData: return " select count(*) as COUNT from %s where CID = ? ";
            case getUpdatedCountGroupUserData: return " select count(*) as COUNT from %s where CID = ? and LUDT = ? ";
            case getUpdateCountGroupData: return " select count(*) as COUNT from %s where CID = ? and GID = ? ";
            case getUpdatedCountGroupData: return " select count(*) as COUNT from %s where CID = ? and GID = ? and LUDT = ? ";
            // Also sets NPF to 1, which marks the member for getGroupPlayingMember.
            case updateImadoko: return " update r_c_dat set SZ8 = ?, SC8 = ?, SZD = ?, SCD = ?, VPCZ = ?, VPCC = ?, LPSN = ?, LPDT = ?, NPF = 1, LUDT = ? where CID = ? ";
            case updateGroupMemberDetailForCompare: return  " update r_c_dat set RN = ?, DSDT = ?, RT = ?, RR = ?, SZ8 = ?, SC8 = ?, VPCZ = ?, VPCC = ?, PCCU = ?, WRZ = ?, WRC = ?, CUA = ?, CUM = ?, LUDT = ? where CID = ? ";
            case updateGroupMemberBasic: return  " update r_g_mem set CN = ?, AUTH = ?, JDT = ?, LUDT = ? where CID = ? and GID = ? ";
            case updateGroupMemberCardName: return  " update r_g_mem set CN = ?, LUDT = ? where CID = ? and GID = ? ";
            case updateGroupLeaderCardId: return  " update r_g_inf set LCI = ?, LUDT = ? where GID = ? ";
            // Members of the group with NPF = 1, latest LPDT first, ties ordered by CID.
            case getGroupPlayingMember: return " select i.CID, b.CN, i.SZ8, i.SC8, i.SZD, i.SCD, i.LPSN, i.LPDT, i.VPCZ, i.VPCC from r_c_dat i join r_g_mem b on i.CID=b.CID where b.GID = ? AND i.NPF = 1 order by LPDT DESC, i.CID ASC ";
            // Three %s: the selected ranking column, the column that must be above 0, and the sort
            // column. isLeader is 1 for the card whose CID equals LCI, and ties sort by CID.
            case getGroupRanking: return " select b.CID, b.CN, case when a.LCI = b.CID then 1 else 0 end as isLeader, %s from r_g_inf a inner join r_g_mem b on a.GID = b.GID inner join r_c_dat c on b.CID = c.CID where a.GID = ? and %s > 0 order by %s desc, c.CID asc ";

            case getGroupMemberIds: return " select CID from r_g_mem where GID = ? ";

//---vsPlayer
            case getMyVsPlayer: return " select CID, CN, RR, SZ8, SC8, LPT from r_p_vs_c where CID IN (select VSCID from r_p_vs_lst where CID = ?) order by LPT desc ";
            case getVsPlayer: return " select CID, CN, RR, SZ8, SC8, LPT from r_p_vs_c where CID = ? ";
//---setting

            case getGroupHomeShopSettableShop: return  " select a.SHID as SHID, b.SN as SN from(select VTSHID SHID, LVTDT TI from r_sh_vt_lst where CID = ?) a inner join r_sh_dat b on a.SHID = b.SHID AND b.COID <> ? AND b.DID <> ? group by a.SHID order by MAX(a.TI) desc ";

            // The %s is a comma-separated CID list to exclude. The query counts the account's
            // other cards, the same set that deleteAccountIdRecords removes with the same binds.
            case getAccountIdRecords: return "select count(*) as COUNT from u_c_dat where AID = ? and CID not in (%s) ";
            case getCardCount: return "select count(*) as COUNT from u_c_dat where AID = ? ";
            case deleteAccountIdRecords: return "delete from u_c_dat where AID = ? and CID not in (%s) ";
            // Deletes every card row of the account.
            case deleteAccount: return "delete from u_c_dat where AID = ? ";

            // Two %s: the GID list for IN, then the leading sort expression.
            case getGroupByIds: return " select a.GID, a.GN, a.GMC, b.HSN, b.GR, b.GSZ, b.GSC, b.LCI, b.LCCN, b.COM, a.LHDT, a.LADT, a.JDT, a.MGF, a.LUDT from r_g_base a left join r_g_inf b using(GID) where a.GID IN (%s) order by %s, a.GID asc ";
            case getGroupMembers: return " select GID, CID, CN, AUTH, JDT, LUDT from r_g_mem where GID = ? order by JDT asc, CID asc ";


    //--- ナイスカウント

            case getGroupMemberAnniversaryNiceCount: return " select NC from r_c_ani where CID = ? and AID = ?  " ;
            // Adds the bound amount to NC in place; no row changes when (CID, AID) is absent.
            case addGroupMemberAnniversaryNiceCount: return " update r_c_ani set NC = NC + ? where CID = ? and AID = ? ";
            // TID is an autoincrement integer primary key, so it is the rowid and increases in
            // insertion order.
            case createQueueGroupAnniversary: return "create table if not exists i_g_q_ani (TID integer primary key autoincrement, CID integer not null, AID integer not null, NC integer not null)";
            case insertQueueGroupAnniversaryNiceCount: return " insert into i_g_q_ani (CID, AID, NC) values (?, ?, ?) ";
            // ROWID = last_insert_rowid() matches only the row inserted last on this connection.
            // This read-back must therefore follow insertQueueGroupAnniversaryNiceCount on the
            // same connection with no other insert in between. It returns NC only when that row
            // holds the bound CID, AID and NC.
            case getQueueGroupAnniversaryNiceCount: return " select NC from i_g_q_ani where CID = ? and AID = ? and NC = ? and ROWID = last_insert_rowid() ";

            // Increments NC of one history row by SID.
            case addGroupHistoryNiceCount: return " update r_g_his set NC = NC + ? where SID = ? ";
            case getGroupHistoryNiceCount: return " select NC from r_g_his where SID = ? ";

            case addWidgetGroupHistoryNiceCount: return " update r_g_whis set NC = NC + ? where SID = ? ";
            case getWidgetGroupHistoryNiceCount: return " select NC from r_g_whis where SID = ? ";

            case createQueueGroupHistory: return "create table if not exists i_g_q_his (TID integer primary key autoincrement, SID integer not null, NC integer not null)";
            case insertQueueGroupHistoryNiceCount: return " insert into i_g_q_his (SID, NC) values (?, ?) ";
            // Read-back for insertQueueGroupHistoryNiceCount under the same last_insert_rowid()
            // rule.
            case getQueueGroupHistoryNiceCount: return " select NC from i_g_q_his where SID = ?  and NC = ? and ROWID = last_insert_rowid() ";

            // Returns the queued rows in TID order, which is insertion order. Each row carries an
            // absolute NC for updateGroupMemberAnniversaryNiceCount, and
            // deleteQueueGroupMemberAnniversary removes a row by its TID.
            case getUpdateGroupMemberAnniversaryNiceCount: return " select TID, CID, AID, NC from i_g_q_ani order by TID asc ";
            case deleteQueueGroupMemberAnniversary: return " delete from i_g_q_ani where TID = ? ";
            case updateGroupMemberAnniversaryNiceCount: return " update r_c_ani set NC = ? where CID = ? and AID = ? ";

            // The history queue is read in TID order. Its NC values target r_g_his through
            // updateGroupHistoryNiceCount and r_g_whis through updateWidgetGroupHistoryNiceCount.
            case getUpdateGroupHistoryNiceCount: return " select TID, SID, NC from i_g_q_his order by TID asc  ";
            case deleteQueueGroupHistory: return " delete from i_g_q_his where TID = ?  ";
            case updateGroupHistoryNiceCount: return " update r_g_his set NC = ? where SID = ?  ";
            case updateWidgetGroupHistoryNiceCount: return " update r_g_whis set NC = ? where SID = ?  ";

            // There is no where clause, so NPF and LUDT are set on every r_c_dat row.
            case updateNowPlayngFlag: return " update r_c_dat set NPF = ?, LUDT = ? ";
            // SQID is omitted, so the autoincrement key of i_c_app_ctl is assigned automatically.
            case insertAppControlInfo: return "insert into i_c_app_ctl (CID, PHID, AID, CRD, LUD, LDDT, RCD) values (?, ?, ?, ?, ?, ?, ?)";
            case getAppControlInfo: return "select CID, PHID, AID, CRD, LUD, LDDT, RCD from i_c_app_ctl order by CID asc, AID asc";
            case deleteAppControlInfo: return "delete from i_c_app_ctl";
            case insertComBanner: return "insert into r_s_com_bann (COID, ID, PRI, BSURL, TIT, IMGURL, VDA, VDT) values (?, ?, ?, ?, ?, ?, ?, ?)";
            case deleteComBanner: return "delete from r_s_com_bann";
            // As in getNewsData, the where on b.CID keeps only banners of the card's COID, ordered
            // by PRI.
            case getComBannerData: return "select a.ID, a.BSURL, a.TIT, a.IMGURL from r_s_com_bann a left join u_c_dat b using(COID) where b.CID = ? order by a.PRI";

            // The %s is a current-time literal. Friends whose LT falls within the hour before it,
            // with BFLG 0, count as playing, newest LT first.
            case getPlayingFriendData: return "select FCID, CN, RA, RR, LSN, LT, LPT, BFLG, PRO from i_f_fdat where LT > datetime( '%s' , '-1 hours') and CID = ? and BFLG = 0 order by LT desc";
            // The complementary list: LT more than an hour old, or BFLG 1, ordered by LPT. A row
            // whose LT is exactly one hour before the literal, or a recent one with BFLG other
            // than 0 or 1, appears in neither list.
            case getFriendData: return "select FCID, CN, RA, RR, LSN, LT, LPT, BFLG, PRO from i_f_fdat where (LT < datetime( '%s' , '-1 hours') or BFLG = 1) and CID = ? order by LPT desc";

            //===ファボ関連
            case insertFavoriteFriendData: return  "insert into i_f_fdat (CID, CN, RA, RR, LSN, LT, LPT, FCID, BFLG, PRO) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            case deleteFavoriteFriendDataByCardId: return "delete from i_f_fdat where CID = ? ";
            case getFavoriteFriendRecordByCardId: return "select COUNT(*) as count from i_f_fdat where CID = ?";

            //===ショップ基本情報
            case createShopBasicInfoTable: return "CREATE TABLE  [r_sh_bsc] ( [SHID] text NOT NULL, [SN] text, [PREF] integer NOT NULL, [ADRS] text, [TEL] text, [LAT] real NOT NULL, [LNG] real NOT NULL, [DL1C] integer NOT NULL default 0, [DL2C] integer NOT NULL default 0, [DL3C] integer NOT NULL default 0, [GNR] text, [NSF] integer NOT NULL default 0, [OLF] integer NOT NULL default 0, [DMF] integer NOT NULL default 0, [LEID] text, [FDID] text, [SNO] integer, [DID] text NOT NULL default 0, [SIF] integer NOT NULL default 0, [STF] integer NOT NULL default 0, [OPF] integer NOT NULL default 0, [ESS] integer NOT NULL default 0, [CID] integer NOT NULL default 0, [CDMU] text, [CDM] text, PRIMARY KEY ([SHID]))";
            // Twenty-five columns listed in create order.
            case insertShopBasicInfo: return "INSERT INTO r_sh_bsc (SHID, SN, PREF, ADRS, TEL, LAT, LNG, DL1C, DL2C, DL3C, GNR, NSF, OLF, DMF, LEID, FDID, SNO, DID, SIF, STF, OPF, ESS, CID, CDMU, CDM) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // The column list differs from getShopBasicInfoByLatLng: this one has DID and ESS but
            // no SNO, so readers index the two results differently.
            case getShopBasicInfoByShopId: return "SELECT SHID, SN, PREF, ADRS, TEL, LAT, LNG, DL1C, DL2C, DL3C, GNR, NSF, OLF, DMF, LEID, FDID, DID, SIF, STF, OPF, ESS, CID, CDM FROM r_sh_bsc WHERE SHID = ? ";

            // Binds: latitude low, latitude high, longitude low, longitude high, with the box
            // inclusive. Only ESS = 1 and DID values other than 997 and 11 pass. The trailing %s
            // appends an extra condition written by the caller.
            case getShopBasicInfoByLatLng: return "SELECT SHID, SN, PREF, ADRS, TEL, LAT, LNG, DL1C, DL2C, DL3C, GNR, NSF, OLF, DMF, LEID, FDID, SNO, SIF, STF, OPF, CID, CDM FROM r_sh_bsc WHERE LAT BETWEEN ? AND ? AND LNG BETWEEN ? AND ? AND DID NOT IN (997, 11) AND ESS = 1 %s";
            case getShopMemo: return "select ME from r_a_sh_mem where AID = ? and SHID = ?";
            case countAddedShopMemo: return "select count(*) from r_a_sh_mem where AID = ? and SHID = ? and ME = ?";
            // Three positional values for r_a_sh_mem.
            case replaceShopMemo: return "replace into r_a_sh_mem values (?, ?, ?)";


    // -----------------------------------------------------
            // テーブル定義を取得
            case getTableDefinition: return "select name, sql from sqlite_master where type = 'table' and name = ? ";


            // Plain CREATE TABLE, which fails if u_c_dat exists. The NOT NULL columns without
            // defaults (CID, LCID, PH, CN) are all supplied by insertCardData.
            case createCardTable: return  "CREATE TABLE  `u_c_dat` ( `CID` integer NOT NULL, `LCID` integer NOT NULL, `PH` integer NOT NULL, `AID` integer, `CN` text NOT NULL, `RN` text, `COID` integer, `HSID` integer NOT NULL DEFAULT 0, `RR` real NOT NULL DEFAULT 0, `MR` real, `MRD` text, `SZ8` real NOT NULL DEFAULT 0, `SC8` real NOT NULL DEFAULT 0, `SZ1` real, `SC1` real, `SZD` real NOT NULL DEFAULT 0, `SCD` real NOT NULL DEFAULT 0, `CUA` real NOT NULL DEFAULT 0, `RCD` integer NOT NULL DEFAULT 0, `WRZ` real DEFAULT 0, `BRZ` real DEFAULT 0, `DBRZ` real DEFAULT 0, `ARS` real DEFAULT 0, `MOR` real DEFAULT 0, `OSA` real DEFAULT 0, `BA` real DEFAULT 0, `VPCZ` integer DEFAULT 0, `GWRZ` real DEFAULT 0, `MWRZ` real DEFAULT 0, `WRC` real DEFAULT 0, `VNHR` real DEFAULT 0, `SBRC` real DEFAULT 0, `DBRC` real DEFAULT 0, `TRC` real DEFAULT 0, `OPR` real DEFAULT 0, `CLR` real DEFAULT 0, `VPCC` integer DEFAULT 0, `GWRC` real DEFAULT 0, `MWRC` real DEFAULT 0, `MC` integer NOT NULL DEFAULT 0, `PCCU` integer NOT NULL DEFAULT 0, `DO3A` real, `DO3M` integer, `DO5A` real, `DO5M` integer, `DO7A` real, `DO7M` integer, `DO9A` real, `DO9M` integer, `DO11A` real, `DO11M` integer, `DO15A` real, `DO15M` integer, `IFDL` text, `LUDT` integer, `AWRZ` real, `AWRC` real, `RT` real NOT NULL DEFAULT 0, CCUA real, CCUHS integer, EEA real, EEHS integer, SOA real, SOHS integer, CON text, ARDT text, BSSZ real, BSSC real, KIS integer, TRS integer, EHSID text, PRIMARY KEY(`CID`))";
            case createAccountTable: return "CREATE TABLE  [r_a_dat] ( [AID] integer NOT NULL, [PID] integer DEFAULT 0, [LUDT] integer, PRIMARY KEY ([AID]))";
            // These tables reference u_c_dat by CID. With foreign keys on, a row for an unknown
            // CID is rejected.
            case createAnniversaryTable: return "CREATE TABLE  [r_c_anv] ( [CID] integer NOT NULL, [AID] integer NOT NULL, [SN] text NOT NULL, [DA] text NOT NULL, [LUDT] integer, NC integer default 0 not null, PRIMARY KEY ([CID], [AID]), FOREIGN KEY ([CID]) REFERENCES [u_c_dat] ([CID]))";
            case createBestDataTable: return "CREATE TABLE  [r_c_bst_dat] ( [CID] integer NOT NULL, [BRID] integer NOT NULL, [BR] real, [DA] text, [LUDT] integer, PRIMARY KEY ([CID], [BRID]), FOREIGN KEY ([CID])  REFERENCES [u_c_dat] ([CID]) )";
            case createMonthlyAwardTable:  return "CREATE TABLE  [r_c_mly_awd] ( [CID] integer NOT NULL, [DA] text NOT NULL, [SB] integer NOT NULL, [DB] integer NOT NULL, [LT] integer NOT NULL, [HT] integer NOT NULL, [HA] integer NOT NULL, [BD] integer NOT NULL, [WH] integer NOT NULL, [T8] integer NOT NULL, [BK] integer NOT NULL, [C5] integer NOT NULL, [C6] integer NOT NULL, [C7] integer NOT NULL, [C8] integer NOT NULL, [C9] integer NOT NULL, [HO] integer NOT NULL, [LUDT] integer, PRIMARY KEY ([CID], [DA]), FOREIGN KEY ([CID]) REFERENCES [u_c_dat] ([CID]))";
            case createTotalAwardTable: return "CREATE TABLE  [r_c_ttl_awd] ( [CID] integer NOT NULL, [SB] integer NOT NULL, [DB] integer NOT NULL, [LT] integer NOT NULL, [HT] integer NOT NULL, [HA] integer NOT NULL, [BD] integer NOT NULL, [WH] integer NOT NULL, [T8] integer NOT NULL, [BK] integer NOT NULL, [C5] integer NOT NULL, [C6] integer NOT NULL, [C7] integer NOT NULL, [C8] integer NOT NULL, [C9] integer NOT NULL, [HO] integer NOT NULL, [LUDT] integer, PRIMARY KEY ([CID]), FOREIGN KEY ([CID]) REFERENCES [u_c_dat] ([CID]))";
            case createMemoTable: return "CREATE TABLE  `r_c_mem` ( `CID` integer NOT NULL, `DA` text NOT NULL, `ME` text, PRIMARY KEY(CID,DA), FOREIGN KEY(`CID`) REFERENCES `u_c_dat`(`CID`))";
            case createGameTable: return "CREATE TABLE  [r_g_dat] ( [GID] integer NOT NULL, [GN] text, [LUDT] integer, PRIMARY KEY ([GID]))";
            case createGameDartsOrDeadTable: return "CREATE TABLE  `r_g_dod_rnk` ( `RID` integer, `RN` text NOT NULL, `UL` integer NOT NULL, `LL` intege\uff52 NOT NULL, `LUDT` integer NOT NULL, PRIMARY KEY(`RID`))";


            // Primary key (RCID, SQID, TI) plus a separate UNIQUE PRID, which the child tables
            // reference with ON DELETE CASCADE.
            case createPlayResultTable: return "CREATE TABLE  [i_p_rslt] (  [PRID] integer NOT NULL UNIQUE, [RCID] integer NOT NULL, [SQID] integer NOT NULL, [TI] text NOT NULL, [CID] integer NOT NULL, [MID] integer NOT NULL, [SHID] integer NOT NULL, [LID] integer NOT NULL, [MN] integer NOT NULL, [GN] integer NOT NULL, [LN] integer NOT NULL, [PK] integer NOT NULL, [GID] integer NOT NULL, [PL] integer NOT NULL, [GR] integer NOT NULL, [FO] integer NOT NULL, [RO] integer NOT NULL, [TH] integer NOT NULL, [POS] integer NOT NULL, [SC] real NOT NULL, [PO] real NOT NULL, [ST1] real NOT NULL, [RA] integer NOT NULL, [TU] integer DEFAULT 0 NOT NULL, [MK] integer NOT NULL, [GL] integer NOT NULL, [GT] integer NOT NULL, [SB] integer NOT NULL, [DB] integer NOT NULL, [LT] integer NOT NULL, [HT] integer NOT NULL, [HA] integer NOT NULL, [BD] integer NOT NULL, [WH] integer NOT NULL, [T8] integer NOT NULL, [BK] integer NOT NULL, [C5] integer NOT NULL, [C6] integer NOT NULL, [C7] integer NOT NULL, [C8] integer NOT NULL, [C9] integer NOT NULL, [GOP] text, GK integer default 0 not null, RVAR integer, JFN text, PRIMARY KEY ([RCID], [SQID], [TI]) )";
            // One row per PRID, removed with its parent play when foreign keys are on.
            case createPlayResultAddZeroOneTable: return "CREATE TABLE  [i_p_add_zo] ( [PRID] integer NOT NULL, [TH8] integer, [SB8] integer, [DB8] integer, [DON] integer, [OSN] integer, [ISC] integer, [OS] text, [BU] integer, [MOF] integer, [HO] integer, [HS] integer, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE)";
            case createPlayResultAddCricketTable: return "CREATE TABLE  [i_p_add_cri] ( [PRID] integer NOT NULL, [TH8] integer,  [TRC] real, [OPN] integer, [CLN] integer, [VON] integer, [TH2] integer, [BR2] integer, [DBR2] integer, [HN] integer, [HS] integer, [HM] text, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE)";
            // Keyed by (PRID, TH, RO), so each play holds one row per TH and RO pair.
            case createPlayResultLogTable: return "CREATE TABLE  [i_p_log] ( [PRID] integer NOT NULL, [TH] integer NOT NULL, [RO] integer NOT NULL, [NU] integer, [MA] integer NOT NULL,  [SI] integer NOT NULL,  [PE] integer NOT NULL,  [BU] integer NOT NULL, RVAR integer default 0 not null, PRIMARY KEY ([PRID], [TH], [RO]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE)";
            case createSysatixThreePlayResultTable: return "CREATE TABLE [i_p_thr_rslt] ( [PRID] integer NOT NULL, [ADS] real DEFAULT 0, [RVAR] integer, [JFN] text, [AVX] real, [AVY] real, [AR] real, [GASLUX] real, [GASLUY] real, [GASRDX] real, [GASRDY] real, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE )";
            case createSysatixThreeSkillTable: return "CREATE TABLE [i_p_thr_sk] ( [PRID] integer NOT NULL, [SC] real, [OPT] integer, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_rslt] ([PRID]) ON DELETE CASCADE )"; // skill check


            // Same columns in the same order as i_p_rslt, which lets the play statements take
            // either table through %s. Only TU differs: here it is nullable with no default.
            case createPlayResultTodayTable: return "CREATE TABLE  [i_p_tdy_rslt] ( [PRID] integer NOT NULL UNIQUE, [RCID] integer NOT NULL, [SQID] integer NOT NULL, [TI] text NOT NULL, [CID] integer NOT NULL, [MID] integer NOT NULL, [SHID] integer NOT NULL, [LID] integer NOT NULL, [MN] integer NOT NULL,  [GN] integer NOT NULL,  [LN] integer NOT NULL,  [PK] integer NOT NULL, [GID] integer NOT NULL, [PL] integer NOT NULL, [GR] integer NOT NULL, [FO] integer NOT NULL, [RO] integer NOT NULL, [TH] integer NOT NULL, [POS] integer NOT NULL, [SC] real NOT NULL, [PO] real NOT NULL, [ST1] real NOT NULL, [RA] integer NOT NULL, [TU] integer,  [MK] integer NOT NULL,  [GL] integer NOT NULL,  [GT] integer NOT NULL, [SB] integer NOT NULL, [DB] integer NOT NULL, [LT] integer NOT NULL, [HT] integer NOT NULL, [HA] integer NOT NULL, [BD] integer NOT NULL, [WH] integer NOT NULL, [T8] integer NOT NULL, [BK] integer NOT NULL, [C5] integer NOT NULL, [C6] integer NOT NULL, [C7] integer NOT NULL, [C8] integer NOT NULL, [C9] integer NOT NULL, [GOP] text, GK integer default 0 not null, RVAR integer, JFN text, PRIMARY KEY ([RCID], [SQID], [TI]))";
            case createPlayResultTodayAddZeroOneTable: return "CREATE TABLE  [i_p_tdy_add_zo]( [PRID] integer NOT NULL, [TH8] integer, [SB8] integer, [DB8] integer, [DON] integer,  [OSN] integer, [ISC] integer, [OS] text, [BU] integer,  [MOF] integer,  [HO] integer,  [HS] integer, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE)";
            case createPlayResultTodayAddCricketTable: return "CREATE TABLE  [i_p_tdy_add_cri] (  [PRID] integer NOT NULL, [TH8] integer,  [TRC] real, [OPN] integer, [CLN] integer, [VON] integer, [TH2] integer, [BR2] integer, [DBR2] integer, [HN] integer,  [HS] integer, [HM] text, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE)";
            case createPlayResultTodayLogTable: return "CREATE TABLE  [i_p_tdy_log] ( [PRID] integer NOT NULL, [TH] integer NOT NULL, [RO] integer NOT NULL,  [NU] integer,  [MA] integer NOT NULL,  [SI] integer NOT NULL,  [PE] integer NOT NULL,  [BU] integer NOT NULL, RVAR integer default 0 not null, PRIMARY KEY ([PRID], [TH], [RO]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE)";
            case createSysatixThreePlayResultTodayTable: return "CREATE TABLE [i_p_tdy_thr_rslt] ( [PRID] integer NOT NULL, [ADS] real DEFAULT 0, [RVAR] integer, [JFN] text, [AVX] real, [AVY] real, [AR] real, [GASLUX] real, [GASLUY] real, [GASRDX] real, [GASRDY] real, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE )";
            case createSysatixThreeTodaySkillTable: return "CREATE TABLE [i_p_tdy_thr_sk] ( [PRID] integer NOT NULL, [SC] real, [OPT] integer, PRIMARY KEY ([PRID]), FOREIGN KEY ([PRID]) REFERENCES [i_p_tdy_rslt] ([PRID]) ON DELETE CASCADE )"; // skill check

            // Keyed by (CID, DA), one row per card and DA.
            case createMonthlyStatsHistortTable: return "CREATE TABLE  [i_c_mly_sts_his] ([CID] integer NOT NULL,[DA] text NOT NULL,[RA] real NOT NULL,[SZ8] real NOT NULL,[SC8] real NOT NULL,[SZ1] real NOT NULL,[SC1] real NOT NULL,PRIMARY KEY ([CID], [DA]),FOREIGN KEY ([CID]) REFERENCES [u_c_dat] ([CID]))";
            // Keyed by (CID, DA), so replaceRatingData overwrites a card's row for an existing DA.
            case createDailyStatsHistortTable: return "CREATE TABLE  [i_c_sts_his] ([CID] integer NOT NULL, [DA] text NOT NULL, [RA] real NOT NULL, [SZ8] real NOT NULL, [SC8] real NOT NULL, [SZ1] real NOT NULL, [SC1] real NOT NULL, PRIMARY KEY ([CID], [DA]), FOREIGN KEY ([CID])  REFERENCES [u_c_dat] ([CID]) )";

            // Keyed by CID, which makes the exact-match count in getVsPlayerRecords 0 or 1.
            case createVsTable: return "CREATE TABLE  [r_p_vs_c]( [CID] integer NOT NULL, [CN] text, RR real default 0 not null, SZ8 real default 0 not null, SC8 real default 0 not null, LPT text, PRIMARY KEY ([CID]))";
            case createShopTable: return "CREATE TABLE  [r_sh_dat] ( [SHID] integer NOT NULL, [SN] text NOT NULL, [DID] integer NOT NULL, [COID] integer NOT NULL, PRIMARY KEY ([SHID]))";
            case createSystemUpdateTable: return "CREATE TABLE  [u_s_uda_dat] ( [CID] integer NOT NULL, [AID] integer NOT NULL, [LUD] text NOT NULL, [LUDT] integer, PRIMARY KEY ([CID], [AID]), FOREIGN KEY ([CID]) REFERENCES [u_c_dat] ([CID]))";
            case createPlayerVsTable: return "CREATE TABLE [r_p_vs_lst] ( [CID] integer NOT NULL, [VSCID] integer, [LVSDT] text, PRIMARY KEY ([CID],[VSCID]) )";
            case createVisitedShopTable: return "CREATE TABLE [r_sh_vt_lst] ( [CID] integer NOT NULL, [VTSHID] integer, [LVTDT] text, PRIMARY KEY ([CID],[VTSHID]) )";
            // Keyed by CID, so each card has at most one row of these timestamps.
            case createSystemCardManagerTable: return "CREATE TABLE [u_s_c_mng] ( [CID] integer NOT NULL, [VSCLUDT] text, [VTSHLUDT] text, NWSVDT text, PRIMARY KEY ([CID]) )";
            // No primary key, so inserting the same news twice keeps both rows.
            case createDartsNewsTable: return "CREATE TABLE [r_s_drts_nws] ( [COID] integer NOT NULL, [VDA] text, [VDT] text, [NF] integer, [IMGURL] text, [BSURL] text, [BD] text )";
            // SQID is an autoincrement primary key, so insertAppControlInfo leaves it out.
            case createCardApplicationControllTable: return "CREATE TABLE [i_c_app_ctl] ( [SQID] integer NOT NULL PRIMARY KEY AUTOINCREMENT, [CID] integer, [PHID] text, [AID] integer, [CRD] text, [LUD] text, [LDDT] text, [RCD] text )";

            /// ------------------LEAGUE--------------
            case createLeagueTable:
                // LTID is UNIQUE on its own in addition to the composite key, and the schedule,
                // team and vs tables reference it.
                return "CREATE TABLE  [r_l_dat] ( [LTID] integer NOT NULL UNIQUE, [CID] integer NOT NULL, [LID] integer NOT NULL, [SEID] integer NOT NULL, [DID] integer NOT NULL,  [PK] integer NOT NULL, [TID] integer NOT NULL, [LN] text NOT NULL, [LTN] text NOT NULL, [LDN] text NOT NULL, [LHSID] integer NOT NULL, [LUDT] integer, PRIMARY KEY ([CID], [LID], [SEID], [DID], [PK], [TID]), FOREIGN KEY ([CID]) REFERENCES [u_c_dat] ([CID]))";
            case createLeagueScheduleTable:
                return "CREATE TABLE [r_l_sch] ( [LTID] integer NOT NULL,  [MN] integer NOT NULL, [LD] text NOT NULL, [VLTID] integer NOT NULL, [VLTN] text NOT NULL, [SHID] integer NOT NULL, [WI] integer, [LO] integer, [LUDT] integer, PRIMARY KEY ([LTID], [MN]), FOREIGN KEY ([LTID]) REFERENCES [r_l_dat] ([LTID]))";
            case createLeagueTeamTable:
                return "CREATE TABLE  [r_l_tm] ( [LTID] integer NOT NULL, [CID] integer NOT NULL, [LCN] text NOT NULL, [RR] real NOT NULL, [SZ8] real NOT NULL, [SC8] real NOT NULL, [WI] integer NOT NULL, [LO] integer NOT NULL, [PO] integer NOT NULL, [LT] integer NOT NULL, [HT] integer NOT NULL, [HA] integer NOT NULL, [BD] integer NOT NULL, [T8] integer NOT NULL, [BK] integer NOT NULL, [WH] integer NOT NULL, [C5] integer NOT NULL, [C6] integer NOT NULL, [C7] integer NOT NULL, [C8] integer NOT NULL, [C9] integer NOT NULL, [HO] integer NOT NULL, [LUDT] integer, PRIMARY KEY ([LTID], [CID]), FOREIGN KEY ([LTID]) REFERENCES [r_l_dat] ([LTID]) )";
            case createLeagueVsTable:
                return "CREATE TABLE [r_l_vs_c] ( [LTID] integer NOT NULL, [CID] integer NOT NULL, [LCN] text NOT NULL, [LUDT] integer, PRIMARY KEY ([LTID], [CID]), FOREIGN KEY ([LTID]) REFERENCES [r_l_dat] ([LTID]))";

            // There is no where clause, so both times are cleared for every card while NWSVDT
            // keeps its value.
            case resetSystemCardManagerTable: return "UPDATE u_s_c_mng SET VSCLUDT = NULL, VTSHLUDT = NULL ";

            // Reached only by a constant without its own case. It throws
            // NoWhenBranchMatchedException instead of returning, so sql() never returns null.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
