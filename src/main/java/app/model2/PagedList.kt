/*
 * Holds one page of PlayerEntry items together with the overall count and the starting offset.
 */
package app.model2

open class PagedList(
    var items : List<PlayerEntry>?,    // 取得リスト。
    val total : Int?,       // 全件数。
    offset: Int = 0
) {
    val offset: Int? = offset
}
