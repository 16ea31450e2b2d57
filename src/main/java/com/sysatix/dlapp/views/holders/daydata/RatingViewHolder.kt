/*
 * Fills a day-data rating row inside a RecyclerView list from a Rating. bindRating reads the
 * isViewHandredGameData preference once per call and then uses either the handred accessors of
 * Rating or the normal ones. Both branches set the same views: the rating number, medal tint and
 * text, the diff text and the game rating. They differ only in which accessors they call and in
 * background color. At the end, the member plan from AccountStore decides whether the fixed game
 * rating or its lock icon is shown.
 */
package com.sysatix.dlapp.views.holders.daydata

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import app.model.PlanType
import app.storage.AppPrefs as AccountStore
import app.ui.RatingColors
import app.ui.TextFormatter
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.RatingView
import data.Rating

class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  @BindView(R.id.daydata_section_header) @JvmField internal var headerTextView: TextView? = null
  @BindView(R.id.daydata_rating_medal_text) @JvmField internal var medalTextView: TextView? = null
  @BindView(R.id.daydata_rating_medal_image) @JvmField internal var medalImageView: ImageView? = null
  /**
   * Container row whose visibility and background are set on each bind. gameRatingView below
   * follows its own shown/hidden rule.
   */
  @BindView(R.id.daydata_rating_layout) @JvmField internal var ratingView: ConstraintLayout? = null
  @BindView(R.id.daydata_game_rating_layout) @JvmField internal var gameRatingView: ConstraintLayout? = null
  @BindView(R.id.daydata_rating_text_view) @JvmField internal var ratingTextView: TextView? = null
  @BindView(R.id.daydata_before_rating_text) @JvmField internal var ratingDiffTextView: NotoSansTextView? = null
  @BindView(R.id.daydata_before_rating) @JvmField internal var ratingDiffView: DinTextView? = null
  /**
   * fixRating and fixRatingLockView are shown as alternatives, chosen by the member plan at the
   * end of bindRating.
   */
  @BindView(R.id.fixRating) @JvmField internal var fixRating: RatingView? = null
  @BindView(R.id.fixRatingLock) @JvmField internal var fixRatingLockView: ImageView? = null
  /**
   * Divider line. Only the handred branch hides it, when hideEmpty drops a null rating.
   */
  @BindView(R.id.daydata_view) @JvmField internal var lineView: View? = null

  /**
   * Must run before bindRating, since every bound field starts as null.
   */
  init {
    ButterKnife.bind(this, itemView)
  }

  /**
   * Holders are recycled, so each visibility this method can turn off is set again on every call.
   * hideEmpty decides whether a null rating collapses the row or shows it with placeholders.
   */
  fun bindRating(context: Context?, rating: Rating, hideEmpty: Boolean, headerConfigurator: SectionViewHolder.HeaderConfigurator) {
    headerConfigurator.configure(context, headerTextView)
    // Reset first because an earlier bind in handred mode with hideEmpty may have hidden it.
    lineView?.visibility = View.VISIBLE

    // A null preference value counts as false, which selects the normal accessors.
    val useHandredData = DLUISharedPreference.isViewHandredGameData.getBoolean() ?: false

    if (useHandredData) {
      val handredRating = rating.handredRating()
      if (handredRating != null) {
        ratingView?.visibility = View.VISIBLE
        // A rating of 0 or below counts as no rating. For example, 0f gives hasRating false and
        // displayRating null, so the formatter receives null while the medal is still tinted from
        // the raw 0f.
        val hasRating = (handredRating > 0f)
        val displayRating = handredRating.takeIf { hasRating }
        TextFormatter.setDecimalWithScale(ratingTextView, displayRating, 0.7f)
        context?.let {
          medalImageView?.setColorFilter(RatingColors.ratingColor(it, handredRating))
        }
        medalTextView?.text = rating.handredText()
        context?.let {
          // Only a positive rating gets its rating-based text color. Otherwise the fixed on-light
          // color is used.
          val textColor = when {
            displayRating != null -> RatingColors.ratingTextColor(it, handredRating)
            else -> ContextCompat.getColor(it, R.color.colorRatingTextOnLight)
          }
          medalTextView?.setTextColor(textColor)
        }
        // colorHeightLine marks handred mode; the normal branch uses colorContentBg for the same
        // views.
        ratingView?.setBackgroundResource(R.color.colorHeightLine)
        val handredDiff = rating.handredDiff()
        if (handredDiff != null) {
          // The diff is formatted only when both a diff and a positive rating exist. For example,
          // rating 0f with diff 1.5f still shows the value_empty placeholder in the secondary text
          // color.
          if (hasRating) {
            TextFormatter.setRatingView(ratingDiffView, handredDiff)
          } else {
            ratingDiffView?.setText(R.string.value_empty)
            context?.let { ctx ->
              ratingDiffView?.setTextColor(ContextCompat.getColor(ctx, R.color.colorSecondaryText))
            }
          }
        } else {
          ratingDiffView?.setText(R.string.value_empty)
          context?.let { ctx ->
            ratingDiffView?.setTextColor(ContextCompat.getColor(ctx, R.color.colorSecondaryText))
          }
        }
      } else {
        // With no rating, hideEmpty removes both the row and its line. Otherwise the row stays,
        // with an empty number, the medal tinted from the null rating, and value_empty as the
        // diff.
        if (hideEmpty) {
          ratingView?.visibility = View.GONE
          lineView?.visibility = View.GONE
        } else {
          ratingView?.visibility = View.VISIBLE
          ratingView?.setBackgroundResource(R.color.colorHeightLine)
          TextFormatter.setDecimalWithScale(ratingTextView, null, 0.7f)
          context?.let {
            medalImageView?.setColorFilter(RatingColors.ratingColor(it, handredRating))
          }
          medalTextView?.text = rating.handredText()
          context?.let {
            medalTextView?.setTextColor(ContextCompat.getColor(it, R.color.colorRatingTextOnLight))
          }
          ratingDiffView?.setText(R.string.value_empty)
          context?.let {
            ratingDiffView?.setTextColor(ContextCompat.getColor(it, R.color.colorSecondaryText))
          }
        }
      }
      val gameRating = rating.handredGameRating()
      // A null game rating counts as 0, so null, zero and negative values all hide the game rating
      // layout.
      val hasGameRating = (gameRating ?: 0f) > 0f
      if (hasGameRating) {
        gameRatingView?.visibility = View.VISIBLE
        gameRatingView?.setBackgroundResource(R.color.colorHeightLine)
        // The ?: 0f fallback is not reached here, because hasGameRating is only true when
        // gameRating is non-null.
        fixRating?.setRating(gameRating ?: 0f, rating.handredGameText())
      } else {
        gameRatingView?.visibility = View.GONE
      }
    } else {
      // Same steps as the handred branch, but with the normal accessors and colorContentBg
      // backgrounds.
      val normalRating = rating.normalRating()
      if (normalRating != null) {
        val hasRating = (normalRating > 0f)
        val displayRating = normalRating.takeIf { hasRating }
        ratingView?.visibility = View.VISIBLE
        TextFormatter.setDecimalWithScale(ratingTextView, displayRating, 0.7f)
        context?.let {
          medalImageView?.setColorFilter(RatingColors.ratingColor(it, normalRating))
        }
        medalTextView?.text = rating.normalText()
        context?.let {
          val textColor = when {
            displayRating != null -> RatingColors.ratingTextColor(it, normalRating)
            else -> ContextCompat.getColor(it, R.color.colorRatingTextOnLight)
          }
          medalTextView?.setTextColor(textColor)
        }
        ratingView?.setBackgroundResource(R.color.colorContentBg)
        val normalDiff = rating.normalDiff()
        if (normalDiff != null) {
          if (hasRating) {
            TextFormatter.setRatingView(ratingDiffView, normalDiff)
          } else {
            ratingDiffView?.setText(R.string.value_empty)
            context?.let { ctx ->
              ratingDiffView?.setTextColor(ContextCompat.getColor(ctx, R.color.colorSecondaryText))
            }
          }
        } else {
          ratingDiffView?.setText(R.string.value_empty)
          context?.let { ctx ->
            ratingDiffView?.setTextColor(ContextCompat.getColor(ctx, R.color.colorSecondaryText))
          }
        }
      } else {
        // Unlike the handred branch, only the rating row is hidden here; lineView keeps the
        // VISIBLE state set at the top.
        if (hideEmpty) {
          ratingView?.visibility = View.GONE
        } else {
          ratingView?.visibility = View.VISIBLE
          ratingView?.setBackgroundResource(R.color.colorContentBg)
          TextFormatter.setDecimalWithScale(ratingTextView, null, 0.7f)
          context?.let {
            medalImageView?.setColorFilter(RatingColors.ratingColor(it, normalRating))
          }
          medalTextView?.text = rating.normalText()
          context?.let {
            medalTextView?.setTextColor(ContextCompat.getColor(it, R.color.colorRatingTextOnLight))
          }
          ratingDiffView?.setText(R.string.value_empty)
          context?.let {
            ratingDiffView?.setTextColor(ContextCompat.getColor(it, R.color.colorSecondaryText))
          }
        }
      }
      val gameRating = rating.gameRating()
      val hasGameRating = (gameRating ?: 0f) > 0f
      if (hasGameRating) {
        gameRatingView?.visibility = View.VISIBLE
        gameRatingView?.setBackgroundResource(R.color.colorContentBg)
        fixRating?.setRating(gameRating ?: 0f, rating.gameText())
      } else {
        gameRatingView?.visibility = View.GONE
      }
    }

    // The fixed game rating is only shown to premium members; others see a lock icon
    val memberStatus = AccountStore.getInstance(itemView.context).memberStatus
    // The plan is read through itemView.context, not the nullable context argument, so this runs
    // even when context is null. Any status other than premium, including null, shows the lock.
    if (PlanType.premium == memberStatus) {
      fixRating?.visibility = View.VISIBLE
      fixRatingLockView?.visibility = View.GONE
    } else {
      fixRating?.visibility = View.GONE
      fixRatingLockView?.visibility = View.VISIBLE
    }
  }
}
