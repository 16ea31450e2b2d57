package com.sysatix.tsubame.datamanager

import android.content.Context
import app.credentials.PlayLogDetail
import app.db.DetailDataRepository
import app.db.PlayDataSync
import app.model.StatKind
import app.model2.ChartBundle
import app.model2.GameResultData
import app.model2.GameDetailStats
import app.model2.Measurements
import app.model2.RoundLogList
import app.model2.RoundResult
import app.model2.ShotSummary
import app.model2.Slot
import app.model2.Stats
import app.model2.TeamSlot
import com.sysatix.tsubame.aws.DLAWSS3ForDL3LiveViewData
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.FlightMapper
import com.sysatix.tsubame.common.TsvParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import stats.NumberStats

/**
 * プレイログの解析
 *
 * PLAY_LOG of the play data holds one throw a line, tab-separated, in the columns of the log
 * table: round, throw, number, magnification, side, partner, bust, reverse-a-round. The play log
 * file on S3 holds the game's rounds as JSON.
 */
class PlayLogParser(private val context: Context) {

    /**
     * PLAY_LOG を投ごとのログに変換する。数値でない必須項目（ラウンド・スロー・倍率・サイド・
     * パートナー・バースト）を含む行は読み飛ばす
     */
    fun parse(playLog: String): List<PlayLogDetail> {
        val result = mutableListOf<PlayLogDetail>()
        for (row in TsvParser.parse(playLog)) {
            val roundNum = row.getOrNull(0)?.trim()?.toIntOrNull() ?: continue
            val throwNum = row.getOrNull(1)?.trim()?.toIntOrNull() ?: continue
            // ナンバーは無い（ミス）場合がある
            val number = row.getOrNull(2)?.trim()?.toIntOrNull()
            val magnification = row.getOrNull(3)?.trim()?.toIntOrNull() ?: continue
            val side = row.getOrNull(4)?.trim()?.toIntOrNull() ?: continue
            val partner = row.getOrNull(5)?.trim()?.toIntOrNull() ?: continue
            val bust = row.getOrNull(6)?.trim()?.toIntOrNull() ?: continue
            val reverseARound = row.getOrNull(7)?.trim()?.toIntOrNull() ?: 0

            val detail = PlayLogDetail()
            detail.roundNum = roundNum
            detail.throwNum = throwNum
            detail.number = number
            detail.magnification = magnification
            detail.side = side
            detail.partner = partner
            detail.bust = bust
            detail.reverseARound = reverseARound
            result.add(detail)
        }
        return result
    }

    /**
     * S3のプレイログファイル（JSON）をゲーム結果に変換する。JSONでなければnull
     *
     * The file holds the game's rounds in the order they were thrown, each in the form RoundResult
     * reads (original_card_id, round_start_score, round_points, throw_list, ...). The game and its
     * players come from the card's game ending at param.date; the rounds are listed per player
     * (original_card_id) as the dart log shows them, and the card's own awards are counted.
     */
    fun parseGameResult(json: String, param: AppPreferences): GameResultData? {
        val roundMaps = try {
            val array = JSONArray(json)
            (0 until array.length()).map { toValue(array.getJSONObject(it)) as Map<String, Any?> }
        } catch (e: JSONException) {
            return null
        }
        val match = GraphDataLoader(context).getRecentRecords(param).firstOrNull() ?: return null
        val gameId = match.gameId ?: return null
        val additions = DetailDataRepository(context).loadGameDetails(param.cardId, param.date)
        val rounds = roundMaps.map { RoundResult(it, gameId.toString(), additions) }

        val result = GameResultData()
        result.matchRecord = match
        val players = rounds.groupBy { it.getCardId() }.values
        result.dartLog = ChartBundle().apply {
            roundLogLists = players.map { RoundLogList(it) }
            // The dart log's charts: per kind (StatKind.value), a series per player in the order
            // of the round lists.
            statsByKind = if (players.isEmpty()) null else StatKind.values().associate { kind -> kind.value to players.map { series(it, kind) } }
        }
        result.awards = rounds.filter { it.getCardId() == param.cardId }.mapNotNull { it.getAward() }
            .groupingBy { it }.eachCount().map { (award, count) ->
                TeamSlot().apply { team = award; number = count }
            }

        // The game's rating (RRA, RRA1 on the 100% stats), speed and range (by the card's play
        // result id), the card's out score, and the card's throws of the play data's log.
        val sync = PlayDataSync(context)
        sync.getGameRating(param.cardId, param.date)?.let {
            result.fallbackRating = it["RRA"]
            result.fallbackRatingText = FlightMapper.toFlightLabel(it["RRA"])
            result.rating = it["RRA1"]
            result.ratingText = FlightMapper.toFlightLabel(it["RRA1"])
        }
        val dl3 = additions.firstOrNull()?.prid?.let { sync.getSysatix3PlayResult(it, param.date) }
        val own = sync.getAdditionalData(param.cardId, param.date, param.machineId).firstOrNull { it.cardId == param.cardId }
        val throws = sync.getPlayLogDetailData(param.cardId, param.date).filter { it.cardId == param.cardId }
        val bull = { t: PlayLogDetail -> t.number == 25 }
        result.detailStats = GameDetailStats().apply {
            dartOut = own?.zeroOneOutSegment?.toFloatOrNull()
            outStats = additions.firstOrNull()?.prid?.let { sync.getZeroOneOutStats(it, param.date) }
            bustCount = throws.filter { it.bust == 1 }.distinctBy { it.roundNum }.size.toFloat()
            speed = dl3?.ads
            range = dl3?.ar?.toFloat()
            tripleRate = rate(throws) { it.magnification == 3 }
            doubleRate = rate(throws) { it.magnification == 2 }
            hitRate = rate(throws) { bull(it) || it.number in 15..20 }
            rate20 = rate(throws) { it.number == 20 }
            rate19 = rate(throws) { it.number == 19 }
            rate18 = rate(throws) { it.number == 18 }
            rate17 = rate(throws) { it.number == 17 }
            rate16 = rate(throws) { it.number == 16 }
            rate15 = rate(throws) { it.number == 15 }
        }
        // The bull rates of the first eight rounds (the 80% stats) and of the whole game.
        result.firstBullRate = bullRates(throws.filter { (it.roundNum ?: 0) <= 8 }, bull)
        result.secondBullRate = bullRates(throws, bull)
        val cricket = gameId / 1000 == 2
        // Cricket's next numbers: the board's numbers beside 20 to 15 (5 and 1 beside 20, 1 and 4
        // beside 18, 10 and 2 beside 15, 2 and 3 beside 17, 3 and 7 beside 19, 7 and 8 beside 16).
        val nextNumbers = setOf(1, 2, 3, 4, 5, 7, 8, 10)
        result.numbersData = NumberStats().apply {
            sBullRate = rate(throws) { bull(it) && it.magnification == 1 }?.toDouble()
            dBullRate = rate(throws) { bull(it) && it.magnification == 2 }?.toDouble()
            triple20Rate = rate(throws) { it.number == 20 && it.magnification == 3 }?.toDouble()
            rate20 = result.detailStats?.rate20?.toDouble()
            rate19 = result.detailStats?.rate19?.toDouble()
            rate18 = result.detailStats?.rate18?.toDouble()
            rate17 = result.detailStats?.rate17?.toDouble()
            rate16 = result.detailStats?.rate16?.toDouble()
            rate15 = result.detailStats?.rate15?.toDouble()
            nextNumberRate = if (cricket) rate(throws) { it.number in nextNumbers }?.toDouble() else null
            etcRate = rate(throws) {
                !bull(it) && if (cricket) it.number !in 15..20 && it.number !in nextNumbers else !(it.number == 20 && it.magnification == 3)
            }?.toDouble()
            // Each number's darts: inner singles (side 1), outer singles, doubles, triples; the
            // double bull and the board's outside (no number) are targets of their own.
            steps = throws.groupBy { it.number ?: 0 }.flatMap { (number, darts) ->
                val singles = Slot(number, 1, 1, darts.count { it.magnification == 1 && it.side == 1 }).apply {
                    middle = darts.count { it.magnification == 1 && it.side != 1 }
                    end = darts.count { it.magnification == 2 }
                    extra = darts.count { it.magnification == 3 }
                }
                if (number == 25) listOf(singles, Slot(25, 0, 2, singles.end)) else listOf(singles)
            }
        }
        return result
    }

    /**
     * A player's rounds as a chart series of the kind: a start point before round 1 (the chart's
     * page mark reads the rounds from entry 1), each round's value, and their average. The start
     * point is the game's starting score (0 but in 01 games), no points or marks, and round 1's
     * speed (the speed axis spans the speeds).
     */
    private fun series(rounds: List<RoundResult>, kind: StatKind): Measurements {
        val start = when (kind) {
            StatKind.score -> rounds.firstOrNull()?.getRoundStartScore() ?: 0f
            StatKind.speed -> rounds.firstOrNull()?.getAverageSpeed()
            else -> 0f
        }
        val values = rounds.map {
            when (kind) {
                StatKind.score -> it.getRoundEndScore()
                StatKind.roundPoints -> it.getRoundPoints()?.toFloat()
                StatKind.marks -> it.getRoundMarks()?.toFloat()
                StatKind.speed -> it.getAverageSpeed()
            }
        }
        return Measurements().apply {
            this.rounds = (listOf(start) + values).map { value -> ShotSummary().apply { score = value } }
            average = values.filterNotNull().takeIf { it.isNotEmpty() }?.average()?.toFloat()
        }
    }

    /** The share in % of the items that the condition holds for; null without items. */
    private fun <T> rate(items: Collection<T>, hit: (T) -> Boolean): Float? =
        if (items.isEmpty()) null else items.count(hit) * 100f / items.size

    /**
     * Bull rates of the throws as the bull row reads them: of the darts, of the double bull, of
     * each round's first, second and third dart, of the rounds of three bulls and of one or more.
     */
    private fun bullRates(throws: List<PlayLogDetail>, bull: (PlayLogDetail) -> Boolean): Stats {
        val rounds = throws.groupBy { it.roundNum }.values
        return Stats().apply {
            minimum = rate(throws, bull)
            maximum = rate(throws) { bull(it) && it.magnification == 2 }
            mean = rate(throws.filter { it.throwNum == 1 }, bull)
            median = rate(throws.filter { it.throwNum == 2 }, bull)
            deviation = rate(throws.filter { it.throwNum == 3 }, bull)
            variance = rate(rounds) { round -> round.count(bull) == 3 }
            total = rate(rounds) { round -> round.any(bull) }
        }
    }

    /** A JSON value as a map, list or plain value (numbers as JSON gives them: Integer, Long, Double). */
    private fun toValue(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { toValue(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    /**
     * S3からプレイログを取得する。結果はゲーム結果詳細の通知で返る
     */
    fun downloadPlayLog(param: AppPreferences): Boolean {
        DLAWSS3ForDL3LiveViewData(context).downloadPlayLogFile(param)
        return true
    }
}
