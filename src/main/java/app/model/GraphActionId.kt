/*
 * Actions a report request can run, from graph data and reports to group ranking and member
 * lookups.
 */
package app.model

/**
 * ReportRequest が実行するアクション
 */
enum class GraphActionId {
    getGraphData,
    getZeroOneReport,
    getCricketReport,
    getAward,
    getAnniversary,
    getDayData,
    getGameResult,
    getCalenderMonth,
    getStats100Report,
    getStats100Graph,
    getGroupRankingScore,
    getGroupMemberData,
    getGroupMemberDetail,
    getGroupPlayingMember,
}
