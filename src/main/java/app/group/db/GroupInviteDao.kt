/*
 * Reads group invitations for a user from GroupDatabase. getInvitedGroups turns each complete row
 * into a GroupInvite that wraps a GroupInfo. getLastInvitedDate parses the latest invite timestamp
 * from the MAX column. isNewInvite reports whether a query keyed on the user and a date string
 * returns any row. All timestamps are parsed with the yyyyMMddHHmmss pattern.
 */
package app.group.db

import android.content.Context
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.DateFormatPattern
import app.model.SqlQuery
import app.sort.InsertPosition
import app.cursor.getIntByName
import app.cursor.getStringByName
import com.sysatix.tsubame.common.DateFormatter
import app.model3.GroupInfo
import app.model3.GroupInvite
import java.util.Date

class GroupInviteDao(context: Context) : StatsBase(context) {

    fun getInvitedGroups(userId: Long): List<GroupInvite>{

        var groupInvites = mutableListOf<GroupInvite>()
        val applicationContext = context
        val dbManager = GroupDatabase.getInstance(applicationContext)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getInvitedGroup,
            query = SqlQuery.getInvitedGroup.sql(),
            selectionArgs = arrayOf<String>(userId.toString())
        )

        cursor.use {

            while (it.moveToNext()) {

                val groupId = cursor.getIntByName("GID")
                val groupName = cursor.getStringByName("GN")
                val inviterName = cursor.getStringByName("IRCN")
                val inviteDate = cursor.getStringByName("IDT")
                val position = cursor.getIntByName("JS")

                // A row missing any of these five columns is skipped, so the list holds only fully
                // populated invites and may be empty.
                if (groupId == null || groupName == null || inviterName == null || inviteDate == null || position == null) {
                    continue
                }

                var groupInfo = GroupInfo()
                groupInfo.groupId = groupId
                groupInfo.name = groupName
                var groupInvite  = GroupInvite()
                groupInvite.inviterName = inviterName
                // IDT is stored as text in the yyyyMMddHHmmss form and becomes a Date here.
                groupInvite.inviteDate = DateFormatter.parse(inviteDate, DateFormatPattern.yyyyMMddHHmmss)
                // The integer JS column is turned into an InsertPosition through fromValue.
                groupInvite.insertPosition = InsertPosition.fromValue(position)
                groupInvite.groupInfo = groupInfo

                groupInvites.add(groupInvite)

            }
        }
        return groupInvites
    }

    fun getLastInvitedDate(userId: Long): Date?{

        val applicationContext = context
        val dbManager = GroupDatabase.getInstance(applicationContext)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getLastInvitedGroupDate,
            query = SqlQuery.getLastInvitedGroupDate.sql(),
            selectionArgs = arrayOf<String>(userId.toString())
        )

        cursor.use {
            // moveToFirst either fails on an empty cursor, giving the null below, or the body
            // returns on its first pass. The loop therefore never repeats.
            while (it.moveToFirst()) {

                val inviteDate = cursor.getStringByName("MAX")

                // A row can exist with a null MAX, which is also reported as no date.
                if(inviteDate == null){
                    return null
                }
                return DateFormatter.parse(inviteDate, DateFormatPattern.yyyyMMddHHmmss)
            }
        }
        return null
    }

    fun isNewInvite(userId: Long, dateString: String): Boolean{

        var newInvites = false
        val applicationContext = context
        val dbManager = GroupDatabase.getInstance(applicationContext)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.isNewGroupMyInvite,
            query = SqlQuery.isNewGroupMyInvite.sql(),
            selectionArgs = arrayOf<String>(userId.toString(), dateString)
        )

        cursor.use {
            // Only whether any row exists matters: one row makes the result true, and further rows
            // change nothing.
            while (it.moveToNext()) {

                newInvites = true
            }
        }

        return newInvites
    }
}
