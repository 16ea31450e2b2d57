/*
 * Marks a score as a hat-trick row in the group detail list, using the score's hash as its id.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.Score
import com.sysatix.dlapp.views.adapters.GroupDetailAdapter.ViewType

class HatTrickItem(
    period: Int,
    score: Score
) : ScoreItem(period, score) {
    override val itemViewType get() = ViewType.HatTrick
    override fun getItemId() = score.hashCode().toLong()
}
