/*
 * Describes one round of darts, built by either of two constructors and then read through getters,
 * with setters only for the throw names and end score. The first constructor takes values already
 * split out and works out throwCount from the throw names and the integer award code. The second
 * reads a result map and its throw list, gathering names, speeds and cricket marks, then decides
 * won from the scores and the card's out options. Both look the card name up by card ID, a won
 * round ends with roundPoints at 0, and cardName is stored raw and formatted on every read.
 */
package app.model2

import app.credentials.AdditionRecord
import app.db.CardRepository
import app.model.AwardType2
import app.model.DartSegment
import app.model.GameOption
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.StringFormatter
import com.sysatix.tsubame.common.ScoreCalculator
import com.sysatix.tsubame.common.StatsCalculator
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager

/**ラウンドの結果クラス*/
class RoundResult {
    /** カードID */
    fun getCardId(): Long? { return cardId }
    private var cardId: Long? = null
    /** カード名 */
    var cardName: String? = null
        get() { return StringFormatter.format(field) }

    /** 1投目のエリア */
    fun getFirstThrowName(): String? { return firstThrowName }
    fun setFirstThrowName(value: String?) { firstThrowName = value }
    private var firstThrowName: String? = null
    /** 2投目のエリア */
    fun getSecondThrowName(): String? { return secondThrowName }
    fun setSecondThrowName(value: String?) { secondThrowName = value }
    private var secondThrowName: String? = null
    /** 3投目のエリア */
    fun getThirdThrowName(): String? { return thirdThrowName }
    fun setThirdThrowName(value: String?) { thirdThrowName = value }
    private var thirdThrowName: String? = null

    /** 賞 */
    fun getAward(): AwardType2? {
        return award }
    private var award: AwardType2? = null

    /** ラウンド終了時の残り点数 */
    fun getRoundEndScore(): Float? { return roundEndScore }
    fun setRoundEndScore(value: Float?) { roundEndScore = value }
    private var roundEndScore: Float? = null

    /** ラウンド獲得点数 */
    fun getRoundPoints(): Int? { return roundPoints }
    private var roundPoints: Int? = null

    /** マーク数 */
    fun getRoundMarks(): Int? { return roundMarks }
    private var roundMarks: Int? = null

    /** ゲームオプション */
    fun getOptionFlags(): Int? { return optionFlags }
    private var optionFlags: Int? = null

    /** trueのときラウンド獲得点数は0になる */
    fun isWon(): Boolean { return won }
    private var won: Boolean = false

    /** ダーツ投数 */
    var throwCount = 0
        private set

    /** ラウンド開始時の点数 */
    fun getRoundStartScore(): Float? { return roundStartScore }
    private var roundStartScore: Float? = null

    @Throws(DLException::class)
    constructor(cardId: Long?, award: Int?, firstThrowName: String?, secondThrowName: String?, thirdThrowName: String?,
                awardType: AwardType2?, roundEndScore: Float?, roundPoints: Int?, roundMarks: Int?,
                won: Boolean, optionFlags: Int = 0, startScore: Int = 0) {
        this.cardId = cardId
        // The regular card table is tried first and the versus-player table only when that returns
        // null; a null cardId leaves cardName null.
        val cardData = cardId?.let {
            CardRepository(DLApiRequestManager._context).getCardData(it)
        }
        if (cardData != null) {
            this.cardName = cardData.cardName
        } else {
            this.cardName = cardId?.let {
                CardRepository(DLApiRequestManager._context).getVsPlayerCardData(it)
            }?.cardName
        }
        this.firstThrowName = firstThrowName
        this.secondThrowName = secondThrowName
        this.thirdThrowName = thirdThrowName
        this.award = awardType
        this.roundEndScore = roundEndScore
        this.roundPoints = roundPoints
        this.roundMarks = roundMarks
        this.optionFlags = optionFlags
        this.won = won
        // A won round counts all three darts whatever their names.
        if (won) {
            throwCount += 3
            this.roundPoints = 0
        } else {
            if (firstThrowName != null) throwCount++
            if (secondThrowName != null && award != null) {
                // The award code is read by thousands, so 1005 / 1000 is 1. The second dart goes
                // uncounted when it is "--" and the third starts with "--", in group 1 with an end
                // score of 0 or in group 2 with optionFlags 7; with a null award it never counts.
                if (award / 1000 == 1 && roundEndScore == 0f &&
                        secondThrowName == "--" && thirdThrowName?.startsWith("--") == true) {
                } else if (award / 1000 == 2 && optionFlags == 7 &&
                        secondThrowName == "--" && thirdThrowName?.startsWith("--") == true) {
                } else throwCount++
            }
            if (thirdThrowName != null && award != null) {
                // The third dart uses the same rule on its own name: award 1005, end score 0 and
                // names "a", "--", "--" give throwCount 1.
                if (award / 1000 == 1 && roundEndScore == 0f && thirdThrowName == "--") {
                } else if (award / 1000 == 2 && optionFlags == 7 &&
                        thirdThrowName == "--") {
                } else throwCount++
            }
        }
        // Defaults to 0, so omitting startScore gives a round start score of 0f rather than null.
        this.roundStartScore = startScore.toFloat()
    }

    @Throws(DLException::class)
    constructor(resultDataMap: Map<String, Any?>, gameId: String, additionList: List<AdditionRecord>) {
        this.cardId = resultDataMap["original_card_id"]?.toString()?.toLongOrNull()

        val originalCard = additionList.firstOrNull { it.cardId == this.cardId }
        val optionsList = originalCard?.options?.split(",")

        val isMaster = optionsList?.contains(GameOption.out_option_master.value) == true
        val isGroundMasters = optionsList?.contains(GameOption.out_option_ground_master.value) == true
        val isJapanMaster = optionsList?.contains(GameOption.out_option_japan_master.value) == true
        // Any master out option implies a double out, and the double branch below is checked
        // before the triple one.
        val isDouble = optionsList?.contains(GameOption.out_option_double.value) == true || isMaster || isGroundMasters || isJapanMaster
        val isTriple = optionsList?.contains(GameOption.out_option_triple.value) == true

        resultDataMap["original_card_id"]?.toString()?.toLongOrNull()?.let {
            val carddataOriginal = CardRepository(DLApiRequestManager._context).getCardData(it)
            if (carddataOriginal != null) {
                this.cardName = carddataOriginal.cardName
            } else {
                val carddataVsPlayer = CardRepository(DLApiRequestManager._context).getVsPlayerCardData(it)
                this.cardName = carddataVsPlayer?.cardName
            }
        }

        this.award = AwardType2.fromName(resultDataMap["award"]?.toString())
        this.roundEndScore = resultDataMap["round_end_score"]?.toString()?.toFloatOrNull()
        this.roundPoints = resultDataMap["round_points"]?.toString()?.toIntOrNull()
        this.roundMarks = resultDataMap["round_marks"]?.toString()?.toIntOrNull()

        var startScore = 0f
        // Unchecked casts: a missing throw_list throws, and an empty one leaves all throw names
        // null and the name cache at "--".
        val throwList = resultDataMap["throw_list"] as List<Map<String, Any?>>
        var thirdThrowNameCache: String? = "--"

        throwList.forEachIndexed { index, throwItem ->

            val throwNumber = index + 1
            val throwSegment = DartSegment.segmentFromCode(throwItem["segment_id"] as Int?)
            // Ends the loop holding the last throw's segment name, or null if the segment lookup
            // found none; the win check reads it.
            thirdThrowNameCache = throwSegment?.viewName()
            // Only speeds above 0 join the total and count, so 30, 0, 32 give count 2 and total
            // 62; a non-numeric speed throws.
            val throwSpeed = throwItem["speed"]?.toString()?.toFloat()?.let {
                if (0f < it) {
                    speedTotal += it
                    speedCount++
                    it
                } else {
                    null
                }
            }
            // Entries past the third still count here and in the cricket maps, but get no name or
            // speed.
            this.throwCount++

            when (index) {
                0 -> {
                    this.firstThrowName = thirdThrowNameCache; this.firstThrowSpeed = throwSpeed
                }

                1 -> {
                    this.secondThrowName = thirdThrowNameCache; this.secondThrowSpeed = throwSpeed
                }

                2 -> {
                    this.thirdThrowName = thirdThrowNameCache; this.thirdThrowSpeed = throwSpeed
                }
            }
            val cricketAreasMap = mutableMapOf<Int, Boolean>()
            (throwItem["cricket_areas"] as List<Map<String, Any?>>).forEach { area ->
                val marks = area["team_marks"] as List<Int>
                // Marked when the first team has 3 or more marks and, if a second team is listed,
                // it does too; an empty team_marks list throws.
                val marksScored = if (1 < marks.size) {
                    3 <= marks[0] && 3 <= marks[1]
                } else {
                    3 <= marks[0]
                }
                val areaNumber = area["number"].toString().toInt()
                cricketAreasMap[areaNumber] = marksScored
                // Later throws overwrite earlier ones, so this holds each area's state after the
                // last throw, while cricketAreasByThrow keeps each throw's state under its 1-based
                // number.
                this.cricketMarks[areaNumber] = marksScored
            }
            this.cricketAreasByThrow[throwNumber] = cricketAreasMap

        }

        if (0 < speedCount) {
            // Left null when no positive speed was recorded.
            this.averageSpeed = StatsCalculator.average(speedTotal, speedCount)
        }

        // Game IDs are grouped by thousands, e.g. 1003 gives 1; a non-numeric gameId throws.
        val gameType = gameId.toInt() / 1000

        // Only group 1 reads a start score; otherwise roundStartScore stays null, the win check is
        // skipped and won stays false.
        if (gameType == 1) {
            startScore = resultDataMap["round_start_score"]?.toString()?.toFloatOrNull() ?: 0f
            this.roundStartScore = resultDataMap["round_start_score"]?.toString()?.toFloatOrNull()
        }
        val endScore = resultDataMap["round_points"]?.toString()?.toFloatOrNull()
        if (roundStartScore != null && endScore != null) {

            this.won = (startScore < endScore)
            if (isDouble) {
                // The start score is truncated first, so start 40.5 and end 40 give 0. A
                // difference of 0 wins unless ScoreCalculator.classifyBull reports the last dart's
                // name as a double or bull, 1 always wins, and anything else falls back to the
                // comparison above.
                when (startScore.toInt() - endScore) {
                    0f -> {
                        val result = ScoreCalculator.classifyBull(thirdThrowNameCache)
                        this.won = !(result.isDouble() || result.isBull())
                    }

                    1f -> {
                        this.won = true
                    }

                    else -> {
                        this.won = (startScore < endScore)
                    }
                }
            } else if (isTriple) {
                // For triple out, 0 wins unless the last dart is classed as a triple, and 1 or 2
                // always win.
                when (startScore.toInt() - endScore) {
                    0f -> {
                        this.won = !ScoreCalculator.classifyBull(thirdThrowNameCache).isTriple()
                    }

                    1f, 2f -> {
                        this.won = true
                    }

                    else -> {
                        this.won = (startScore < endScore)
                    }
                }
            }

            if (this.won)
                this.roundPoints = 0
        }

    }

    /** 1投目のスピード */
    fun getFirstThrowSpeed(): Float? { return firstThrowSpeed }
    private var firstThrowSpeed: Float? = null
    /** 2投目のスピード */
    fun getSecondThrowSpeed(): Float? { return secondThrowSpeed }
    /**
     * Same value as getSecondThrowSpeed.
     */
    val secondThrowSpeed2: Float? get() = secondThrowSpeed
    private var secondThrowSpeed: Float? = null
    /** 3投目のスピード */
    fun getThirdThrowSpeed(): Float? { return thirdThrowSpeed }
    private var thirdThrowSpeed: Float? = null
    /** 平均スピード */
    fun getAverageSpeed(): Float? { return averageSpeed }
    private var averageSpeed: Float? = null
    /** スピードの記録数 */
    fun getSpeedCount(): Int  { return speedCount }
    private var speedCount: Int = 0
    /** スピードの合計 */
    private var speedTotal: Float = 0f

    /** ラウンドのダーツの履歴　<ダーツ番号、<ナンバー、マークの有無>> */
    private var cricketAreasByThrow : MutableMap<Int, MutableMap<Int, Boolean>> = mutableMapOf()

    /** ラウンドの各エリアマークの有無 */
    private var cricketMarks: MutableMap<Int, Boolean> = mutableMapOf()

}
