/*
 * Sets the column headers of the member data list for the current sort mode. Two ConstraintSets
 * are built once: one is captured from the inflated row, and one is read from the rating-columns
 * layout. bind applies one of them to the row, then relabels the columns through helpers that each
 * set visibility, typeface and size, label and colour. Rating mode fills all three columns. Every
 * other listed mode puts its own header in the first column and the rating header in the second.
 */
package com.sysatix.dlapp.views.adapters

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.sort.StatsMode
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class MemberColumnsViewHolder(itemView: View, fragment: Fragment) :
    GroupMemberDataViewHolder(itemView, fragment) {
    private val scoreColumnsConstraintSet = ConstraintSet()
    private val ratingColumnsConstraintSet = ConstraintSet()

    init {
        ButterKnife.bind(this, itemView)
        // The score set must be cloned here, before any bind has applied the rating set, so that
        // it records the row exactly as inflated.
        scoreColumnsConstraintSet.clone(itemView as ConstraintLayout)
        ratingColumnsConstraintSet.clone(itemView.context, R.layout.item_member_data_rating_columns)
    }

    @BindView(R.id.first_column)
    lateinit var firstColumn: TextView

    @BindView(R.id.second_column)
    lateinit var secondColumn: TextView

    @BindView(R.id.third_column)
    lateinit var thirdColumn: TextView

    /**
     * getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX. This keeps the
     * size from being scaled a second time.
     */
    private fun applyDinFont(textView: TextView) {
        textView.let {
            it.typeface = TextFormatter.getCondensedTypeface()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.group_column_din_text_size))
        }
    }

    private fun applyNotoSansFont(textView: TextView) {
        textView.let {
            it.typeface = TextFormatter.getRegularTypeface()
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.group_column_noto_sans_text_size))
            // 通常のTextViewでは上下に余白が入ってしまうため、余白を無くす
            it.setIncludeFontPadding(false)
        }
    }

    /**
     * These helpers each set the visibility, font, text and colour of the given column. A recycled
     * column that moves to another mode therefore has all four of these replaced, not just its
     * label.
     */
    private fun toAverageCountUp(columnView: TextView) {
        columnView.let {
            it.visibility = View.VISIBLE
            applyNotoSansFont(it)
            it.setText(R.string.Average_Score)
            it.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorCountUp))
        }
    }

    private fun toBestCountUp(columnView: TextView) {
        columnView.let {
            it.visibility = View.VISIBLE
            applyNotoSansFont(it)
            it.setText(R.string.Best_Score)
            it.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorCountUp))
        }
    }

    private fun toCricket(columnView: TextView) {
        columnView.let {
            it.visibility = View.VISIBLE
            applyDinFont(it)
            it.setText(R.string.cricket)
            it.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorCricket))
        }
    }

    private fun toDartsExperience(columnView: TextView) {
        columnView.let {
            it.visibility = View.VISIBLE
            applyNotoSansFont(it)
            it.setText(R.string.Darts_Experience)
            it.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        }
    }

    private fun toRating(columnView: TextView) {
        columnView.let {
            it.visibility = View.VISIBLE
            applyDinFont(it)
            it.setText(R.string.rating)
            it.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        }
    }

    private fun toZeroOneGames(columnView: TextView) {
        columnView.let {
            it.visibility = View.VISIBLE
            applyDinFont(it)
            it.setText(R.string.zero_one_games)
            it.setTextColor(ContextCompat.getColor(itemView.context, R.color.color01Games))
        }
    }

    override fun bind(t: GroupMemberDataItem) {
        // レーティングのレイアウトは他のソートタイプとカラム構成が違うため、ConstraintSetを別にしている
        when (t.sortType) {
            // The constraint set is applied first because it can reposition the columns that the
            // labelling calls below then fill. For every mode other than rating, the second column
            // always shows the rating header.
            StatsMode.rating -> ratingColumnsConstraintSet.applyTo(itemView as ConstraintLayout)
            else -> {
                scoreColumnsConstraintSet.applyTo(itemView as ConstraintLayout)
                toRating(secondColumn)
            }
        }

        // For modes other than rating, only firstColumn is relabelled here. thirdColumn gets a
        // label only in the rating branch.
        when (t.sortType) {
            StatsMode.winRateZeroOne,
            StatsMode.statsZeroOne -> {
                toZeroOneGames(firstColumn)
            }
            StatsMode.winRateCricket,
            StatsMode.statsCricket -> {
                toCricket(firstColumn)
            }
            StatsMode.countUpAverage -> {
                toAverageCountUp(firstColumn)
            }
            StatsMode.countUpBest -> {
                toBestCountUp(firstColumn)
            }
            StatsMode.sysatixDays -> {
                toDartsExperience(firstColumn)
            }
            StatsMode.rating -> {
                toRating(firstColumn)
                toZeroOneGames(secondColumn)
                toCricket(thirdColumn)
            }
        }
    }
}
