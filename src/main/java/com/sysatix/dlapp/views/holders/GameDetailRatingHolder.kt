/*
 * Fills the rating and score part of a game detail row. bindRating reads the isViewHandredGameData
 * preference on each call. It uses either the result's rating with the player's second value, or
 * its fallback rating with the first value, and colors the medal through RatingColors.
 * applyBullMarks is called after the rating layout is made visible so that certain option tags can
 * hide it again, and showRating false hides it last of all. Practice games skip ratings and show
 * an integer score instead.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model.GameOption
import app.model2.GameResultData
import app.model2.PlayerEntry
import app.ui.RatingColors
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class GameDetailRatingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	@BindView(R.id.detail_rating_layout) lateinit var detail_rating_layout: ConstraintLayout
	@BindView(R.id.detail_rating_medal_image) lateinit var detail_rating_medal_image: ImageView
	@BindView(R.id.detail_rating_medal_text) lateinit var detail_rating_medal_text: DinTextView
	@BindView(R.id.detail_game_rating_layout) lateinit var detail_game_rating_layout: ConstraintLayout
	@BindView(R.id.detail_game_rating_text) lateinit var detail_game_rating_text: DinTextView
	@BindView(R.id.detailScore) lateinit var detailScore: DinTextView
	@BindView(R.id.detailScoreLabel) lateinit var detailScoreLabel: NotoSansTextView
	@BindView(R.id.detailRatingLabel) lateinit var detailRatingLabel: NotoSansTextView
	@BindView(R.id.detail_view) lateinit var detail_view: View

	init {
		ButterKnife.bind(this, itemView)
	}

	/**
	 * Hides the rating layout and resets the medal text to "--" in the primary text color when any
	 * tag is one of seven option values. Null or empty lists and non-matching tags change nothing,
	 * and it never makes anything visible.
	 */
	fun applyBullMarks(marks: List<String>?) {
		if (marks.isNullOrEmpty()) return
		marks.forEach { tag ->
			if (tag == GameOption.separate_bull.value ||
				tag == GameOption.in_option_triple.value ||
				tag == GameOption.in_option_double.value ||
				tag == GameOption.in_option_master.value ||
				tag == GameOption.in_option_ground_master.value ||
				tag == GameOption.no_bull.value ||
				tag == GameOption.shanhai.value
			) {
				detail_rating_layout.visibility = View.GONE
				detail_rating_medal_text.text = "--"
				detail_rating_medal_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
			}
		}
	}

	fun bindRating(
		result: GameResultData?,
		player: PlayerEntry?,
		showRating: Boolean
	) {
		// Read on every call, so a changed preference applies at the next bind.
		val isViewHandredGameData = DLUISharedPreference.isViewHandredGameData.getBoolean()
		val gameCategory = result?.matchRecord?.playerCount?.let { GameCategory.fromValue(it / 1000) }

		// A null category, from a missing record or playerCount, is not practice and takes this
		// branch.
		if (gameCategory != GameCategory.practice) {
			detailScoreLabel.text = "STATS"
			if (isViewHandredGameData == true) {
				// Without a rating both the layout and the detail view are hidden, but the game
				// rating text below is still written, with null.
				if (result?.rating != null) {
					detail_rating_layout.visibility = View.VISIBLE
					detail_view.visibility = View.VISIBLE
					result.rating?.let {
						val rating = it.toFloat()
						detail_rating_medal_image.setColorFilter(RatingColors.ratingColor(itemView.context, rating))
						detail_rating_medal_text.text = result.ratingText
						detail_rating_medal_text.setTextColor(RatingColors.ratingTextColor(itemView.context, rating))
						applyBullMarks(result.matchRecord?.tags)
					}
				} else {
					detail_rating_layout.visibility = View.GONE
					detail_view.visibility = View.GONE
				}
				// Background color differs between paths: colorHeightLine here, colorContentBg in
				// the fallback and practice paths.
				detail_rating_layout.background = ContextCompat.getDrawable(itemView.context, R.color.colorHeightLine)
				detail_game_rating_layout.background = ContextCompat.getDrawable(itemView.context, R.color.colorHeightLine)
				TextFormatter.setDecimalWithScale(detail_game_rating_text, result?.rating, 0.7f)

				player?.getSecondValue()?.let { secondValue ->
					val score = secondValue.toFloat()
					// A negative second value is shown as missing; for example, -1 passes null.
					if (score < 0) {
						TextFormatter.setSmallDecimalText(detailScore, null)
					} else {
						TextFormatter.setSmallDecimalText(detailScore, score)
						// These six option tags blank the score just written; unlike in
						// applyBullMarks, shanhai is not among them.
						result?.matchRecord?.tags?.forEach { tag ->
							if (tag == GameOption.separate_bull.value ||
								tag == GameOption.in_option_triple.value ||
								tag == GameOption.in_option_double.value ||
								tag == GameOption.in_option_master.value ||
								tag == GameOption.in_option_ground_master.value ||
								tag == GameOption.no_bull.value
							) {
								TextFormatter.setSmallDecimalText(detailScore, null)
							}
						}
					}
				}
			} else {
				if (result?.fallbackRating != null) {
					detail_rating_layout.visibility = View.VISIBLE
					detail_view.visibility = View.VISIBLE
					result.fallbackRating?.let {
						val fallbackRating = it.toFloat()
						detail_rating_medal_image.setColorFilter(RatingColors.ratingColor(itemView.context, fallbackRating))
						detail_rating_medal_text.text = result.fallbackRatingText
						detail_rating_medal_text.setTextColor(RatingColors.ratingTextColor(itemView.context, fallbackRating))
						applyBullMarks(result.matchRecord?.tags)
					}
				} else {
					detail_rating_layout.visibility = View.GONE
					detail_view.visibility = View.GONE
				}
				detail_rating_layout.background = ContextCompat.getDrawable(itemView.context, R.color.colorContentBg)
				detail_game_rating_layout.background = ContextCompat.getDrawable(itemView.context, R.color.colorContentBg)
				TextFormatter.setDecimalWithScale(detail_game_rating_text, result?.fallbackRating, 0.7f)

				// The fallback path writes the first value with no negative or tag check.
				player?.getFirstValue()?.let { firstValue ->
					val score = firstValue.toFloat()
					TextFormatter.setSmallDecimalText(detailScore, score)
				}
			}

			// Applied after both paths, so it overrides the VISIBLE set above; the score is filled
			// regardless.
			if (!showRating) {
				detail_rating_layout.visibility = View.GONE
				detail_view.visibility = View.GONE
			}

		} else {
			detail_rating_layout.background = ContextCompat.getDrawable(itemView.context, R.color.colorContentBg)
			detail_game_rating_layout.background = ContextCompat.getDrawable(itemView.context, R.color.colorContentBg)
			detail_rating_layout.visibility = View.GONE
			detail_view.visibility = View.GONE
			detailScoreLabel.text = "SCORE"
			val practiceValue = player?.getFirstValue()
			if (practiceValue != null) {
				// toInt drops any fraction, so 87.9 shows "87".
				detailScore.text = practiceValue.toInt().toString()
			} else {
				TextFormatter.setSmallDecimalText(detailScore, null)
			}

			// Strike-through is applied only when isSelected returns true.
			if (player?.isSelected() != null && player.isSelected() == true) {
				TextFormatter.setStrikeThrough(detailScore)
			}
		}
	}
}
