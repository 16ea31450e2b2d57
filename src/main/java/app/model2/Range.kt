package app.model2

/**
 * 範囲（レンジ）の選択
 */
class Range
