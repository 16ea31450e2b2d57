/*
 * Maps a GraphActionId to one PremiumMemberManager query and returns the Wrapper that query
 * produces, or null for any action not listed. A new manager is built from the stored Context on
 * every execute call, so nothing is shared between calls beyond that Context.
 */
package com.sysatix.tsubame.common

import android.content.Context

import com.sysatix.tsubame.datamanager.PremiumMemberManager

import app.model.GraphActionId
import app.model2.Wrapper

/**
 * レポートのリクエスト実行クラス
 */
class ReportRequest(_context: Context) {

    private val context: Context

    init {
        this.context = _context
    }

    /**
     * The when is a statement here: each run block only assigns wrapper, and the value returned is
     * whatever the matched branch stored. An action with no branch and a branch whose manager call
     * returns null both give null, so callers cannot tell them apart from the result.
     */
    fun execute(actionID: GraphActionId, param: DownloadParam): Wrapper? {
        var wrapper: Wrapper? = null
        when (actionID) {
            GraphActionId.getGraphData -> run { wrapper = PremiumMemberManager(context).getStatsInfo(param) }
            GraphActionId.getZeroOneReport -> run { wrapper = PremiumMemberManager(context).getTrophyInfo(param) }
            GraphActionId.getCricketReport-> run { wrapper = PremiumMemberManager(context).getRecordInfo(param) }
            GraphActionId.getAward -> run { wrapper = PremiumMemberManager(context).getAward<Any?>(param) }
            GraphActionId.getAnniversary -> run { wrapper = PremiumMemberManager(context).getBasicInfo(param) }
            GraphActionId.getDayData -> run { wrapper = PremiumMemberManager(context).getDailyResultInfo(param) }
            GraphActionId.getGameResult -> run { wrapper = PremiumMemberManager(context).getDetailGameResultOfDay<Any?>(param) }

            GraphActionId.getCalenderMonth -> run { wrapper = PremiumMemberManager(context).getCalenderMonth<Any?>(param) }
            GraphActionId.getStats100Report -> run { wrapper = PremiumMemberManager(context).getTrainingInfo(param) }
            GraphActionId.getStats100Graph -> run { wrapper = PremiumMemberManager(context).getStatsSummary(param) }

            GraphActionId.getGroupRankingScore -> run { wrapper = PremiumMemberManager(context).getMapInfo(param) }
            GraphActionId.getGroupMemberData -> run { wrapper = PremiumMemberManager(context).getGroupMemberData<Any?>(param) }
            GraphActionId.getGroupMemberDetail -> run { wrapper = PremiumMemberManager(context).getGroupDataInfo(param) }
            GraphActionId.getGroupPlayingMember -> run { wrapper = PremiumMemberManager(context).getGroupImadokoList<Any?>(param) }

            else -> wrapper = null
        }
        return wrapper
    }
}
