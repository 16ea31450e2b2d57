/*
 * A ScoreItem drawn with the Bull view type, whose item id comes from its score's hash code.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.Score

class BullItem(pos : Int, score : Score) : ScoreItem(pos, score) {
    override fun getItemId(): Long {
        return this.score.hashCode().toLong()
    }

    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.Bull
    }
}
