/*
 * Turns stored anniversary and award data for one player id into GameRecord objects and updates
 * their NICE counts. Each finder gets the UminekoDatabase instance, runs one keyed raw query and
 * walks the cursor. It maps ids through AwardType.fromValue and passes each row to buildRecord.
 * buildRecord picks an AnniversaryType and numeric fields per award type and hands them to
 * newRecord. Awards derived only from aggregate counters get the fixed DEFAULT_DATE through
 * buildDefaultRecord. Cursors are closed in finally blocks, so a failing query or row still
 * releases them.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.cursor.DateCalculator
import app.database.UminekoDatabase
import app.model.AnniversaryType
import app.model.AwardType
import app.model.DateFormatPattern
import app.model.SqlQuery
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import app.model2.GameRecord
import java.util.Date

/**
 * Access to the table containing anniversary records.
 */
class AnniversaryRecords(context: Context) : StatsBase(context) {

    // Helper method to create a default record
    private fun buildDefaultRecord(type: AwardType): GameRecord {
        // Uses the award's own value as the id, the fixed DEFAULT_DATE and no label, so every
        // default record of one type has the same content.
        return buildRecord(type, type.value, DEFAULT_DATE, null)
    }

    // Helper function that sets parameters for GameRecord
    private fun newRecord(
        rank: Int,
        type: AnniversaryType,
        date: String,
        label: String?,
        average: Float,
        darts: Int,
        turns: Int,
        sets: Int
    ): GameRecord {
        // Builds the record field by field: rank takes the award id, and playedAt comes from
        // parsing the date string with the yyyyMMddHHmmss pattern.
        val record = GameRecord()
        record.rank = rank
        record.venue = type
        record.label = label
        record.playedAt = DateFormatter.parse(date, DateFormatPattern.yyyyMMddHHmmss)
        record.average = average
        record.darts = darts
        record.turns = turns
        record.sets = sets
        return record
    }

    /**
     * Adds or removes a NICE from a record.
     */
    fun addNiceCount(pid: Long, id: Int, add: Int) {
        // Passes the anniversary-specific read and add queries, so NiceCountDao applies the change
        // to this table's record with the given id.
        val niceCountDao = NiceCountDao(context)
        niceCountDao.updateNiceCount(
            pid,
            id,
            add,
            SqlQuery.getAnniversaryNiceCount,
            SqlQuery.addAnniversaryNiceCount
        )
    }

    /**
     * Builds an GameRecord with the given award type, date, and label.
     * @param type award type
     * @param id anniversary id
     * @param date date won
     * @param label record label
     * @return record
     */
    fun buildRecord(type: AwardType, id: Int, date: String, label: String?): GameRecord {
        // Starting values that a type not matched by the when below keeps: first low-ton type,
        // average 0, darts 0, rate 1000 and turns 0.
        var lowTonFirst = AnniversaryType.lowTonFirst
        var myAverage = 0f
        var myDarts = 0
        var myRate = 1000
        var myTurns = 0

        // Each branch overwrites only the values it needs; most first-achievement branches just
        // pick their AnniversaryType and clear the rate.
        when (type) {
            // RATING UPDATES
            AwardType.rating1Over, AwardType.rating2Over, AwardType.rating3Over,
            AwardType.rating4Over, AwardType.rating5Over, AwardType.rating6Over,
            AwardType.rating7Over, AwardType.rating8Over, AwardType.rating9Over,
            AwardType.rating10Over, AwardType.rating11Over, AwardType.rating12Over,
            AwardType.rating13Over, AwardType.rating14Over, AwardType.rating15Over,
            AwardType.rating16Over, AwardType.rating17Over, AwardType.rating18Over -> {
                // Rating awards copy the id into both darts and average, so an id of 7 would give
                // darts 7 and average 7.0.
                lowTonFirst = AnniversaryType.updateRating
                myDarts = id
                myRate = 0
                myAverage = id.toFloat()
            }

            // First achievements
            AwardType.lowTonFirst -> {
                lowTonFirst = AnniversaryType.lowTonFirst
                myRate = 0
            }
            AwardType.highTonFirst -> {
                lowTonFirst = AnniversaryType.highTonFirst
                myRate = 0
            }
            AwardType.highOutFirst -> {
                lowTonFirst = AnniversaryType.highOutFirst
                myRate = 0
            }
            AwardType.hatTrickFirst -> {
                lowTonFirst = AnniversaryType.hatTrickFirst
                myRate = 0
            }
            AwardType.whiteHrsFirst -> {
                lowTonFirst = AnniversaryType.whiteHrsFirst
                myRate = 0
            }
            AwardType.ton80First -> {
                lowTonFirst = AnniversaryType.ton80First
                myRate = 0
            }
            AwardType.threeInABedFirst -> {
                lowTonFirst = AnniversaryType.threeInABedFirst
                myRate = 0
            }
            AwardType.threeBlackFirst -> {
                lowTonFirst = AnniversaryType.threeBlackFirst
                myRate = 0
            }

            // First play and COUNT-UP scores
            AwardType.playFirst -> {
                lowTonFirst = AnniversaryType.playFirst
                myRate = 0
            }
            AwardType.countUp1200Over -> {
                lowTonFirst = AnniversaryType.countUpAchieve
                myRate = 1200
                myAverage = 1200f
            }
            // Unlike the 1200 branch, this one leaves the rate at its default of 1000, so each
            // COUNT-UP record carries its threshold in the rate slot as well as in the average.
            AwardType.countUp1000Over -> {
                lowTonFirst = AnniversaryType.countUpAchieve
                myAverage = 1000f
            }

            // Anniversary
            AwardType.sysatixYears1, AwardType.sysatixYears2, AwardType.sysatixYears3,
            AwardType.sysatixYears4, AwardType.sysatixYears5, AwardType.sysatixYears6,
            AwardType.sysatixYears7, AwardType.sysatixYears8, AwardType.sysatixYears9,
            AwardType.sysatixYears10, AwardType.sysatixYears11, AwardType.sysatixYears12,
            AwardType.sysatixYears13, AwardType.sysatixYears14, AwardType.sysatixYears15,
            AwardType.sysatixYears16, AwardType.sysatixYears17, AwardType.sysatixYears18,
            AwardType.sysatixYears19, AwardType.sysatixYears20, AwardType.sysatixYears21,
            AwardType.sysatixYears22, AwardType.sysatixYears23, AwardType.sysatixYears24,
            AwardType.sysatixYears25, AwardType.sysatixYears26, AwardType.sysatixYears27,
            AwardType.sysatixYears28, AwardType.sysatixYears29, AwardType.sysatixYears30,
            AwardType.sysatixYears31, AwardType.sysatixYears32, AwardType.sysatixYears33,
            AwardType.sysatixYears34, AwardType.sysatixYears35, AwardType.sysatixYears36,
            AwardType.sysatixYears37, AwardType.sysatixYears38, AwardType.sysatixYears39,
            AwardType.sysatixYears40 -> {
                // Year anniversaries subtract 1000 from the id: an id of 1005 yields myTurns 5 and
                // average 5.0.
                lowTonFirst = AnniversaryType.sysatixYears
                myTurns = id - 1000
                myRate = 0
                myAverage = id.toFloat() - 1000
            }
        }

        // Arguments are positional: id becomes rank, myRate fills the turns parameter and myTurns
        // fills the sets parameter, so the 5 from a year id of 1005 lands in sets.
        return newRecord(id, lowTonFirst, date, label, myAverage, myDarts, myRate, myTurns)
    }

    /**
     * Returns anniversaries recorded between the given dates.
     * @return list of anniversary records, if any
     */
    fun findRecordsBetween(pid: Long, startDate: Date, endDate: Date): List<GameRecord> {
        val anniversaryList = ArrayList<GameRecord>()

        // Query the anniversaries within the date range
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val startQ = ClockSource.endDateTimeString(startDate)
            val endQ = ClockSource.endDateTimeString(endDate)
            // The keyed raw query binds pid and the two formatted date strings, and its rows are
            // read by column position.
            cursor = db.rawQueryWithKey(
                SqlQuery.getAnniversaryOfDay,
                SqlQuery.getAnniversaryOfDay.sql(),
                arrayOf<String>(pid.toString(), startQ, endQ)
            )

            // 取得したレコードを GameRecord にして List に詰め替え
            while (cursor.moveToNext()) {
                // Column 0 is the award id, column 1 a nullable label and column 2 the date
                // string; ids with no AwardType are dropped, and a null date makes the !! throw,
                // which still closes the cursor through finally.
                val id = cursor.getInt(0)
                val label = CursorGetters.getStringOrNull(cursor, 1)
                val strDate = cursor.getString(2)
                val type = AwardType.fromValue(id)
                if (type != null) {
                    anniversaryList.add(buildRecord(type, id, strDate!!, label))
                }
            }
        } finally {
            cursor?.close()
        }

        // あれば返す
        return anniversaryList
    }

    /**
     * Returns the anniversaries achieved between a year ago and today.
     * @return list of records
     */
    fun findAllRecords(pid: Long): List<GameRecord> {
        val anniversaryList = ArrayList<GameRecord>()
        // Both values go into the SQL text via format in the order (yearAgo, todayDate), so the
        // query's first placeholder receives yearAgo.
        val todayDate = ClockSource.endTimeOffsetMinutes()
        // The two minute offsets are formatted into the SQL text itself; only pid is a bound
        // argument.
        val yearAgo = ClockSource.noonOffsetMinutes()

        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)

            // Grab all anniversaries achieved from today to a year ago
            cursor = db.rawQueryWithKey(
                SqlQuery.getAnniversaryData,
                SqlQuery.getAnniversaryData.sql().format(yearAgo, todayDate),
                arrayOf(pid.toString())
            )

            while (cursor.moveToNext()) {
                // Columns are read by name here, so their position in the result set does not
                // matter.
                val id = CursorGetters.getIntByName(cursor, "AID")
                val label = CursorGetters.getStringByName(cursor, "SN")
                val date = CursorGetters.getStringByName(cursor, "RATING_DATE")
                val playDate = CursorGetters.getStringByName(cursor, "PLAY_DATE")
                val count = CursorGetters.getIntByName(cursor, "NC")

                // A row missing AID, SN, RATING_DATE or PLAY_DATE is skipped, while a missing NC
                // still reaches legs.
                if (id == null || label == null || date == null || playDate == null) continue

                // Rating anniversaries use the rating date, all later ones the play date
                val strDate = if (id > AwardType.rating18Over.value) playDate else date

                val type = AwardType.fromValue(id)
                if (type == null) continue

                val record = buildRecord(type, id, strDate, label)
                // The NICE count from column NC is carried in the legs field.
                record.legs = count

                anniversaryList.add(record)
            }
        } finally {
            cursor?.close()
        }

        return anniversaryList
    }

    // 1000, 1200 カウントアップ系実績の抽出
    fun findCountUpAwards(pid: Long): List<GameRecord> {
        val anniversaryList = ArrayList<GameRecord>()
        var list: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // pid is bound three times, once for each argument slot of the card-data query.
            list =
                db.rawQueryWithKey(SqlQuery.getCardData, SqlQuery.getCardData.sql(), arrayOf<String>(pid.toString(), pid.toString(), pid.toString()))
            while (list.moveToNext()) {
                // カウントアップの値を確認
                val total = list.getInt(52)

                // 1200, 1000 達成実績を追加
                if (total >= 1200) anniversaryList.add(buildDefaultRecord(AwardType.countUp1200Over))
                // Checked per row: a total of 1250 adds both the 1200 and the 1000 record, 1100
                // adds only the 1000 record, 999 adds none, and several rows can add duplicates.
                if (total >= 1000) anniversaryList.add(buildDefaultRecord(AwardType.countUp1000Over))
            }
        } finally {
            list?.close()
        }
        return anniversaryList
    }

    // 総合系実績の抽出
    fun findTotalAwards(pid: Long): List<GameRecord> {
        val anniversaryList = ArrayList<GameRecord>()
        // mutableMapOf keeps insertion order, so records come out in this key order; the map is
        // shared across rows and changed only by the assignments below.
        val hashedRecords =
            mutableMapOf(
            AwardType.lowTonFirst to 0,
            AwardType.highTonFirst to 0,
            AwardType.highOutFirst to 0,
            AwardType.hatTrickFirst to 0,
            AwardType.threeInABedFirst to 0,
            AwardType.ton80First to 0,
            AwardType.threeBlackFirst to 0,
            AwardType.whiteHrsFirst to 0
            )

        // 総合実績の値を取得
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            cursor = db.rawQueryWithKey(
                SqlQuery.getTotalAward,
                SqlQuery.getTotalAward.sql(),
                arrayOf<String>(pid.toString())
            )

            // track any anniversaries
            while (cursor.moveToNext()) {
                // The counters sit at fixed column positions 3 to 9 and 15.
                val lowTonFirst = CursorGetters.getIntOrNull(cursor, 3)
                val highTonFirst = CursorGetters.getIntOrNull(cursor, 4)
                val hatTrickFirst = CursorGetters.getIntOrNull(cursor, 5)
                val threeInABedFirst = CursorGetters.getIntOrNull(cursor, 6)
                val whiteHrsFirst = CursorGetters.getIntOrNull(cursor, 7)
                val ton80First = CursorGetters.getIntOrNull(cursor, 8)
                val threeBlackFirst = CursorGetters.getIntOrNull(cursor, 9)
                val highOutFirst = CursorGetters.getIntOrNull(cursor, 15)

                // A row with any null counter is skipped entirely and adds nothing.
                if (lowTonFirst == null || highTonFirst == null || hatTrickFirst == null || threeInABedFirst == null
                    || whiteHrsFirst == null || ton80First == null || threeBlackFirst == null || highOutFirst == null) continue

                hashedRecords[AwardType.lowTonFirst] = lowTonFirst
                hashedRecords[AwardType.highTonFirst] = highTonFirst
                hashedRecords[AwardType.highOutFirst] = highOutFirst
                hashedRecords[AwardType.hatTrickFirst] = hatTrickFirst
                hashedRecords[AwardType.threeInABedFirst] = threeInABedFirst
                hashedRecords[AwardType.ton80First] = ton80First
                hashedRecords[AwardType.threeBlackFirst] = threeBlackFirst
                hashedRecords[AwardType.whiteHrsFirst] = whiteHrsFirst

                // add any achieved awards to the anniversary list
                for ((key, value) in hashedRecords) {
                    // Every qualifying row appends one default record per positive counter, so two
                    // such rows would list the same award twice.
                    if (value > 0) anniversaryList.add(buildDefaultRecord(key))
                }
            }
        } finally {
            cursor?.close()
        }

        return anniversaryList
    }

    // 初回プレイ記念日から現在までの経過を取得する
    fun getDaysSinceLastPlay(pid: Long): Int? {
        var cursor: Cursor? = null
        // Stays empty when the query returns no rows.
        var playDate = ""
        try {
            val db = UminekoDatabase.getInstance(context)
            cursor = db.rawQueryWithKey(
                SqlQuery.getAnniversaryDate,
                SqlQuery.getAnniversaryDate.sql(),
                arrayOf<String>(pid.toString(), AwardType.playFirst.value.toString())
            )
            // Keeps the date of the last row returned.
            while (cursor.moveToNext()) playDate = cursor.getString(0)
        } finally {
            cursor?.close()
        }
        // Returns DateCalculator.monthsBetween of the current time and the parsed first-play date,
        // or 0 when parsing yields null.
        return DateFormatter.parse(playDate, DateFormatPattern.yyyyMMddHHmmss)?.let {
            DateCalculator.monthsBetween(
                Date(), it
            )
        } ?: 0
    }

    // 指定した日以降に記念登録した日付があるかどうか判定する
    fun hasRecordSince(pid: Long, date: Date): Boolean {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // The date is formatted with the same yyyyMMddHHmmss pattern used when parsing stored
            // dates.
            val formatted = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
            cursor = db.rawQueryWithKey(
                SqlQuery.getNewAnniversaryData,
                SqlQuery.getNewAnniversaryData.sql(),
                arrayOf<String>(pid.toString(), formatted)
            )

            // 取得が出来ていたら結果を返す
            if (cursor.moveToNext()) return true
        } finally {
            cursor?.close()
        }
        // Reached only when the query returned no row; any row, whatever its content, yields true.
        return false
    }

    /**
     * Sets the NICE count of a record.
     */
    fun setNiceCount(pid: Long, id: Int, nice: Int) {
        // Writes an absolute count with the anniversary update query, unlike addNiceCount, which
        // passes a read and an add query.
        val niceCountDao = NiceCountDao(context)
        niceCountDao.setNiceCount(pid, id, nice, SqlQuery.updateAnniversaryNiceCount)
    }

    /**
     * Holds DEFAULT_DATE, shared by every record built through buildDefaultRecord.
     */
    companion object {
        // 日付を持たない実績に使う日付
        private const val DEFAULT_DATE = "2014-10-01 06:30:00"
    }
}
