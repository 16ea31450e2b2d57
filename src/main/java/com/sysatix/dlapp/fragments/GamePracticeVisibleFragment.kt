/*
 * Shows twelve switches in six high-average and transition pairs, which pick the practice widgets
 * to show, and keeps them in step with the stored widget list. initViews must run after
 * ButterKnife.bind in onCreateView: it attaches one change listener to each switch, then reads the
 * stored widget types from WidgetStore and turns on the matching switches. Whenever a switch
 * actually changes state, whether by a tap on it, a tap on its row container or the restore loop,
 * the listener maps its view id to a widget type and passes it to WidgetListUpdater with
 * activeTypes and the new state. The click handlers only log analytics events, and the row
 * handlers also flip their switch first.
 */
package com.sysatix.dlapp.fragments

import app.ui.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.WidgetListUpdater
import app.storage.WidgetStore
import app.support.WidgetType
import java.io.IOException

/**
 * [GamePracticeVisibleFragment] ゲーム練習表示ウィジェット選択用フラグメント
 */
class GamePracticeVisibleFragment : BaseFragment() {

    /**
     * カウントアップハイアベ
     */
    @BindView(R.id.countUpHighAveSwitch)
    lateinit var countUpHighAveSwitch: SwitchCompat

    /**
     * カウントアップ
     */
    @BindView(R.id.countUpTranslationSwitch)
    lateinit var countUpTranslationSwitch: SwitchCompat

    /**
     * クリケットカウントアップハイアベ
     */
    @BindView(R.id.cricketCountUpHighAveSwitch)
    lateinit var criCountUpHighAveSwitch: SwitchCompat

    /**
     * クリケットカウントアップ
     */
    @BindView(R.id.cricketCountUpTranslationSwitch)
    lateinit var criCountUpTranslationSwitch: SwitchCompat

    /**
     * イーグルスアイハイアベ
     */
    @BindView(R.id.eagleseyeHighAveSwitch)
    lateinit var eagleseyeHighAveSwitch: SwitchCompat

    /**
     * イーグルスアイ推移
     */
    @BindView(R.id.eagleseyeTranslationSwitch)
    lateinit var eagleseyeTranslationSwitch: SwitchCompat

    /**
     * シュートアウトハイアベ
     */
    @BindView(R.id.shootOutHighAveSwitch)
    lateinit var shootOutHighAveSwitch: SwitchCompat

    /**
     * シュートアウト推移
     */
    @BindView(R.id.shootOutTranslationSwitch)
    lateinit var shootOutTranslationSwitch: SwitchCompat

    /**
     * センターカウントアップハイアベ
     */
    @BindView(R.id.centerCountUpHighAveSwitch)
    lateinit var centerCountUpHighAveSwitch: SwitchCompat

    /**
     * センターカウントアップ推移
     */
    @BindView(R.id.centerCountUpTranslationSwitch)
    lateinit var centerCountUpTranslationSwitch: SwitchCompat

    /**
     * スキルチェックハイアベ
     */
    @BindView(R.id.skillCheckHighAveSwitch)
    lateinit var skillCheckHighAveSwitch: SwitchCompat

    /**
     * スキルチェック推移
     */
    @BindView(R.id.skillCheckTranslationSwitch)
    lateinit var skillCheckTranslationSwitch: SwitchCompat

    /**
     * ウィジェット設定アクセス用ストア
     */
    private lateinit var widgetSettings: WidgetStore

    /**
     * 現在 表示しているウィジェットのタイプリスト
     */
    private var activeTypes: List<Int>? = null

    /**
     * タイトル
     */
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    /**
     * ツールバー
     */
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * ウィジェット設定用のコンテキスト
     */
    private var context: Context? = null

    /**
     * スイッチ切替え時の処理
     */
    private fun createCheckedChangeListener(): CompoundButton.OnCheckedChangeListener {
        // Each switch gets its own instance of this lambda, but all instances behave the same. The
        // sender is told apart only by comparing its view id with each bound switch's id, so the
        // twelve layout ids must be distinct, because the first match wins.
        return CompoundButton.OnCheckedChangeListener { btnView, isChecked ->
            try {
                // 0 marks no match. If the id belongs to none of the twelve switches it stays 0,
                // and the positive check below skips the update.
                var widgetType = 0
                // Example: a change on eagleseyeTranslationSwitch fails the first five comparisons
                // and matches the sixth. That sets PRACTICE_EAGLESEYE_TRANSLATION's widgetType,
                // which is then passed on with the new checked state.
                if (btnView.id == countUpHighAveSwitch.id) {
                    widgetType = WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType
                } else if (btnView.id == countUpTranslationSwitch.id) {
                    widgetType = WidgetType.PRACTICE_COUNT_UP_TRANSLATION.widgetType
                } else if (btnView.id == criCountUpHighAveSwitch.id) {
                    widgetType = WidgetType.PRACTICE_CRICKET_COUNT_UP_SCORE.widgetType
                } else if (btnView.id == criCountUpTranslationSwitch.id) {
                    widgetType = WidgetType.PRACTICE_CRICKET_COUNT_UP_TRANSLATION.widgetType
                } else if (btnView.id == eagleseyeHighAveSwitch.id) {
                    widgetType = WidgetType.PRACTICE_EAGLESEYE_SCORE.widgetType
                } else if (btnView.id == eagleseyeTranslationSwitch.id) {
                    widgetType = WidgetType.PRACTICE_EAGLESEYE_TRANSLATION.widgetType
                } else if (btnView.id == shootOutHighAveSwitch.id) {
                    widgetType = WidgetType.PRACTICE_SHOOTOUT_SCORE.widgetType
                } else if (btnView.id == shootOutTranslationSwitch.id) {
                    widgetType = WidgetType.PRACTICE_SHOOTOUT_TRANSLATION.widgetType
                } else if (btnView.id == centerCountUpHighAveSwitch.id) {
                    widgetType = WidgetType.PRACTICE_CENTER_COUNT_UP_SCORE.widgetType
                } else if (btnView.id == centerCountUpTranslationSwitch.id) {
                    widgetType = WidgetType.PRACTICE_CENTER_COUNT_UP_TRANSLATION.widgetType
                } else if (btnView.id == skillCheckHighAveSwitch.id) {
                    widgetType = WidgetType.PRACTICE_SKILLCHECK_SCORE.widgetType
                } else if (btnView.id == skillCheckTranslationSwitch.id) {
                    widgetType = WidgetType.PRACTICE_SKILLCHECK_TRANSLATION.widgetType
                }
                // Only a positive type reaches the updater, so a WidgetType whose widgetType is 0
                // or below is never passed on from this screen.
                if (widgetType > 0) {
                    // A new updater is built for each change from the nullable context captured in
                    // initViews. activeTypes is assigned only once, in initViews, so every call
                    // from this view receives that same list reference.
                    val widgetListUpdater = WidgetListUpdater(context)
                    widgetListUpdater.updateWidgetList(activeTypes, isChecked, widgetType)
                }
            } catch (io: IOException) {
                // The exception is printed and not rethrown, and the switch stays in the position
                // it already moved to.
                io.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        // The view is not attached to container here, because the fragment manager adds the
        // returned view itself.
        val layout = inflater.inflate(R.layout.fragment_game_practice_visible, container, false)
        // Binding must come before initViews, because every lateinit switch, the title and the
        // toolbar are filled in here. Reading any of them earlier throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, layout)
        initViews()
        return layout
    }

    /**
     * Adds nothing to the base behaviour; all view setup happens in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * レイアウト初期化
     */
    private fun initViews() {
        toolbarTitle.setText(R.string.practice)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        // Listeners are attached before the stored state is applied below, so the restore loop's
        // isChecked assignments also run the listener. For that reason context and activeTypes are
        // assigned before the loop, since the listener reads both.
        countUpHighAveSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        countUpTranslationSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        criCountUpHighAveSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        criCountUpTranslationSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        eagleseyeHighAveSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        eagleseyeTranslationSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        shootOutHighAveSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        shootOutTranslationSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        centerCountUpHighAveSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        centerCountUpTranslationSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        skillCheckHighAveSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        skillCheckTranslationSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        // Kept nullable for WidgetListUpdater, while WidgetStore below uses requireContext, which
        // throws IllegalStateException if the fragment is not attached at this point.
        context = getContext()
        widgetSettings = WidgetStore(requireContext())
        // Read again each time the view is created, for example when the fragment comes back from
        // the back stack, because onCreateView and initViews run again then.
        activeTypes = widgetSettings.widgets
        // A null or empty list leaves every switch in whatever state the inflated layout gives it.
        if (activeTypes != null && activeTypes!!.size > 0) {
            // Each stored type turns on at most one switch, and this loop never turns a switch
            // off. Types outside these twelve are ignored. A duplicate type does nothing the
            // second time, because the switch is already on and the listener runs only on a real
            // change of state.
            for (i in activeTypes!!) {
                // Example: for a stored list holding the widgetTypes of PRACTICE_SHOOTOUT_SCORE
                // and PRACTICE_SKILLCHECK_TRANSLATION, only shootOutHighAveSwitch and
                // skillCheckTranslationSwitch are set on. If both start off, the listener runs
                // once for each with isChecked true.
                if (i == WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType) {
                    countUpHighAveSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_COUNT_UP_TRANSLATION.widgetType) {
                    countUpTranslationSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_CRICKET_COUNT_UP_SCORE.widgetType) {
                    criCountUpHighAveSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_CRICKET_COUNT_UP_TRANSLATION.widgetType) {
                    criCountUpTranslationSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_EAGLESEYE_SCORE.widgetType) {
                    eagleseyeHighAveSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_EAGLESEYE_TRANSLATION.widgetType) {
                    eagleseyeTranslationSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_SHOOTOUT_SCORE.widgetType) {
                    shootOutHighAveSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_SHOOTOUT_TRANSLATION.widgetType) {
                    shootOutTranslationSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_CENTER_COUNT_UP_SCORE.widgetType) {
                    centerCountUpHighAveSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_CENTER_COUNT_UP_TRANSLATION.widgetType) {
                    centerCountUpTranslationSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_SKILLCHECK_SCORE.widgetType) {
                    skillCheckHighAveSwitch.isChecked = true
                } else if (i == WidgetType.PRACTICE_SKILLCHECK_TRANSLATION.widgetType) {
                    skillCheckTranslationSwitch.isChecked = true
                }
            }
        }
    }

    /**
     * The switch handlers leave the switch as the tap set it; they only log register or delete
     * from its current state.
     */
    @OnClick(R.id.countUpHighAveSwitch)
    fun onClickCountUpHighAveToggle() {
        // A click on a CompoundButton toggles it before its click listeners run, so the change
        // listener has already handed this widget type to the updater by the time this line reads
        // isChecked.
        if (countUpHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCountUpHighAve()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCountUpHighAveRepeatTwo()
        }
    }

    @OnClick(R.id.countUpTranslationSwitch)
    fun onClickCountUpTranslationToggle() {
        // Logs the same event pair as onClickcountUpTranslationSwitch below, so the logged events
        // do not tell a tap on the switch from a tap on its row.
        if (countUpTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCountUpChange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCountUpChangeRepeatTwo()
        }
    }

    @OnClick(R.id.cricketCountUpHighAveSwitch)
    fun onClickcriCountUpHighAveToggle() {
        // Same pattern as the switches above: checked logs the register event, unchecked logs the
        // delete event.
        if (criCountUpHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCriCountUpHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCriCountUpHighAveRepeatTwo()
    }

    @OnClick(R.id.cricketCountUpTranslationSwitch)
    fun onClickCriCountUpTranslationToggle() {
        // Example: with the switch on, a tap turns it off, the listener passes false with
        // PRACTICE_CRICKET_COUNT_UP_TRANSLATION's type, and then this branch logs the delete
        // event.
        if (criCountUpTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCriCountUpChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCriCountUpChangeRepeatTwo()
    }

    @OnClick(R.id.eagleseyeHighAveSwitch)
    fun onClickEaglesEyeHighAveToggle() {
        // Only the switch's own state is read, so the event chosen does not depend on activeTypes
        // or on the result of the update.
        if (eagleseyeHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetEagleseyeHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetEagleseyeHighAveRepeatTwo()
    }

    @OnClick(R.id.eagleseyeTranslationSwitch)
    fun onClickRaglesEyeTranslationToggle() {
        // The tap that reached this handler has already moved the switch, so the register event
        // follows the switch being turned on.
        if (eagleseyeTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetEagleseyeChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetEagleseyeChangeRepeatTwo()
    }

    @OnClick(R.id.shootOutHighAveSwitch)
    fun onClickShootOutHighAveToggle() {
        // Only one of the two events is logged per tap, chosen by the state the switch has after
        // the tap.
        if (shootOutHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetShootoutHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetShootoutHighAveRepeatTwo()
    }

    @OnClick(R.id.shootOutTranslationSwitch)
    fun onClickshootOutTranslationToggle() {
        // The tap has already run the change listener with PRACTICE_SHOOTOUT_TRANSLATION's type
        // before this event is logged.
        if (shootOutTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetShootoutChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetShootoutChangeRepeatTwo()
    }

    @OnClick(R.id.centerCountUpHighAveSwitch)
    fun onClickCenterCountUpHighAveToggle() {
        // Logs the same event pair as onClickCenterCountUpHighAveSwitch below, so the two routes
        // for this widget cannot be told apart by event.
        if (centerCountUpHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCenterCountUpHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCenterCountUpHighAveRepeatTwo()
    }

    @OnClick(R.id.centerCountUpTranslationSwitch)
    fun onClickCenterCountUpTranslationToggle() {
        // The register event here goes with the listener having passed true for
        // PRACTICE_CENTER_COUNT_UP_TRANSLATION's type.
        if (centerCountUpTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCenterCountUpChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCenterCountUpChangeRepeatTwo()
    }

    @OnClick(R.id.skillCheckHighAveSwitch)
    fun onClickSkillCheckHighAveToggle() {
        // This handler must not call toggle(), because the tap has already moved the switch. A
        // second flip would undo the tap and run the listener again.
        if (skillCheckHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetSkillcheckHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetSkillcheckHighAveRepeatTwo()
    }

    @OnClick(R.id.skillCheckTranslationSwitch)
    fun onClickSkillCheckTranslationToggle() {
        // This is the last switch handler, and like the others it reads isChecked only after the
        // tap has moved the switch.
        if (skillCheckTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetSkillcheckChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetSkillcheckChangeRepeatTwo()
    }

    /**
     * The row handlers flip the switch themselves with toggle() and read it afterwards, so the
     * event logged follows the state after the flip. The flip also runs the change listener, which
     * updates the stored widget list.
     */
    @OnClick(R.id.PracticeCountUpHighAveContainer)
    fun onClickCountUpHighAve() {
        // toggle() sets the opposite state, and that change runs the listener synchronously before
        // the next line. So the update for PRACTICE_COUNT_UP_SCORE has been requested before the
        // event is logged.
        countUpHighAveSwitch.toggle()
        if (countUpHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCountUpHighAve()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCountUpHighAveRepeatTwo()
        }
    }

    @OnClick(R.id.PracticeCountUpTranslationContainer)
    fun onClickcountUpTranslationSwitch() {
        // Example: if the switch is off, this tap turns it on, the listener passes true for
        // PRACTICE_COUNT_UP_TRANSLATION, and registerWidgetCountUpChange is logged.
        countUpTranslationSwitch.toggle()
        if (countUpTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCountUpChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCountUpChangeRepeatTwo()
    }

    @OnClick(R.id.PracticeCricketCountUpHighAveContainer)
    fun onClickCriCountUpHighAveSwitch() {
        // The check must stay after toggle(); if it came first, the opposite event from the new
        // state would be logged.
        criCountUpHighAveSwitch.toggle()
        if (criCountUpHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCriCountUpHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCriCountUpHighAveRepeatTwo()
    }

    @OnClick(R.id.PracticeCricketCountUpTranslationContainer)
    fun onClickCriCountUpTranslationSwitch() {
        // Each row tap changes the switch state, so the listener always runs once here, unlike the
        // restore loop, where it may not.
        criCountUpTranslationSwitch.toggle()
        if (criCountUpTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCriCountUpChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCriCountUpChangeRepeatTwo()
    }

    @OnClick(R.id.PracticeEaglesEyeContainerHighAve)
    fun onClickEagleseyeHighAveSwitch() {
        // Reading isChecked after the flip gives the state that was just passed to the updater, so
        // the logged event and the requested update agree.
        eagleseyeHighAveSwitch.toggle()
        if (eagleseyeHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetEagleseyeHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetEagleseyeHighAveRepeatTwo()
    }

    @OnClick(R.id.PracticeEaglesEyeTranslationContainer)
    fun onClickEagleseyeTranslationSwitch() {
        // A second tap on the row reverses the first: the switch flips back, the listener passes
        // the opposite state, and the other event is logged.
        eagleseyeTranslationSwitch.toggle()
        if (eagleseyeTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetEagleseyeChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetEagleseyeChangeRepeatTwo()
    }

    @OnClick(R.id.PracticeShootOutHighAveContainer)
    fun onClickShootOutHighAveSwitch() {
        // Example: starting on, the tap turns the switch off, PRACTICE_SHOOTOUT_SCORE is passed
        // with false, and deleteWidgetShootoutHighAveRepeatTwo is logged.
        shootOutHighAveSwitch.toggle()
        if (shootOutHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetShootoutHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetShootoutHighAveRepeatTwo()
    }

    @OnClick(R.id.PracticeShootOutTranslationContainer)
    fun onClickShootOutTranslationSwitch() {
        // Same order as the other row handlers: flip, let the listener update the list, then log
        // from the new state.
        shootOutTranslationSwitch.toggle()
        if (shootOutTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetShootoutChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetShootoutChangeRepeatTwo()
    }

    @OnClick(R.id.PracticeCenterCountUpHighAveContainer)
    fun onClickCenterCountUpHighAveSwitch() {
        // The row and its switch stay in step because the row holds no state of its own; the
        // switch's isChecked is the only state.
        centerCountUpHighAveSwitch.toggle()
        if (centerCountUpHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCenterCountUpHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCenterCountUpHighAveRepeatTwo()
    }

    @OnClick(R.id.PracticeCenterCountUpTranslationContainer)
    fun onClickCenterCountUpTranslationSwitch() {
        // Logs the same pair of events as onClickCenterCountUpTranslationToggle, which handles
        // taps on the switch itself.
        centerCountUpTranslationSwitch.toggle()
        if (centerCountUpTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCenterCountUpChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetCenterCountUpChangeRepeatTwo()
    }

    @OnClick(R.id.PracticeSkillCheckHighAveContainer)
    fun onClickSkillCheckHighAveSwitch() {
        // The flip passes PRACTICE_SKILLCHECK_SCORE's type to the listener before the event for
        // the new state is logged.
        skillCheckHighAveSwitch.toggle()
        if (skillCheckHighAveSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetSkillcheckHighAve()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetSkillcheckHighAveRepeatTwo()
    }

    @OnClick(R.id.PracticeSkillCheckTranslationContainer)
    fun onClickSkillCheckTranslationSwitch() {
        // This is the last row handler, and it follows the same flip, update and log order as the
        // rows above it.
        skillCheckTranslationSwitch.toggle()
        if (skillCheckTranslationSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetSkillcheckChange()
        } else
            AnalyticsTracker.ClickEventLogger.deleteWidgetSkillcheckChangeRepeatTwo()
    }

    /**
     * フラグメントのファクトリ
     */
    companion object Factory {
        /**
         * フラグメントインスタンスの生成
         */
        fun newInstance(): GamePracticeVisibleFragment {
            // No arguments bundle is set, so everything the screen shows comes from WidgetStore
            // when the view is created.
            return GamePracticeVisibleFragment()
        }
    }

    override fun onResume() {
        // Logged on every resume, including a return from another screen, and before the base
        // class's onResume runs. activity is passed as this fragment's nullable host.
        AnalyticsTracker.ScreenViewLogger.screenDashboardAddPractice(activity)
        super.onResume()
    }
}
