/*
 * Builds the selectable member list for choosing a leader. The given member comes first, marked
 * selected, but only when its attend flag is true. Every other member follows, unselected.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import app.model2.GameRecord2

class LeaderAdapter(val context: Context, member: GameRecord2?, members: List<GameRecord2>, listener: SelectableItemAdapter.OnItemSelectListener<GameRecord2>)
    : SelectableItemAdapter<GameRecord2>(context, listener) {

    init {
        setHasStableIds(true)
        val leaderMember = member ?: GameRecord2()
        val leaderAttend = member?.attend ?: false
        if (leaderAttend) {
            items.add(LeaderItem(leaderMember, true))
        }
        // Every other member is listed after the leader
        val otherMembers = ArrayList<GameRecord2>()
        for (m in members) {
            // Members sharing the leader's id are skipped so the leader is never listed twice.
            // With a null member, the id of a default GameRecord2 is compared.
            if (m.id != leaderMember.id) {
                otherMembers.add(m)
            }
        }
        for (m in otherMembers) {
            items.add(LeaderItem(m, false))
        }
    }
}
