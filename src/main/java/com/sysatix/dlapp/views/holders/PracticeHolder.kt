/*
 * Shows one practice game row with its title, average and best score, in one of two layouts.
 * bindGameReport sets the title from the game type, maps that type to a graph category and makes
 * the data area open a graph screen for it through the navigator. bindSummaryReport fills the same
 * numbers but restyles the row as a plain card with no arrow and no click handler. The navigator
 * can come through the constructor or later through setFragmentNavigator, and each click listener
 * reads it at tap time, so either route works if it is set before the tap.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.GraphTransitionFragment
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.storage.ActivityNavigator
import app.storage.FragmentListener

import app.model.GameType
import app.model.GraphCategory
import app.model.GraphDataType

import app.model2.Reading

import app.ui.TextFormatter

class PracticeHolder(itemView: View, fragmentNavigator: FragmentListener?) :
    RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.practiceScoreHolder)
    lateinit var practiceScoreHolder: LinearLayout
    @BindView(R.id.arrowContainer)
    lateinit var arrowContainer: RelativeLayout
    @BindView(R.id.iconArrow)
    lateinit var iconView: ImageView
    @BindView(R.id.practiceTitleLabel)
    lateinit var practiceTitle: NotoSansTextView
    @BindView(R.id.practiceAverage)
    lateinit var practiceAverage: DinTextView
    @BindView(R.id.practiceBest)
    lateinit var practiceBest: DinTextView
    @BindView(R.id.practiceAverageLabel)
    lateinit var practiceAverageLabel: NotoSansTextView
    @BindView(R.id.practiceBestLabel)
    lateinit var practiceBestLabel: NotoSansTextView
    @BindView(R.id.practiceDataContainer)
    lateinit var practiceDataContainer: RelativeLayout

    init {
        ButterKnife.bind(this, itemView)
    }

    private val context: Context = itemView.context
    /**
     * Declared before the second init block so its null initializer runs first and the
     * constructor's navigator, assigned in that block, is not overwritten afterward.
     */
    private var fragmentNavigator: FragmentListener? = null

    init {
        // The constructor parameter of the same name shadows the property here, so this checks the
        // argument and passes it on.
        if (fragmentNavigator != null) {
            setFragmentNavigator(fragmentNavigator)
        }
    }

    private fun createClickListener(category: GraphCategory, dataType: GraphDataType): View.OnClickListener {
        return View.OnClickListener { view ->
            if (fragmentNavigator != null) {
                try {
                    val activityNavigator = ActivityNavigator(context)
                    // Navigation goes ahead only when this returns false; any other result ends
                    // the tap with no change to the view.
                    val shouldRestrict = activityNavigator.handleFreePlanAction()
                    if (shouldRestrict == false) {
                        // The view is disabled before the fragment change and re-enabled 300 ms
                        // later, so rapid repeated taps open only one graph screen.
                        view.isEnabled = false
                        fragmentNavigator?.onFragmentChanged(
                            GraphTransitionFragment.newInstanceWithType(
                                category, dataType, fragmentNavigator
                            )
                        )
                        view.postDelayed({
                            view.isEnabled = true
                        }, 300)
                    }

                } catch (e: NullPointerException) {
                    // A NullPointerException from the navigator or fragment creation is reported
                    // to Crashlytics, and the view is re-enabled because the delayed re-enable may
                    // not have been posted.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    view.isEnabled = true
                }
            }
        }
    }

    fun setFragmentNavigator(fragmentNavigator: FragmentListener) {
        this.fragmentNavigator = fragmentNavigator
    }


    fun setItemLongClickListener(onLongClickListener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(onLongClickListener)
    }

    fun bindGameReport(mPracticeReport: Reading) {
        // Stays countUp for countUp and for any type not listed, so an unlisted game links to the
        // count-up graph and its title keeps whatever text the view already held.
        var category = GraphCategory.countUp
        when (mPracticeReport.getGameType()) {
            GameType.countUp -> {
                practiceTitle.setText(R.string.count_up)
            }
            GameType.cricketCountUp -> {
                practiceTitle.setText(R.string.Cricket_countup_new_line)
                category = GraphCategory.cricketCountUp
            }
            GameType.eaglesEye -> {
                practiceTitle.setText(R.string.eagles_eye)
                category = GraphCategory.eaglesEye
            }
            GameType.shootOut -> {
                practiceTitle.setText(R.string.shoot_out)
                category = GraphCategory.shootOut
            }
            GameType.centerCountUp -> {
                practiceTitle.setText(R.string.Center_count_up_new_line)
                category = GraphCategory.centerCountUp
            }
            GameType.skillCheck -> {
                practiceTitle.setText(R.string.Skill_check_new_line)
                category = GraphCategory.skillCheck
            }
            else -> {
            }
        }
        // A null high score shows "--" instead of the text "null".
        TextFormatter.setHalfScaleText(practiceAverage, mPracticeReport.getAverage())
        if (mPracticeReport.getHighScore() == null) {
            practiceBest.text = "--"
        } else {
            practiceBest.text = mPracticeReport.getHighScore().toString()
        }
        // Set on each bind, replacing the listener from the row's previous binding.
        practiceDataContainer.setOnClickListener(
            createClickListener(
                category,
                GraphDataType.game
            )
        )
    }

    /**
     * Cricket count-up uses a different title string than in bindGameReport; no graph category is
     * mapped and no click listener is set here.
     */
    fun bindSummaryReport(mPracticeReport: Reading) {
        when (mPracticeReport.getGameType()) {
            GameType.countUp -> {
                practiceTitle.setText(R.string.count_up)
            }
            GameType.cricketCountUp -> {
                practiceTitle.setText(R.string.cricket_count_up)
            }
            GameType.eaglesEye -> {
                practiceTitle.setText(R.string.eagles_eye)
            }
            GameType.shootOut -> {
                practiceTitle.setText(R.string.shoot_out)
            }
            GameType.centerCountUp -> {
                practiceTitle.setText(R.string.Center_count_up_new_line)
            }
            GameType.skillCheck -> {
                practiceTitle.setText(R.string.Skill_check_new_line)
            }
            else -> {
            }
        }
        TextFormatter.setHalfScaleText(practiceAverage, mPracticeReport.getAverage())
        if (mPracticeReport.getHighScore() == null) {
            practiceBest.text = "--"
        } else {
            practiceBest.text = mPracticeReport.getHighScore().toString()
        }
        // These layout changes are made only here; bindGameReport does not set them back.
        practiceDataContainer.setBackgroundResource(R.drawable.background_card)
        (practiceScoreHolder.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
            0
        arrowContainer.visibility = View.GONE
    }
}
