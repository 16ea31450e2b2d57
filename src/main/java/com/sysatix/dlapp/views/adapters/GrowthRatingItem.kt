/*
 * Base detail list item pairing a ranking number with its Score.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.Score

abstract class GrowthRatingItem(val ranking: Int, val growthRate: Score) : GroupDetailAdapter.GroupDetailItem
