/*
 * Entry for the rating-up list that uses the RatingUp view type and takes its ID from the score's
 * hash.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.Score

class RatingUpItem(rank: Int, growthRate: Score) : GrowthRatingItem(rank, growthRate) {
    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.RatingUp
    }

    override fun getItemId(): Long {
        return growthRate.hashCode().toLong()
    }
}
