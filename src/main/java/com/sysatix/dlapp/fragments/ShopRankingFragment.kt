/*
 * Shows a shop's monthly ranking in a two-tab, swipe-disabled ViewPager2. create() stores the shop
 * id in the arguments, onCreate fetches the activity-scoped ItemViewModel, and onCreateView binds
 * views, sets up the toolbar and asks RequestManager to download the ranking into dataCallback.
 * The callback hands the result to ApiResultHandler; on a positive success it stores the range and
 * shop id in the shared view model and builds the pager, and on a positive error it builds the
 * pager without storing anything. setupViewPager does nothing once onDestroyView has cleared the
 * unbinder, so a late response cannot touch unbound views.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.ShopRankingMonthAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.support.ScoreType
import app.sort.GroupRankingPeriod
import app.model2.Record
import app.ui.ApiResultHandler
import viewmodel.ItemViewModel

/**
 * [Fragment] ショップランキング画面
 */
class ShopRankingFragment : Fragment() {

    /** TabLayout */
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout
    /** ViewPager */
    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager2
    /** Toolbar */
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /** タイトル */
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    /** [ShopRankingFragment]のBinder */
    private var unbinder: Unbinder? = null
    /** 親Activityの[ItemViewModel] */
    private lateinit var sharedViewModel: ItemViewModel
    /** ランキング表示タイプ*/
    var shopRankingType: ScoreType = ScoreType.scoreBull

    companion object FACTORY {
        /** 店番を渡す引数のキー */
        private val ARG_ENCRYPT_SHOP_ID = "ENCRYPT_SHOP_ID"

        /** make a [ShopRankingFragment] and pass Argument*/
        fun create(encryptShopId: String): ShopRankingFragment {
            // properties
            val fragment = ShopRankingFragment()

            // pass Argument
            val bundle = Bundle()
            // The id travels in the arguments bundle so encryptShopId can read it back lazily.
            bundle.putString(ARG_ENCRYPT_SHOP_ID, encryptShopId)
            fragment.arguments = bundle

            return fragment
        }
    }

    /** TabLayoutの各タブのタイトル */
    private val tabTitles = arrayOf(R.string.This_Month, R.string.Last_Month)

    /** 店番 */
    private val encryptShopId: String by lazy {
        // Throws on first access if the argument is missing, since a null cannot be cast to
        // String; fragments made through create() always carry it.
        this@ShopRankingFragment.arguments?.getString(ARG_ENCRYPT_SHOP_ID) as String
    }

    /** callback */
    private val dataCallback = object : RequestManager.ResultCallback() {
        public override fun run() {
            super.run()
            // data is cast to Record on each use; a null style means the callback does nothing and
            // no pager is built.
            val result = (data as Record).style
            result?.let {
                this@ShopRankingFragment.activity?.let { activity ->
                    ApiResultHandler.handleApiResultWithRetry(context, activity, it, (data as Record).errorCode, "",
                        positiveCallback = { },
                        positiveSuccessCallback = {
                            // 以下のエラーコードの場合はデータを更新しない
                            if ("E1027" != (data as Record).errorCode && "E1028" != (data as Record).errorCode
                                && "E3004" != (data as Record).errorCode) {
                                // データ保存
                                sharedViewModel.setItem((data as Record).range)
                                // The shop id is stored in the activity-scoped model alongside the
                                // ranking range.
                                sharedViewModel.setLabel(encryptShopId)
                                setupViewPager()
                            }
                        },
                        positiveErrorCallback = {
                            setupViewPager()
                        })
                }
            }
        }
    }

    /** ViewPagerとタブを設定する */
    private fun setupViewPager() {
        // ビューが破棄済みの場合は何もしない
        if (unbinder == null) return

        // ViewPager
        val adapter = ShopRankingMonthAdapter(
            requireActivity(), requireContext(), ScoreType.scoreBull, encryptShopId
        )
        // The adapter is built with scoreBull, then switched to the current shopRankingType, so a
        // type set before a rebuild is kept.
        adapter.setShopRankingType(shopRankingType)
        viewPager.adapter = adapter
        // Opens on the page whose index equals the ordinal of GroupRankingPeriod.current.
        viewPager.currentItem = GroupRankingPeriod.current.ordinal
        viewPager.requestDisallowInterceptTouchEvent(true)
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On each page change the type is re-read from
                // ShopRankingMonthFragment.getCurrentMonth(); if fromValue returns null, the
                // previous type and adapter setting stay.
                val status = ScoreType.fromValue(ShopRankingMonthFragment.getCurrentMonth())
                if(status != null){
                    shopRankingType = status
                    adapter.setShopRankingType(shopRankingType)
                }
            }
        })

        // TabLayout
        TabLayoutMediator(tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.setText(tabTitles[position])
        }).attach()
    }

    /**
     * Disables the tapped view, then after 200 ms triggers back navigation and re-enables it; a
     * second tap within those 200 ms hits a disabled view and is ignored. If the activity is gone
     * by then, nothing runs and the view stays disabled.
     */
    protected fun createBackClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            if (view.isEnabled) {
                view.isEnabled = false
                view.postDelayed({
                    if (null != activity) {
                        requireActivity().onBackPressed()
                        view.isEnabled = true
                    }
                }, 200)
            }
        }
    }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        // Scoping the provider to the activity gives this fragment the same ItemViewModel instance
        // that other fragments of that activity get.
        sharedViewModel = ViewModelProvider(activity).get(ItemViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // View
        val view = inflater.inflate(R.layout.fragment_shop_ranking, container, false)
        unbinder = ButterKnife.bind(this, view)

        // タイトル
        toolbarTitle.setText(R.string.Shop_Ranking)
        // 戻るボタン
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createBackClickListener())

        // ショップランキングを取得
        val globalRequest = RequestManager(context)
        // The response arrives through dataCallback, which may run after the view is destroyed;
        // setupViewPager guards against that.
        globalRequest.downloadShopRanking(encryptShopId, dataCallback)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // setupViewPager checks this null to skip its work after the view is gone.
        unbinder = null
    }
}
