/*
 * Routes an ActionId2 request to the helper that handles it and returns whatever that helper
 * yields, typed as Any?. execute first asks an ActionGate built from the action whether it has
 * actions to report; if so, it calls notifyActions and returns null without dispatching. Otherwise
 * a single when expression picks the branch, builds a new helper from the stored Context and
 * passes it the AppPreferences param where the helper method takes one. The executor keeps no
 * state beyond the Context, so calls do not depend on each other's order. Callers must cast the
 * result to the type the chosen helper returns.
 */
package com.sysatix.tsubame.common

import android.content.Context

import com.sysatix.tsubame.MachineLogin.MachineLoginManager
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apirequest.downloadCurrentShopInfo
import com.sysatix.tsubame.connection.apirequest.downloadGroupDetail
import com.sysatix.tsubame.connection.apirequest.downloadGroupMemberControlData
import com.sysatix.tsubame.connection.apirequest.downloadGroupMemberDetail
import com.sysatix.tsubame.connection.apirequest.downloadMyGroupInfo
import com.sysatix.tsubame.connection.apirequest.downloadOpenInfoSetting
import com.sysatix.tsubame.connection.apirequest.downloadPlayingFriendList
import com.sysatix.tsubame.connection.apirequest.downloadPlayingFriendShopIdList
import com.sysatix.tsubame.connection.apirequest.downloadShopRanking
import com.sysatix.tsubame.connection.apirequest.downloadVisitedShopInfo
import com.sysatix.tsubame.connection.apirequest.requestGroupPlayingMember
import com.sysatix.tsubame.connection.apirequest.cancelGroupInvite
import com.sysatix.tsubame.connection.apirequest.createGroup
import com.sysatix.tsubame.connection.apirequest.deleteGroupMember
import com.sysatix.tsubame.connection.apirequest.inviteGroupMember
import com.sysatix.tsubame.connection.apirequest.joinGroup
import com.sysatix.tsubame.connection.apirequest.leaveGroup
import com.sysatix.tsubame.connection.apirequest.rejectMyInvite
import com.sysatix.tsubame.connection.apirequest.updateCardHomeShop
import com.sysatix.tsubame.connection.apirequest.updateGroupComment
import com.sysatix.tsubame.connection.apirequest.updateGroupLeader
import com.sysatix.tsubame.connection.apirequest.updateGroupMemberAuth
import com.sysatix.tsubame.connection.apirequest.updateGroupName
import com.sysatix.tsubame.connection.apirequest.updateHomeShop
import com.sysatix.tsubame.connection.apirequest.updateMainGroup
import com.sysatix.tsubame.connection.apirequest.updateOpenInfoSetting

import com.sysatix.tsubame.datamanager.AccountDataManager
import com.sysatix.tsubame.datamanager.AnniversaryManager
import com.sysatix.tsubame.datamanager.CalendarRecordLoader
import com.sysatix.tsubame.datamanager.DetailRecordMapper
import com.sysatix.tsubame.datamanager.GraphDataLoader
import com.sysatix.tsubame.datamanager.GraphDataProvider
import com.sysatix.tsubame.datamanager.ImageManager
import com.sysatix.tsubame.datamanager.MyDartsManager
import com.sysatix.tsubame.datamanager.NiceCountSyncer
import com.sysatix.tsubame.datamanager.NoticeManager
import com.sysatix.tsubame.datamanager.PlayLogParser
import com.sysatix.tsubame.datamanager.PlayStatsManager
import com.sysatix.tsubame.datamanager.PlayerCardManager
import com.sysatix.tsubame.datamanager.RecordLoader
import com.sysatix.tsubame.datamanager.ShopMemoRepository
import com.sysatix.tsubame.datamanager.ShopRepository
import com.sysatix.tsubame.datamanager.SpecialParameterRepository
import com.sysatix.tsubame.datamanager.SummaryLoader
import com.sysatix.tsubame.datamanager.TableRepository
import com.sysatix.tsubame.datamanager.UpgradeRepository
import com.sysatix.tsubame.datamanager.GroupNewInfoRepository

import app.compare.CompareLoader
import app.compare.GroupActivityRepository
import app.compare.GroupAnniversaryRepository
import app.compare.GroupAuthRepository
import app.compare.GroupBasicRepository
import app.compare.GroupConfigCache
import app.compare.GroupDataLoader
import app.compare.GroupDetailLoader
import app.compare.GroupHistoryRepository
import app.compare.GroupInvitableRepository
import app.compare.GroupInvitingRepository
import app.compare.GroupListLoader
import app.compare.GroupListProvider
import app.compare.GroupMemberRepository
import app.compare.GroupSelectionLoader
import app.compare.ScoreStatsLoader

import app.model.ActionId2

/**
 * APIリクエスト実行クラス
 */
class RequestExecutor(_context: Context) {

    /**
     * Only used to build the helpers that each branch of execute creates; nothing else is stored
     * between calls.
     */
    private val context: Context

    init {
        // Set once at construction and never reassigned, so every helper built by execute receives
        // this same Context.
        this.context = _context
    }

    @Throws(DLException::class)
    fun execute(actionID: ActionId2, param: AppPreferences): Any? {
        // The gate is built on each call from actionID alone, so whether a request is stopped here
        // never depends on param.
        val dialogManager = ActionGate(actionID)
        // ブロック対象の場合はダイアログを表示して処理中断
        if (dialogManager.hasActions()) {
            dialogManager.notifyActions()
            // A blocked action returns the same null as an action with no branch, as
            // downloadBundleGroupData, and as a helper that itself returns null; the return value
            // alone cannot tell these cases apart.
            return null
        }
        // when is used as an expression: each run block's last expression becomes the branch
        // value, which is returned directly. For example, ActionId2.logout builds a
        // DLApiRequestManager, calls requestLogout() with no argument and returns its result, and
        // param is ignored on that path.
        return when(actionID) {
            // A fresh DLApiRequestManager is created for every call, so nothing carries over
            // between a login and a NewLogin request at this level.
            ActionId2.login -> run { DLApiRequestManager(context).requestLogin(param) }
            ActionId2.NewLogin -> run { DLApiRequestManager(context).requestNewLogin(param) }
            ActionId2.getBasicInfo -> run { DLApiRequestManager(context).getBasicInfo(param) }
            // Both of these calls take no argument, so param has no effect for
            // getAWSCertificateInfo and logout.
            ActionId2.getAWSCertificateInfo -> run { DLApiRequestManager(context).requestAWSCertificateInfo() }
            ActionId2.logout -> run { DLApiRequestManager(context).requestLogout() }
            ActionId2.download -> run { DLApiRequestManager(context).download(param) }
            // Several local-data helpers are reached from here. PlayStatsManager serves
            // getPracticeReport, getDayData, updateUserMemo, checkTodayGameResult and
            // getLastPlayDate, each through a new instance.
            ActionId2.getGraphData -> run { GraphDataProvider(context).getGraphData(param) }
            ActionId2.getCardBasicData -> run { DetailRecordMapper(context).loadRecord(param) }
            ActionId2.getZeroOneReport -> run { PlayerCardManager(context).getCardInfo(param) }
            ActionId2.getCricketReport -> run { SummaryLoader(context).loadSummary(param) }
            ActionId2.getPracticeReport -> run { PlayStatsManager(context).getPlayStatistics(param) }
            ActionId2.getAward -> run { RecordLoader(context).loadRecords(param) }
            // AnniversaryManager also handles checkNewAnniversary below, through
            // hasAnniversaryToday.
            ActionId2.getAnniversary -> run { AnniversaryManager(context).getAnniversaryInfo(param) }
            ActionId2.getCalenderMonth -> run { CalendarRecordLoader(context).loadMonthRecords(param) }
            ActionId2.getDayData -> run { PlayStatsManager(context).loadPlayStats(param) }
            ActionId2.getGameResult -> run { GraphDataLoader(context).getGameRecords(param) }
            ActionId2.updateUserMemo -> run { PlayStatsManager(context).saveMemo(param) }
            ActionId2.checkNewAnniversary -> run { AnniversaryManager(context).hasAnniversaryToday(param) }
            ActionId2.checkTodayGameResult -> run { PlayStatsManager(context).needsBadgeRefresh(param) }
            ActionId2.getLastPlayDate -> run { PlayStatsManager(context).getLastPlayDate(param) }
            // upgrade, restore and checkUpgrade call UpgradeRepository methods with no argument,
            // so param is unused on all three paths.
            ActionId2.upgrade -> run { UpgradeRepository(context).performUpgrade() }
            ActionId2.restore -> run { UpgradeRepository(context).resetAndUpgrade() }
            ActionId2.checkUpgrade -> run { UpgradeRepository(context).notifyUpgradeCheck() }
            ActionId2.downloadTodayPlayResult -> run { DLApiRequestManager(context).downloadTodayPlayResult(param) }
            // Four news actions share NoticeManager but reach four different methods: getComBanner
            // calls the plain getNews, while getWidgetNews and getNews call getNewsMarkingRead and
            // getNewsWithReadFlags.
            ActionId2.getWidgetNews -> run { NoticeManager(context).getNewsMarkingRead(param) }
            ActionId2.getNews -> run { NoticeManager(context).getNewsWithReadFlags(param) }
            ActionId2.getEmergencyNews -> run { NoticeManager(context).getEmergencyNews(param) }
            ActionId2.getComBanner -> run { NoticeManager(context).getNews(param) }
            // Both account queries take no argument, so param is ignored.
            ActionId2.getAccountData -> run { AccountDataManager(context).getAccountInfo() }
            ActionId2.getAccountCountryId -> run { AccountDataManager(context).getAccountCountryId() }
            ActionId2.downloadCampaign -> run { DLApiRequestManager(context).downloadCampaign(param) }
            ActionId2.downloadUserData -> run { DLApiRequestManager(context).requestUserData(param) }
            // The widget group actions go to GroupDataLoader. Only getWidgetGroupHistory passes
            // param; the other two call parameterless methods.
            ActionId2.getWidgetGroupBasic -> run { GroupDataLoader(context).getCurrentGroup() }
            ActionId2.getWidgetGroupPlayingMember -> run { GroupDataLoader(context).getAllGroups() }
            ActionId2.getWidgetGroupHistory -> run { GroupDataLoader(context).getHistory(param) }
            // Matched explicitly but does nothing: it yields null, builds no helper and never
            // reaches the else branch.
            ActionId2.downloadBundleGroupData -> run { null }
            ActionId2.downloadMyGroupInfo -> run { DLApiRequestManager(context).downloadMyGroupInfo(param) }
            // GroupActivityRepository backs the new-invite check and both latest-activity queries,
            // and each of them receives param.
            ActionId2.isGroupNewMyInvite -> run { GroupActivityRepository(context).hasNewInvite(param) }
            ActionId2.getMainGroupLatestActivity -> run { GroupActivityRepository(context).getBadgeStatus(param) }
            ActionId2.getSubGroupLatestActivity -> run { GroupActivityRepository(context).listGroupStatuses(param) }
            // The main and sub group basic queries call parameterless GroupBasicRepository
            // methods, so param has no effect on them.
            ActionId2.getMainGroupBasic -> run { GroupBasicRepository(context).getFirstGroup() }
            ActionId2.getSubGroupBasic -> run { GroupBasicRepository(context).listGroupIds() }
            // Group actions are split between network calls through DLApiRequestManager and local
            // reads through the app.compare repositories. No get branch here starts a download
            // first, and each of these branches makes exactly one helper call.
            ActionId2.downloadGroupDetail -> run { DLApiRequestManager(context).downloadGroupDetail(param) }
            ActionId2.getGroupRankingScore -> run { ScoreStatsLoader(context).loadStats(param) }
            ActionId2.getGroupMemberData -> run { GroupMemberRepository(context).getGroupMembers(param) }
            // This download action is separate from getGroupPlayingMember below, which reads
            // through GroupListLoader instead.
            ActionId2.downloadGroupPlayingMember -> run { DLApiRequestManager(context).requestGroupPlayingMember(param) }
            ActionId2.downloadGroupMemberDetail -> run { DLApiRequestManager(context).downloadGroupMemberDetail(param) }
            ActionId2.getGroupMemberDetail -> run { CompareLoader(context).loadCompare(param) }
            ActionId2.getInvitablePlayer -> run { GroupInvitableRepository(context).getInviteCandidates(param) }
            ActionId2.downloadGroupMemberControlData -> run { DLApiRequestManager(context).downloadGroupMemberControlData(param) }
            ActionId2.getGroupInviting -> run { GroupInvitingRepository(context).getCachedInvites(param) }
            ActionId2.cancelGroupInvite -> run { DLApiRequestManager(context).cancelGroupInvite(param) }
            ActionId2.updateGroupLeader -> run { DLApiRequestManager(context).updateGroupLeader(param) }
            ActionId2.updateGroupMemberAuth -> run { DLApiRequestManager(context).updateGroupMemberAuth(param) }
            ActionId2.deleteGroupMember -> run { DLApiRequestManager(context).deleteGroupMember(param) }
            ActionId2.leaveGroup -> run { DLApiRequestManager(context).leaveGroup(param) }
            ActionId2.updateGroupName -> run { DLApiRequestManager(context).updateGroupName(param) }
            ActionId2.updateHomeShop -> run { DLApiRequestManager(context).updateHomeShop(param) }
            ActionId2.inviteGroupMember -> run { DLApiRequestManager(context).inviteGroupMember(param) }
            ActionId2.updateGroupComment -> run { DLApiRequestManager(context).updateGroupComment(param) }
            // Unlike the other branches, this run block does two things. The repository update
            // runs first and its value is kept in result, then the syncer is launched, and then
            // result is the branch value. If updateGroup throws, launchNiceSync is never called.
            ActionId2.updateGroupHistoryClap -> run { val result = GroupHistoryRepository(context).updateGroup(param)
                // カウント更新送信処理
                NiceCountSyncer(context).launchNiceSync()
                // result, not anything from the syncer, is what execute returns for this action.
                result
            }
            // Has the same two-step shape as the history clap: syncGroups runs first,
            // launchNiceSync runs only if it returns normally, and the repository's value is
            // returned.
            ActionId2.updateMemberAnniversaryClap -> run { val result = GroupAnniversaryRepository(context).syncGroups(param)
                // カウント更新送信処理
                NiceCountSyncer(context).launchNiceSync()
                result
            }
            ActionId2.joinGroup -> run { DLApiRequestManager(context).joinGroup(param) }
            ActionId2.updateMainGroup -> run { DLApiRequestManager(context).updateMainGroup(param) }
            // getGroupMyInvite reads through GroupListProvider, while its confirmed-date update
            // goes to GroupNewInfoRepository below.
            ActionId2.getGroupMyInvite -> run { GroupListProvider(context).getGroupList(param) }
            ActionId2.createGroup -> run { DLApiRequestManager(context).createGroup(param) }
            ActionId2.downloadOpenInfoSetting -> run { DLApiRequestManager(context).downloadOpenInfoSetting(param) }
            // GroupConfigCache serves both open-info reads; the matching download and update
            // actions go through DLApiRequestManager instead.
            ActionId2.getOpenInfoSettingCard -> run { GroupConfigCache(context).getCards(param) }
            ActionId2.getOpenInfoSettingGroup -> run { GroupConfigCache(context).getGroups(param) }
            ActionId2.updateOpenInfoSetting -> run { DLApiRequestManager(context).updateOpenInfoSetting(param) }
            // GroupNewInfoRepository handles the new-info check and both confirmed-date updates,
            // the one for invites and the one for group notifications.
            ActionId2.isGroupNewInfo -> run { GroupNewInfoRepository(context).hasNewGroupNotification(param) }
            ActionId2.updateConfirmedDateGroupMyInvite -> run { GroupNewInfoRepository(context).markGroupInviteBadgeRead(param) }
            ActionId2.updateConfirmedDateGroupNewInfo -> run { GroupNewInfoRepository(context).markGroupNotificationsRead(param) }
            // getGroupBasic and getGroupDartsAverage share GroupDetailLoader, through getGroupInfo
            // and getGroupStats.
            ActionId2.getGroupBasic -> run { GroupDetailLoader(context).getGroupInfo(param) }
            ActionId2.getGroupDartsAverage -> run { GroupDetailLoader(context).getGroupStats(param) }
            ActionId2.getGroupPlayingMember -> run { GroupListLoader(context).loadGroups(param) }
            ActionId2.getGroupMemberAnniversary -> run { GroupAnniversaryRepository(context).listGroupHistory(param) }
            // GroupHistoryRepository serves four actions: the clap update above, this
            // confirmed-date update, getGroupHistory and getGroupMonths.
            ActionId2.updateConfirmedDateGroupHistory -> run { GroupHistoryRepository(context).markGroupHistoryRead(param) }
            ActionId2.getGroupAuth -> run { GroupAuthRepository(context).loadGroup(param) }
            ActionId2.getGroupHistory -> run { GroupHistoryRepository(context).listGroups(param) }
            ActionId2.getGroupMonths -> run { GroupHistoryRepository(context).getElapsedDays(param) }
            // getGroupMemberControll is spelled as it stands in ActionId2 and maps to
            // getCachedMembers.
            ActionId2.getGroupMemberControll -> run { GroupInvitingRepository(context).getCachedMembers(param) }
            // GroupInvitableRepository also answers getInvitablePlayer above, so the candidate
            // list and the slot count come from the same class.
            ActionId2.getGroupInvitableNumber -> run { GroupInvitableRepository(context).countAvailableSlots(param) }
            // The four home-shop and leader-card actions are all answered by GroupSelectionLoader
            // with param.
            ActionId2.getGroupHomeShop -> run { GroupSelectionLoader(context).getGroupSummary(param) }
            ActionId2.getGroupHomeShopSettableShop -> run { GroupSelectionLoader(context).getOtherGroups(param) }
            ActionId2.getGroupLeaderCardData -> run { GroupSelectionLoader(context).getSelectedGroup(param) }
            ActionId2.getGroupLeaderSettableCardData -> run { GroupSelectionLoader(context).getOtherGroupItems(param) }

            // ImageManager handles group, profile and MyDarts images. For each kind, upload and
            // download are separate actions from the get action, which calls a getCached method;
            // MyDarts also has a delete action.
            ActionId2.uploadGroupImage -> run { ImageManager(context).uploadGroupImage(param) }
            ActionId2.downloadGroupImage -> run { ImageManager(context).downloadGroupImage(param) }
            ActionId2.getGroupImage -> run { ImageManager(context).getCachedImages(param) }
            ActionId2.rejectMyInvite -> run { DLApiRequestManager(context).rejectMyInvite(param) }
            // getCardList, getCardBasicData and getAllCardId all use DetailRecordMapper, but
            // getAllCardId calls loadAllRecords without param.
            ActionId2.getCardList -> run { DetailRecordMapper(context).loadRecordsByParam(param) }
            ActionId2.verifyAndroidReceipt -> run { DLApiRequestManager(context).verifyAndroidReceipt(param) }
            // The enum spelling verifyAndroidPuremiumReceipt is matched as it stands and
            // dispatched to verifyAndroidPremiumReceipt.
            ActionId2.verifyAndroidPuremiumReceipt -> run { DLApiRequestManager(context).verifyAndroidPremiumReceipt(param) }
            ActionId2.sendAndroidReceipt -> run { DLApiRequestManager(context).sendAndroidReceipt(param) }
            ActionId2.checkAndroidReceipt -> run { DLApiRequestManager(context).checkAndroidReceipt(param) }
            ActionId2.verifyReceipt -> run { DLApiRequestManager(context).verifyReceipt(param) }
            ActionId2.isGoogleAccountHold -> run { DLApiRequestManager(context).requestIsGoogleAccountHold(param) }
            // These three calls take no argument, so param is ignored for app-control reads,
            // app-control updates and purchaseMaintenance.
            ActionId2.getAppControlInfo -> run { DLApiRequestManager(context).requestGetAppControl() }
            ActionId2.updateAppControlInfo -> run { DLApiRequestManager(context).requestUpdateAppControl() }
            ActionId2.purchaseMaintenance -> run { DLApiRequestManager(context).purchaseMaintenance() }
            // Read with no argument, so param is ignored.
            ActionId2.getSpecialParameter -> run { SpecialParameterRepository(context).getSpecialParameters() }
            // From getBonusCoin to downloadFriendDayData, each action calls the
            // DLApiRequestManager method of the same name, except downloadFavoriteFriend, which
            // calls downloadFavoriteFriendList.
            ActionId2.getBonusCoin -> run { DLApiRequestManager(context).getBonusCoin(param) }
            ActionId2.downloadRealFriendList -> run { DLApiRequestManager(context).downloadRealFriendList(param) }
            ActionId2.downloadFriendSetting -> run { DLApiRequestManager(context).downloadFriendSetting(param) }
            ActionId2.updateFriendBlock -> run { DLApiRequestManager(context).updateFriendBlock(param) }
            ActionId2.updateNotificationToFriend -> run { DLApiRequestManager(context).updateNotificationToFriend(param) }
            ActionId2.downloadNotificationFromFriend -> run { DLApiRequestManager(context).downloadNotificationFromFriend(param) }
            ActionId2.updateNotificationFromFriend -> run { DLApiRequestManager(context).updateNotificationFromFriend(param) }
            ActionId2.updateProfileMyDartsSetting -> run { DLApiRequestManager(context).updateProfileMyDartsSetting(param) }
            ActionId2.downloadFavoriteFriend -> run { DLApiRequestManager(context).downloadFavoriteFriendList(param) }
            ActionId2.updateFavoriteFriend -> run { DLApiRequestManager(context).updateFavoriteFriend(param) }
            ActionId2.downloadFriendProfile -> run { DLApiRequestManager(context).downloadFriendProfile(param) }
            ActionId2.downloadFriendDayData -> run { DLApiRequestManager(context).downloadFriendDayData(param) }
            // createTable is a network request, whereas checkTable and resetTable call
            // parameterless TableRepository methods, so param only matters for createTable.
            ActionId2.createTable -> run { DLApiRequestManager(context).createTable(param) }
            ActionId2.checkTable -> run { TableRepository(context).checkTables() }
            ActionId2.resetTable -> run { TableRepository(context).resetSystemCardManagerTable() }
            ActionId2.getAllCardId -> run { DetailRecordMapper(context).loadAllRecords() }
            // This is the only branch that uses MachineLoginManager.
            ActionId2.requestMachineLogin -> run { MachineLoginManager(context).requestMachineLogin(param) }

            ActionId2.uploadProfileImage -> run { ImageManager(context).uploadProfileImage(param) }
            ActionId2.downloadProfileImage -> run { ImageManager(context).downloadProfileImage(param) }
            ActionId2.getProfileImage -> run { ImageManager(context).getCachedProfileImages(param) }

            ActionId2.deleteMyDartsImage -> run { ImageManager(context).deleteImage(param) }
            ActionId2.uploadMyDartsImage -> run { ImageManager(context).uploadMyDartsImage(param) }
            ActionId2.downloadMyDartsImage -> run { ImageManager(context).downloadMyDartsImage(param)  }
            ActionId2.getMyDartsImage -> run { ImageManager(context).getCachedImage(param) }

            // updateUserDartsSetting calls updateMyDartsData; the two MyDartsManager reads that
            // follow pass param.
            ActionId2.updateUserDartsSetting -> run { DLApiRequestManager(context).updateMyDartsData(param) }
            ActionId2.getSettingIsNewData -> run { MyDartsManager(context).hasMyDarts(param) }
            ActionId2.getNewMyDartsData -> run { MyDartsManager(context).getNewSetting(param) }
            // downloadPlayLog goes through PlayLogParser rather than DLApiRequestManager, and the
            // play-time and count chart reuses GraphDataProvider, the helper behind getGraphData.
            ActionId2.downloadPlayLog -> run { PlayLogParser(context).downloadPlayLog(param) }
            ActionId2.getPlayTimeAndCountGraphData -> run { GraphDataProvider(context).getMonthlyChart(param) }

            // These get-named actions, like getCurrentShopInformation below, call download methods
            // on DLApiRequestManager rather than a local repository.
            ActionId2.getPlayingFriend -> run { DLApiRequestManager(context).downloadPlayingFriendList(param) }
            ActionId2.getPlayingFriendShopIdList -> run { DLApiRequestManager(context).downloadPlayingFriendShopIdList(param) }
            ActionId2.updateUserShopMemo -> run { ShopMemoRepository(context).countAccountEntries(param)}
            ActionId2.getUserShopMemo -> run { ShopMemoRepository(context).findAccountName(param)}
            ActionId2.getCurrentShopInformation -> run { DLApiRequestManager(context).downloadCurrentShopInfo(param)}

            ActionId2.getShopRanking -> run { DLApiRequestManager(context).downloadShopRanking(param)}
            // downloadShopBasicData calls checkShopBasicUpdate with no argument; the two shop
            // lookups that follow pass param to ShopRepository.
            ActionId2.downloadShopBasicData -> run { ShopRepository(context).checkShopBasicUpdate()}
            ActionId2.getShopInfoByShopId -> run { ShopRepository(context).findShopInfo(param)}
            ActionId2.getShopInfoByLatLng -> run { ShopRepository(context).findNearbyShops(param)}
            // getVisitedShopInfo, updateCardHomeShop and both terms actions are
            // DLApiRequestManager calls with param. Any ActionId2 not listed falls to the else
            // branch below and returns null.
            ActionId2.getVisitedShopInfo -> run { DLApiRequestManager(context).downloadVisitedShopInfo(param)}
            ActionId2.updateCardHomeShop -> run { DLApiRequestManager(context).updateCardHomeShop(param)}
            ActionId2.getUnagreedTermsList -> run { DLApiRequestManager(context).getUnagreedTermsList(param) }
            ActionId2.updateTermsAgreement -> run { DLApiRequestManager(context).updateTermsAgreement(param) }

            else -> null
        }
    }
}
