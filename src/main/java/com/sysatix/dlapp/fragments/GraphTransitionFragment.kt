/*
 * Shows the stored graphs of one graph category as tabs over a pager whose adapter is replaced
 * rather than paged. The factory saves the category and optional data type as enum names in the
 * arguments, onCreate reads them back, and onCreateView inflates once and hands off to setupViews,
 * which sets the title, tabs, tab listener, help menu and initial tab. Every adapter comes from
 * getTabAdapter, which turns a tab index into a data type and combines it with the showingAll flag
 * toggled by the checkbox or its label. selectedTabIndex, selectedTabName and showingAll are
 * shared by the toggle, the analytics calls and the download listener that onResume subscribes and
 * onDestroyView clears.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.GraphCategory
import app.model.GraphDataType
import app.model2.GameRecord2
import app.model2.Measurements
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.GraphTransitionTabAdapter
import com.sysatix.dlapp.views.customs.NoAnimationViewPager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.tabs.TabLayout
import rx.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import rx.subscriptions.CompositeSubscription
import events.DataDownloadEvent
import events.EventBus
import rx.Subscriber

class GraphTransitionFragment : BaseFragment() {
    /**
     * Holds the first inflated view; onCreateView returns it on later calls instead of the new
     * one, so binding and setup run once for this instance.
     */
    private var rootView: View? = null
    /**
     * Shadows the fragment's own context getter and is set in onCreateView; every resource lookup
     * and adapter built here reads this copy, which stays null until the first view is created.
     */
    private var context: Context? = null

    @BindView(R.id.practiceTextView)
    lateinit var practiceTextView: NotoSansTextView

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.graphViewPager)
    lateinit var graphViewPager: NoAnimationViewPager

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.changeGraphText)
    lateinit var changeGraphText: NotoSansTextView

    @BindView(R.id.checkGraph)
    lateinit var checkGraph: CheckBox

    @BindView(R.id.changeGraphLayout)
    lateinit var changeGraphLayout: ConstraintLayout

    /**
     * Basic card data read in setupViews; while it is null getTabAdapter yields no adapter.
     */
    private var graphConfig: GameRecord2? = null
    private var graphCallback: FragmentListener? = null
    /**
     * Flipped only by toggleDataView, which sets the checkbox to match; passed as the last adapter
     * argument and chooses the On or Off screen event for the three 100 categories.
     */
    private var showingAll = false
    /**
     * Assigned only in onTabSelected; the toggle and the download listener rebuild the adapter for
     * this index.
     */
    private var selectedTabIndex = 0
    /**
     * Enum names read back from the arguments; each use turns the category back into a
     * GraphCategory with valueOf, and a blank data type later counts as the game type.
     */
    private var graphCategory: String? = ""
    private var graphDataType: String? = ""

    private val subscriptions = CompositeSubscription()

    /**
     * Keyed by the category and data type strings joined together; getTabAdapter writes a fresh
     * entry on every call and returns what it wrote.
     */
    private val adapterCache: HashMap<String, GraphTransitionTabAdapter?> = HashMap()
    /**
     * Label of the current tab, used by toggleDataView to log the screen with the new showingAll
     * value.
     */
    private var selectedTabName: String = ""

    companion object {
        /**
         * Passes no data type, which is stored as an empty name and so opens on tab 0: the game
         * tab for stats and range categories, the day tab for rating categories.
         */
        fun newInstance(
            category: GraphCategory,
            callback: FragmentListener?,
        ): GraphTransitionFragment {
            return newInstanceWithType(category, null, callback)
        }

        fun newInstanceWithType(
            category: GraphCategory,
            dataType: GraphDataType?,
            callback: FragmentListener?
        ): GraphTransitionFragment {
            val fragment = GraphTransitionFragment()
            val args = Bundle()
            args.putString("graphCategory", category.name)
            // A null data type becomes an empty string, which getSelectedTabIndex treats as the
            // game type.
            args.putString("graphDataType", dataType?.name ?: "")
            fragment.arguments = args
            // The callback lives only on this instance, not in the arguments bundle. An instance
            // the framework creates without this factory takes the host activity in onCreate.
            fragment.graphCallback = callback
            return fragment
        }
    }

    /**
     * A callback given to the factory is kept; only a null one falls back to the activity, and an
     * activity that is not a FragmentListener leaves it null, so getTabAdapter builds no adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString gives null for a missing key, so a category left out of the bundle leaves the
        // category null everywhere and no title, tab or adapter is set up for it.
        arguments?.let {
            graphCategory = it.getString("graphCategory")
            graphDataType = it.getString("graphDataType")
        }
        // Every caller passes the host activity, which a recreated instance finds here.
        graphCallback = graphCallback ?: activity as? FragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated on every call, but only the first result is kept and returned, so
        // the ButterKnife bindings and the listeners from setupViews are never set up a second
        // time.
        val view = inflater.inflate(R.layout.fragment_graph_transition, container, false)
        if (rootView == null) {
            rootView = view
            // Must be set before setupViews, which reads it for the repository, the tab labels and
            // the adapters.
            context = super.getContext()
            ButterKnife.bind(this, view)
            setupViews()
        }
        return rootView
    }

    /**
     * The label and the checkbox share one handler, so tapping either flips the same state.
     */
    @OnClick(R.id.changeGraphText)
    fun onClickChangeText() {
        toggleDataView()
    }

    @OnClick(R.id.checkGraph)
    fun onClickCheckGraph() {
        toggleDataView()
    }

    /**
     * Both branches flip showingAll, swap in the adapter for the current tab and set the checkbox
     * to the new value, which the label tap would not change on its own. Example: from false, a
     * tap makes showingAll true, builds the adapter with true and checks the box.
     */
    private fun toggleDataView() {
        if (showingAll) {
            showingAll = !showingAll
            graphViewPager.adapter = getTabAdapter(selectedTabIndex, showingAll)
            checkGraph.isChecked = false
        } else {
            showingAll = !showingAll
            graphViewPager.adapter = getTabAdapter(selectedTabIndex, showingAll)
            checkGraph.isChecked = true
        }
        // Logged after the flip, so the screen event names the state just shown; valueOf(it).name
        // gives back the stored name.
        graphCategory?.let { trackGraphEvent(selectedTabName, GraphCategory.valueOf(it).name) }
    }

    /**
     * Runs once from onCreateView after binding; graphConfig must be loaded and the tabs added
     * before the initial selection and updateAdapter build adapters.
     */
    private fun setupViews() {
        // Clears two stored preference entries each time the screen is built.
        DLUISharedPreference.isViewPlayTime.remove()
        DLUISharedPreference.isViewPlayCount.remove()
        // Null when graphCategory is null; such a screen gets no title or tabs and takes the
        // help-menu branch below.
        val category = graphCategory?.let { GraphCategory.valueOf(it) }

        // タイトル
        if (GraphCategory.rating == category) {
            toolbarTitle.setText(R.string.rating)
        } else if (GraphCategory.zeroOne == category) {
            toolbarTitle.setText(R.string.STATS)
        } else if (GraphCategory.cricket == category) {
            toolbarTitle.setText(R.string.STATS)
        } else if (GraphCategory.countUp == category) {
            toolbarTitle.setText(R.string.count_up)
        } else if (GraphCategory.cricketCountUp == category) {
            toolbarTitle.setText(R.string.cricket_count_up)
        } else if (GraphCategory.eaglesEye == category) {
            toolbarTitle.setText(R.string.eagles_eye)
        } else if (GraphCategory.shootOut == category) {
            toolbarTitle.setText(R.string.shoot_out)
        } else if (GraphCategory.centerCountUp == category) {
            toolbarTitle.setText(R.string.center_count_up)
        } else if (GraphCategory.skillCheck == category) {
            toolbarTitle.setText(R.string.skill_check)
        } else if (GraphCategory.range == category) {
            toolbarTitle.setText(R.string.range)
        } else if (GraphCategory.rating100 == category) {
            toolbarTitle.setText(R.string.rating)
            // For the three 100 categories the toggle row is shown only if today's data for the
            // first tab has rounds; selectedTabIndex is still 0 here, so rating100 checks daily
            // data and the two stats categories check game data.
            updateChangeGraphVisibility(getDataTypeForTab(selectedTabIndex), category)
        } else if (GraphCategory.zeroOne100Stats == category) {
            toolbarTitle.setText(R.string.STATS)
            updateChangeGraphVisibility(getDataTypeForTab(selectedTabIndex), category)
        } else if (GraphCategory.cricket100Stats == category) {
            toolbarTitle.setText(R.string.STATS)
            updateChangeGraphVisibility(getDataTypeForTab(selectedTabIndex), category)
        }
        // データ
        graphConfig = ApiRepository(context).cardBasicData

        // タブのタイトル
        if (category != null) {
            // Tabs are added before the listener is attached, so TabLayout's automatic selection
            // of the first added tab triggers no callback here.
            updateTabTitles(category)
        }

        val self = this
        // Each selection rebuilds the adapter for the new position with the current showingAll
        // flag, records the index and label, and logs the screen.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabLayout.setScrollPosition(tab.position, 0f, true)
                // Uses tab.position directly because selectedTabIndex is only updated after the
                // adapter is set.
                val adapter = getTabAdapter(tab.position, self.showingAll)
                graphViewPager.adapter = adapter
                adapter?.notifyDataSetChanged()
                selectedTabIndex = tab.position
                // Only the three 100 categories have a toggle row whose visibility depends on the
                // chosen tab; switching rating100 to tab 1 checks today's monthly data.
                if (GraphCategory.rating100 == category
                    || GraphCategory.zeroOne100Stats == category
                    || GraphCategory.cricket100Stats == category
                ) {
                    updateChangeGraphVisibility(getDataTypeForTab(selectedTabIndex), category)
                }
                // Logged before selectedTabName is updated; both use the new tab's label, so the
                // stored name matches what was logged.
                category?.let { trackGraphEvent(tab.text.toString(), it.name) }
                selectedTabName = tab.text.toString()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // Returning false leaves every touch to the pager's own handling.
        graphViewPager.setOnTouchListener { _, _ ->
            false
        }

        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // The six practice categories get no tabs from updateTabTitles, so the tab bar is hidden,
        // the practice label shown and one game screen event logged; category is non-null in this
        // branch because it matched a constant.
        when (category) {
            GraphCategory.countUp,
            GraphCategory.cricketCountUp,
            GraphCategory.eaglesEye,
            GraphCategory.shootOut,
            GraphCategory.centerCountUp,
            GraphCategory.skillCheck -> {
                practiceTextView.visibility = View.VISIBLE
                tabLayout.visibility = View.INVISIBLE
                trackGraphEvent(context?.getText(R.string.GAME).toString(), category.name)
            }
            else -> {
                toolbar.inflateMenu(R.menu.menu_help)
                toolbar.setOnMenuItemClickListener {
                    // The tapped item stays disabled until onResume enables the first menu item
                    // again.
                    it.isEnabled = false
                    val helpWebView = WebLinkLauncher(requireActivity())

                    // A category with no branch here, such as a null one, opens no page but still
                    // has its item disabled.
                    when {
                        GraphCategory.rating == category -> {
                            AnalyticsTracker.ClickEventLogger.tapDataRatingHelp()
                            helpWebView.openHelpRating()
                        }

                        GraphCategory.zeroOne == category -> {
                            AnalyticsTracker.ClickEventLogger.tapData01StatsAbout()
                            helpWebView.openHelpStats()
                        }

                        GraphCategory.cricket == category -> {
                            AnalyticsTracker.ClickEventLogger.tapDataCricketStatsAbout()
                            helpWebView.openStatsHelpPage()
                        }

                        GraphCategory.range == category -> {
                            helpWebView.openHelpRange()
                        }

                        GraphCategory.rating100 == category -> {
                            helpWebView.openRatingFaq()
                        }

                        GraphCategory.zeroOne100Stats == category -> {
                            helpWebView.openStatsFaq()
                        }

                        GraphCategory.cricket100Stats == category -> {
                            helpWebView.openStatsGuide()
                        }
                    }
                    // Returning true marks the click as handled.
                    true
                }

                tabLayout.visibility = View.VISIBLE
                practiceTextView.visibility = View.INVISIBLE

                // Selecting the tab that is already current only calls onTabReselected, which does
                // nothing. So in that case the event is logged here, and selectedTabName is set here directly.
                val tab = tabLayout.getTabAt(getSelectedTabIndex())
                // Read before select(), because select() makes it true and the check needs to know
                // whether the selection actually changed.
                val wasSelected = tab?.isSelected == true
                tab?.select()
                if (tab != null && category != null && wasSelected) {
                    trackGraphEvent(tab.text.toString(), category.name)
                }
                // With no tab at that index, toString() on the null text gives the string "null".
                selectedTabName = tab?.text.toString()
            }
        }
        // Builds the first adapter from the index implied by the arguments with showingAll off;
        // for categories with tabs this replaces the adapter the listener may already have set.
        updateAdapter()
    }

    /**
     * Rating categories get DAY and MONTH, stats and range categories GAME, DAY and MONTH, which
     * is the tab order getDataTypeForTab assumes; practice categories get none.
     */
    private fun updateTabTitles(category: GraphCategory) {
        when (category) {
            GraphCategory.rating,
            GraphCategory.rating100 -> {
                tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.DAY)))
                tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.MONTH)))
            }
            GraphCategory.zeroOne,
            GraphCategory.cricket,
            GraphCategory.range,
            GraphCategory.zeroOne100Stats,
            GraphCategory.cricket100Stats -> {
                tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.GAME)))
                tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.DAY)))
                tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.MONTH)))
            }
            else -> {}
        }
    }

    /**
     * Uses getSelectedTabIndex, derived from the arguments, rather than selectedTabIndex, and
     * always starts with showingAll off.
     */
    private fun updateAdapter() {
        graphViewPager.adapter = getTabAdapter(getSelectedTabIndex(), false)
    }

    /**
     * Shows the row holding the toggle label and checkbox only when today's graph data has at
     * least one round; a null result or null rounds hides it.
     */
    private fun updateChangeGraphVisibility(
        dataType: GraphDataType?,
        category: GraphCategory?
    ) {
        // Current device time, passed as the reference date for the report.
        val date = Calendar.getInstance().time
        val measurements = loadGraphData(date, dataType, category)
        val rounds = measurements?.rounds

        if (rounds != null && !rounds.isEmpty()) {
            changeGraphLayout.visibility = View.VISIBLE
        } else {
            changeGraphLayout.visibility = View.GONE
        }
    }

    private fun loadGraphData(
        date: Date,
        dataType: GraphDataType?,
        category: GraphCategory?
    ): Measurements? {
        val repository = ApiRepository(context)
        val observable = repository.getGraphReportFrom(category, dataType, date)
        // Reads the current value of the returned object synchronously and casts it; a null value
        // gives null, which the caller treats as no rounds.
        return observable.value as Measurements?
    }

    /**
     * The parameter shadows the field. Rating categories map 0 to daily and 1 to monthly; others
     * map 0 to game, 1 to daily, 2 to monthly; any other index gives null. Example: zeroOne tab 2
     * gives monthly.
     */
    private fun getDataTypeForTab(selectedTabIndex: Int): GraphDataType? {
        val category = graphCategory?.let { GraphCategory.valueOf(it) }
        return when {
            GraphCategory.rating == category || GraphCategory.rating100 == category -> {
                if (selectedTabIndex == 0) {
                    GraphDataType.daily
                } else if (selectedTabIndex == 1) {
                    GraphDataType.monthly
                } else {
                    null
                }
            }
            else -> {
                when (selectedTabIndex) {
                    0 -> {
                        GraphDataType.game
                    }
                    1 -> {
                        GraphDataType.daily
                    }
                    2 -> {
                        GraphDataType.monthly
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    /**
     * Resubscribes to download events on every resume and enables the first menu item again;
     * practice categories have no menu, and hasVisibleItems keeps getItem(0) from running on an
     * empty menu.
     */
    override fun onResume() {
        super.onResume()
        val menu: Menu? = toolbar.getMenu()

        subscribeDataDownload()

        if (menu != null && menu.hasVisibleItems()) {
            menu.getItem(0).isEnabled = true
        }
    }

    /**
     * Inverse of getDataTypeForTab, computed from the arguments. Examples: rating with monthly
     * gives 1, with game or daily 0; zeroOne with daily gives 1, monthly 2, blank 0.
     */
    private fun getSelectedTabIndex(): Int {
        val category = graphCategory?.let { GraphCategory.valueOf(it) }
        // valueOf runs only for a non-blank name; a blank one counts as game.
        val dataType = if (!graphDataType.isNullOrBlank()) {
            graphDataType?.let { GraphDataType.valueOf(it) }
        } else {
            GraphDataType.game
        }
        return when {
            GraphCategory.rating == category || GraphCategory.rating100 == category -> {
                when {
                    dataType != null && GraphDataType.monthly.name == dataType.name -> {
                        1
                    }
                    else -> {
                        0
                    }
                }
            }
            else -> {
                when {
                    dataType != null && GraphDataType.daily.name == dataType.name -> {
                        1
                    }
                    dataType != null && GraphDataType.monthly.name == dataType.name -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter whether or not the key is already cached; the second branch passes
     * false, which is what forceTwoInch holds there, so all three build the same adapter. The
     * result is null when the category is null or any of context, graphConfig or graphCallback is
     * null, and that null is stored as well.
     */
    private fun getTabAdapter(selectedTabIndex: Int, showingAll: Boolean): GraphTransitionTabAdapter? {
        val dataType = getDataTypeForTab(selectedTabIndex)
        val category = graphCategory?.let { GraphCategory.valueOf(it) }
        // A null category or data type contributes the text "null" to the key, so an index with no
        // data type still gets its own entry.
        val key = category.toString() + dataType.toString()
        var forceTwoInch = showingAll

        if (adapterCache.containsKey(key)) {
            if (forceTwoInch) {
                if (category == null) {
                    adapterCache[key] = null
                } else {
                    adapterCache[key] = context?.let {
                        graphConfig?.let { graphConfig ->
                            graphCallback?.let { it1 ->
                                GraphTransitionTabAdapter(
                                    it,
                                    category,
                                    graphConfig,
                                    listOfNotNull(dataType),
                                    it1,
                                    forceTwoInch
                                )
                            }
                        }
                    }
                }
            } else {
                if (category == null) {
                    adapterCache[key] = null
                } else {
                    adapterCache[key] = context?.let {
                        graphConfig?.let { graphConfig ->
                            graphCallback?.let { it1 ->
                                GraphTransitionTabAdapter(
                                    it,
                                    category,
                                    graphConfig,
                                    listOfNotNull(dataType),
                                    it1,
                                    false
                                )
                            }
                        }
                    }
                }
            }
        } else {
            if (category == null) {
                adapterCache[key] = null
            } else {
                adapterCache[key] = context?.let {
                    graphConfig?.let { graphConfig ->
                        graphCallback?.let { it1 ->
                            GraphTransitionTabAdapter(
                                it,
                                category,
                                graphConfig,
                                listOfNotNull(dataType),
                                it1,
                                forceTwoInch
                            )
                        }
                    }
                }
            }
        }
        // Returns the entry just written, so the result is always the adapter built in this call.
        return adapterCache[key]
    }

    /**
     * Picks the screen event from the category name and the tab label compared with the DAY, MONTH
     * and GAME strings; a label matching none logs nothing, and rating has no GAME branch.
     * Example: zeroOne100Stats on the MONTH tab with showingAll true logs the MonthOn event.
     */
    private fun trackGraphEvent(tabName: String, category: String) {
        if ("rating" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataRatingDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataRatingMonth(requireActivity())
            }
        } else if ("zeroOne" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsGame(requireActivity())
            }
        } else if ("cricket" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsGame(requireActivity())
            }
        } else if ("countUp" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCountUpDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCountUpMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCountUpGame(requireActivity())
            }
        } else if ("cricketCountUp" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCriCountUpDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCriCountUpMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCountUpGameRepeat(requireActivity())
            }
        } else if ("eaglesEye" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataEagleseyeDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataEagleseyeMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataEagleseyeGame(requireActivity())
            }
        } else if ("shootOut" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataShootoutDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataShootoutMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataShootoutGame(requireActivity())
            }
        } else if ("centerCountUp" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCenterCountUpDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCenterCountUpMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataCenterCountUpGame(requireActivity())
            }
        } else if ("skillCheck" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataSkillCheckDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataSkillCheckMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataSkillCheckGame(requireActivity())
            }
        } else if ("range" == category) {
            if (tabName == context?.getText(R.string.DAY)) {
                AnalyticsTracker.ScreenViewLogger.screenDataRangeDay(requireActivity())
            } else if (tabName == context?.getText(R.string.MONTH)) {
                AnalyticsTracker.ScreenViewLogger.screenDataRangeMonth(requireActivity())
            } else if (tabName == context?.getText(R.string.GAME)) {
                AnalyticsTracker.ScreenViewLogger.screenDataRangeGame(requireActivity())
            }
        } else if ("rating100" == category) {
            if (context?.getText(R.string.DAY) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenDataRating100DayOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataRating100DayOff(requireActivity())
                }
            } else if (context?.getText(R.string.MONTH) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenDataRating100MonthOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataRating100MonthOff(requireActivity())
                }
            }
        } else if ("zeroOne100Stats" == category) {
            if (context?.getText(R.string.DAY) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenData01Stats100DayOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenData01Stats100DayOff(requireActivity())
                }
            } else if (context?.getText(R.string.MONTH) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenData01Stats100MonthOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenData01Stats100MonthOff(requireActivity())
                }
            } else if (context?.getText(R.string.GAME) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenData01Stats100GameOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenData01Stats100GameOff(requireActivity())
                }
            }
        } else if ("cricket100Stats" == category) {
            if (context?.getText(R.string.DAY) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenDataCricket100StatsDayOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataCricket100StatsDayOff(requireActivity())
                }
            } else if (context?.getText(R.string.MONTH) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenDataCricket100StatsMonthOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataCricket100StatsMonthOff(requireActivity())
                }
            } else if (context?.getText(R.string.GAME) == tabName) {
                if (showingAll) {
                    AnalyticsTracker.ScreenViewLogger.screenDataCricket100StatsGameOn(requireActivity())
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataCricket100StatsGameOff(requireActivity())
                }
            }
        }
    }

    /**
     * Clears the download subscription before the view is torn down, so a later completed download
     * no longer reaches graphViewPager.
     */
    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Listens on the shared event bus for DataDownloadEvent, delivered on the main thread because
     * the handler replaces the pager adapter.
     */
    private fun subscribeDataDownload() {
        val bus: EventBus = EventBus
        // clear() unsubscribes the earlier subscriber but keeps the composite usable, so repeated
        // onResume calls leave one listener.
        subscriptions.clear()
        subscriptions.add(
            bus.toObservable().ofType(
                DataDownloadEvent::class.java
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {
                    override fun onCompleted() {}
                    // Errors are ignored; after one this subscriber gets no further events until
                    // the next onResume subscribes again.
                    override fun onError(e: Throwable) {}
                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {
                        val status = dataDownloadEvent.status
                        // Only COMPLETED acts; every other status is ignored.
                        if (status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            // A finished download rebuilds the adapter for the current tab
                            // with the current showingAll state.
                            graphViewPager.adapter = getTabAdapter(selectedTabIndex, showingAll)
                        }
                    }
                })
        )
    }
}
