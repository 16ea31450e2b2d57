/*
 * Shows play-time graphs with a Day tab and a Month tab in a pager. newInstance stores the
 * FragmentListener. Only on its first call, onCreateView caches the root view and context, binds
 * the views and runs setupContent. setupContent clears two stored graph flags, sets up the
 * toolbar, loads the card data and adds the tabs. Selecting a tab builds a fresh adapter for that
 * period through createTabAdapter and installs it, while setInitialAdapter covers the starting
 * tab. createTabAdapter yields null when the context, card data or params are missing, and the
 * pager is then left without an adapter.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.storage.FragmentListener
import app.model2.GameRecord2
import app.model.GraphCategory
import app.model.GraphDataType
import app.storage.ApiRepository
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.PlayTimeGraphTabAdapter
import com.sysatix.dlapp.views.customs.NoAnimationViewPager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.tabs.TabLayout

class PlayTimeGraphFragment : BaseFragment() {
    companion object {

        fun newInstance(params: FragmentListener): PlayTimeGraphFragment {
            val fragment = PlayTimeGraphFragment()
            fragment.graphParams = params
            return fragment
        }

        @JvmStatic
        private fun ignoreTouch(view: View, event: MotionEvent): Boolean = false
    }

    private var rootView: View? = null
    private var context: Context? = null
    private var graphParams: FragmentListener? = null
    /**
     * Keyed by the category and period strings. Each tab selection overwrites its entry with a
     * newly built adapter.
     */
    private val tabAdapters: HashMap<String, PlayTimeGraphTabAdapter?> = HashMap()
    private var graphSettings: GameRecord2? = null

    private var selectedTab: Int = 0
    private var tabTag: String = ""

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.graphViewPager)
    lateinit var graphViewPager: NoAnimationViewPager

    @BindView(R.id.practiceTextView)
    lateinit var practiceTextView: NotoSansTextView

    fun setupContent() {
        // Clears the stored graph status and line-chart flag each time the content is built, so
        // the graph starts without values left from an earlier visit.
        DLUISharedPreference.playTimeGraphStatus.remove()
        DLUISharedPreference.isViewTimeGraphLineChart.remove()

        toolbarTitle.setText(R.string.Playtime_game_Title)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // Loaded once per setup. If it returns null, every adapter request below yields null.
        graphSettings = ApiRepository(context).getCardBasicData()

        tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.DAY)))
        tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.MONTH)))
        // The listener is attached after the tabs are added, so it does not run for the first
        // tab's initial selection; setInitialAdapter supplies tab 0's adapter instead.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) { }

            override fun onTabUnselected(tab: TabLayout.Tab) { }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabLayout.setScrollPosition(tab.position, 0f, true)
                val adapter = createTabAdapter(tab.position)
                graphViewPager.adapter = adapter
                // Runs only when an adapter was built. A null result leaves the pager with no
                // adapter.
                adapter?.apply { notifyDataSetChanged() }
                selectedTab = tab.position
                // Records the chosen position and the tab's label text, for example 1 and the
                // MONTH string.
                tabTag = tab.text.toString()
            }
        })

        graphViewPager.setOnTouchListener { v, event -> PlayTimeGraphFragment.ignoreTouch(v, event) }

        practiceTextView.visibility = View.INVISIBLE
        setInitialAdapter()
    }

    private fun setInitialAdapter() {
        graphViewPager.adapter = createTabAdapter(0)
    }

    // Builds a fresh adapter on every call and stores it under the category/period key.
    private fun createTabAdapter(tabSelected: Int): PlayTimeGraphTabAdapter? {
        val graphType: GraphDataType? = getPeriodForTab(tabSelected)

        val category: GraphCategory = GraphCategory.rating
        // Joins the string forms of both values. A position other than 0 or 1 gives a null period,
        // so "null" is appended and the adapter receives a list holding null.
        val key = "${category}${graphType}"

        // The when is checked in order, and the non-null assertions below are reached only after
        // all three fields were found non-null.
        tabAdapters.set(key, when {
            context == null -> null
            graphSettings == null -> null
            graphParams == null -> null
            else -> PlayTimeGraphTabAdapter(
                context!!,
                graphSettings!!,
                listOf(graphType),
                graphParams!!
            )
        })

        return tabAdapters[key]
    }

    private fun getPeriodForTab(tabSelected: Int): GraphDataType? = when (tabSelected) {
        0 -> GraphDataType.daily
        1 -> GraphDataType.monthly
        else -> null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_graph_transition, container, false)
        // Inflation happens on every call, but only the first view is kept and returned. Later
        // calls reuse the already bound and set-up root and discard the new inflation.
        if (rootView == null) {
            rootView = view
            context = super.getContext()
            ButterKnife.bind(this, view)
            setupContent()
        }
        return rootView
    }
}
