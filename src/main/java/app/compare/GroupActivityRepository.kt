/*
 * Builds display models for a player's groups from locally stored group rows and the account saved
 * through DLSharedPreference. buildGroupStatus is the shared step: it turns one PlayerStats row
 * into an EmptyGroupBasic holding a GroupInfo and a GroupMembership, parses the row's date
 * strings, and sets the new-history flag from the account's per-group badge date. getBadgeStatus
 * and listGroupStatuses both pass repository rows through it, and getBadgeStatus then adds
 * play-state counts from WidgetPlayStore. hasNewInvite compares invites with the account's invite
 * badge date. Each call creates new repository or DAO objects, and the class keeps only the
 * context.
 */
package app.compare

import android.content.Context
import app.cursor.DateCalculator
import app.group.db.GroupInviteDao
import app.group.db.GroupRepository
import app.group.db.WidgetPlayStore
import app.model.DateFormatPattern
import app.model.PlayState
import app.model3.EmptyGroupBasic
import app.model3.GroupInfo
import app.model3.GroupMembership
import app.sort.JoinAccess
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.model.Group.DLAccount
import com.sysatix.tsubame.model.Group.PlayerStats

class GroupActivityRepository(_context: Context) {
    private var context: Context = _context

    /**
     * Play state starts as none with count 0, and only getBadgeStatus overwrites it. A date string
     * that is present but does not parse as yyyyMMddHHmmss stops the build with DLException
     * codeE1056, so one bad row makes the whole caller fail.
     */
    private fun buildGroupStatus(user: DLAccount, stats: PlayerStats): EmptyGroupBasic { // [EmptyGroupBasic][DLAccount][PlayerStats]
        val group = EmptyGroupBasic() // [EmptyGroupBasic]
        val memberGroupInfo = GroupInfo().apply { // [GroupInfo]
            groupId = stats.position
            name = stats.playerName
            memberCount = stats.lane
            homeShop = stats.nickname
        }

        val membership = GroupMembership().apply {
            playState = PlayState.none
            playCount = 0

            // comment is parsed only when it is non-null, so a missing comment leaves commentDate
            // unset instead of failing.
            if (stats.comment != null) {
                DateFormatter.parse(stats.comment!!,DateFormatPattern.yyyyMMddHHmmss)?.let { // [DateFormatter#parse][DateFormatPattern]
                    this.commentDate = it
                } ?: run {
                    // The first frame of a new Throwable's stack trace is this method, so its
                    // class, method and line go into the exception details.
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1056,
                        "日付変換失敗", "param: date:${stats.comment}",
                        element.className, element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
            // Unlike comment, subtitle is skipped when it is empty as well as when it is null.
            if(!stats.subtitle.isNullOrEmpty()) {
                DateFormatter.parse(stats.subtitle!!, DateFormatPattern.yyyyMMddHHmmss)?.let {
                    this.subtitleDate = it
                } ?: run {
                    val element = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1056,
                        "日付変換失敗",
                        "param: date:${stats.subtitle}",
                        element.className, element.methodName,
                        element.lineNumber.toString()
                    )
                }
            }
            // title is required, and a null title throws at the !! before parsing. hasNewHistory
            // is true only when titleDate is after the badge date stored for this row's position,
            // and it is false when position is null.
            DateFormatter.parse(stats.title!!, DateFormatPattern.yyyyMMddHHmmss)?.let {
                this.titleDate = it
                // 履歴の既読日付よりも後の日付である場合には新着フラグを立てる
                this.hasNewHistory = stats.position?.let { pos ->
                    DateCalculator.isAfter(it, user.getGroupInfo(pos).groupHistoryNBadgeDate)
                } ?: false

            } ?: run {
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1056, "日付変換失敗", "param: date:${stats.title}",
                    element.className, element.methodName,
                    element.lineNumber.toString()
                )
            }
        }
        group.groupInfo = memberGroupInfo
        group.membership = membership
        return group

    }
    /**
     * Returns null unless the query, called with 1 and JoinAccess.access, yields exactly one row,
     * so zero rows or several rows give no badge.
     */
    fun getBadgeStatus(param: AppPreferences): EmptyGroupBasic? { // [EmptyGroupBasic][AppPreferences]
        // データ取得
        val groupRepository = GroupRepository(context) // [GroupRepository]
        val list = groupRepository.getGroupList(1, JoinAccess.access)
        // 1件のみの場合に表示情報を作成する
        if (list.size != 1)
            {return null}
        // ユーザー設定情報の取得
        val account  = DLSharedPreference.dlAccounts.account(param.cardId) // [DLSharedPreference#account]
        val group =  buildGroupStatus(account, list[0])
        val widgetPlayStore = WidgetPlayStore(context) // [WidgetPlayStore]
        val countList = widgetPlayStore.playStateCounts
        // プレイ状態ごとの件数をチェックして設定
        if ((countList[PlayState.playing.value] ?: 0) > 0) {
            group.membership?.playCount = countList[PlayState.playing.value]
            group.membership?.playState = PlayState.playing // [PlayState]
        } else
            if ((countList[PlayState.played.value] ?: 0) > 0) {
                group.membership?.playCount = countList[PlayState.played.value]
                group.membership?.playState = PlayState.played
            }
        return(group)
    }

    /**
     * グループ一覧の表示情報を作成
     */
    fun listGroupStatuses(param: AppPreferences): List<EmptyGroupBasic> { // [EmptyGroupBasic][AppPreferences]
        val groupList: MutableList<EmptyGroupBasic> = mutableListOf()

        val groupRepository = GroupRepository(context) // [app.group.db.GroupRepository]
        // Rows keep the order getGroupList returns for param.groupSortType. There is no single-row
        // check here, and a date failure in any row throws before a list is returned.
        val groups = groupRepository.getGroupList(0, param.groupSortType)
        // ユーザー設定情報の取得
        val account  = DLSharedPreference.dlAccounts.account(param.cardId) // [DLSharedPreference#account]
        groups.forEach { g -> groupList.add(buildGroupStatus(account, g)) }

        return groupList
    }

    /**
     *  招待一覧の新着有無の判定
     */
    fun hasNewInvite(param: AppPreferences): Boolean { // [AppPreferences]
        val cardId = param.cardId
        val account  = DLSharedPreference.dlAccounts.account(cardId)
        val groupInvitedNBadgeDate = account.groupInvitedNBadgeDate
        val groupInviteDao = GroupInviteDao(context) // [GroupInviteDao]
        // The badge date is formatted with the same yyyyMMddHHmmss pattern used to parse group
        // dates above, and the DAO then checks this card's invites against that string.
        val dateString = DateFormatter.format(groupInvitedNBadgeDate, DateFormatPattern.yyyyMMddHHmmss)
        return groupInviteDao.isNewInvite(cardId, dateString)
    }


}
