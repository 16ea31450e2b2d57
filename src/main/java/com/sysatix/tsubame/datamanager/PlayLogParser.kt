package com.sysatix.tsubame.datamanager

import android.content.Context
import app.credentials.PlayLogDetail
import app.model2.GameResultData
import com.google.gson.Gson
import com.sysatix.tsubame.aws.DLAWSS3ForDL3LiveViewData
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.TsvParser

/**
 * プレイログの解析
 *
 * PLAY_LOG of the play data holds one throw a line, tab-separated, in the columns of the log
 * table: round, throw, number, magnification, side, partner, bust, reverse-a-round. The play log
 * file on S3 holds the game result data as JSON.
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
     */
    fun parseGameResult(json: String): GameResultData? {
        return try {
            Gson().fromJson(json, GameResultData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * S3からプレイログを取得する。結果はゲーム結果詳細の通知で返る
     */
    fun downloadPlayLog(param: AppPreferences): Boolean {
        DLAWSS3ForDL3LiveViewData(context).downloadPlayLogFile(param)
        return true
    }
}
