package app.model2

/**
 * 一覧の 1 ページ（項目と全件数）
 */
class ListPage(var items: MutableList<PlayerSummary>? = null, var total: Int? = null)
