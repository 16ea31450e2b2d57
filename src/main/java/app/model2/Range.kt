/*
 * Holds this month's and last month's ranking bundles, both null until set.
 */
package app.model2

/**
 * 範囲（レンジ）の選択：今月と先月のランキング
 */
class Range {
    var thisMonth: ListBundle? = null
    var lastMonth: ListBundle? = null
}
