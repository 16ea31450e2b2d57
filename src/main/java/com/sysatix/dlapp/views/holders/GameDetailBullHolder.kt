/*
 * Binds the seven rate cells of a game detail row from Stats values, choosing which Stats to show
 * and when to blank them. bindRates is the entry point: for zero-one games it works out whether
 * any practice-style option is set and passes that to bindZeroOneRates, and for practice games it
 * shows handredData through bindPracticeRates. bindZeroOneRates reads a stored preference to
 * choose between the handred data on a highlighted background and the player's own data on the
 * normal background. Each path writes all seven cells, either from the seven Stats fields in the
 * same fixed order or as null through resetRates.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model.GameOption
import app.model2.Stats
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.DinTextView

class GameDetailBullHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.detail_bull_rate_layout)
    lateinit var detail_bull_rate_layout: ConstraintLayout

    @BindView(R.id.detail_bull_rate)
    lateinit var detail_bull_rate: DinTextView

    @BindView(R.id.detail_double_bull_rate)
    lateinit var detail_double_bull_rate: DinTextView

    @BindView(R.id.detail_first_throw_rate)
    lateinit var detail_first_throw_rate: DinTextView

    @BindView(R.id.detail_second_throw_rate)
    lateinit var detail_second_throw_rate: DinTextView

    @BindView(R.id.detail_third_throw_rate)
    lateinit var detail_third_throw_rate: DinTextView

    @BindView(R.id.detail_hat_trick_rate)
    lateinit var detail_hat_trick_rate: DinTextView

    @BindView(R.id.detail_one_bull_rate)
    lateinit var detail_one_bull_rate: DinTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    private fun bindPracticeRates(it: Stats?) {
        // A colour resource is loaded as a drawable here, giving a plain background of that
        // colour.
        detail_bull_rate_layout.background =
            ContextCompat.getDrawable(itemView.context, R.color.colorContentBg)
        // A null Stats or a null field goes to the formatter as null, the same value resetRates
        // uses.
        TextFormatter.setPlaceholderWithUnit(detail_bull_rate, it?.minimum, "%")
        TextFormatter.setPlaceholderWithUnit(detail_double_bull_rate, it?.maximum, "%")
        TextFormatter.setPlaceholderWithUnit(detail_first_throw_rate, it?.mean, "%")
        TextFormatter.setPlaceholderWithUnit(detail_second_throw_rate, it?.median, "%")
        TextFormatter.setPlaceholderWithUnit(detail_third_throw_rate, it?.deviation, "%")
        TextFormatter.setPlaceholderWithUnit(detail_hat_trick_rate, it?.variance, "%")
        TextFormatter.setPlaceholderWithUnit(detail_one_bull_rate, it?.total, "%")
    }

    private fun bindZeroOneRates(it: Stats?, handredData: Stats?, isPracticeData: Boolean, isDefaultRate: Boolean?, isPlainGame: Boolean) {
        // A missing stored value counts as false, which selects the player's own data.
        val isViewHandredGame = DLUISharedPreference.isViewHandredGameData.getBoolean() ?: false

        if (isViewHandredGame) {
            // The background is set before the practice check, so blanked practice rows still show
            // the highlight colour.
            detail_bull_rate_layout.background =
                ContextCompat.getDrawable(itemView.context, R.color.colorHeightLine)

            // reset frontend to blank
            if (isPracticeData) {
                resetRates()
                return
            }

            TextFormatter.setPlaceholderWithUnit(detail_bull_rate, handredData?.minimum, "%")
            TextFormatter.setPlaceholderWithUnit(detail_double_bull_rate, handredData?.maximum, "%")
            TextFormatter.setPlaceholderWithUnit(detail_first_throw_rate, handredData?.mean, "%")
            TextFormatter.setPlaceholderWithUnit(detail_second_throw_rate, handredData?.median, "%")
            TextFormatter.setPlaceholderWithUnit(detail_third_throw_rate, handredData?.deviation, "%")
            TextFormatter.setPlaceholderWithUnit(detail_hat_trick_rate, handredData?.variance, "%")
            TextFormatter.setPlaceholderWithUnit(detail_one_bull_rate, handredData?.total, "%")
            return
        }

        detail_bull_rate_layout.background =
            ContextCompat.getDrawable(itemView.context, R.color.colorContentBg)

        // reset frontend to blank
        if ((isDefaultRate == true && !isPlainGame) || isPracticeData) {
            resetRates()
            return
        }

        TextFormatter.setPlaceholderWithUnit(detail_bull_rate, it?.minimum, "%")
        TextFormatter.setPlaceholderWithUnit(detail_double_bull_rate, it?.maximum, "%")
        TextFormatter.setPlaceholderWithUnit(detail_first_throw_rate, it?.mean, "%")
        TextFormatter.setPlaceholderWithUnit(detail_second_throw_rate, it?.median, "%")
        TextFormatter.setPlaceholderWithUnit(detail_third_throw_rate, it?.deviation, "%")
        TextFormatter.setPlaceholderWithUnit(detail_hat_trick_rate, it?.variance, "%")
        TextFormatter.setPlaceholderWithUnit(detail_one_bull_rate, it?.total, "%")
    }

    private fun resetRates() {
        // Passes null for every cell, so each cell gets the formatter's output for a missing
        // value.
        TextFormatter.setPlaceholderWithUnit(detail_bull_rate, null, "%")
        TextFormatter.setPlaceholderWithUnit(detail_double_bull_rate, null, "%")
        TextFormatter.setPlaceholderWithUnit(detail_first_throw_rate, null, "%")
        TextFormatter.setPlaceholderWithUnit(detail_second_throw_rate, null, "%")
        TextFormatter.setPlaceholderWithUnit(detail_third_throw_rate, null, "%")
        TextFormatter.setPlaceholderWithUnit(detail_hat_trick_rate, null, "%")
        TextFormatter.setPlaceholderWithUnit(detail_one_bull_rate, null, "%")
    }

    /**
     * For any category other than zeroOne and practice nothing is written, so the cells keep what
     * an earlier bind set; in the practice branch the it argument is not used.
     */
    fun bindRates(it: Stats?, handredData: Stats?, gameCategory: GameCategory, isDefaultRate: Boolean?, isPlainGame: Boolean, options: List<Any?>?) {
        if (gameCategory == GameCategory.zeroOne) {
            // Options are matched by their value, and a null options list counts as none. For
            // example, options holding only in_option_double.value make isPracticeData true, so
            // bindZeroOneRates blanks all seven cells in either background mode.
            val options1 = options?.contains(GameOption.in_option_double.value) ?: false
            val options2 = options?.contains(GameOption.in_option_triple.value) ?: false
            val options3 = options?.contains(GameOption.in_option_master.value) ?: false
            val options4 = options?.contains(GameOption.in_option_ground_master.value) ?: false
            val options5 = options?.contains(GameOption.no_bull.value) ?: false
            val options6 = options?.contains(GameOption.shanhai.value) ?: false
            val isPracticeData = options1 || options2 || options3 || options4 || options5 || options6
            bindZeroOneRates(it, handredData, isPracticeData, isDefaultRate, isPlainGame)
        } else if (gameCategory == GameCategory.practice) {
            bindPracticeRates(handredData)
        }
    }
}
