/*
 * Stores one group's badge date and last history-viewed date, both defaulting to the shared start
 * date.
 */
package com.sysatix.tsubame.model.Group

import app.cursor.DateCalculator
import java.util.Date

class DLGroupInfo(gid: Long) {
    var groupHistoryNBadgeDate: Date = DateCalculator.dataStartDate
    var confirmedDateTabGroupNewHistory: Date = DateCalculator.dataStartDate // 每个群组上次看历史记录的时间

    var groupId = gid
}
