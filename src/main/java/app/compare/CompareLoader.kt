/*
 * Builds a CompareResult for the card held in AppPreferences, either from a process-wide cache
 * kept in the companion object or, when that cache holds another card, from the local card,
 * anniversary and award stores. The companion's compare() clears the cache and refills it from a
 * CompareUserResponse through the record, 01, cricket, practice and award steps, in that order.
 * loadCompare treats the cache as valid only when the cached gameStats.cardId is non-null and
 * equals the target card; otherwise the collect methods map a UserRecord into the same model
 * types. On either path, the game record is passed to StatementBinder.bindIfEqual with the group
 * leader's card id.
 */
package app.compare

import android.content.Context
import app.credentials.UserRecord
import app.cursor.DateCalculator
import app.cursor.StatementBinder
import app.db.AnniversaryRecords
import app.db.AwardDao
import app.db.CardRepository
import app.group.db.GroupRepository
import app.model.AwardType2
import app.model.DateFormatPattern
import app.model.FlightGrade
import app.model.GameType
import app.model2.Averages
import app.model2.GameRecord2
import app.model2.Measure
import app.model2.Reading
import app.model2.Ring
import app.model2.TeamSlot
import app.model3.CompareResult
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.connection.apiresponse.AwardResponse
import com.sysatix.tsubame.connection.apiresponse.DartOutResponse
import com.sysatix.tsubame.connection.apiresponse.Group.CompareUserResponse
import com.sysatix.tsubame.connection.apiresponse.UserCriketResponse
import com.sysatix.tsubame.connection.apiresponse.UserPracticeResponse
import java.util.Date

/**
 * 比較データロードクラス。
 */
class CompareLoader(private val context: Context) {

    /**@
     *
     * 比較データのキャッシュ。
     *
     * */
   companion object CompareHelper {
        /**
         * These fields are shared by every CompareLoader instance and outlive any single call;
         * compare() replaces them and loadCompare reads them back when the cached cardId matches
         * the requested card.
         */
        private var gameStats: GameRecord2 = GameRecord2()
        private var zeroOneStats: Averages = Averages()
        private var cricketStats: Ring = Ring()
        private var practiceList: ArrayList<Reading> =  ArrayList<Reading>()
        private var awardList: ArrayList<TeamSlot> = ArrayList<TeamSlot>()

        /**
         * The getters hand out the stored objects themselves, not copies, so a CompareResult built
         * from the cache shares them and any change made through that result also changes the
         * cache.
         */
        fun getStats(): GameRecord2 {
            return gameStats
        }

        fun getCricketStats(): Ring {
            return cricketStats
        }

        fun getPracticeList(): ArrayList<Reading> {
            return practiceList
        }
        fun getZeroOneStats(): Averages {
            return zeroOneStats
        }

        fun getAwardList(): ArrayList<TeamSlot> {
            return awardList
        }

        /**
         * Setters only swap the reference; cleanUp uses them to install fresh objects before the
         * apply steps fill or append to them.
         */
        fun setStats(data: GameRecord2) {
            gameStats = data
        }
        fun setZeroOneStats(data: Averages) {
            zeroOneStats = data
        }
        fun setPracticeList(list: ArrayList<Reading>) {
            practiceList = list
        }
        fun setAwardList(list: ArrayList<TeamSlot>) {
            awardList = list
        }
        fun setCricketStats(data: Ring) {
            cricketStats = data
        }

        /**
         * Pairs an award type with its count; the count is null when the response omits that award
         * field.
         */
        private fun newEntry(type: AwardType2, count: Int?): TeamSlot {
            val slot = TeamSlot()
            slot.team = type
            slot.number = count
            return slot
        }

        /**
         * The game id goes into count, the average into ratio and the best into total;
         * collectZeroOne reuses this and puts a GameType value into count instead of a game id.
         */
        private fun newZeroOneEntry(gameId: Int?, average: Float?, best: Int?): Measure {
            val measure = Measure()
            measure.count = gameId
            measure.ratio = average
            measure.total = best
            return measure
        }

        /**
         * A practice entry: the game type with its average and high score.
         */
        private fun newPracticeEntry(gameType: GameType, average: Float?, hiScore: Int?): Reading {
            val reading = Reading()
            reading.gameType = gameType
            reading.average = average
            reading.highScore = hiScore
            return reading
        }
        /**
         * applyPractice and applyAwards append to the lists, so without this reset a second
         * compare() would double every entry and could mix two users' data. History is set to an
         * empty list explicitly so it is non-empty only when DART_OUT_LIST supplies entries.
         */
        private fun cleanUp() {
            setStats(GameRecord2())
            setZeroOneStats(Averages())
            zeroOneStats.history = ArrayList<Measure>()
            setCricketStats(Ring())
            setPracticeList(ArrayList<Reading>())
            setAwardList(ArrayList<TeamSlot>())
        }

        /**
         * Adds sixteen entries in a fixed order, and only when TOTAL_AWARD is present; without it
         * awardList stays empty after cleanUp. A missing field gives that entry a null count
         * rather than dropping it.
         */
        private fun applyAwards(result: CompareUserResponse) {
            val total: AwardResponse? = result.TOTAL_AWARD
            if (total != null) {
                awardList.add(newEntry(AwardType2.highTon, total.HIGH_TON?.toInt()))
                awardList.add(newEntry(AwardType2.hatTrick, total.HAT_TRICK?.toInt()))
                awardList.add(newEntry(AwardType2.threeInABed, total.THREE_IN_A_BED?.toInt()))
                awardList.add(newEntry(AwardType2.ton80, total.TON_EIGHTY?.toInt()))
                awardList.add(newEntry(AwardType2.threeBlack, total.THREE_IN_THE_BLACK?.toInt()))
                awardList.add(newEntry(AwardType2.whiteHrs, total.WHITE_HORSE?.toInt()))
                awardList.add(newEntry(AwardType2.fiveCount, total.FIVE_COUNT?.toInt()))
                awardList.add(newEntry(AwardType2.sixCount, total.SIX_COUNT?.toInt()))
                awardList.add(newEntry(AwardType2.sevenCount, total.SEVEN_COUNT?.toInt()))
                awardList.add(newEntry(AwardType2.eightCount, total.EIGHT_COUNT?.toInt()))
                awardList.add(newEntry(AwardType2.nineCount, total.NINE_COUNT?.toInt()))
                awardList.add(newEntry(AwardType2.sBull, total.SINGLE_BULL?.toInt()))
                awardList.add(newEntry(AwardType2.dBull, total.DOUBLE_BULL?.toInt()))
                awardList.add(newEntry(AwardType2.bull, total.TOTAL_BULL?.toInt()))
                awardList.add(newEntry(AwardType2.highOut, total.HIGH_OUT?.toInt()))
                awardList.add(newEntry(AwardType2.lowTon, total.LOW_TON?.toInt()))
            }
        }

        /**
         * Each per-game stat is kept only when its play count is above zero, so PLAY_COUNT_01 of
         * null or 0 gives stats01 null even if STATS_01 has a value. The play counts themselves
         * are copied as received and may stay null. The count-up stat is read from the PRACTICE
         * block's COUNT_UP_AVG.
         */
        private fun applyRecord(result: CompareUserResponse) {
            gameStats.cardId = result.CARD_ID
            gameStats.cardName = result.CARD_NAME
            gameStats.ringName = result.RING_NAME
            gameStats.ratingLevel = result.RATING?.toInt()
            // The grade is derived only when RATING is present; otherwise it keeps the GameRecord2
            // default.
            result.RATING?.let {
                gameStats.grade = FlightGrade.flightFromPoints(it.toFloat())
            }
            gameStats.ratingReference = result.RATING_REFERENCE?.toFloat()
            val s01 = result.PLAY_COUNT_01 ?: 0
            val scricket = result.PLAY_COUNT_CRICKET ?: 0
            val scountup = result.PLAY_COUNT_COUNT_UP ?: 0

            gameStats.stats01 = if (s01 > 0) {
                result.STATS_01?.toFloat()} else {
                null }

            gameStats.statsCricket = if (scricket > 0) {
                result.STATS_CRICKET?.toFloat() } else {
                null }

            gameStats.statsCountUp = if (scountup > 0) {
                result.PRACTICE?.COUNT_UP_AVG?.toFloat()} else {
                null  }
            gameStats.playCount01 = result.PLAY_COUNT_01
            gameStats.playCountCricket = result.PLAY_COUNT_CRICKET
            gameStats.playCountCountUp = result.PLAY_COUNT_COUNT_UP

            // Filled from DateCalculator.monthsBetween(now, start date) after parsing
            // DARTS_START_DATE with the yyyyMMddHHmmss pattern; a missing or unparsable date
            // leaves the field at its default.
            result.DARTS_START_DATE?.let { startDate ->
                DateFormatter.parse(startDate, DateFormatPattern.yyyyMMddHHmmss)?.let { date ->
                    val now = Date()
                    gameStats.daysSinceLastPlay = DateCalculator.monthsBetween(now, date)
                }
            }
         }

        /**
         * Every field stays at its Ring default when COMPARE_CRICKET is absent, including stats.
         */
        private fun applyCricket(result: CompareUserResponse) {
            val cricket: UserCriketResponse? = result.COMPARE_CRICKET
            if (cricket != null) {
                cricketStats.winRate  = cricket.WIN_RATE_CRICKET?.toFloat()

                cricketStats.numberHitRate  = cricket.VALID_NO_HIT_RATE?.toFloat()

                cricketStats.tripleRate  = cricket.TRIPLE_RATE_CRICKET?.toFloat()

                cricketStats.closeRate  = cricket.CLOSE_RATE?.toFloat()

                cricketStats.openRate  = cricket.OPEN_RATE?.toFloat()

                cricketStats.bullRate  = cricket.BULL_20_RATE_CRICKET?.toFloat()

                cricketStats.doubleBullRate  = cricket.DBULL_20_RATE_CRICKET?.toFloat()

                // stats comes from the top-level STATS_CRICKET, not from the cricket block, but
                // it is set only when that block exists.
                cricketStats.stats = result.STATS_CRICKET?.toFloat()
            }
        }

        /**
         * Adds six entries in a fixed order when PRACTICE is present and none otherwise. Unlike
         * collectPractice, the count-up entry is added whatever the count-up play count is.
         */
        private fun applyPractice(result: CompareUserResponse) {
            val countUp: UserPracticeResponse? = result.PRACTICE
            if (countUp != null) {
                practiceList.add(newPracticeEntry(GameType.countUp, countUp.COUNT_UP_AVG?.toFloat(), countUp.COUNT_UP_HISCORE?.toInt()))
                practiceList.add(newPracticeEntry(GameType.cricketCountUp, countUp.CRIKCET_COUNT_UP_AVG?.toFloat(), countUp.CRIKCET_COUNT_UP_HISCORE?.toInt()))
                practiceList.add(newPracticeEntry(GameType.eaglesEye,  countUp.EAGLES_EYE_AVG?.toFloat(), countUp.EAGLES_EYE_HISCORE?.toInt()))
                practiceList.add(newPracticeEntry(GameType.shootOut, countUp.SHOOT_OUT_AVG?.toFloat(), countUp.SHOOT_OUT_HISCORE?.toInt()))
                practiceList.add(newPracticeEntry(GameType.centerCountUp, countUp.CENTER_COUNT_UP_AVG?.toFloat(), countUp.CENTER_COUNT_UP_HISCORE?.toInt()))
                practiceList.add(newPracticeEntry(GameType.skillCheck, countUp.SKILL_CHECK_AVG?.toFloat(), countUp.SKILL_CHECK_HISCORE?.toInt()))
            }
        }


        /**
         * The rate fields and the history are handled independently: the rates need
         * COMPARE_ZERO_ONE, the history needs DART_OUT_LIST, so either can be filled while the
         * other keeps its cleanUp state.
         */
        private fun applyZeroOne(result: CompareUserResponse) {
            val zeroOne = result.COMPARE_ZERO_ONE
            if (zeroOne != null) {
                zeroOneStats.winRate = zeroOne.WIN_RATE_01?.toFloat()
                zeroOneStats.bullRate = zeroOne.BULL_RATE_01?.toFloat()
                zeroOneStats.doubleBullRate = zeroOne.DBULL_RATE_01?.toFloat()
                zeroOneStats.arrangeSkill = zeroOne.ARRANGE_SKILL?.toFloat()
                zeroOneStats.outStats = zeroOne.OUTSTATS_AVG?.toFloat()
                zeroOneStats.masterOutRate = zeroOne.MASTER_OUT_RATE?.toFloat()
                zeroOneStats.bustAverage = zeroOne.BUST_AVG?.toFloat()
                // stats comes from the top-level STATS_01 rather than from COMPARE_ZERO_ONE.
                zeroOneStats.stats = result.STATS_01?.toFloat()
            }
            val history: List<DartOutResponse>? = result.DART_OUT_LIST
            if (history != null) {
                val mlist: ArrayList<Measure> = ArrayList<Measure>()
                // One Measure per DartOutResponse, in response order; BEST is stored unchanged and
                // may be null.
                for (dartOut in history) {
                    mlist.add(newZeroOneEntry(dartOut.GAME_ID, dartOut.AVERAGE?.toFloat(), dartOut.BEST))
                }
                zeroOneStats.history = mlist
            }
        }

        /**
         * Entry point for filling the cache. A null response still clears it, leaving gameStats
         * with a default cardId. applyRecord sets cardId, the value loadCompare checks for a cache
         * hit.
         */
        fun compare(result: CompareUserResponse?) {
            cleanUp()
            if (result != null) {
                applyRecord(result)
                applyZeroOne(result)
                applyCricket(result)
                applyPractice(result)
                applyAwards(result)
            }
        }
    }

    /**
     * Mirrors applyRecord for a locally stored UserRecord. ratingLevel truncates the rating
     * through toFloat().toInt(), so 7.9 becomes 7. daysSinceLastPlay is not set here; loadCompare
     * fills it afterwards.
     */
    private fun collectStatistics(record: UserRecord): GameRecord2 {
        val gameRecord: GameRecord2 = GameRecord2()
        gameRecord.cardId = record.cardId
        gameRecord.cardName = record.cardName
        gameRecord.ringName = record.ringName
        record.rating?.let { rating ->
            gameRecord.ratingLevel = rating.toFloat().toInt()
            gameRecord.grade = FlightGrade.flightFromPoints(rating)
        }
        gameRecord.ratingReference = record.ratingReference
        val s01 = record.playCount01 ?: 0
        val scricket = record.playCountCricket ?: 0
        val scountup = record.playCountCountUp ?: 0
        // Same play-count gating as applyRecord: a stat with zero or null plays becomes null.
        gameRecord.stats01 = if (s01 > 0) record.stats01 else null
        // The cricket stat reuses cricketStats, the same value collectCricket puts into stats.
        gameRecord.statsCricket = if (scricket > 0) record.cricketStats else null
        gameRecord.statsCountUp = if (scountup > 0) record.countUpAverage else null

        // Counts are copied only when non-null, so absent counts keep the GameRecord2 defaults
        // instead of being overwritten with null.
        record.playCount01?.let { gameRecord.playCount01 = it }
        record.playCountCricket?.let { gameRecord.playCountCricket = it }
        record.playCountCountUp?.let { gameRecord.playCountCountUp = it }

        return gameRecord
    }

    /**
     * With no cricket plays (null or 0), every field keeps its Ring default.
     */
    private fun collectCricket(record: UserRecord): Ring {
        val ring = Ring()
        val playCount = record.playCountCricket ?: 0
        if (playCount > 0) {
            ring.winRate = record.cricketWinRate
            ring.stats = record.cricketStats
            ring.numberHitRate = record.cricketNumberHitRate
            ring.tripleRate = record.cricketTripleRate
            ring.closeRate = record.cricketCloseRate
            ring.openRate = record.cricketOpenRate
            ring.bullRate = record.cricketBullRate
            ring.doubleBullRate = record.cricketDoubleBullRate
        }
        return ring
    }

    /**
     * Returns five or six entries: count-up only with plays, the other five practice games always,
     * even when their values are null.
     */
    private fun collectPractice(record: UserRecord): List<Reading> {
        val practiceData = ArrayList<Reading>()
        val playCount = record.playCountCountUp ?: 0
        // カウントアップはプレイ回数がある場合のみ追加する

        if (playCount > 0) {
            practiceData.add(newPracticeEntry(GameType.countUp, record.countUpAverage, record.countUpHiScore))
        }
        practiceData.add(newPracticeEntry(GameType.cricketCountUp, record.cricketCountUpAverage, record.cricketCountUpHiScore))
        practiceData.add(newPracticeEntry(GameType.eaglesEye,  record.eaglesEyeAverage, record.eaglesEyeHiScore))
        practiceData.add(newPracticeEntry(GameType.shootOut, record.shootOutAverage, record.shootOutHiScore))
        practiceData.add(newPracticeEntry(GameType.centerCountUp, record.centerCountUpAverage, record.centerCountUpHiScore))
        practiceData.add(newPracticeEntry(GameType.skillCheck, record.skillCheckAverage, record.skillCheckHiScore))
        return practiceData
    }

    /**
     * With no 01 plays (null or 0), the result is a default Averages. Otherwise history holds six
     * Measures in the order 301, 501, 701, 901, 1101, 1501, each keyed by its GameType value.
     */
    private fun collectZeroOne(record: UserRecord): Averages {
        val averages = Averages()
        val playCount = record.playCount01 ?: 0
        if (playCount > 0) {
            averages.winRate = record.zeroOneWinRate
            averages.stats = record.stats01
            averages.bullRate = record.zeroOneBullRate
            averages.doubleBullRate = record.zeroOneDoubleBullRate
            averages.arrangeSkill = record.zeroOneArrangeSkill
            averages.outStats = record.zeroOneOutStats
            averages.masterOutRate = record.zeroOneMasterOutRate
            averages.bustAverage = record.zeroOneBustAverage
            val stats = ArrayList<Measure>()
            stats.add(newZeroOneEntry(GameType.zeroOne301.value, record.zeroOne301Average, record.zeroOne301Best))
            stats.add(newZeroOneEntry(GameType.zeroOne501.value, record.zeroOne501Average, record.zeroOne501Best))
            stats.add(newZeroOneEntry(GameType.zeroOne701.value, record.zeroOne701Average, record.zeroOne701Best))
            stats.add(newZeroOneEntry(GameType.zeroOne901.value, record.zeroOne901Average, record.zeroOne901Best))
            stats.add(newZeroOneEntry(GameType.zeroOne1101.value, record.zeroOne1101Average, record.zeroOne1101Best))
            stats.add(newZeroOneEntry(GameType.zeroOne1501.value, record.zeroOne1501Average, record.zeroOne1501Best))
            averages.history = stats
        }
        return averages
    }

    /**
     * The database path does not write its result back into the companion cache, so repeated calls
     * for an uncached card read the stores again.
     */
    fun loadCompare(prefs: AppPreferences): CompareResult {
        val targetCard = prefs.cardId
        val compareResult = CompareResult()

        /**@
         *  キャッシュが別のカードのものならデータベースから読み込む
         */
        val cachedCardId = gameStats.cardId
        // A null cached id always forces a database read, so an empty cache or one cleared by
        // compare(null) never serves stale objects.
        if (cachedCardId == null || targetCard != cachedCardId) {

            val cardData = CardRepository(context).getCardData(targetCard)
            // When getCardData returns null, none of the result fields are assigned and
            // CompareResult keeps its defaults, including a default gameRecord.
            cardData?.let {
                compareResult.gameRecord = collectStatistics(it)
                // Set after collectStatistics because that method leaves the field untouched; this
                // value comes from AnniversaryRecords rather than from the card data.
                compareResult.gameRecord?.daysSinceLastPlay = AnniversaryRecords(context).getDaysSinceLastPlay(targetCard)
                compareResult.zeroOne = collectZeroOne(it)
                compareResult.cricket = collectCricket(it)
                compareResult.practice = collectPractice(it)
                /**@
                 * トータルアワードを読み取る
                 *
                 */
                compareResult.awards = AwardDao(context).getTotalAwards(targetCard)
            }
        } else {

            // Cache hit: the returned fields are the companion's own objects, shared with later
            // loadCompare calls for the same card until compare() replaces them.
            compareResult.gameRecord = CompareHelper.getStats()
            compareResult.zeroOne = CompareHelper.getZeroOneStats()
            compareResult.cricket = CompareHelper.getCricketStats()
            compareResult.practice = CompareHelper.getPracticeList()
            compareResult.awards = CompareHelper.getAwardList()

        }

        // The leader card id of the preference group may be null. bindIfEqual runs on whichever
        // path filled gameRecord and is skipped only when gameRecord is null.
        val target: Long? = GroupRepository(context).getLeaderCardId(prefs.groupId)
        compareResult.gameRecord?.let {
            StatementBinder.bindIfEqual(it, target)
        }
        return compareResult
    }
}
