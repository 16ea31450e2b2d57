/*
 * Holds a single nullable INDEX, and both nice-list responses carry lists of it.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ メンバーラウンジ投稿者一覧 レスポンス取得用.
 */
internal class InputDataListResponse {
    var INDEX: Int?                                = null
}
