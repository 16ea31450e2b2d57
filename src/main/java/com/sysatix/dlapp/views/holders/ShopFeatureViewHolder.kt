/*
 * Binds one shop row from a PlayerSummary and a Document: it shows or hides the league, meister
 * and digicon sections and loads up to three feature images. bindShopItem is the only public entry
 * point. It sets visibility, starts asynchronous Picasso loads whose callbacks pick each image's
 * scale type, then calls updateFeatureLayout to rebuild the digicon row's constraints and
 * updateBorders to choose which dividers show. Every branch sets each view explicitly visible or
 * gone, so a recycled holder keeps nothing from its previous item.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.model2.Document
import app.model2.PlayerSummary

class ShopFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * ButterKnife binds these in init; reading any lateinit field before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.league_bottom_border) lateinit var leagueBottomBorder: View
    @BindView(R.id.meister_bottom_border) lateinit var meisterBottomBorder: View
    @BindView(R.id.league_shop_layout) lateinit var league_shop_layout: ConstraintLayout
    @BindView(R.id.league_border) lateinit var leagueBorder: View
    @BindView(R.id.meistar_shop_layout) lateinit var meistar_shop_layout: ConstraintLayout
    @BindView(R.id.meister_border) lateinit var meisterBorder: View
    @BindView(R.id.digicon_item_layout) lateinit var digicon_item_layout: ConstraintLayout
    @BindView(R.id.digicon_shop_layout) lateinit var digicon_shop_layout: ConstraintLayout
    @BindView(R.id.digicon_border) lateinit var digiconBorder: View
    @BindView(R.id.thema_view) lateinit var thema_view: ImageView
    @BindView(R.id.liveeffect_view) lateinit var liveeffect_view: ImageView
    @BindView(R.id.funDarts_view) lateinit var funDarts_view: ImageView
    @BindView(R.id.shop_theme_text) lateinit var shop_theme_text: NotoSansTextView
    @BindView(R.id.shop_liveeffect_text) lateinit var shop_liveeffect_text: NotoSansTextView
    @BindView(R.id.shop_funDarts_text) lateinit var shop_funDarts_text: NotoSansTextView

    init {
        // This must run before any method reads the bound views; the holder is built once and
        // reused across bindings.
        butterknife.ButterKnife.bind(this, itemView)
    }

    /**
     * Lays out all three feature images as one packed horizontal chain centred in
     * digicon_item_layout, with 8dp margins on both sides of each image; it is only called when
     * all three are visible.
     */
    private fun constrainFeatureViews() {
        val featureCs = ConstraintSet()
        // Cloning copies the layout's current constraints, so the edits below change only the
        // three feature views.
        featureCs.clone(digicon_item_layout)

        featureCs.apply {
            // Old start/end links are cleared first because constrainVisibleViews may have left a
            // different arrangement from an earlier binding.
            clear(R.id.thema_view, START)
            clear(R.id.thema_view, END)
            clear(R.id.liveeffect_view, START)
            clear(R.id.liveeffect_view, END)
            clear(R.id.funDarts_view, START)
            clear(R.id.funDarts_view, END)

            connect(R.id.thema_view, START, PARENT_ID, START)
            connect(R.id.thema_view, END, R.id.liveeffect_view, START)
            setMargin(R.id.thema_view, START, 8.dpToPx())
            setMargin(R.id.thema_view, END, 8.dpToPx())

            connect(R.id.liveeffect_view, START, R.id.thema_view, END)
            connect(R.id.liveeffect_view, END, R.id.funDarts_view, START)
            setMargin(R.id.liveeffect_view, START, 8.dpToPx())
            setMargin(R.id.liveeffect_view, END, 8.dpToPx())

            connect(R.id.funDarts_view, START, R.id.liveeffect_view, END)
            connect(R.id.funDarts_view, END, PARENT_ID, END)
            setMargin(R.id.funDarts_view, START, 8.dpToPx())
            setMargin(R.id.funDarts_view, END, 8.dpToPx())
            setHorizontalChainStyle(R.id.thema_view, CHAIN_PACKED)
            applyTo(digicon_item_layout)
        }
    }

    /**
     * Places only the visible images in a row from the left, pinned to the parent top. The first
     * sits 56dp from the parent start and each next one 20dp after the previous one's end.
     * Example: with thema hidden, liveeffect sits at 56dp and funDarts 20dp to its right.
     */
    private fun constrainVisibleViews() {
        // The order of these checks fixes the left-to-right order: thema, then liveeffect, then
        // funDarts.
        val visibleViews = mutableListOf<ImageView>().apply {
            if (thema_view.isVisible) add(thema_view)
            if (liveeffect_view.isVisible) add(liveeffect_view)
            if (funDarts_view.isVisible) add(funDarts_view)
        }

        val simpleCs = ConstraintSet()
        simpleCs.clone(digicon_item_layout)

        // All four sides are cleared for every feature view, hidden ones included, so none keeps a
        // link to a view that is now gone.
        listOf(R.id.thema_view, R.id.liveeffect_view, R.id.funDarts_view).forEach { viewId ->
            simpleCs.clear(viewId, START)
            simpleCs.clear(viewId, END)
            simpleCs.clear(viewId, TOP)
            simpleCs.clear(viewId, BOTTOM)
        }

        if (visibleViews.isNotEmpty()) {
            visibleViews.forEachIndexed { index, view ->
                val viewId = view.id

                simpleCs.connect(viewId, TOP, PARENT_ID, TOP)

                // Later views anchor to the previous entry in visibleViews rather than to a fixed
                // id, so hidden views leave no gaps.
                if (index == 0) {
                    simpleCs.connect(viewId, START, PARENT_ID, START, 56.dpToPx())
                } else {
                    val previousViewId = visibleViews[index - 1].id
                    simpleCs.connect(viewId, START, previousViewId, END, 20.dpToPx())
                }
            }
        }

        simpleCs.applyTo(digicon_item_layout)
    }
    /**
     * Converts dp to pixels with the display density and truncates; at density 2.75, 8dp gives
     * 22px and 56dp gives 154px.
     */
    private fun Int.dpToPx(): Int {
        val scale = itemView.context.resources.displayMetrics.density
        return (this * scale).toInt()
    }

    /**
     * Shows a section's bottom divider only when that section is visible and another section is
     * shown below it. The league border needs meister or digicon below it; the meister border
     * needs digicon below it. Example: league and digicon visible with meister hidden gives a
     * visible league border and a gone meister border.
     */
    private fun updateBorders(leagueVisible: Boolean, meisterVisible: Boolean, digiconVisible: Boolean) {
        when {
            digiconVisible -> {
                leagueBottomBorder.visibility = if (leagueVisible) View.VISIBLE else View.GONE
                meisterBottomBorder.visibility = if (meisterVisible) View.VISIBLE else View.GONE
            }
            meisterVisible -> {
                leagueBottomBorder.visibility = if (leagueVisible) View.VISIBLE else View.GONE
                meisterBottomBorder.visibility = View.GONE
            }
            leagueVisible -> {
                leagueBottomBorder.visibility = View.GONE
                meisterBottomBorder.visibility = View.GONE
            }

            else -> {
                leagueBottomBorder.visibility = View.GONE
                meisterBottomBorder.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the packed chain when all three images are visible and the left-aligned row for one or
     * two; when none are visible, no constraints change.
     */
    private fun updateFeatureLayout(themaVisible: Boolean, liveeffectVisible: Boolean, funDartsVisible: Boolean) {
        val visibleCount = listOf(themaVisible, liveeffectVisible, funDartsVisible).count { it }
        when {
            themaVisible && liveeffectVisible && funDartsVisible -> {
                constrainFeatureViews()
            }
            visibleCount > 0 -> {
                constrainVisibleViews()
            }
        }
    }

    fun bindShopItem(info: PlayerSummary, data: Document) {
        // Comparing with true treats a null flag as false.
        league_shop_layout.isVisible = info.isPromoted == true
        meistar_shop_layout.isVisible = info.isRankedUp == true

        // The digicon section shows when there are earnings or a non-empty label, even if all
        // three images end up hidden.
        val shouldShowDigicons = info.hasEarnings() || !data.label.isNullOrEmpty()

        if (shouldShowDigicons) {
            digicon_shop_layout.visibility = View.VISIBLE
            digicon_item_layout.visibility = View.VISIBLE
            val isThemaVisible = !data.label.isNullOrEmpty()
            if (isThemaVisible) {
                // Loading is asynchronous: the view is made visible at once, and its scale type is
                // set only when the image arrives.
                Picasso.get()
                    .load("https://card.vendor.example/t_prm/img/tmimg/${data.label}.jpg")
                    .into(thema_view, object : Callback {
                        override fun onSuccess() {
                            // Crop images narrower than 16:9, fit wider ones
                            val imageRatio = thema_view.drawable.intrinsicWidth.toFloat() / thema_view.drawable.intrinsicHeight
                            // Example: a 1200x900 image has a ratio of 1.33 and is cropped; a
                            // 1920x800 image has a ratio of 2.4 and is fitted.
                            thema_view.scaleType = if (imageRatio < 1.778) {
                                ImageView.ScaleType.CENTER_CROP
                            } else {
                                ImageView.ScaleType.FIT_CENTER
                            }
                        }

                        // A failed load leaves the scale type as it was.
                        override fun onError(e: java.lang.Exception?) {}
                    })
                thema_view.visibility = android.view.View.VISIBLE
                shop_theme_text.visibility = android.view.View.VISIBLE
            } else {
                thema_view.visibility = android.view.View.GONE
                shop_theme_text.visibility = android.view.View.GONE
            }
            var isLiveeffectVisible = false
            // A null count counts as zero, so the live-effect image shows only for a positive
            // count, and that count selects which image is loaded.
            if ((info.getCoinCount() ?: 0L) > 0L) {
                Picasso.get()
                    .load("https://dl.cdn.vendor.example/dl3-digitalcontents/theme/theme_${info.getCoinCount()}.jpg")
                    .into(liveeffect_view, object : Callback {
                        override fun onSuccess() {
                            val imageRatio = liveeffect_view.drawable.intrinsicWidth.toFloat() /
                                                liveeffect_view.drawable.intrinsicHeight
                            liveeffect_view.scaleType =
                                if (imageRatio < 1.778) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                        }

                        override fun onError(e: Exception?) {}
                    })
                isLiveeffectVisible = true
                liveeffect_view.visibility = View.VISIBLE
                shop_liveeffect_text.visibility = View.VISIBLE
            } else {
                liveeffect_view.visibility = View.GONE
                shop_liveeffect_text.visibility = View.GONE
            }
            var isFunDartsVisible = false
            // Follows the same rule as the live-effect image, using the gem count.
            if ((info.getGemCount() ?: 0L) > 0L) {
                Picasso.get()
                    .load("https://dl.cdn.vendor.example/dl3-digitalcontents/image_darts/imagedarts_${info.getGemCount()}.jpg")
                    .into(funDarts_view, object : Callback {
                        override fun onSuccess() {
                            val imageRatio = funDarts_view.drawable.intrinsicWidth.toFloat() /
                                                funDarts_view.drawable.intrinsicHeight
                            funDarts_view.scaleType =
                                if (imageRatio < 1.778) ImageView.ScaleType.CENTER_CROP
                                else ImageView.ScaleType.FIT_CENTER
                        }

                        override fun onError(e: Exception?) {}
                    })
                isFunDartsVisible = true
                funDarts_view.visibility = View.VISIBLE
                shop_funDarts_text.visibility = View.VISIBLE
            } else {
                funDarts_view.visibility = View.GONE
                shop_funDarts_text.visibility = View.GONE
            }
            // Runs after all three visibilities are set, because constrainVisibleViews reads
            // isVisible from the views themselves.
            updateFeatureLayout(isThemaVisible, isLiveeffectVisible, isFunDartsVisible)
        } else {
            digicon_shop_layout.visibility = View.GONE
            digicon_item_layout.visibility = View.GONE
        }
        val leagueVisible = info.isPromoted == true
        val meisterVisible = info.isRankedUp == true
        // Uses the same condition as shouldShowDigicons, so the borders follow the digicon
        // section's visibility.
        val digiconVisible = info.hasEarnings() || !data.label.isNullOrEmpty()

        // Runs on both paths, so a holder reused from a row with different sections still gets the
        // right dividers.
        updateBorders(leagueVisible, meisterVisible, digiconVisible)
    }
}
