/*
 * Renders a ViewHolder row with a title, a result value and a strip of bust icons that pictures a
 * fractional number. setValue clears the strip and retries every 200 ms on the main thread until
 * the container has a width. It then lays out whole busts, omit icons when the row is too narrow,
 * and a partly filled bust for the fraction. Every icon goes into the same container and is placed
 * by translationX, with a running offsetX carrying the position from one icon to the next.
 * pendingRetry holds at most one queued retry, and each new setValue call cancels it.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImageLoader
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import kotlin.math.ceil
import kotlin.math.max
import resources.DrawableLoader

class AverageBustHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context

    /**
     * Bound to the main looper so the delayed retries in setValue run on the UI thread, where
     * views may be touched.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * The one retry waiting to run, kept so a later setValue, such as after a rebind, can cancel
     * it before it draws a stale value.
     */
    private var pendingRetry: Runnable? = null

    @BindView(R.id.result_value_text)
    @JvmField
    var resultValueTextView: TextView? = null
    @BindView(R.id.title_text)
    @JvmField
    var titleTextView: TextView? = null
    @BindView(R.id.title_icon)
    @JvmField
    var titleIconView: ImageView? = null
    @BindView(R.id.holderAverageBustContainer)
    @JvmField
    var holderAverageBustContainer: RelativeLayout? = null

    init {
        this.context = itemView.context

        ButterKnife.bind(this, itemView)

        itemView.requestLayout()
        // Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, so the row takes its
        // content's natural size.
        itemView.measure(0, 0)
    }

    fun setLongClickListener(longClickListener: View.OnLongClickListener?) {
        this.itemView.setOnLongClickListener(longClickListener)
    }

    fun setResultValue(value: Float, padding: String?) {
        TextFormatter.setPlaceholderWithUnit(this.resultValueTextView, value, padding)
    }

    fun setTitle(value: String?) {
        // A title that TextFormatter.isNotEmpty rejects is hidden with GONE, so it takes no space
        // in the row.
        if (TextFormatter.isNotEmpty(value)) {
            this.titleTextView?.visibility = View.VISIBLE
            this.titleTextView?.text = value
        } else {
            this.titleTextView?.visibility = View.GONE
        }
    }

    fun setTitleHighlighted(isHighlighted: Boolean) {
        if (isHighlighted) {
            this.titleIconView?.visibility = View.VISIBLE
            this.titleTextView?.typeface = TextFormatter.getBoldTypeface()
            this.titleTextView?.setTextColor(ContextCompat.getColor(this.itemView.context, R.color.colorPrimaryText))
            this.titleIconView?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_01games_color_24))
        } else {
            this.titleTextView?.typeface = TextFormatter.getRegularTypeface()
            this.titleTextView?.setTextColor(ContextCompat.getColor(this.itemView.context, R.color.dataHolderTitleTextColor))
            this.titleIconView?.visibility = View.GONE
        }
    }

    fun setValue(value: Float?) {
        pendingRetry?.let { retryHandler.removeCallbacks(it) }
        pendingRetry = null
        // Clears earlier icons first, so a null value and a retry both start from an empty strip.
        this.holderAverageBustContainer?.removeAllViews()

        if (value == null) {
            return
        }

        val containerWidth = this.holderAverageBustContainer?.width?.toFloat()

        // A zero width means the container has not been laid out yet, so this retries with the
        // same value in 200 ms rather than dividing by it. A null container skips this check, and
        // nothing is shown because maxIconsInRow stays null.
        if (containerWidth == 0f) {
            val retry = Runnable {
                setValue(value)
            }
            pendingRetry = retry
            retryHandler.postDelayed(retry, 200)

            return
        }

        val view = ImageView(context)
        view.setImageDrawable(context.getDrawable(R.drawable.ic_bust_white_24))
        view.measure(0, 0)

        // The measured height of an unsized bust ImageView serves as the icon step, with an 8 dp
        // gap added between busts.
        val iconWidth = view.measuredHeight
        val iconMargin = TextFormatter.dpToPx(8f)

        // Busts that fit side by side: a 600 px container with 72 px icons and a 24 px margin
        // gives 600 / 96 = 6.25, truncated to 6.
        var maxIconsInRow = containerWidth?.div(iconWidth + iconMargin)?.toInt()

        var offsetX = 0

        // Fractional part of the value, e.g. 7.5 gives 0.5; a positive result adds a partly filled
        // bust.
        val omitIconState = value % 1.0f

        // Omit icons appear only when the busts needed, rounded up, exceed what fits: 7.5 needs 8,
        // which is more than 6.
        val hasOmitIcons = maxIconsInRow != null && maxIconsInRow < ceil(value.toDouble())

        if (hasOmitIcons) {
            // has omit icons

            var omitWidth = 0

            // Places three omit icons from the left edge, using the first one's measured width for
            // all three; after the third, one more width is skipped as a gap, so offsetX ends at
            // four omit widths.
            for (i in 1..3) {
                val view = addOmitIcon(offsetX)

                if (omitWidth == 0) {
                    view.measure(0, 0)

                    omitWidth = view.measuredWidth
                }

                offsetX += omitWidth

                if (i == 3) {
                    offsetX += omitWidth
                }
            }

            if (containerWidth != null) {
                // Recounts the busts that fit once the three omit icons and the gap after them take
                // their space.
                maxIconsInRow = ((containerWidth - omitWidth * 4) / (iconWidth + iconMargin)).toInt()
            }
        }

        // Number of full busts, capped at the row capacity: 7.5 with room for 3 gives 3, and 2.4
        // with room for 6 gives 2. A result of 0 makes 1..0 an empty range, so no full bust is
        // drawn.
        val rawInt = if (maxIconsInRow != null) Math.min(value, maxIconsInRow.toFloat()).toInt() else null

        if (rawInt != null) {
            for (i in 1..rawInt) {
                addFullBustIcon(offsetX)

                offsetX += (iconWidth + iconMargin).toInt()

                // When omit icons are shown and a fraction remains, the loop stops one slot early
                // so the partial bust takes the last slot; with room for 3, it stops after i = 2.
                if (maxIconsInRow != null && hasOmitIcons && i >= maxIconsInRow - 1f && (omitIconState > 0f)) break
                if (i == rawInt) break
            }
        }

        if (omitIconState > 0f) {
            // add partial icon

            val layout = inflateLayout(R.layout.view_average_bust) as ViewGroup

            this.holderAverageBustContainer?.addView(layout)

            val imageView = ImageView(context)

            val drawable = context.getDrawable(R.drawable.ic_bust_white_24)
            val bitmap = if (drawable != null) ImageLoader.drawableToBitmap(drawable) else null

            val bitmapWidth = bitmap?.width
            val bitmapHeight = bitmap?.height

            // Height of the partial bust in pixels, at least 1: a 72 px bitmap with fraction 0.5
            // gives 36, and with 0.4 gives 28.8, truncated to 28.
            val offsetY = max(1f, if (bitmapHeight != null) bitmapHeight * omitIconState else 0f).toInt()
            val topOffsetY = if (bitmapHeight != null) bitmapHeight - offsetY else null

            var bitmapOut: Bitmap? = null

            if (bitmap != null && bitmapWidth != null && topOffsetY != null) {
                // Crops the bottom strip of the bust, from y = height - offsetY to the bottom, so
                // the icon looks filled from below.
                bitmapOut = Bitmap.createBitmap(bitmap, 0, topOffsetY, bitmapWidth, offsetY, null, true)
            }

            imageView.layoutParams =
                if (bitmapWidth != null) FrameLayout.LayoutParams(
                    bitmapWidth,
                    offsetY
                ) else null

            imageView.setImageBitmap(bitmapOut)

            layout.addView(imageView)
            // Placed at the offset after the last full bust, or after the omit gap when no full
            // bust was drawn.
            setOffsetX(layout, offsetX)
        }
    }

    private fun addOmitIcon(x: Int): View {
        val view = ImageView(this.context)

        view.setImageDrawable(this.context.getDrawable(R.drawable.ic_omit_white_24))

        // Added straight to the container, unlike full busts, which are wrapped in an inflated
        // layout.
        this.holderAverageBustContainer?.addView(view)

        setOffsetX(view, x)

        return view
    }

    /**
     * Wraps a bust in an inflated view_average_bust layout, positions the wrapper, and returns the
     * inner ImageView.
     */
    private fun addFullBustIcon(x: Int): View {
        val layout = inflateLayout(R.layout.view_average_bust) as ViewGroup

        this.holderAverageBustContainer?.addView(layout)

        val view = ImageView(context)
        view.setImageDrawable(context.getDrawable(R.drawable.ic_bust_white_24))

        layout.addView(view)

        setOffsetX(layout, x)

        return view
    }

    private fun inflateLayout(resource: Int): View {
        // With a null root, the inflated view's own XML layout parameters are not applied, so
        // addView gives it the container's defaults.
        return LayoutInflater.from(context).inflate(resource, null)
    }

    private fun setOffsetX(view: View, offset: Int) {
        // translationX moves a view only when it is drawn, so every icon keeps the container's
        // default layout position and the offset alone spaces them.
        view.translationX = offset.toFloat()
    }

}
