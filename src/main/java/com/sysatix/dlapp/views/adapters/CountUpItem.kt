/*
 * A ScoreItem shown with the CountUp view type, whose id is the score's hash code widened to Long.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.Score

class CountUpItem(position: Int, score: Score) :
    ScoreItem(position, score) {

    override fun getItemId(): Long {
        return score.hashCode().toLong()
    }

    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.CountUp
    }
}
