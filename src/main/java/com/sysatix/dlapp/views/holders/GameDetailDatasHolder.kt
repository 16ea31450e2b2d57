/*
 * Fills the stats part of a game detail row from a match record and its stats. bindGameDetail
 * takes the category from the record's playerCount. For each of three categories it then sets the
 * visibility of every section itself, because recycled rows may still carry another category's
 * layout, and writes values through TextFormatter. Within a branch a later write overrides an
 * earlier one, which is how masking and option tags blank values already shown. A record whose
 * category matches none of the three leaves all views as they were.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model.GameOption
import app.model2.GameDetailStats
import app.model2.MatchRecord
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView

class GameDetailDatasHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.cricket_detail_view) lateinit var cricket_detail_view: LinearLayout
    @BindView(R.id.cricket_detail_high_number_view) lateinit var cricket_detail_high_number_view: LinearLayout
    @BindView(R.id.cricket_detail_lower_view) lateinit var cricket_detail_lower_view: LinearLayout
    @BindView(R.id.detail_dl3_view) lateinit var detail_dl3_view: LinearLayout
    @BindView(R.id.zero_one_detail_view) lateinit var zero_one_detail_view: LinearLayout
    @BindView(R.id.cricket_assist_view) lateinit var cricket_assist_view: View

    @BindView(R.id.detail_triple_rate) lateinit var detail_triple_rate: DinTextView
    @BindView(R.id.detail_double_rate) lateinit var detail_double_rate: DinTextView
    @BindView(R.id.detail_hit_rate) lateinit var detail_hit_rate: DinTextView
    @BindView(R.id.detail_20) lateinit var detail_20: DinTextView
    @BindView(R.id.detail_19) lateinit var detail_19: DinTextView
    @BindView(R.id.detail_18) lateinit var detail_18: DinTextView
    @BindView(R.id.detail_17) lateinit var detail_17: DinTextView
    @BindView(R.id.detail_16) lateinit var detail_16: DinTextView
    @BindView(R.id.detail_15) lateinit var detail_15: DinTextView
    @BindView(R.id.detail_speed) lateinit var detail_speed: DinTextView
    @BindView(R.id.detail_range_rate) lateinit var detail_range_rate: DinTextView
    @BindView(R.id.detail_range_rate_view) lateinit var detail_range_rate_view: ConstraintLayout

    @BindView(R.id.detail_dart_out) lateinit var detail_dart_out: DinTextView
    @BindView(R.id.detail_out_stats) lateinit var detail_out_stats: DinTextView
    @BindView(R.id.detail_bust) lateinit var detail_bust: DinTextView

    /**
     * Shown in the zero-one count views when a value is missing, or when it is hidden by masking
     * or by the shanhai option.
     */
    private val placeholder = "--"

    init {
        // Fills the lateinit view fields from itemView; reading any of them before this runs
        // throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Values are masked only when isViewHandredGameData is true and showAll is false; null or
     * false shows them. bullMarks is read only in the zero-one branch.
     */
    fun bindGameDetail(
        matchRecord: MatchRecord?,
        detailStats: GameDetailStats?,
        isViewHandredGameData: Boolean?,
        showAll: Boolean,
        bullMarks: List<String>?
    ) {
        // This is integer division, so a playerCount of 2500 passes 2 to fromValue. A null record
        // or playerCount gives a null category, which matches no branch below.
        val category = matchRecord?.playerCount?.let { GameCategory.fromValue(it / 1000) }

        if (category == GameCategory.zeroOne) {
            // A null bullMarks list counts as false.
            val isShotGun = bullMarks?.contains(GameOption.shanhai.value) == true

            // section visibility
            zero_one_detail_view.visibility = View.VISIBLE
            cricket_detail_view.visibility = View.GONE
            cricket_detail_high_number_view.visibility = View.GONE
            cricket_detail_lower_view.visibility = View.GONE
            // The range row appears for zero-one and practice and is hidden for cricket.
            detail_range_rate_view.visibility = View.VISIBLE
            cricket_assist_view.visibility = View.GONE

            // Values are truncated by toInt, e.g. 12.7 shows "12". With null stats these three
            // fields keep their earlier text.
            detailStats?.let {
                detail_dart_out.text = it.dartOut?.toInt()?.toString() ?: placeholder
                detail_out_stats.text = it.outStats?.toInt()?.toString() ?: placeholder
                detail_bust.text = it.bustCount?.toInt()?.toString() ?: placeholder
            }

            // Runs after the values are written so it overrides them; when stats are null it still
            // blanks the three views.
            if (isViewHandredGameData == true && !showAll) {
                detail_dart_out.text = placeholder
                detail_out_stats.text = placeholder
                detail_bust.text = placeholder
            }
            // Checked separately from masking: the shanhai mark blanks the three counts even when
            // showAll is true.
            if (isShotGun) {
                detail_dart_out.text = placeholder
                detail_out_stats.text = placeholder
                detail_bust.text = placeholder
            }

            // Written here and then replaced by a null value below when isJoker holds, so this
            // call must stay before that check.
            TextFormatter.setDiameterWithUnit(detail_range_rate, detailStats?.range, "mm")

            // True when any tag equals one of the six option values; null tags give false.
            val isJoker = matchRecord?.tags?.any { tag ->
                tag == GameOption.separate_bull.value ||
                        tag == GameOption.in_option_double.value ||
                        tag == GameOption.in_option_triple.value ||
                        tag == GameOption.in_option_master.value ||
                        tag == GameOption.in_option_ground_master.value ||
                        tag == GameOption.no_bull.value
            } ?: false
            if (isJoker) {
                TextFormatter.setDiameterWithUnit(detail_range_rate, null, "mm")
            }

            // Speed is not affected by masking, the shanhai mark or the option tags.
            TextFormatter.setPlaceholderWithUnit(detail_speed, detailStats?.speed, "km/h")
        } else if (category == GameCategory.cricket) {
            // section visibility
            zero_one_detail_view.visibility = View.GONE
            // Cricket shows the three cricket sections and the assist view, and hides the zero-one
            // and range rows.
            cricket_detail_view.visibility = View.VISIBLE
            cricket_detail_high_number_view.visibility = View.VISIBLE
            cricket_detail_lower_view.visibility = View.VISIBLE
            detail_range_rate_view.visibility = View.GONE
            cricket_assist_view.visibility = View.VISIBLE

            // Masking passes null for all nine percentages, so each view gets whatever
            // TextFormatter shows for a missing value; speed below is still shown.
            if (isViewHandredGameData == true && !showAll) {
                TextFormatter.setPlaceholderWithUnit(detail_triple_rate, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_double_rate, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_hit_rate, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_20, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_19, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_18, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_17, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_16, null, "%")
                TextFormatter.setPlaceholderWithUnit(detail_15, null, "%")
            } else {
                // Each stats field maps to a fixed view: tripleRate feeds the triple rate and
                // rate20 through rate15 feed 20 down to 15.
                TextFormatter.setPlaceholderWithUnit(detail_triple_rate, detailStats?.tripleRate, "%")
                TextFormatter.setPlaceholderWithUnit(detail_double_rate, detailStats?.doubleRate, "%")
                TextFormatter.setPlaceholderWithUnit(detail_hit_rate, detailStats?.hitRate, "%")
                TextFormatter.setPlaceholderWithUnit(detail_20, detailStats?.rate20, "%")
                TextFormatter.setPlaceholderWithUnit(detail_19, detailStats?.rate19, "%")
                TextFormatter.setPlaceholderWithUnit(detail_18, detailStats?.rate18, "%")
                TextFormatter.setPlaceholderWithUnit(detail_17, detailStats?.rate17, "%")
                TextFormatter.setPlaceholderWithUnit(detail_16, detailStats?.rate16, "%")
                TextFormatter.setPlaceholderWithUnit(detail_15, detailStats?.rate15, "%")
            }

            TextFormatter.setPlaceholderWithUnit(detail_speed, detailStats?.speed, "km/h")
        } else if (category == GameCategory.practice) {
            // section visibility
            zero_one_detail_view.visibility = View.GONE
            cricket_detail_view.visibility = View.GONE
            cricket_detail_high_number_view.visibility = View.GONE
            cricket_detail_lower_view.visibility = View.GONE
            detail_range_rate_view.visibility = View.VISIBLE
            cricket_assist_view.visibility = View.GONE

            // With null stats, the range and speed views are not updated.
            detailStats?.let { stats ->
                val diameterValue = if (matchRecord?.playerCount == 3033) {
                    stats.range
                } else {
                    null
                }
                TextFormatter.setDiameterWithUnit(detail_range_rate, diameterValue, "mm")
                // Speed is written from stats for every practice record, unlike the range.
                TextFormatter.setPlaceholderWithUnit(detail_speed, stats.speed, "km/h")
            }
        }
    }
}
