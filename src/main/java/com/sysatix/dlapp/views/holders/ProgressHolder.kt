/*
 * Shows one measurement as a gauge row in a RecyclerView, with a title, an optional title icon, a
 * result text and labels for the range ends. The constructor caches the row's context and asks
 * ButterKnife to bind the subviews. updateProgress converts a value into a bar position and a
 * type-dependent progress drawable, then writes the min and max labels. The other setters each
 * fill one view, skipping any view that is null.
 */
package com.sysatix.dlapp.views.holders

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import app.model2.Metrics
import resources.DrawableLoader
import app.storage.ApiRepository
import app.support.ProgressRange
import app.ui.AnimationHelper
import app.ui.RatingColors
import app.ui.TextFormatter

open class ProgressHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

    /**
     * Taken from itemView in init; the icon loading in updateProgress and setTitleIcon only runs
     * when this is non-null.
     */
    private var context: Context? = null

    init {
        if (context == null) {
            context = itemView.getContext()

            /* Bind subviews to the class fields using reflection */
            ButterKnife.bind(this, itemView)

            itemView.requestLayout()
            // Measures the row with no size constraints so it has measured dimensions before its
            // first layout pass.
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
    }


    @JvmField
    @BindView(R.id.title_text)
    var titleTextView: TextView? = null

    @JvmField
    @BindView(R.id.title_icon)
    var titleIconView: ImageView? = null

    @JvmField
    @BindView(R.id.result_value_text)
    var resultValueTextView: TextView? = null

    @JvmField
    @BindView(R.id.progress_bar)
    var progressBarView: ProgressBar? = null

    @JvmField
    @BindView(R.id.progress_min_text)
    var progressBarMinTextView: TextView? = null

    @JvmField
    @BindView(R.id.progress_max_text)
    var progressBarMaxTextView: TextView? = null


    fun setItemLongClickListener(listener: View.OnLongClickListener?) {
        itemView.setOnLongClickListener(listener)
    }

    fun updateProgress(progressType: Int, min: Float, max: Float, unit: String?, value: Float?) {

        /* Do nothing when the progress bar has already been set up */
        if (progressBarView != null && progressBarView!!.max == 1000000) {
            return
        }

        /* Calculate the percentage, reversing the value for the virtual gauge */
        val percent: Float = if (progressType == 2) {
            // Type 2 fills from the other end: with min 0, max 50 and value 10 the part is 40,
            // giving 80%. A null value becomes a part of 0, which is 0% when min is 0.
            if (value != null) percentOf(max, min, max - value) else percentOf(max, min, 0.0f)
        } else percentOf(max, min, value)

        /* Get the progress value */
        val progress = (percent * 10000).toInt()

        /* Animate the change */
        progressBarView?.max = 1000000
        progressBarView?.progress = progress
        // The progress is set directly first, then AnimationHelper is given the same target.
        AnimationHelper.animateProgress(progressBarView, progress)

        val iconRes: Int

        var drawable: Drawable? = null
        if (context != null) {
            when (progressType) {
                0 -> {
                    iconRes = R.drawable.progress_01_games
                    drawable = DrawableLoader.getDrawable(context!!, iconRes)
                }
                1 -> {
                    iconRes = R.drawable.progress_cricket
                    drawable = DrawableLoader.getDrawable(context!!, iconRes)
                }
                2 -> {
                    iconRes = ProgressRange.fromValue(value).drawable()
                    drawable = DrawableLoader.getDrawable(context!!, iconRes)
                    if (resultValueTextView != null) {
                        resultValueTextView!!.setTextSize(14.0f)
                    }
                }
                3 -> {
                    // Type 3 takes its drawable from the low rating of the stats100Report metrics;
                    // with no metrics or no rating the drawable stays null.
                    val metrics: Metrics? = ApiRepository(context!!).stats100Report.value as Metrics?
                    val rating = metrics?.low
                    drawable = if (rating != null) RatingColors.ratingDrawable(context!!, rating) else null
                }
                else -> {
                    iconRes = R.drawable.progress_cricket
                    drawable = DrawableLoader.getDrawable(context!!, iconRes)
                }
            }
            // Runs after every branch, so the bar gets a null drawable whenever type 3 finds no
            // rating.
            progressBarView?.setProgressDrawable(drawable)
        }

        // A null unit becomes an empty suffix in the labels.
        val u = unit ?: ""

        /* Show min and max values */
        if (progressBarMinTextView != null) {
            progressBarMinTextView!!.text = String.format("%2.0f", min)
        }

        // A whole max is printed without decimals: 50 with unit "%" gives " 50%", while 12.5 gives
        // "12.5%".
        if (max % 1 == 0f) {
            if (progressBarMaxTextView != null) {
                progressBarMaxTextView!!.text = String.format("%3.0f%s", max, u)
            }
        } else {
            if (progressBarMaxTextView != null) {
                progressBarMaxTextView!!.text = String.format("%3.1f%s", max, u)
            }
        }
        // Matches the reversed fill of type 2 by swapping the ends, overwriting both labels set
        // above: the min-side label shows max and the max-side label shows min with the unit.
        if (progressType == 2) {
            if (progressBarMinTextView != null) {
                progressBarMinTextView!!.text = String.format("%3.0f", max)
            }
            if (progressBarMaxTextView != null) {
                progressBarMaxTextView!!.text = String.format("%2.0f%s", min, u)
            }
        }
    }

    fun setResultValue(value: Float?, unit: String?) {
        TextFormatter.setDiameterText(resultValueTextView, value, unit)
    }

    fun setOptionalResultValue(value: Float?, unit: String?) {
        if (value != null) {
            // Unlike setResultValue, the optional setters leave the current text untouched when
            // value is null.
            TextFormatter.setPlaceholderWithUnit(resultValueTextView, value, unit)
        }
    }

    fun setOptionalResultLabel(value: Float?, unit: String?) {
        if (value != null) {
            TextFormatter.setDecimalWithUnit(resultValueTextView, value, unit)
        }
    }

    fun setTitleIcon(iconId: Int) {
        if (titleIconView != null) {
            titleIconView!!.visibility = View.VISIBLE
        }
        if (titleIconView != null) {
            // With no cached context the image is set to null while the icon view is still made
            // visible.
            titleIconView!!.setImageDrawable(context?.let { DrawableLoader.getDrawable(it, iconId) })
        }

        if (titleTextView != null) {
            titleTextView!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
        }
        if (titleTextView != null) {
            titleTextView!!.setTypeface(TextFormatter.getBoldTypeface())
        }
    }

    fun setTitleText(title: String?) {
        // A title rejected by TextFormatter.isNotEmpty hides the title view instead of showing
        // empty text.
        if (TextFormatter.isNotEmpty(title)) {
            if (titleTextView != null) {
                titleTextView!!.visibility = View.VISIBLE
            }
            if (titleTextView != null) {
                titleTextView!!.text = title
            }
            if (titleTextView != null) {
                titleTextView!!.setTypeface(TextFormatter.getRegularTypeface())
            }
        } else {
            if (titleTextView != null) {
                titleTextView!!.visibility = View.GONE
            }
        }
    }

    fun animateIn(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener) {

    }

    fun animateOut(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener) {

    }

    /* Share of the range [min, max] reached by part, clamped to 0..100 */
    private fun percentOf(max: Float, min: Float, part: Float?): Float {

        // Clamps at both ends: with min 10 and max 60, a part of 35 gives 25 / 50 × 100 = 50, a
        // part of 5 gives 0 and a part of 80 gives 100.
        return if (part == null) 0.0f else Math.min(100f, Math.max(part - min, 0f) / (max - min) * 100)

    }

    companion object {

        private val TAG = ProgressHolder::class.java.simpleName
    }
}
