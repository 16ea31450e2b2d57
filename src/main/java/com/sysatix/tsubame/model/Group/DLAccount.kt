/*
 * Keeps a user's notification badge dates and a read-only map of per-group badge dates keyed by
 * group id; group changes persist only when written back through updateGroupInfo.
 */
package com.sysatix.tsubame.model.Group

import app.cursor.DateCalculator

// 每个account保存自己的通知角标(放到对应的Tab上)栏位
class DLAccount(userId: Long) {

    var id: Long = userId

    // 保存邀请信息
    var groupInvitedNBadgeDate = DateCalculator.dataStartDate
    var confirmedDateTabGroupMyInvite = DateCalculator.dataStartDate

    // 保存Activity通知信息
    var activityNBadgeDate = DateCalculator.dataStartDate.toString()
    var activityNBadgeSysatixDate = DateCalculator.dataStartDate.toString()

    // 群组信息
    var groupsInfo: Map<Long, DLGroupInfo> = emptyMap()

    // 已保存则返回保存的信息，否则返回新建的
    fun getGroupInfo(groupId: Int): DLGroupInfo {
        val gid = groupId.toLong()
        // An unknown group yields a fresh entry with start dates, and that entry is not stored.
        return if (groupsInfo.containsKey(gid)) {
            groupsInfo[gid] ?: DLGroupInfo(gid)
        } else {
            DLGroupInfo(gid)
        }
    }

    fun updateGroupInfo(groupInfo:DLGroupInfo) {
        val gid = groupInfo.groupId
        // Only the two date fields are copied into a new entry, which replaces any existing entry
        // for that id.
        val tmpInfo = DLGroupInfo(gid)
        tmpInfo.groupHistoryNBadgeDate = groupInfo.groupHistoryNBadgeDate
        tmpInfo.confirmedDateTabGroupNewHistory = groupInfo.confirmedDateTabGroupNewHistory

        if (groupsInfo.isEmpty()) {
            groupsInfo = mapOf(
                Pair(gid, tmpInfo
                )
            )
        }else {
            groupsInfo += mapOf(gid to tmpInfo)
        }
    }
}
