/*
 * Base row model for the member stats list, where each subclass supplies its numbers, group id and
 * the ViewType that picks its holder.
 */
package com.sysatix.dlapp.views.adapters

import app.sort.StatsMode

/**
 * メンバーの数値に関するベースのデータモデル
 */
abstract class GroupMemberDataItem(val sortType: StatsMode, val groupId: Int) {

    abstract fun value(): Float?
    abstract fun order(): Float?
    abstract fun groupId(): Int
    abstract fun getItemViewType(): GroupMemberDataAdapter.ViewType
}
