package com.sysatix.dlapp.views.holders

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.ShopRankingFragment
import com.sysatix.dlapp.views.adapters.ShopRankingAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.FragmentListener
import app.storage.ActivityNavigator
import app.storage.AppPrefs

import app.model.PlanType
import app.model2.Marker

import app.ui.AnimationHelper

/**
 * ミニショップフラグメントのランキングリストのViewHolder
 */
class ShopRankingViewHolder(itemView: View, fragmentNavigator: FragmentListener, encryptShopId: String) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.shop_ranking_total_bull)
    lateinit var shop_ranking_total_bull: RecyclerView

    @BindView(R.id.shop_ranking_count_up)
    lateinit var shop_ranking_count_up: RecyclerView

    /**
     * 総ブルのViewHolderのLayout
     */
    @BindView(R.id.shop_ranking_total_bull_layout)
    lateinit var shop_ranking_total_bull_layout: LinearLayout

    /**
     * カウントアップのViewHolderのLayout
     */
    @BindView(R.id.shop_ranking_count_up_layout)
    lateinit var shop_ranking_count_up_layout: LinearLayout

    /**
     * ランキングボタンのViewHolderのLayout
     */
    @BindView(R.id.btn_shop_ranking)
    lateinit var btn_shop_ranking: View

    /**
     * ランキングタイトルのViewHolderのLayout
     */
    @BindView(R.id.shopRankingTitle)
    lateinit var shopRankingTitle: NotoSansTextView

    /**
     * free bull ランキングのメッセージ表示
     */
    @BindView(R.id.free_bull_ranking)
    lateinit var free_bull_ranking: ConstraintLayout

    /**
     * free count up ランキングのメッセージ表示
     */
    @BindView(R.id.free_count_up_ranking)
    lateinit var free_count_up_ranking: ConstraintLayout

    /**
     * 店舗ID
     */
    private var encryptShopId:String = ""

    /**
     * 総ブルのLayoutManager
     */
    private var totalBullLayoutManager:LinearLayoutManager

    /**
     * カウントアップのLayoutManager
     */
    private var countUpLayoutManager:LinearLayoutManager

    /**
     * フラグメントの切り替えインターフェース
     */
    private var fragmentNavigator:FragmentListener

    /**
     * ランキングの全体のレイアウト (ConstraintLayout)
     */
    private lateinit var rootConstraintLayout:ConstraintLayout

    /**
     * The item layout's root must be a ConstraintLayout or the cast below throws; the button's
     * ConstraintSet changes are applied to this root.
     */
    init {
        ButterKnife.bind(this,itemView)

        // 全体のレイアウトを取得
        rootConstraintLayout = itemView as ConstraintLayout

        // 総ブルのLayoutManagerを初期化
        totalBullLayoutManager = LinearLayoutManager(rootConstraintLayout.context)
        // Each list gets its own LayoutManager because one LayoutManager can be attached to only
        // one RecyclerView. Both are created once and reused on every bind.
        totalBullLayoutManager.orientation = LinearLayoutManager.VERTICAL

        // カウントアップのLayoutManagerを初期化
        countUpLayoutManager = LinearLayoutManager(rootConstraintLayout.context)
        countUpLayoutManager.orientation = LinearLayoutManager.VERTICAL

        // The constructor arguments are not properties, so they are copied here for the click
        // handler.
        this.fragmentNavigator = fragmentNavigator
        this.encryptShopId = encryptShopId
    }

    /**
     * Layout margin of the ranking button based on data presence
     * Total Bull AND Count Up: Button below shop_ranking_count_up_layout (24dp margin)
     * Total Bull only: Button below shop_ranking_count_up_layout (24dp margin)
     * Count Up only: Button below shop_ranking_count_up_layout (24dp margin)
     * No data: Button below shopRankingTitle (negative spacing)
     *
     * @param isTotalBull Whether Total Bull data exists
     * @param isCountUpBest Whether Count Up data exists
     */
    private fun adjustButtonMargin(isTotalBull: Boolean, isCountUpBest: Boolean) {
        // The ConstraintSet is cloned from the live layout, so only the button's top anchor and
        // margin change. The button gets a new anchor on every call because the holder may be
        // rebound with different data.
        Log.d("ShopRankingViewHolder", "adjustButtonMargin called: isbullTotal=$isTotalBull, isCountUpBest=$isCountUpBest")

        // Create a new ConstraintSet
        val constraintSet = ConstraintSet()

        // Copy current constraints from the main ConstraintLayout
        constraintSet.clone(rootConstraintLayout)

        // Determine which view to position below and set appropriate margin
        if (isTotalBull || isCountUpBest) {
            // If either Total Bull or Count Up data exists, position below shop_ranking_count_up_layout
            Log.d("ShopRankingViewHolder", "Setting shop ranking button to shop_ranking_count_up_layout with 24dp margin")

            // Clear existing constraints on TOP of the button
            constraintSet.clear(R.id.btn_shop_ranking, ConstraintSet.TOP)

            // Add new constraint - connect button's top to shop_ranking_count_up_layout's bottom
            constraintSet.connect(
                R.id.btn_shop_ranking,  // ID of the view to constrain (btn_shop_ranking - the ranking button)
                ConstraintSet.TOP,      // Side of ranking button to constrain (top)
                R.id.shop_ranking_count_up_layout,  // ID of the view to constrain to (shop_ranking_count_up_layout)
                ConstraintSet.BOTTOM    // Side of shop_ranking_count_up_layout to constrain to (bottom)
            )

            // Set margin to 24dp (converted to pixels)
            val margin = (24 * itemView.context.resources.displayMetrics.density).toInt()
            // The pixel value is density times 24, truncated: at density 2.75 it is 66px, and at
            // 1.33 it is 31.92, which becomes 31px.
            constraintSet.setMargin(R.id.btn_shop_ranking, ConstraintSet.TOP, margin)

            Log.d("ShopRankingViewHolder", "Margin set to ${margin}px")
        } else {
            // If neither Total Bull nor Count Up data exists, position below shopRankingTitle with negative margin
            Log.d("ShopRankingViewHolder", "Setting shop ranking button to shopRankingTitle with negative margin")

            // Clear existing constraints on TOP of the button
            constraintSet.clear(R.id.btn_shop_ranking, ConstraintSet.TOP)

            // Add new constraint - connect button's top to shopRankingTitle's bottom
            constraintSet.connect(
                R.id.btn_shop_ranking,  // ID of the view to constrain (shop ranking button)
                ConstraintSet.TOP,      // Side of button to constrain (top)
                R.id.shopRankingTitle,  // ID of the view to constrain to (shopRankingTitle)
                ConstraintSet.BOTTOM    // Side of shopRankingTitle to constrain to (bottom)
            )

            // Set margin to negative (-24dp converted to pixels)
            val negativeMargin = (-24 * itemView.context.resources.displayMetrics.density).toInt()
            // With the title as anchor, the -24dp margin moves the button up. For example, density
            // 2.0 gives -48px, and -31.92 truncates toward zero to -31px.
            constraintSet.setMargin(R.id.btn_shop_ranking, ConstraintSet.TOP, negativeMargin)

            Log.d("ShopRankingViewHolder", "Negative margin set to ${negativeMargin}px")
        }

        // Apply the constraints to the root ConstraintLayout
        constraintSet.applyTo(rootConstraintLayout)

        Log.d("ShopRankingViewHolder", "ConstraintSet applied")
    }

    /**
     * Adjust margin for free users - button always below shop_ranking_count_up_layout
     */
    private fun adjustButtonMarginForFreeUser() {
        Log.d("ShopRankingViewHolder", "adjustButtonMarginForFreeUser called for free user")

        // Create a new ConstraintSet
        val constraintSet = ConstraintSet()

        // Copy current constraints from the main ConstraintLayout
        constraintSet.clone(rootConstraintLayout)

        // Clear existing constraints on TOP of the button
        constraintSet.clear(R.id.btn_shop_ranking, ConstraintSet.TOP)

        // Add new constraint - connect button's top to shop_ranking_count_up_layout's bottom
        constraintSet.connect(
            R.id.btn_shop_ranking,
            ConstraintSet.TOP,
            R.id.shop_ranking_count_up_layout,
            ConstraintSet.BOTTOM
        )

        // Set margin to 24dp (converted to pixels)
        val margin = (24 * itemView.context.resources.displayMetrics.density).toInt()
        // Free members always get the same 24dp anchor, whatever data exists. Example: density 3.0
        // gives 72px.
        constraintSet.setMargin(R.id.btn_shop_ranking, ConstraintSet.TOP, margin)

        // Apply the constraints to the root ConstraintLayout
        constraintSet.applyTo(rootConstraintLayout)

        Log.d("ShopRankingViewHolder", "Free user button position set with 24dp margin below shop_ranking_count_up_layout")
    }

    /**
     * Bind total bull and count up rankings
     */
    fun bind(totalBull: List<Marker>?, countUpBest: List<Marker>?, localData: AppPrefs) {
        // 無料会員の場合は無料会員向けのメッセージを表示
        if (localData.isFreeMember) {
            // 従来のランキングリストを非表示
            shop_ranking_total_bull.visibility = View.GONE;
            // The free branch returns early, so the title and both ranking layouts are shown here
            // in case a previous bind hid them on this recycled holder.
            shop_ranking_count_up.visibility = View.GONE;
            shopRankingTitle.visibility = View.VISIBLE
            shop_ranking_total_bull_layout.visibility = View.VISIBLE
            shop_ranking_count_up_layout.visibility = View.VISIBLE

            // 無料会員向けのメッセージを表示
            free_bull_ranking.visibility = View.VISIBLE
            free_count_up_ranking.visibility = View.VISIBLE

            // free member ranking button below shop_ranking_count_up_layout
            adjustButtonMarginForFreeUser()
            // Skips adapter setup and adjustButtonMargin, so the button anchoring comes only from
            // adjustButtonMarginForFreeUser.
            return // 以降の処理は行わない
        }

        // 有料会員の場合は従来通りの処理
        // 無料会員向けのメッセージを非表示
        free_bull_ranking.visibility = View.GONE
        // Reset here because a holder last bound for a free member still shows these messages.
        free_count_up_ranking.visibility = View.GONE

        // 従来のランキングリストを表示
        shop_ranking_total_bull.visibility = View.VISIBLE;
        shop_ranking_count_up.visibility = View.VISIBLE;

        // Check data presence
        val havingTotalBullData = totalBull?.isNotEmpty() ?: false
        // A null list and an empty list both count as no data.
        val havingCountUpBestData = countUpBest?.isNotEmpty() ?: false

        // Hide total bull layout when there is no data
        if (!havingTotalBullData) {
            shop_ranking_total_bull_layout.visibility = View.GONE;
        } else {
            shop_ranking_total_bull_layout.visibility = View.VISIBLE;
        }

        // Hide count up layout when there is no data
        if (!havingCountUpBestData) {
            shop_ranking_count_up_layout.visibility = View.GONE;
        } else {
            shop_ranking_count_up_layout.visibility = View.VISIBLE;
        }

        // When there is no data at all, hide only the title
        if (!havingTotalBullData && !havingCountUpBestData) {
            // The title is hidden only when both lists are empty. Otherwise it stays visible, even
            // if only one ranking has rows.
            shopRankingTitle.visibility = View.GONE;
        } else {
            shopRankingTitle.visibility = View.VISIBLE;
        }

        // Total Bullのランキングのデータが存在する時のみ処理
        if (havingTotalBullData) {
            // The same LayoutManager instance is reassigned on each bind of this holder.
            shop_ranking_total_bull.layoutManager = totalBullLayoutManager
            // A new adapter is built on every bind and replaces the previous one, so the list
            // shows only the rows passed in this call.
            val shopRankingAdapter = ShopRankingAdapter(itemView.context)
            // "!!" cannot throw here because havingTotalBullData is true only when the list is
            // non-null.
            shopRankingAdapter.setRankingRows(totalBull!!)
            // アニメーション付きアダプター構築
            shop_ranking_total_bull.adapter = AnimationHelper.buildOvershootAnimator(shopRankingAdapter)
        }

        // Count UpのMap一覧のデータが存在する時のみ処理
        if (havingCountUpBestData) {
            shop_ranking_count_up.layoutManager = countUpLayoutManager
            val shopRankingAdapter = ShopRankingAdapter(itemView.context)
            // As above, havingCountUpBestData being true means countUpBest is non-null.
            shopRankingAdapter.setRankingRows(countUpBest!!)
            // アニメーション付きアダプター構築
            shop_ranking_count_up.adapter = AnimationHelper.buildOvershootAnimator(shopRankingAdapter)
        }

        // Adjust button margin based on data presence
        adjustButtonMargin(havingTotalBullData, havingCountUpBestData)
    }

    /**
     * ランキングボタンタップ時の処理を行うメソッド
     */
    @OnClick(R.id.btn_shop_ranking)
    fun onClickShopRanking() {
        // Membership is read from AppPrefs at tap time, not from the value bind used. Any status
        // other than free opens the ranking fragment for this shop. Free members get
        // handleMapNavigationAction instead.
        if(AppPrefs.getInstance(itemView.context).memberStatus != PlanType.free) {
            fragmentNavigator.onFragmentChanged(ShopRankingFragment.FACTORY.create(encryptShopId))
        }
        else
        {
            ActivityNavigator(itemView.context).handleMapNavigationAction()
        }
    }
}
