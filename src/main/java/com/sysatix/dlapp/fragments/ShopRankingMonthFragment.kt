/*
 * Shows one month's shop rankings as swipeable pages with a tab per score type, with the pages
 * supplied by ShopRankingTypeAdapter. newInstance stores the month, the type ordinal and the shop
 * id in the arguments, and the lazy fields read them back in onCreateView. That method builds the
 * adapter, picks the starting page and lets TabLayoutMediator title the tabs from tabTitles. The
 * file-level currentMonth holds the last selected page index across every instance: onPageSelected
 * writes it, onResume moves this pager to match it, and onDestroyView resets it to -1.
 * sendFaScreen is called on each resume and on each page selection.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.support.ScoreType
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.views.adapters.ShopRankingTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

private const val ARG_ENCRYPT_SHOP_ID = "ARG_ENCRYPT_SHOP_ID"
private const val RANKING_MONTH = "RANKING_MONTH"
private const val RANKING_TYPE = "RANKING_TYPE"

// Page index last shown, shared by all month fragments; negative until a page has been scrolled
private var currentMonth = -1


class ShopRankingMonthFragment : BaseFragment() {

    /**
     * These are read lazily on first use, after newInstance has set the arguments; Bundle.getInt
     * gives 0 for a missing key, so null comes only from a null arguments bundle.
     */
    private val rankingMonth: Int? by lazy { arguments?.getInt(RANKING_MONTH) }
    private val rankingTypeArg: Int? by lazy { arguments?.getInt(RANKING_TYPE) }
    private val encryptShopId: String? by lazy { arguments?.getString(ARG_ENCRYPT_SHOP_ID) }
    private var unbinder: Unbinder? = null
    private var adapter: ShopRankingTypeAdapter? = null
    /**
     * This is this instance's own page position, which onResume compares with the shared
     * currentMonth.
     */
    private var selectedRankingIndex: Int = ScoreType.scoreBull.ordinal
    private var rankingType: ScoreType = ScoreType.scoreBull
    private var initialized = false

    @BindView(R.id.rankingTypeTab)
    lateinit var rankingTypeTab: TabLayout

    @BindView(R.id.rankingTypeViewPager)
    lateinit var rankingTypeViewPager: ViewPager2

    override fun onResume() {
        super.onResume()
        // currentItem reads the bound pager, so this needs onCreateView to have run first.
        adapter?.sendFaScreen(rankingTypeViewPager.currentItem, this)


        val month = currentMonth

        if (month < 0) {
            return
        }

        // If this fragment's last page differs from the shared index, it selects the shared page.
        // If ScoreType.fromValue finds no match, the pager is left as is.
        if (selectedRankingIndex != month) {
            ScoreType.fromValue(month)?.let { selectRankingType(it) }
        }
    }

    /**
     * Moves the pager, the tab indicator and the tab selection together to the type's ordinal, and
     * does nothing while the pager has no adapter.
     */
    fun selectRankingType(shopRankingType: ScoreType) {
        if (rankingTypeViewPager.adapter == null) {
            return
        }
        // If the page changes, this fires onPageSelected, which updates selectedRankingIndex and
        // currentMonth.
        rankingTypeViewPager.currentItem = shopRankingType.ordinal
        rankingTypeTab.setScrollPosition(shopRankingType.ordinal, 0f, false)
        rankingTypeTab.getTabAt(shopRankingType.ordinal)?.select()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setSelectedRankingIndex(index: Int) {
        selectedRankingIndex = index
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.view_group_ranking_month_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        rankingTypeArg?.let {
            // An argument value that fromValue cannot match falls back to scoreBull.
            rankingType = ScoreType.fromValue(it) ?: ScoreType.scoreBull
            // The adapter is built only when a shop id is present; without one it stays null, the
            // pager has no pages and selectRankingType returns early.
            adapter = encryptShopId?.let { it1 ->
                ShopRankingTypeAdapter(
                        activity as MapNavigationActivity,
                        context,
                        rankingMonth ?: 0,
                        it1
                )
            }
        }
        rankingTypeViewPager.adapter = adapter
        rankingTypeViewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Both indices and sendFaScreen run once per selected page.
                    setSelectedRankingIndex(position)
                    currentMonth = position
                    adapter?.sendFaScreen(position, this@ShopRankingMonthFragment)
                }
            })
        // The starting page is the type ordinal from the arguments, or 0 when there is none.
        selectedRankingIndex = rankingTypeArg ?: 0
        rankingTypeViewPager.setCurrentItem(selectedRankingIndex)
        // The mediator passes each page position to configureTab, which indexes tabTitles, so the
        // adapter must not report more pages than the six titles.
        TabLayoutMediator(rankingTypeTab, rankingTypeViewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        //タブフォント変更
        TextFormatter.applyTabFonts(rankingTypeTab)

        initialized = true
        return view
    }

    override fun onDestroyView() {
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder?.unbind()
        // Resets to -1, so onResume returns early until a page is recorded again.
        currentMonth = -1
        super.onDestroyView()
    }

    companion object {

        /**
             * Use this factory method to create a new instance of
             * this fragment using the provided parameters.
             *
             * @return A new instance of fragment ShopRankingMonthFragment.
             */
        fun newInstance(
                rankingMonth: Int,
                shopRankingType: ScoreType,
                encryptShopId: String
        ): ShopRankingMonthFragment {
            // The fragment that is returned is the one built on the next line.
            ShopRankingMonthFragment()
            return ShopRankingMonthFragment().apply {
                arguments = Bundle().apply {
                    putInt(RANKING_MONTH, rankingMonth)
                    // The type is stored as its ordinal, and onCreateView turns it back into a
                    // ScoreType with fromValue.
                    putInt(RANKING_TYPE, shopRankingType.ordinal)
                    putString(ARG_ENCRYPT_SHOP_ID, encryptShopId)
                }
            }
        }

        /**
         * These let code outside the class read or set the shared page index that onResume and
         * onPageSelected use.
         */
        fun getCurrentMonth(): Int = currentMonth
        fun setCurrentMonth(m: Int) {
            currentMonth = m
        }
    }

    /**
     * The order here sets the tab title for each pager position, from 0 to 5.
     */
    private val tabTitles = arrayOf(
            R.string.BULL_Total,
            R.string.hat_trick,
            R.string.Countup,
            R.string.Cricket_countup,
            R.string.Shoot_out,
            R.string.Eagles_eye
    )

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabTitles[position])
    }
}
