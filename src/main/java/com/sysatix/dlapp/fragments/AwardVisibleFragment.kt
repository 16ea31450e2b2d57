/*
 * Shows a screen of sixteen award switches that controls which award widget types are stored, and
 * reports each choice to analytics. onCreateView binds the views with ButterKnife and then calls
 * initAwardSwitches. That method sets up the toolbar, attaches a checked-change listener to every
 * switch, reads the stored widget types from WidgetStore and checks the matching switches. Every
 * change in a switch's checked state, whether made by the user or during that restore, reaches a
 * listener that maps the switch id to a WidgetType value. The listener then passes that value to
 * WidgetListUpdater with the companion-held selectedAwards list. The click handlers either toggle
 * a switch and log, or only log the switch's current state.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.storage.WidgetListUpdater
import app.storage.WidgetStore
import app.support.WidgetType
import app.ui.AnalyticsTracker.ClickEventLogger
import app.ui.AnalyticsTracker.ScreenViewLogger
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.io.IOException

/**
 * Fragment holding the award switches. Its stored selection lives in the companion object, not the
 * instance, so every instance shares it.
 */
@Suppress("UNCHECKED_CAST", "UNNECESSARY_SAFE_CALL", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_ANONYMOUS_PARAMETER")
class AwardVisibleFragment : BaseFragment() {

    /**
     * Declared here, this private field shadows the Fragment's own context property inside this
     * class. It stays null until initAwardSwitches assigns it, and the listeners pass it to
     * WidgetListUpdater.
     */
    private var context: Context? = null
    /**
     * Created and read only inside initAwardSwitches, so touching it before that method runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var awardStore: WidgetStore

    /**
     * Filled by ButterKnife.bind in onCreateView. It must not be read before that call.
     */
    @BindView(R.id.toolbar)   lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle) lateinit var toolbarTitle: NotoSansTextView
    //관련 뷰 findViewById
    @BindView(R.id.Award3BlackSwitch) lateinit var award3BlackSwitch: SwitchCompat
    /**
     * Each switch below maps to exactly one WidgetType, both in the restore chain in
     * initAwardSwitches and in the id checks of the checked-change listener. Adding a switch means
     * adding it to both places and to a click handler pair.
     */
    @BindView(R.id.Award3InABedSwitch) lateinit var award3InABedSwitch: SwitchCompat
    @BindView(R.id.Award5CountSwitch) lateinit var award5CountSwitch: SwitchCompat
    @BindView(R.id.Award6CountSwitch) lateinit var award6CountSwitch: SwitchCompat
    @BindView(R.id.Award7CountSwitch) lateinit var award7CountSwitch: SwitchCompat
    @BindView(R.id.Award8CountSwitch) lateinit var award8CountSwitch: SwitchCompat
    @BindView(R.id.Award9CountSwitch) lateinit var award9CountSwitch: SwitchCompat
    @BindView(R.id.AwardDoubleBullSwitch) lateinit var awardDoubleBullSwitch: SwitchCompat
    @BindView(R.id.AwardHatTrickSwitch) lateinit var awardHatTrickSwitch: SwitchCompat
    @BindView(R.id.AwardHighOutSwitch) lateinit var awardHighOutSwitch: SwitchCompat
    @BindView(R.id.AwardHighTonSwitch) lateinit var awardHighTonSwitch: SwitchCompat
    @BindView(R.id.AwardLowTonSwitch) lateinit var awardLowTonSwitch: SwitchCompat
    @BindView(R.id.AwardSingleBullSwitch) lateinit var awardSingleBullSwitch: SwitchCompat
    @BindView(R.id.AwardTon80Switch) lateinit var awardTon80Switch: SwitchCompat
    @BindView(R.id.AwardTotalBullSwitch) lateinit var awardTotalBullSwitch: SwitchCompat
    @BindView(R.id.AwardWhiteHorseSwitch) lateinit var awardWhiteHorseSwitch: SwitchCompat

    /**
     * Relies on ButterKnife having bound every view, since each lateinit switch is read here.
     */
    private fun initAwardSwitches(){
        toolbarTitle.setText(R.string.Awards)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        // The navigation click behavior comes from BaseFragment's createViewClickListener.
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // Listeners are attached before the stored list is applied below. Because of this order,
        // restoring a switch to checked also runs its listener with isChecked true.
        awardSingleBullSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardDoubleBullSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardTotalBullSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardLowTonSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardHighTonSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardHighOutSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardHatTrickSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        award3InABedSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardTon80Switch.setOnCheckedChangeListener(createCheckedChangeListener())
        award3BlackSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        awardWhiteHorseSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        award5CountSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        award6CountSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        award7CountSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        award8CountSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        award9CountSwitch.setOnCheckedChangeListener(createCheckedChangeListener())


        // Must be assigned before any switch changes state. The listeners pass this field to
        // WidgetListUpdater, and the restore below is the first point where switches change.
        context = getContext()

        awardStore = WidgetStore(requireContext())
        // The result may be null. In that case the whole restore is skipped and selectedAwards
        // keeps whatever value an earlier instance left in it.
        val list:List<Int>? = awardStore.getWidgets()
        if (list != null) {
            // The companion list now points at the stored list as read here. Later listener calls
            // pass this same reference to WidgetListUpdater.
            selectedAwards = list
            if (list.isNotEmpty()) {
                    // An empty list changes nothing, so every switch keeps its state from the
                    // inflated layout.
                    list.forEach({
                        // Stored values are the widget type ints; each is compared
                        // through toInt().
                        val num = it.toInt()
                        // The chain stops at the first WidgetType whose value matches. For a
                        // stored list holding the high-out type and a value no type uses, only
                        // awardHighOutSwitch is checked and the other value maps to null.
                        var findView = if (num == WidgetType.AWARD_SINGLE_BULL.widgetType) awardSingleBullSwitch
                        else if (num == WidgetType.AWARD_DOUBLE_BULL.widgetType) awardDoubleBullSwitch
                        else if (num == WidgetType.AWARD_BULL.widgetType) awardTotalBullSwitch
                        else if (num == WidgetType.AWARD_LOW_TON.widgetType) awardLowTonSwitch
                        else if (num == WidgetType.AWARD_HIGH_TON.widgetType) awardHighTonSwitch
                        else if (num == WidgetType.AWARD_HIGH_OUT.widgetType) awardHighOutSwitch
                        else if (num == WidgetType.AWARD_HAT_TRICK.widgetType) awardHatTrickSwitch
                        else if (num == WidgetType.AWARD_3_IN_A_BED.widgetType) award3InABedSwitch
                        else if (num == WidgetType.AWARD_TON_80.widgetType) awardTon80Switch
                        else if (num == WidgetType.AWARD_3_BLACK.widgetType) award3BlackSwitch
                        else if (num == WidgetType.AWARD_WHITE_HORSE.widgetType) awardWhiteHorseSwitch
                        else if (num == WidgetType.AWARD_5_COUNT.widgetType) award5CountSwitch
                        else if (num == WidgetType.AWARD_6_COUNT.widgetType) award6CountSwitch
                        else if (num == WidgetType.AWARD_7_COUNT.widgetType) award7CountSwitch
                        else if (num == WidgetType.AWARD_8_COUNT.widgetType) award8CountSwitch
                        else if (num == WidgetType.AWARD_9_COUNT.widgetType) award9CountSwitch
                        else null;
                        // unknown widget types are skipped
                        findView?.setChecked(true);
                    })
            }
        }
   }

    /**
     * Each call returns a new listener object, but all sixteen behave the same. They tell switches
     * apart by buttonView.id, not by which instance received the event.
     */
    private fun createCheckedChangeListener(): CompoundButton.OnCheckedChangeListener {
            return object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    try {
                    // Stays 0 when the id matches none of the sixteen switches, and the check
                    // further down then skips the update.
                    var widgetType = 0
                    // There is no else between these checks, so all sixteen comparisons run on
                    // every change. The last matching id decides widgetType.
                    if (buttonView.id == awardSingleBullSwitch.id
                            ) widgetType = WidgetType.AWARD_SINGLE_BULL.widgetType
                    if (buttonView.id == awardDoubleBullSwitch.id
                    ) widgetType = WidgetType.AWARD_DOUBLE_BULL.widgetType
                    if (buttonView.id == awardTotalBullSwitch.id
                    ) widgetType = WidgetType.AWARD_BULL.widgetType
                    if (buttonView.id == awardLowTonSwitch.id
                    ) widgetType = WidgetType.AWARD_LOW_TON.widgetType
                    if (buttonView.id == awardHighTonSwitch.id
                    ) widgetType = WidgetType.AWARD_HIGH_TON.widgetType
                    if (buttonView.id == awardHighOutSwitch.id
                    ) widgetType = WidgetType.AWARD_HIGH_OUT.widgetType
                    if (buttonView.id == awardHatTrickSwitch.id
                    ) widgetType = WidgetType.AWARD_HAT_TRICK.widgetType
                    if (buttonView.id == award3InABedSwitch.id
                    ) widgetType = WidgetType.AWARD_3_IN_A_BED.widgetType
                    if (buttonView.id == awardTon80Switch.id
                    ) widgetType = WidgetType.AWARD_TON_80.widgetType
                    if (buttonView.id == award3BlackSwitch.id
                            ) widgetType = WidgetType.AWARD_3_BLACK.widgetType
                    if (buttonView.id == awardWhiteHorseSwitch.id
                            ) widgetType = WidgetType.AWARD_WHITE_HORSE.widgetType
                    if (buttonView.id == award5CountSwitch.id
                    ) widgetType = WidgetType.AWARD_5_COUNT.widgetType
                    if (buttonView.id == award6CountSwitch.id
                            ) widgetType = WidgetType.AWARD_6_COUNT.widgetType
                    if (buttonView.id == award7CountSwitch.id
                            ) widgetType = WidgetType.AWARD_7_COUNT.widgetType
                    if (buttonView.id == award8CountSwitch.id
                            ) widgetType = WidgetType.AWARD_8_COUNT.widgetType
                    if (buttonView.id == award9CountSwitch.id
                            ) widgetType = WidgetType.AWARD_9_COUNT.widgetType
                    // Only values above 0 are written. A switch that matched nothing is ignored
                    // here, and so is any WidgetType whose value is not above 0.
                    if (widgetType > 0) {
                        val selected = isChecked
                        // A new updater is built for each change. It receives the shared
                        // selectedAwards list, which may still be null if the store returned null,
                        // plus the new checked state and the mapped widget type.
                        WidgetListUpdater(context).updateWidgetList(selectedAwards, selected, widgetType)
                    }
                    } catch (e: IOException) {
                        // An IOException from the update is printed and dropped. The switch keeps
                        // its new state even though the change was not saved.
                        e.printStackTrace()
                    }
                }
            }
         }

    override fun onResume() {
        // The screen-view event is logged before the superclass's onResume runs.
        ScreenViewLogger.screenDashboardAddAward(activity)
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_award_visible, container, false)
        // Must run before initAwardSwitches, which reads the lateinit views this call fills.
        ButterKnife.bind(this,v)

        // Runs on each view creation, so a recreated view restores its switches from WidgetStore
        // again.
        initAwardSwitches()

        return v
    }

    @OnClick(2131230742)
    fun onClickSingleBull() {
        // toggle() flips the checked state, which fires the switch's checked-change listener and
        // so updates the stored list. The isChecked check on the next line then sees the new state
        // and logs the matching register or delete event.
        awardSingleBullSwitch.toggle()
        if(awardSingleBullSwitch.isChecked) ClickEventLogger.registerWidgetAwardSBull()
        else ClickEventLogger.deleteWidgetAwardSBull()
    }

    @OnClick(2131230737)
    fun onClickDoubleBull() {
        // Same toggle-then-log pattern as onClickSingleBull, for the double bull switch.
        awardDoubleBullSwitch.toggle()
        if(awardDoubleBullSwitch.isChecked) ClickEventLogger.registerWidgetAwardDBull()
        else ClickEventLogger.deleteWidgetAwardDBull()
    }

    @OnClick(2131230744)
    fun onClickTotalBull() {
        // The unchecked branch logs the TotalBullRepeat delete event, while checking logs
        // registerWidgetAwardTotalBull.
        awardTotalBullSwitch.toggle()
        if(awardTotalBullSwitch.isChecked) ClickEventLogger.registerWidgetAwardTotalBull()
        else ClickEventLogger.deleteWidgetAwardTotalBullRepeat()
    }

    @OnClick(2131230741)
    fun onClickLowTon() {
        awardLowTonSwitch.toggle()
        if(awardLowTonSwitch.isChecked) ClickEventLogger.registerWidgetAwardLowTon()
        else ClickEventLogger.deleteWidgetAwardLowTon()
    }

    @OnClick(2131230740)
    fun onClickHighTon() {
        awardHighTonSwitch.toggle()
        if(awardHighTonSwitch.isChecked) ClickEventLogger.registerWidgetAwardHighTon()
        else ClickEventLogger.deleteWidgetAwardHighTon()
    }

    @OnClick(2131230739)
    fun onClickHighOut() {
        awardHighOutSwitch.toggle()
        if(awardHighOutSwitch.isChecked) ClickEventLogger.registerWidgetAwardHighOut()
        else ClickEventLogger.deleteWidgetAwardHighOut()
    }

    @OnClick(2131230738)
    fun onClickHatTrick() {
        awardHatTrickSwitch.toggle()
        if(awardHatTrickSwitch.isChecked) ClickEventLogger.registerWidgetAwardHatTrick()
        else ClickEventLogger.deleteWidgetAwardHatTrick()
    }

    @OnClick(2131230731)
    fun onClick3InABed() {
        award3InABedSwitch.toggle()
        if(award3InABedSwitch.isChecked) ClickEventLogger.registerWidgetAward3InABed()
        else ClickEventLogger.deleteWidgetAward3InABed()
    }

    @OnClick(2131230743)
    fun onClickTon80() {
        // Unchecking logs the Ton80Repeat delete event.
        awardTon80Switch.toggle()
        if(awardTon80Switch.isChecked) ClickEventLogger.registerWidgetAwardTon80()
        else ClickEventLogger.deleteWidgetAwardTon80Repeat()
    }

    @OnClick(2131230730)
    fun onClick3Black() {
        award3BlackSwitch.toggle()
        if(award3BlackSwitch.isChecked) ClickEventLogger.registerWidgetAward3Black()
        else ClickEventLogger.deleteWidgetAward3Black()
    }

    @OnClick(2131230745)
    fun onClickWhiteHorse() {
        // Unchecking logs the WhiteHrsRepeat delete event.
        awardWhiteHorseSwitch.toggle()
        if(awardWhiteHorseSwitch.isChecked) ClickEventLogger.registerWidgetAwardWhiteHrs()
        else ClickEventLogger.deleteWidgetAwardWhiteHrsRepeat()
    }

    @OnClick(2131230732)
    fun onClick5Count() {
        // The count switches from 5 to 9 use the same toggle-then-log pattern, each with its own
        // register and delete event.
        award5CountSwitch.toggle()
        if(award5CountSwitch.isChecked) ClickEventLogger.registerWidgetAward5Count()
        else ClickEventLogger.deleteWidgetAward5Count()
    }

    @OnClick(2131230733)
    fun onClick6Count() {
        award6CountSwitch.toggle()
        if(award6CountSwitch.isChecked) ClickEventLogger.registerWidgetAward6Count()
        else ClickEventLogger.deleteWidgetAward6Count()
    }

    @OnClick(2131230734)
    fun onClick7Count() {
        award7CountSwitch.toggle()
        if(award7CountSwitch.isChecked) ClickEventLogger.registerWidgetAward7Count()
        else ClickEventLogger.deleteWidgetAward7Count()
    }

    @OnClick(2131230735)
    fun onClick8Count() {
        award8CountSwitch.toggle()
        if(award8CountSwitch.isChecked) ClickEventLogger.registerWidgetAward8Count()
        else ClickEventLogger.deleteWidgetAward8Count()
    }

    @OnClick(2131230736)
    fun onClick9Count() {
        award9CountSwitch.toggle()
        if(award9CountSwitch.isChecked) ClickEventLogger.registerWidgetAward9Count()
        else ClickEventLogger.deleteWidgetAward9Count()
    }

    /**
     * Unlike onClickSingleBull, this handler does not toggle. It logs based on whatever state the
     * switch has when the click arrives.
     */
    @OnClick(2131230751)
    fun onClickSingleBullToggle() {
        if(awardSingleBullSwitch.isChecked) ClickEventLogger.registerWidgetAwardSBull()
        else ClickEventLogger.deleteWidgetAwardSBull()
    }

    @OnClick(2131230746)
    fun onClickDoubleBullToggle() {
        if(awardDoubleBullSwitch.isChecked) ClickEventLogger.registerWidgetAwardDBull()
        else ClickEventLogger.deleteWidgetAwardDBull()
    }

    /**
     * Logs the same register and delete events as onClickTotalBull, without changing the switch.
     */
    @OnClick(2131230753)
    fun onClickTotalBullToggle() {
        if(awardTotalBullSwitch.isChecked) ClickEventLogger.registerWidgetAwardTotalBull()
        else ClickEventLogger.deleteWidgetAwardTotalBullRepeat()
    }

    @OnClick(2131230750)
    fun onClickLowTonToggle() {
        if(awardLowTonSwitch.isChecked) ClickEventLogger.registerWidgetAwardLowTon()
        else ClickEventLogger.deleteWidgetAwardLowTon()
    }

    @OnClick(2131230749)
    fun onClickHighTonToggle() {
        if(awardHighTonSwitch.isChecked) ClickEventLogger.registerWidgetAwardHighTon()
        else ClickEventLogger.deleteWidgetAwardHighTon()
    }

    @OnClick(2131230748)
    fun onClickHighOutToggle() {
        if(awardHighOutSwitch.isChecked) ClickEventLogger.registerWidgetAwardHighOut()
        else ClickEventLogger.deleteWidgetAwardHighOut()
    }

    @OnClick(2131230747)
    fun onClickHatTrickToggle() {
        if(awardHatTrickSwitch.isChecked) ClickEventLogger.registerWidgetAwardHatTrick()
        else ClickEventLogger.deleteWidgetAwardHatTrick()
    }

    @OnClick(2131230724)
    fun onClick3InABedToggle() {
        if(award3InABedSwitch.isChecked) ClickEventLogger.registerWidgetAward3InABed()
        else ClickEventLogger.deleteWidgetAward3InABed()
    }

    /**
     * Logs the same register and delete events as onClickTon80, without changing the switch.
     */
    @OnClick(2131230752)
    fun onClickTon80Toggle() {
        if(awardTon80Switch.isChecked) ClickEventLogger.registerWidgetAwardTon80()
        else ClickEventLogger.deleteWidgetAwardTon80Repeat()
    }

    @OnClick(2131230723)
    fun onClick3BlackToggle() {
        if(award3BlackSwitch.isChecked) ClickEventLogger.registerWidgetAward3Black()
        else ClickEventLogger.deleteWidgetAward3Black()
    }

    /**
     * Logs the same register and delete events as onClickWhiteHorse, without changing the switch.
     */
    @OnClick(2131230754)
    fun onClickWhiteHorseToggle() {
        if(awardWhiteHorseSwitch.isChecked) ClickEventLogger.registerWidgetAwardWhiteHrs()
        else ClickEventLogger.deleteWidgetAwardWhiteHrsRepeat()
    }

    /**
     * The Toggle handlers for the 5 to 9 count switches follow the same read-only pattern.
     */
    @OnClick(2131230725)
    fun onClick5countToggle() {
        if(award5CountSwitch.isChecked) ClickEventLogger.registerWidgetAward5Count()
        else ClickEventLogger.deleteWidgetAward5Count()
    }

    @OnClick(2131230726)
    fun onClick6CountToggle() {
        if(award6CountSwitch.isChecked) ClickEventLogger.registerWidgetAward6Count()
        else ClickEventLogger.deleteWidgetAward6Count()
    }

    @OnClick(2131230727)
    fun onClick7CountToggle() {
        if(award7CountSwitch.isChecked) ClickEventLogger.registerWidgetAward7Count()
        else ClickEventLogger.deleteWidgetAward7Count()
    }

    @OnClick(2131230728)
    fun onClick8CountToggle() {
        if(award8CountSwitch.isChecked) ClickEventLogger.registerWidgetAward8Count()
        else ClickEventLogger.deleteWidgetAward8Count()
    }

    @OnClick(2131230729)
    fun onClick9CountToggle() {
        // Reads award9CountSwitch as it stands and does not toggle it.
        if(award9CountSwitch.isChecked) ClickEventLogger.registerWidgetAward9Count()
        else ClickEventLogger.deleteWidgetAward9Count()
    }

    companion object {

        /**
         * Holds the last non-null list read from WidgetStore. Being in the companion, it is shared
         * by every instance of this fragment and outlives any single instance.
         */
        private var selectedAwards: List<Int>? = null

        /**
         * Builds the fragment with no arguments. All of its state comes from WidgetStore and the
         * companion list.
         */
        fun newInstance(): AwardVisibleFragment {
            return AwardVisibleFragment()
        }
    }
}
