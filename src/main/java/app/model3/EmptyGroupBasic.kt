/*
 * Pairs a group's basic info with the user's membership state; both start null.
 */
package app.model3

/**
 * グループ一覧の 1 件（グループ基本情報と自分の状態）
 */
class EmptyGroupBasic {
    var groupInfo: GroupInfo? = null
    var membership: GroupMembership? = null
}
