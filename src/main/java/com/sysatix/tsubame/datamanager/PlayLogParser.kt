package com.sysatix.tsubame.datamanager

import android.content.Context
import app.credentials.PlayLogDetail
import app.db.DetailDataRepository
import app.model2.ChartBundle
import app.model2.GameResultData
import app.model2.RoundLogList
import app.model2.RoundResult
import app.model2.TeamSlot
import com.sysatix.tsubame.aws.DLAWSS3ForDL3LiveViewData
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.TsvParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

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
        result.dartLog = ChartBundle().apply {
            roundLogLists = rounds.groupBy { it.getCardId() }.values.map { RoundLogList(it) }
        }
        result.awards = rounds.filter { it.getCardId() == param.cardId }.mapNotNull { it.getAward() }
            .groupingBy { it }.eachCount().map { (award, count) ->
                TeamSlot().apply { team = award; number = count }
            }
        return result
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
