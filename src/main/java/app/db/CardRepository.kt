/*
 * Reads card rows from UminekoDatabase and maps them to UserRecord or RecordStats objects, with
 * one SqlQuery per method. Each method gets the shared database instance from the context passed
 * to StatsBase, runs a keyed raw query, walks the cursor and closes it in finally, so no cursor
 * outlives the call. getCardData and getVsPlayerCardData turn any failure into a DLException after
 * a table-definition query, while the other methods let exceptions reach the caller unchanged.
 * getCardsByAccountId builds on getCardData and issues one further query for each card id it
 * reads.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.credentials.UserRecord
import app.database.UminekoDatabase
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.model.Group.RecordStats
import java.math.BigDecimal
import java.util.ArrayList

class CardRepository(context: Context) : StatsBase(context) {

    /**
     * Returns a fully populated UserRecord for cid, or null when the query gives no rows. Each row
     * replaces the previous record, so with several rows only the last one is returned.
     */
    fun getCardData(cid: Long): UserRecord? {
        var userRecords: UserRecord? = null
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)

            // The same cid string is supplied three times as positional arguments for the
            // getCardData SQL.
            val args = arrayOf(cid.toString(), cid.toString(), cid.toString())
            var query = SqlQuery.getCardData
            cursor = database.rawQueryWithKey(query, query.sql(), args)
            while (cursor.moveToNext()) {
                userRecords = UserRecord()
                // Each value is looked up by its column name in the result row. cardId, accountId
                // and ra1 are assigned as properties, while the other columns go through setters.
                userRecords.cardId = CursorGetters.getLongByName(cursor, "CID")
                userRecords.cardName = CursorGetters.getStringByName(cursor, "CN")
                userRecords.setRn(CursorGetters.getStringByName(cursor, "RN"))
                userRecords.setCoid(CursorGetters.getLongByName(cursor, "COID"))
                userRecords.setHsid(CursorGetters.getLongByName(cursor, "HSID"))
                userRecords.setRt(CursorGetters.getFloatByName(cursor, "RT"))
                userRecords.setRr(CursorGetters.getFloatByName(cursor, "RR"))
                userRecords.setMr(CursorGetters.getFloatByName(cursor, "MR"))
                userRecords.setMrd(CursorGetters.getStringByName(cursor, "MRD"))
                userRecords.setSz8(CursorGetters.getFloatByName(cursor, "SZ8"))
                userRecords.setSc8(CursorGetters.getFloatByName(cursor, "SC8"))
                userRecords.setSz1(CursorGetters.getFloatByName(cursor, "SZ1"))
                userRecords.setSc1(CursorGetters.getFloatByName(cursor, "SC1"))
                userRecords.setSzd(CursorGetters.getFloatByName(cursor, "SZD"))
                userRecords.setScd(CursorGetters.getFloatByName(cursor, "SCD"))
                userRecords.setCua(CursorGetters.getFloatByName(cursor, "CUA"))
                userRecords.setRcd(CursorGetters.getIntByName(cursor, "RCD"))
                userRecords.setWrz(CursorGetters.getFloatByName(cursor, "WRZ"))
                userRecords.setBrz(CursorGetters.getFloatByName(cursor, "BRZ"))
                userRecords.setDbrz(CursorGetters.getFloatByName(cursor, "DBRZ"))
                userRecords.setArs(CursorGetters.getFloatByName(cursor, "ARS"))
                userRecords.setMor(CursorGetters.getFloatByName(cursor, "MOR"))
                userRecords.setOsa(CursorGetters.getFloatByName(cursor, "OSA"))
                userRecords.setBa(CursorGetters.getFloatByName(cursor, "BA"))
                userRecords.setVpcz(CursorGetters.getIntByName(cursor, "VPCZ"))
                userRecords.setGwrz(CursorGetters.getFloatByName(cursor, "GWRZ"))
                userRecords.setMwrz(CursorGetters.getFloatByName(cursor, "MWRZ"))
                userRecords.setWrc(CursorGetters.getFloatByName(cursor, "WRC"))
                userRecords.setVnhr(CursorGetters.getFloatByName(cursor, "VNHR"))
                userRecords.setSbrc(CursorGetters.getFloatByName(cursor, "SBRC"))
                userRecords.setDbrc(CursorGetters.getFloatByName(cursor, "DBRC"))
                userRecords.setTrc(CursorGetters.getFloatByName(cursor, "TRC"))
                userRecords.setOpr(CursorGetters.getFloatByName(cursor, "OPR"))
                userRecords.setClr(CursorGetters.getFloatByName(cursor, "CLR"))
                userRecords.setVpcc(CursorGetters.getIntByName(cursor, "VPCC"))
                userRecords.setGwrc(CursorGetters.getFloatByName(cursor, "GWRC"))
                userRecords.setMwrc(CursorGetters.getFloatByName(cursor, "MWRC"))
                userRecords.setPccu(CursorGetters.getIntByName(cursor, "PCCU"))
                userRecords.setDo3a(CursorGetters.getFloatByName(cursor, "DO3A"))
                userRecords.setDo3m(CursorGetters.getIntByName(cursor, "DO3M"))
                userRecords.setDo5a(CursorGetters.getFloatByName(cursor, "DO5A"))
                userRecords.setDo5m(CursorGetters.getIntByName(cursor, "DO5M"))
                userRecords.setDo7a(CursorGetters.getFloatByName(cursor, "DO7A"))
                userRecords.setDo7m(CursorGetters.getIntByName(cursor, "DO7M"))
                userRecords.setDo9a(CursorGetters.getFloatByName(cursor, "DO9A"))
                userRecords.setDo9m(CursorGetters.getIntByName(cursor, "DO9M"))
                userRecords.setDo11a(CursorGetters.getFloatByName(cursor, "DO11A"))
                userRecords.setDo11m(CursorGetters.getIntByName(cursor, "DO11M"))
                userRecords.setDo15a(CursorGetters.getFloatByName(cursor, "DO15A"))
                userRecords.setDo15m(CursorGetters.getIntByName(cursor, "DO15M"))
                userRecords.setIfdl(CursorGetters.getStringByName(cursor, "IFDL"))
                userRecords.accountId = CursorGetters.getLongByName(cursor, "AID")
                userRecords.setMc(CursorGetters.getIntByName(cursor, "MC"))
                userRecords.setLcid(CursorGetters.getLongByName(cursor, "LCID"))
                userRecords.setPh(CursorGetters.getLongByName(cursor, "PH"))
                userRecords.setCcua(CursorGetters.getFloatByName(cursor, "CCUA"))
                userRecords.setCcuhs(CursorGetters.getIntByName(cursor, "CCUHS"))
                userRecords.setEea(CursorGetters.getFloatByName(cursor, "EEA"))
                userRecords.setEehs(CursorGetters.getIntByName(cursor, "EEHS"))
                userRecords.setSoa(CursorGetters.getFloatByName(cursor, "SOA"))
                userRecords.setSohs(CursorGetters.getIntByName(cursor, "SOHS"))
                userRecords.setCtcua(CursorGetters.getFloatByName(cursor, "CTCUA"))
                userRecords.setCtcuhs(CursorGetters.getIntByName(cursor, "CTCUHS"))
                userRecords.setSca(CursorGetters.getFloatByName(cursor, "SCA"))
                userRecords.setSchs(CursorGetters.getIntByName(cursor, "SCHS"))
                userRecords.setCon(CursorGetters.getStringByName(cursor, "CON"))
                userRecords.setRra(CursorGetters.getFloatByName(cursor, "RRA"))
                userRecords.setKis(CursorGetters.getIntByName(cursor, "KIS"))
                userRecords.setTrs(CursorGetters.getIntByName(cursor, "TRS"))
                userRecords.setThn(CursorGetters.getStringByName(cursor, "THN"))
                userRecords.setAwm(CursorGetters.getStringByName(cursor, "AWM"))
                userRecords.setMyaw(CursorGetters.getStringByName(cursor, "MYAW"))
                // DLRC is always passed through isOne. OLMC below calls its setter only when the
                // column is non-null, so otherwise the record keeps its default.
                userRecords.setDlrc(isOne(CursorGetters.getIntByName(cursor, "DLRC")))
                CursorGetters.getIntByName(cursor, "OLMC")?.let {
                    userRecords.setOlmc(isOne(it))
                }
                userRecords.setSx(CursorGetters.getIntByName(cursor, "SX"))
                userRecords.setBidy(CursorGetters.getStringByName(cursor, "BIDY"))
                userRecords.setHsn(CursorGetters.getStringByName(cursor, "HSN"))
                userRecords.setVcs(CursorGetters.getIntByName(cursor, "VCS"))
                userRecords.ra1 = CursorGetters.getFloatByName(cursor, "RA1")
                userRecords.setRr1(CursorGetters.getFloatByName(cursor, "RR1"))
                userRecords.setRcd1(CursorGetters.getIntByName(cursor, "RCD1"))
                userRecords.setSzd1(CursorGetters.getFloatByName(cursor, "SZD1"))
                userRecords.setScd1(CursorGetters.getFloatByName(cursor, "SCD1"))
                userRecords.setRra1(CursorGetters.getFloatByName(cursor, "RRA1"))
                userRecords.setMr1(CursorGetters.getFloatByName(cursor, "MR1"))
                // A null RG skips the setter. The Float goes through its string form, so
                // BigDecimal starts from the printed decimal, for example 3.27, rather than the
                // float's exact binary value.
                CursorGetters.getFloatByName(cursor, "RG")?.let {
                    // Doubled, then floored to one decimal place
                    val rgDecBig = BigDecimal(it.toString())
                        .multiply(BigDecimal("2.0"))
                        .multiply(BigDecimal("10.0"))
                        .toDouble()
                    // Example: 3.27 × 2 × 10 = 65.4, floored to 65 and divided by 10, gives 6.5.
                    // Negatives floor downward, so -1.23 gives -24.6, then -25, then -2.5.
                    val rgDec = Math.floor(rgDecBig) / 10
                    userRecords.setRg(rgDec.toFloat())
                }
                // If any column lookup in this loop throws, control jumps to the catch below and
                // the partly filled record is dropped.
                userRecords.setEhsid(CursorGetters.getStringByName(cursor, "EHSID"))
            }
        } catch (exception: Exception) {

            // The table definition is queried before the failure is reported
            val query = SqlQuery.getTableDefinition
            // If this diagnostic query throws, its exception escapes instead of the DLException
            // below. It is bound to the card table's name, not to cid.
            cursor?.close()
            // The finally block closes this diagnostic cursor after the DLException is thrown. Its
            // rows are never read.
            cursor = UminekoDatabase.getInstance(context).rawQueryWithKey(query, query.sql(), arrayOf(userCardDataKey))

            // Element 0 of a new Throwable's stack trace is the frame of getCardData itself, so
            // the class, method and line stored in the DLException point here. The original
            // exception survives only as text in the message.
            val stack = Throwable().stackTrace[0]
            throw DLException(
                DLException.codeE1055,
                "データ取得に失敗しました。",
                "${exception.message}, error getCardData:",
                stack.className,
                stack.methodName,
                "${stack.lineNumber}"
            )
        } finally {
            // Runs on success and on the throwing path, and closes whichever cursor is current:
            // the data cursor or the diagnostic one.
            cursor?.close()
        }
        return userRecords
    }

    /**
     * Returns a UserRecord holding only CID, RT and COID for cid, or null when there are no rows,
     * and the last row wins. There is no catch block, so query failures reach the caller as
     * raised, not as DLException.
     */
    fun getLoginCard(cid: Long): UserRecord? {
        var userRecords: UserRecord? = null
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)

            val args = arrayOf(cid.toString())
            val query = SqlQuery.getCardIdFromLoginCard
            cursor = database.rawQueryWithKey(query, query.sql(), args)
            while (cursor.moveToNext()) {
                userRecords = UserRecord()
                userRecords.cardId = CursorGetters.getLongByName(cursor, "CID")
                userRecords.setRt(CursorGetters.getFloatByName(cursor, "RT"))
                userRecords.setCoid(CursorGetters.getLongByName(cursor, "COID"))
            }
        } finally {
            cursor?.close()
        }
        return userRecords
    }

    /**
     * Builds one UserRecord per result row for aid, with only cardId filled. Unlike getAllCardIds,
     * no row is skipped when CID is null. An empty result gives an empty list.
     */
    fun getAccountCards(aid: Long): ArrayList<UserRecord> {
        val cards: ArrayList<UserRecord> = arrayListOf()
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)

            val args = arrayOf(aid.toString())
            val query = SqlQuery.getAccountCardList
            cursor = database.rawQueryWithKey(query, query.sql(), args)
            while (cursor.moveToNext()) {
                val userRecords  = UserRecord()
                userRecords.cardId = CursorGetters.getLongByName(cursor, "CID")
                cards.add(userRecords)
            }
        } finally {
            cursor?.close()
        }
        return cards
    }

    /**
     * Collects each non-null CID in the order the cursor returns them. The query binds no
     * arguments.
     */
    fun getAllCardIds(): List<Long> {
        val cids: MutableList<Long> = mutableListOf()
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            val query = SqlQuery.getAllCardId
            cursor = database.rawQueryWithKey(query, query.sql(), arrayOf())
            while (cursor.moveToNext()) {
                CursorGetters.getLongByName(cursor, "CID")?.let {
                    cids.add(it)
                }
            }
        } finally {
            cursor?.close()
        }
        return cids
    }

    /**
     * Loads full card data for each card of aid. For every non-null CID a new CardRepository runs
     * getCardData, so an account with n cards costs n + 1 queries, and the outer cursor stays open
     * while each inner query runs. Cards for which getCardData returns null are left out.
     */
    fun getCardsByAccountId(aid: Long): MutableList<UserRecord> {
        val cards: MutableList<UserRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            val query = SqlQuery.getCardListByAccountId
            cursor = database.rawQueryWithKey(query, query.sql(), arrayOf(aid.toString()))
            while (cursor.moveToNext()) {
                CursorGetters.getLongByName(cursor, "CID")?.let {
                    // A DLException from getCardData stops the loop and propagates. The finally
                    // block still closes the outer cursor, and the cards gathered so far are not
                    // returned.
                    val userRecord = CardRepository(context).getCardData(it)
                    userRecord?.let { card ->
                        cards.add(card)
                    }
                }
            }
        } finally {
            cursor?.close()
        }
        return cards
    }

    /**
     * Only non-null columns are copied, so absent values keep the defaults of RecordStats.
     * RR becomes the average, SZ8 the high score and SC8 the low score. The last row wins, and the
     * result is null when there are no rows.
     */
    fun getVsPlayerCardData(vsCid: Long): RecordStats? {
        var recordStats: RecordStats? = null
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)

            val query = SqlQuery.getVsPlayer
            cursor = database.rawQueryWithKey(query, query.sql(), arrayOf(vsCid.toString()))
            // Each row starts from a new RecordStats, so no values from earlier rows carry over
            // into the result.
            while (cursor.moveToNext()) {
                recordStats = RecordStats()
                CursorGetters.getLongByName(cursor, "CID")?.let {
                    recordStats.recordId = it
                }
                CursorGetters.getStringByName(cursor, "CN")?.let {
                    recordStats.cardName = it
                }
                CursorGetters.getFloatByName(cursor, "RR")?.let {
                    recordStats.averageScore = it
                }
                CursorGetters.getFloatByName(cursor, "SZ8")?.let {
                    recordStats.highScore = it
                }
                CursorGetters.getFloatByName(cursor, "SC8")?.let {
                    recordStats.lowScore = it
                }
                // LPT is copied as the raw string, without any parsing.
                CursorGetters.getStringByName(cursor, "LPT")?.let {
                    recordStats.lastPlayTime = it
                }
            }
        } catch (exception: Exception) {

            // The table definition is queried before the failure is reported
            val query = SqlQuery.getTableDefinition
            // Bound to the vs player table's name, not to vsCid.
            cursor?.close()
            cursor = UminekoDatabase.getInstance(context).rawQueryWithKey(query, query.sql(), arrayOf(vsCountKey))

            // As in getCardData, the recorded frame belongs to this method, and the original
            // exception appears only in the message text.
            val stack = Throwable().stackTrace[0]
            throw DLException(
                DLException.codeE1055,
                "データ取得に失敗しました。",
                "${exception.message}, error getVsPlayerCardData:",
                stack.className,
                stack.methodName,
                "${stack.lineNumber}"
            )
        } finally {
            // Closes the diagnostic cursor when the catch path has replaced the data cursor.
            cursor?.close()
        }
        return recordStats
    }
}
