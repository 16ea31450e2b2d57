/*
 * Works out whether the group screens have unseen invites or group news for an account, and
 * records them as seen. Invite news compares the newest date from GroupInviteDao with the
 * account's confirmedDateTabGroupMyInvite. Group news parses the title of the one group returned
 * by GroupRepository with the yyyyMMddHHmmss pattern. It compares that date with
 * confirmedDateTabGroupNewHistory, kept per group position in the account. The check methods only
 * read, while the mark methods copy the current dates into the account and persist it through
 * DLSharedPreference.dlAccounts.setDlAccount, so later checks compare against those dates.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.cursor.DateCalculator
import app.group.db.GroupInviteDao
import app.group.db.GroupRepository
import app.model.DateFormatPattern
import app.sort.JoinAccess
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.model.Group.DLAccount
import com.sysatix.tsubame.model.Group.PlayerStats
import java.util.Date

/**
 * グループの新着情報のリポジトリ
 *
 * @param _context コンテキスト
 */
class GroupNewInfoRepository(
    _context: Context
) {

    /** コンテキスト */
    private var context: Context = _context

    /**
     * 新着を通知対象とする1つのグループを見つける。
     * 該当が1件でない場合は null を返却する。
     *
     * @return グループ1件。該当なしの場合は null。
     */
    private fun findSingleGroupItem(): PlayerStats? {

        val groups = GroupRepository(context)
            .getGroupList(1, JoinAccess.access)

        // Any list size other than exactly one, including an empty list, yields null, so group
        // news is neither reported nor marked read when none or several groups match.
        return if (groups.size == 1) groups[0] else null
    }

    /**
     * グループの新着情報があるか
     *
     * @param param アプリの設定情報（カードIDのため）
     * @return あるなら true
     */
    fun hasNewGroupNotification(param: AppPreferences): Boolean {

        val cardId = param.cardId
        val account = DLSharedPreference.dlAccounts.account(cardId)

        // Both checks run before the OR, so hasNewGroupHistory is evaluated even when an invite is
        // already new.
        val newInvite = hasNewGroupInvite(cardId, account)
        val newHistory = hasNewGroupHistory(account)

        return newInvite || newHistory
    }


    /**
     * グループの所属情報に新着があるか
     *
     * @param account アカウント情報
     * @return 新着があるなら true
     */
    fun hasNewGroupHistory(account: DLAccount): Boolean {

        val groupItem = findSingleGroupItem()

        if (groupItem != null) {

            val position = groupItem.position
            val date = groupItem.title

            // A null position or title, or a title that does not parse, falls through to the false
            // below instead of reporting news.
            if (position != null && date != null) {

                val groupHistoryDate = DateFormatter
                    .parse(date, DateFormatPattern.yyyyMMddHHmmss)
                // The read marker is looked up by the group's position, so each position keeps its
                // own marker.
                val stored = account.getGroupInfo(position).confirmedDateTabGroupNewHistory

                if (groupHistoryDate != null) {
                    return DateCalculator.isAfter(groupHistoryDate, stored)
                }
            }
        }

        return false
    }

    /**
     * 確認済みの日時より後にグループへの招待があるか
     *
     * @param cardId カードID
     * @param account アカウント情報
     * @return 新しい招待があるなら true
     */
    fun hasNewGroupInvite(
        cardId: Long,
        account: DLAccount
    ): Boolean {

        val date = GroupInviteDao(context).getLastInvitedDate(cardId)

        // Without any invite date the answer is false whatever marker the account holds.
        if (date != null) {
            return DateCalculator.isAfter(date, account.confirmedDateTabGroupMyInvite)
        }

        return false
    }

    /**
     * 先頭の招待の日時をグループ招待バッジの日時として保存する。
     *
     * @param param アプリの設定情報
     */
    fun markGroupInviteBadgeRead(param: AppPreferences) {

        val groups = GroupInviteDao(context).getInvitedGroups(param.cardId)
        val size = groups.size

        if (size > 0) {

            val dlAccounts = DLSharedPreference.dlAccounts
            val account = dlAccounts.account(param.cardId)

            // Only the first entry of the invited list is used; an empty list or a null inviteDate
            // leaves the account unchanged.
            val date = groups[0].inviteDate
            if (date != null) {
                account.groupInvitedNBadgeDate = date
                dlAccounts.setDlAccount(account)
            }
        }
    }

    /**
     * グループの招待タブと所属タブの新着をすべて既読化する。
     * 該当するグループが1件でない場合は、所属タブの新着は既読化しない。
     *
     * @param param アプリの設定情報
     */
    fun markGroupNotificationsRead(param: AppPreferences) {

        val cardId = param.cardId
        val dlAccounts = DLSharedPreference.dlAccounts
        val account = dlAccounts.account(param.cardId)

        // The invite marker is set and saved before the group part, so it is updated even when no
        // single group is found.
        val groupInviteDate = GroupInviteDao(context).getLastInvitedDate(cardId)
        if (groupInviteDate != null) {
            account.confirmedDateTabGroupMyInvite = groupInviteDate
            dlAccounts.setDlAccount(account)
        }

        val groupItem = findSingleGroupItem()

        if (groupItem != null) {

            val position = groupItem.position
            val date = groupItem.title

            if (position != null && date != null) {
                val groupInfo = account.getGroupInfo(position)
                // If the title does not parse, groupInfo keeps its old marker, yet it is still
                // written back and the account saved again.
                DateFormatter
                    .parse(date, DateFormatPattern.yyyyMMddHHmmss)
                    ?.also {

                        groupInfo.confirmedDateTabGroupNewHistory = it
                    }
                account.updateGroupInfo(groupInfo)

                // This save writes the same account object, so it also carries the invite marker
                // set above.
                dlAccounts.setDlAccount(account)
            }
        }
    }
}
