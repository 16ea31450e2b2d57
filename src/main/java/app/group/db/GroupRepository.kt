/*
 * Reads group rows from GroupDatabase and copies named columns onto PlayerStats objects. Each
 * reader runs a keyed raw query, walks the cursor and closes it in finally. A row is accepted only
 * when GID, GN, GMC and LHDT are all non-null. The list readers format an ordering text from
 * JoinOrder into their SQL. getGroupsByIds also writes its ids straight into the SQL instead of
 * binding them. getGroup fills the widest set of fields, while getLeaderCardId reads a single
 * column from the first row.
 */
package app.group.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.GroupDatabase
import app.db.StatsBase
import app.format.JoinOrder
import app.model.SqlQuery
import app.sort.JoinAccess
import com.sysatix.tsubame.model.Group.PlayerStats

class GroupRepository(context: Context): StatsBase(context) {
    /**
     * Returns every accepted row in the order the query yields, descending by join when no sort is
     * given. Fields that only getGroup reads, such as sessionId and highScore, keep their
     * PlayerStats defaults.
     */
    fun getGroupList(
        groupId: Int, sortType: JoinAccess = JoinAccess.joinDescending
        ): List<PlayerStats> {

        val db = GroupDatabase.getInstance(context)
        val groupList: MutableList<PlayerStats> = mutableListOf()
        var cursor: Cursor? = null
        try {
            // The ordering text from JoinOrder.orderByJoin goes in through String.format, because
            // SQL parameters cannot carry an ORDER BY clause. The group id is still bound as a
            // string argument.
            val query = db.rawQueryWithKey(
                SqlQuery.getGroupList,
                String.format(
                    SqlQuery.getGroupList.sql(),
                    JoinOrder.orderByJoin(sortType)
                ),
                arrayOf<String>(groupId.toString())
            )
            // The cursor is assigned only after the query returns, so a throwing query leaves
            // nothing for finally to close.
            cursor = query
            while (query.moveToNext()) {
                val groupPosition = CursorGetters.getIntByName(query, "GID")
                val groupName = CursorGetters.getStringByName(query, "GN")
                val lane = CursorGetters.getIntByName(query, "GMC")
                val languageId = CursorGetters.getStringByName(query, "LHDT")
                val nickName = CursorGetters.getStringByName(query, "HSN")
                val playerJoinCount = CursorGetters.getDoubleByName(query, "GR")
                val existLaneMinScore = CursorGetters.getDoubleByName(query, "GSZ")
                val existLaneMaxScore = CursorGetters.getDoubleByName(query, "GSC")
                val playDate = CursorGetters.getLongByName(query, "LCI")
                val countryCode = CursorGetters.getStringByName(query, "LCCN")
                val flag = CursorGetters.getStringByName(query, "COM")
                val rankNumber = CursorGetters.getStringByName(query, "LADT")
                val rank = CursorGetters.getIntByName(query, "MGF")
                val aNumber = CursorGetters.getStringByName(query, "JDT")

                // Nickname, scores, country and the other columns may be null and are copied as
                // they are. Only these four decide whether the row is kept.
                if (groupPosition != null && groupName != null && lane != null && languageId != null ) {
                    val player = PlayerStats()
                    player.position = groupPosition
                    player.playerName = groupName
                    player.lane = lane
                    player.nickname = nickName
                    player.averageScore = playerJoinCount
                    player.maxScore = existLaneMinScore
                    player.minScore = existLaneMaxScore
                    player.timestamp = playDate
                    player.country = countryCode
                    player.code = flag
                    player.title = languageId
                    player.subtitle = rankNumber
                    player.comment = aNumber
                    // A null MGF leaves count at its PlayerStats default instead of writing null.
                    if (rank != null) {
                        player.count = rank
                    }
                    groupList.add(player)
                }
            }
        } finally {
            cursor?.close()
        }
        return groupList
    }

    // Returns the first row that has all required columns, or null if there is none.
    fun getGroup(groupId: Int): PlayerStats? {
        val db = GroupDatabase.getInstance(context)
        var cursor: Cursor? = null
        try {
            val query = db.rawQueryWithKey(
                SqlQuery.getGroupById,
                SqlQuery.getGroupById.sql(),
                arrayOf<String>(groupId.toString())
            )
            cursor = query
            // The loop continues past incomplete rows until it finds a complete one, then returns
            // it.
            while (query.moveToNext()) {
                val groupPosition = CursorGetters.getIntByName(query, "GID")
                val groupName = CursorGetters.getStringByName(query, "GN")
                val lane = CursorGetters.getIntByName(query, "GMC")
                val languageId = CursorGetters.getStringByName(query, "LHDT")
                // Here HSID, read as a Long, fills sessionId. The list readers do not read this
                // column.
                val playDate = CursorGetters.getLongByName(query, "HSID")
                val nickName = CursorGetters.getStringByName(query, "HSN")
                val playerJoinCount = CursorGetters.getDoubleByName(query, "GR")
                val existLaneMinScore = CursorGetters.getDoubleByName(query, "GSZ")
                val existLaneMaxScore = CursorGetters.getDoubleByName(query, "GSC")
                val playerCount = CursorGetters.getLongByName(query, "LCI")
                val gameJoinCount = CursorGetters.getDoubleByName(query, "GWRZ")
                val cIndexRatio = CursorGetters.getDoubleByName(query, "GCUA")
                val dIndex = CursorGetters.getDoubleByName(query, "GCUMA")
                val gameDate = CursorGetters.getDoubleByName(query, "GWRC")
                val countryCode = CursorGetters.getStringByName(query, "LCCN")
                val flag = CursorGetters.getStringByName(query, "COM")
                val rankNumber = CursorGetters.getStringByName(query, "LADT")
                // MGF is read as a Long here but as an Int in getGroupList. Long.toInt keeps only
                // the low 32 bits, so a value above Int.MAX_VALUE would wrap.
                val rank = CursorGetters.getLongByName(query, "MGF")
                val aNumber = CursorGetters.getStringByName(query, "JDT")
                val beLevel = CursorGetters.getIntByName(query, "GDDA")

                if (groupPosition != null && groupName != null && lane != null && languageId != null) {
                    val player = PlayerStats()
                    player.position = groupPosition
                    player.playerName = groupName
                    player.lane = lane
                    player.sessionId = playDate
                    player.nickname = nickName
                    player.averageScore = playerJoinCount
                    player.maxScore = existLaneMinScore
                    player.minScore = existLaneMaxScore
                    player.timestamp = playerCount
                    player.country = countryCode
                    player.code = flag
                    player.title = languageId
                    player.subtitle = rankNumber
                    player.comment = aNumber
                    val count: Int? = rank?.toInt()
                    if (count != null) {
                        player.count = count
                    }
                    player.highScore = cIndexRatio
                    player.lowScore = dIndex
                    player.gameScore = gameJoinCount
                    player.totalScore = gameDate
                    // A null GDDA leaves flightLevel at its default.
                    if (beLevel != null) {
                        player.flightLevel = beLevel
                    }
                    // Returning from inside try still runs finally, so the cursor is closed on
                    // this path too.
                    return player
                }
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Returns null both when the query yields no row and when the first row's LCI is null. Any
     * rows after the first are ignored.
     */
    fun getLeaderCardId(groupId: Int): Long? {
        var rankCardId: Long? = null
        val db = GroupDatabase.getInstance(context)
        var cursor: Cursor? = null
        try {
            val query = db.rawQueryWithKey(
                SqlQuery.getLeaderCardId,
                SqlQuery.getLeaderCardId.sql(),
                arrayOf<String>(groupId.toString())
            )
            cursor = query
            // On a fresh cursor moveToNext moves to the first row, so false means the result is
            // empty.
            if (!query.moveToNext()) {
                return null
            }
            rankCardId = CursorGetters.getLongByName(query, "LCI")
        } finally {
            cursor?.close()
        }
        return rankCardId
    }

    /**
     * Works like getGroupList but selects by a set of ids and also reads LUDT into duration. The
     * result follows the order text, not the order of groupIds.
     */
    fun getGroupsByIds(groupIds: List<Int>, order: JoinAccess = JoinAccess.joinDescending): List<PlayerStats> {
        val db = GroupDatabase.getInstance(context)
        var cursor: Cursor? = null
        val groups: MutableList<PlayerStats> = mutableListOf()
        try {
            // An empty id list returns before any query is run. The finally block then closes
            // nothing, since cursor is still null.
            if (groupIds.isEmpty()) {
                return emptyList()
            }
            // The ids are joined with commas and formatted in as the first argument, with the
            // order text second. For example, [3, 7, 12] becomes "3,7,12". Nothing is bound, so
            // the selection arguments are null. Because the ids are Ints, the spliced text holds
            // only digits, minus signs and commas.
            val query = db.rawQueryWithKey(
                SqlQuery.getGroupByIds,
                String.format(
                    SqlQuery.getGroupByIds.sql(),
                    groupIds.joinToString(","),
                    JoinOrder.orderByJoin(order)
                ),
                null
            )
            cursor = query
            while (query.moveToNext()) {
                val groupPosition = CursorGetters.getIntByName(query, "GID")
                val groupName = CursorGetters.getStringByName(query, "GN")
                val lane = CursorGetters.getIntByName(query, "GMC")
                val languageId = CursorGetters.getStringByName(query, "LHDT")
                val playDate = CursorGetters.getLongByName(query, "LCI")
                val nickName = CursorGetters.getStringByName(query, "HSN")
                val playerJoinCount = CursorGetters.getDoubleByName(query, "GR")
                val existLaneMinScore = CursorGetters.getDoubleByName(query, "GSZ")
                val existLaneMaxScore = CursorGetters.getDoubleByName(query, "GSC")
                val countryCode = CursorGetters.getStringByName(query, "LCCN")
                val flag = CursorGetters.getStringByName(query, "COM")
                val rankNumber = CursorGetters.getStringByName(query, "LADT")
                val rank = CursorGetters.getLongByName(query, "MGF")
                val aNumber = CursorGetters.getStringByName(query, "JDT")
                // LUDT is read only by this method and is copied to duration even when null.
                val duration = CursorGetters.getLongByName(query, "LUDT")

                if (groupPosition != null && groupName != null && lane != null && languageId != null) {
                    val player = PlayerStats()
                    player.position = groupPosition
                    player.playerName = groupName
                    player.lane = lane
                    player.nickname = nickName
                    player.averageScore = playerJoinCount
                    player.maxScore = existLaneMinScore
                    player.minScore = existLaneMaxScore
                    player.timestamp = playDate
                    player.country = countryCode
                    player.code = flag
                    player.title = languageId
                    player.subtitle = rankNumber
                    player.comment = aNumber
                    // As in getGroup, MGF is narrowed from Long and only written when present.
                    val count: Int? = rank?.toInt()
                    if (count != null) {
                        player.count = count
                    }
                    player.duration = duration
                    groups.add(player)
                }
            }
        } finally {
            cursor?.close()
        }
        return groups
    }
}
