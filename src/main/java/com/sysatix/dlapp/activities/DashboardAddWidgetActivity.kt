/*
 * Lets the user turn five dashboard widgets on or off, and opens one of seven detail screens
 * inside the game container. onCreate binds the views and calls setUpViews, which attaches a
 * listener to each switch and checks the switches whose types are already stored. setUpViews also
 * tints the rating and range icons from the repository's basic data and keeps a copy of the stored
 * widget list. Each switch listener logs an event and hands the current stored list, the new state
 * and its type to WidgetListUpdater. The icon handlers show a fragment and hide the controls, and
 * handleBackPress undoes that before it lets the activity finish; onPause passes the list kept at
 * setup to refreshIfChanged.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.AwardVisibleFragment
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.Game01VisibleFragment
import com.sysatix.dlapp.fragments.GameCricketVisibleFragment
import com.sysatix.dlapp.fragments.GamePracticeVisibleFragment
import com.sysatix.dlapp.fragments.PlayTimeCountVisibleFragment
import com.sysatix.dlapp.fragments.RangeVisibleFragment
import com.sysatix.dlapp.fragments.Stats100VisibleFragment
import com.sysatix.dlapp.views.customs.NotoSansTextView
import extensions.refreshIfChanged
import app.storage.ApiRepository
import app.storage.WidgetStore
import app.storage.WidgetListUpdater
import app.support.ProgressRange
import app.support.WidgetType
import app.ui.AnalyticsTracker.ClickEventLogger
import app.ui.AnalyticsTracker.ScreenViewLogger
import app.ui.RatingColors
import com.sysatix.dlapp.navigation.FragmentNavigator
import java.io.IOException

/**
 * Dashboard page: Add Widgets
 * In this view, we can add widgets to the page : rating transitions, group, news, etc.
 */
class DashboardAddWidgetActivity : BaseActivity(),
    BaseFragment.OnFragmentInteractionListener {
    // View Bindings
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle) lateinit var toolbarTitle: NotoSansTextView


    // rating graph widget
    @BindView(R.id.ratingGraphSwitch)
    lateinit var ratingGraphSwitch: SwitchCompat
    @BindView(R.id.ratingGraphIcon) lateinit var ratingGraphIcon: ImageView

    // group widget
    @BindView(R.id.groupSwitch) lateinit var groupSwitch: SwitchCompat

    // news widget
    @BindView(R.id.newsSwitch) lateinit var newsSwitch: SwitchCompat

    // event widget
    @BindView(R.id.eventsSwitch) lateinit var eventsSwitch: SwitchCompat

    //web card
    @BindView(R.id.linksSwitch) lateinit var linksSwitch: SwitchCompat

    @BindView(R.id.RangeContainerIcon) lateinit var rangeContainerIcon: ImageView

    /**
     * Host view for the detail fragments; its id is given to each FragmentNavigator built in
     * showFragment.
     */
    @BindView(R.id.gameContainer) lateinit var gameContainer: ConstraintLayout

    /**
     * Hidden while a detail fragment is shown and made visible again by handleBackPress.
     */
    @BindView(R.id.controlContainer) lateinit var controlContainer: LinearLayout

    /**
     * Set to this in setUpViews and again in onResume; the listeners and setUpViews read it with
     * !!, so they depend on setUpViews having run first.
     */
    private var context: Context? = null

    // Fragments
    private var fragmentNavigator: FragmentNavigator? = null
    /**
     * Copy of the stored widget list taken near the end of setup; onPause hands it to
     * refreshIfChanged together with the context.
     */
    private var widgetTypes: List<Int>? = null
    /**
     * Passed to each new FragmentNavigator; it is assigned after setUpViews returns, but fragments
     * are only shown from later clicks, so it is set by then.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Non-null while a detail fragment is on screen; handleBackPress uses it to choose between
     * closing the fragment and finishing the activity.
     */
    private var currentFragment: Fragment? = null


    companion object {
        /** Class name */
        private val TAG = DashboardAddWidgetActivity::class.java.simpleName
        const val MAX_WIDGETS = 8
    }

    /* Custom Methods */

    /**
     * Setup view
     */
    private fun setUpViews() {

        // Must be set before the WidgetStore and ApiRepository reads below, which use it with !!.
        context = this
        toolbarTitle.setText(R.string.Add_to_Dashboard)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createNavigationClickListener())
        // The listeners are attached before the stored state is applied, so switching a stored
        // widget on in the loop below also runs its listener with true.
        ratingGraphSwitch.setOnCheckedChangeListener(createRatingGraphCheckedListener())
        groupSwitch.setOnCheckedChangeListener(createGroupCheckedListener())
        newsSwitch.setOnCheckedChangeListener(createNewsCheckedListener())
        eventsSwitch.setOnCheckedChangeListener(createEventsCheckedListener())
        linksSwitch.setOnCheckedChangeListener(createLinksCheckedListener())

        // A null or empty list leaves every switch off, and stored types that have no switch on
        // this screen are skipped by continue.
        val widgets = WidgetStore(context!!).widgets
        if (widgets != null && widgets.size > 0) {
            for (widgetType in widgets) {
                val sw: SwitchCompat
                when (widgetType) {
                    WidgetType.GAMES_RATING_GRAPH.widgetType -> sw = ratingGraphSwitch
                    WidgetType.GROUP.widgetType -> sw = groupSwitch
                    WidgetType.NEWS.widgetType -> sw = newsSwitch
                    WidgetType.EVENTS.widgetType -> sw = eventsSwitch
                    WidgetType.LINKS.widgetType -> sw = linksSwitch
                    else -> { continue }
                }
                // Assigning true rather than toggling keeps a switch on if its type appears twice;
                // since a CompoundButton notifies only on a change, the listener runs once per
                // switch.
                sw.isChecked = true
            }
        }

        val basicData = ApiRepository(context).cardBasicData
        // With no rating the icon keeps its drawable color; otherwise SRC_IN keeps the icon's
        // shape and fills it with the color RatingColors picks for that rating.
        if (basicData.rating != null) {
            ratingGraphIcon.setColorFilter(
                RatingColors.ratingColor(
                    context as DashboardAddWidgetActivity,
                    basicData.rating!!
                ), PorterDuff.Mode.SRC_IN
            )
        }

        // Set the widgetTypes in the view onCreate(). We will check this situation when the user quits the current activity.
        widgetTypes = WidgetStore(context!!).widgets
        // The progress value from the same basic data selects a ProgressRange, and that range's
        // image() resource replaces the range icon.
        val range = ProgressRange.fromValue(basicData.progress) //get the progress range
        rangeContainerIcon.setImageResource(range.image()) //set the image that corresponds to that range

        // handle the back press case
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // System back and the toolbar arrow share handleBackPress, so both close an open
            // detail fragment before they finish the activity.
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    /**
     * Create "Event" Checked listener
     */
    private fun createEventsCheckedListener(): CompoundButton.OnCheckedChangeListener {
        // The id check yields this switch's type, or 0 for any other button, and only a positive
        // type goes on. The stored list is read anew on each change so the update starts from what
        // is saved now; true logs a register event, false a delete event, and then
        // WidgetListUpdater gets the list, the new state and the type.
        return CompoundButton.OnCheckedChangeListener { button, b ->
            try {
                val widgetType = if ( button.id == eventsSwitch.id ) { WidgetType.EVENTS.widgetType } else { 0 }

                if ( widgetType > 0 ) {
                    val widgets = WidgetStore(context!!).widgets
                    if ( b ) { ClickEventLogger.registerWidgetCpEvent() }
                    else { ClickEventLogger.deleteWidgetCpEventRepeat() }
                    WidgetListUpdater(context).updateWidgetList(widgets, b, widgetType)
                }
            } catch (e: IOException) {
                // An IOException from the store or the updater is only printed; the switch is not
                // reset, so it keeps its new position.
                e.printStackTrace()
            }
        }
    }

    /**
     * Create "Group" Checked listener
     */
    private fun createGroupCheckedListener(): CompoundButton.OnCheckedChangeListener {
        // Same steps as the events listener, using the group type and the group logging events.
        return CompoundButton.OnCheckedChangeListener { button, b ->
            try {
                val widgetType = if ( button.id == groupSwitch.id ) { WidgetType.GROUP.widgetType } else { 0 }

                if ( widgetType > 0 ) {
                    val widgets = WidgetStore(context!!).widgets
                    if ( b ) { ClickEventLogger.registerWidgetGroup() }
                    else { ClickEventLogger.deleteWidgetGroupRepeat() }
                    WidgetListUpdater(context).updateWidgetList(widgets, b, widgetType)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Create "Links Checked" listener
     */
    private fun createLinksCheckedListener(): CompoundButton.OnCheckedChangeListener {
        // Same steps as the events listener, using the links type and the web card logging events.
        return CompoundButton.OnCheckedChangeListener { button, b ->
            try {
                val widgetType = if ( button.id == linksSwitch.id ) { WidgetType.LINKS.widgetType } else { 0 }

                if ( widgetType > 0 ) {
                    val widgets = WidgetStore(context!!).widgets
                    // tracking
                    if ( b ) {
                        ClickEventLogger.registerWidgetWebCardPage()
                    } else {
                        ClickEventLogger.deleteWidgetWebCardPageRepeat()
                    }
                    WidgetListUpdater(context).updateWidgetList(widgets, b, widgetType)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Create "News" Checked listener
     */
    private fun createNewsCheckedListener(): CompoundButton.OnCheckedChangeListener {
        // Same steps as the events listener, using the news type and the news logging events.
        return CompoundButton.OnCheckedChangeListener { button, b ->
            try {
                val widgetType = if ( button.id == newsSwitch.id ) { WidgetType.NEWS.widgetType } else { 0 }

                if ( widgetType > 0 ) {
                    val widgets = WidgetStore(context!!).widgets
                    if ( b ) { ClickEventLogger.registerWidgetNews() }
                    else { ClickEventLogger.deleteWidgetNewsRepeat() }
                    WidgetListUpdater(context).updateWidgetList(widgets, b, widgetType)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Create "Rating Graph" Checked listener
     */
    private fun createRatingGraphCheckedListener(): CompoundButton.OnCheckedChangeListener {
        // Same steps as the events listener, using the rating graph type and the rating transition
        // logging events.
        return CompoundButton.OnCheckedChangeListener { button, b ->
            try {
                val widgetType = if ( button.id == ratingGraphSwitch.id ) {
                    WidgetType.GAMES_RATING_GRAPH.widgetType
                } else {
                    0
                }

                if ( widgetType > 0 ) {
                    val widgets = WidgetStore(context!!).widgets
                    // tracking
                    if ( b ) {
                        ClickEventLogger.registerWidgetRatingTransition()
                    } else {
                        ClickEventLogger.deleteWidgetRatingTransitionRepeat()
                    }
                    WidgetListUpdater(context).updateWidgetList(widgets, b, widgetType)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // fragment manager
    private fun showFragment(fragment: Fragment?) {
        // Recorded even when fragment is null, in which case handleBackPress treats the screen as
        // having no open fragment and the navigator is left as it was.
        currentFragment = fragment
        fragment?.let { fragment ->
            fragmentNavigator = FragmentNavigator(supportFragmentManager, gameContainer.id).apply {
                // Each call builds a new navigator on the game container with this fragment as its
                // only root, replacing the previous navigator; index 0 selects that root.
                this.setRootFragments( listOf(fragment) )
                // Receives the state saved in onCreate, which is null on a first start.
                initialize(0, savedInstanceState)
            }
        }
    }

    /**
     * Closes an open detail fragment, or finishes the activity when none is open.
     */
    private fun handleBackPress() {
        if ( currentFragment != null ) {
            currentFragment = null
            // Brings back the controls that the icon handlers hid.
            View.VISIBLE.also { controlContainer.visibility = it }
            // The navigator exists here, because currentFragment is non-null only after
            // showFragment built one for that fragment.
            if (!fragmentNavigator!!.isEmpty()) {
                this.fragmentNavigator!!.popBackStack()

            }
        } else {
            finish()
        }
    }

    /**
     * Create Navigation click listener for back button
     */
    private fun createNavigationClickListener(): View.OnClickListener {
        return View.OnClickListener { handleBackPress() }
    }


    /* Override Methods */

    /**
     * On Create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come before ButterKnife.bind, and bind before setUpViews, since
        // setUpViews reads the bound views.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_add_widget)
        ButterKnife.bind(this)
        setUpViews()
        this.savedInstanceState = savedInstanceState
    }


    /**
     * On Pause
     */
    override fun onPause() {
        super.onPause()

        // Nothing runs when the store returned no list at setup or the context is null; otherwise
        // a mutable copy of the setup list is passed.
        widgetTypes?.let { types ->
            context?.let { ctx -> refreshIfChanged(types.toMutableList(), ctx) }
        }
    }

    /**
     * On Resume
     */
    override fun onResume() {
        super.onResume()
        // Logs the screen view on each resume, not only the first.
        ScreenViewLogger.screenDashboardAdd(this)
        context = this
    }

    /* View Interactions */

    @OnClick(R.id.ratingGraphText)
    /** on click ratingGraphText*/
    fun onClickRatingGraphText() {
        // Toggling runs the same checked listener as tapping the switch itself, so a tap on the
        // label saves and logs the change the same way.
        ratingGraphSwitch.toggle()
    }

    /**
     * Tapping the whole row toggles the group switch and so runs its listener.
     */
    @OnClick(R.id.groupContainer)
    /** on click groupContainer*/
    fun onClickGroupContainerView() {
        groupSwitch.toggle()
    }

    @OnClick(R.id.newsContainer)
    /** on click newsContainer*/
    fun onClickNewsContainerView() {
        newsSwitch.toggle()
    }

    @OnClick(R.id.eventsContainer)
    /** on click eventsContainer*/
    fun onClickEventsContainerView() {
        eventsSwitch.toggle()
    }

    @OnClick(R.id.LinksContainer)
    /** on click LinksContainer*/
    fun onClickLinksContainerView() {
        linksSwitch.toggle()
    }

    @OnClick(R.id.RangeContainerIcon)
    /** on click range icon, display the range fragment*/
    fun onClickRangeVisibleView() {
        // Each icon handler shows its fragment in the game container and then hides the controls;
        // handleBackPress shows them again.
        RangeVisibleFragment().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

    @OnClick(R.id.TrainingDetailIcon)
    /** on click Training Detail layout, display the practice fragment*/
    fun onClickPracticeVisibleView() {
        GamePracticeVisibleFragment.newInstance().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

    @OnClick(R.id.PlayTimeCountIcon)
    /** on click PlayTimeCount layout, display the play time count fragment*/
    fun onClickPlayTimeCountVisibleView() {
        PlayTimeCountVisibleFragment.newInstance().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

    @OnClick(R.id.awardIcon)
    /** on click awardIcon, display the award fragment*/
    fun onClickAwardVisibleView() {
        AwardVisibleFragment.newInstance().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

    @OnClick(R.id.game01Icon)
    /** on click Game01Icon layout, display the 01 game fragment*/
    fun onClickGame01VisibleView() {
        Game01VisibleFragment.newInstance().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

    @OnClick(R.id.cricketIcon)
    /** on click cricketIcon layout, display the cricket game fragment*/
    fun onClickGameCricketVisibleView() {
        GameCricketVisibleFragment.newInstance().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

    @OnClick(R.id.hundredPointsIcon)
    /** on click hundredPointsIcon layout, display the stats 100 fragment*/
    fun onClickHandredVisibleView() {
        // Same pattern as the other icon handlers, with the stats 100 fragment as the single root.
        Stats100VisibleFragment.newInstance().also { showFragment(it) }
        controlContainer.visibility = View.GONE
    }

}
