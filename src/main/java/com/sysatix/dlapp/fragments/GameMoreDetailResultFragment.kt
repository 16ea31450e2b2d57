/*
 * Shows the detailed result list for one played game, identified by the play date, game ID,
 * machine ID, DL3 flag and file name passed in through the fragment arguments. onCreateView sets
 * up the toolbar and a local broadcast receiver, then asks RequestManager to download the play log
 * with a callback. On success, that callback fills the RecyclerView from the returned record's
 * options. On support code "2003" it first requests an AWS certificate and, if that succeeds,
 * repeats the download with the same callback. A "STATS_SWITCH" broadcast only makes the adapter
 * redraw, and gameType, set after the request, picks the screen view logged in onResume.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.GameCategory
import app.model.GameType
import app.model.StatKind
import app.model2.Record
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import app.ui.ApiResultHandler
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.GameResult.GameResultDetailAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.FlightMapper
import com.sysatix.dlapp.views.customs.RecyclerDivider
import java.util.Date

class GameMoreDetailResultFragment : BaseFragment() {
    /**
     * Set only when the host activity is a BottomNavigationActivity, otherwise it stays null, and
     * it is handed to the adapter as is.
     */
    private var viewer: FragmentListener? = null
    /**
     * Stays null until a download succeeds, so a broadcast that arrives earlier does nothing
     * through the safe call in the receiver.
     */
    private var resultAdapter: GameResultDetailAdapter? = null

    @BindView(R.id.moreGameDetail)
    lateinit var datalist: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    /**
     * Null until onCreateView finishes, and onResume logs a screen view only for the zeroOne,
     * cricket and practice categories.
     */
    private var gameType: GameCategory? = null

    companion object {
        /**
         * 新しくフラグメントインスタンスを作成します。
         * 指定されたプレイ日時、ゲームID、マシンID、DL3ゲームフラグ、ファイル名を引数に持つ `GameMoreDetailResultFragment` インスタンスを生成して返します。
         * @param playDate プレイ日時を表す `Date` オブジェクト。
         * @param gameId ゲームID。
         * @param machineId マシンID。
         * @param isDL3Game DL3ゲームかどうかのフラグ。
         * @param fileName プレイデータのファイル名。
         * @return 新しく作成された `GameMoreDetailResultFragment` インスタンス。
         */
        fun newInstance(
            playDate: Date,
            gameId: Int,
            machineId: Long,
            isDL3Game: Boolean,
            fileName: String
        ): GameMoreDetailResultFragment {
            // The values go into the arguments Bundle, which the framework restores with the
            // fragment, and the lazy properties below read them back.
            return GameMoreDetailResultFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("PLAY_DATE", playDate)
                    putInt("GAME_ID", gameId)
                    putLong("MACHINE_ID", machineId)
                    putBoolean("DL3_GAME", isDL3Game)
                    putString("DL3_FILE_NAME", fileName)
                }
            }
        }
    }

    /**
     * On API 33 and later the typed getSerializable yields null when the value is missing, while
     * the older branch casts to a non-null Date and throws in that case.
     */
    private val playDate: Date? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("PLAY_DATE", Date::class.java)
        } else {
            arguments?.get("PLAY_DATE") as Date
        }
    }

    /**
     * getInt returns 0 for a missing key, and the cast throws only when arguments is null, which
     * also holds for the next three properties.
     */
    private val gameId by lazy { arguments?.getInt("GAME_ID") as Int }

    private val machineId by lazy { arguments?.getLong("MACHINE_ID") as Long }

    private val dl3Game by lazy { arguments?.getBoolean("DL3_GAME") as Boolean }

    private val fileName by lazy { arguments?.getString("DL3_FILE_NAME") as String }

    /**
     * The intent's contents are ignored, and each broadcast only asks the current adapter to
     * rebind its rows.
     */
    private val statsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            resultAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The receiver is removed here rather than when the view is destroyed, so it stays registered
     * while the fragment exists.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(statsReceiver)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (gameType == GameCategory.zeroOne) {
            AnalyticsTracker.ScreenViewLogger.screenDataGame01(activity)
        } else if (gameType == GameCategory.cricket) {
            AnalyticsTracker.ScreenViewLogger.screenDataGameCricket(activity)
        } else if (gameType == GameCategory.practice) {
            AnalyticsTracker.ScreenViewLogger.screenDataGamePractice(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so every new instance of this screen starts with the graph
        // type reset to the score kind.
        DLUISharedPreference.gameResultViewingGraphType.set(StatKind.score.value)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_game_more_detail_result, container, false)
        ButterKnife.bind(this, root)
        // An unknown gameId makes fromValue return null, which leaves the title empty.
        toolbarTitle.text = GameType.fromValue(gameId)?.viewName()
        toolbar.setNavigationIcon(com.sysatix.dlapp.R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        toolbar.inflateMenu(com.sysatix.dlapp.R.menu.menu_help)
        toolbar.setOnMenuItemClickListener { item -> onHelpMenuClick(item) }
        if (activity is BottomNavigationActivity) {
            viewer = activity as BottomNavigationActivity?
        }
        // Unregistering before registering keeps a single registration when the view is created
        // again for the same fragment.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(statsReceiver)
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    statsReceiver,
                    IntentFilter("STATS_SWITCH")
                )
        }
        // プレイログデータをリクエストします。
        val requestManager = RequestManager.getInstance(context)
        // 再リクエスト時にも同じコールバックを使うため保持します。
        var detailCallback: RequestManager.ResultCallback? = null

        // Assigned after the null declaration because the retry inside its own body passes
        // detailCallback back to downloadPlayLog.
        detailCallback = object : RequestManager.ResultCallback() {
            // Runs only on the success path, with an overshoot-animated wrapper around the adapter
            // and a divider sized by the same adapter.
            private fun bindResult(activity: Activity) {
                datalist.layoutManager = LinearLayoutManager(context)
                resultAdapter = GameResultDetailAdapter(
                    activity,
                    (this.data as Record).options,
                    dl3Game,
                    viewer
                )
                datalist.adapter =
                    AnimationHelper.buildOvershootAnimator(resultAdapter)
                datalist.addItemDecoration(
                    RecyclerDivider.Builder(context).sizeProvider(resultAdapter)
                        .build()
                )
            }

            // The record's style is used as the result code and supportCode as the error code, and
            // nothing is handled once the fragment has lost its context or activity.
            override fun run() {
                super.run()
                val resultData = this.data as Record
                val resultCode = resultData.style
                val errorCode = resultData.supportCode
                val messageCode =
                    SupportCodeMapper.toMessageCode(true, errorCode)
                val activity = this@GameMoreDetailResultFragment.activity
                if (resultCode != null && context != null && activity != null) {
                    ApiResultHandler.handleApiResultSimple(
                        activity,
                        activity,
                        resultCode,
                        errorCode,
                        messageCode,
                        {
                            // 正常処理時
                            bindResult(activity)
                        },
                        {
                            // 異常処理時
                            if (("E3001" == errorCode || "E3002" == errorCode) && activity is BottomNavigationActivity) {
                                activity.clearBackStack()
                            }

                            if ("2003" == errorCode) {
                                // エラーコード2003の場合、AWS認証をリクエストしてから再リクエストします。
                                requestManager.getAwsCertificate(object : RequestManager.ResultCallback() {
                                    override fun run() {
                                        super.run()
                                        val awsResultCode = (this.data as Record).style
                                        val awsSupportCode = (this.data as Record).supportCode

                                        // On success the play log is requested again with
                                        // detailCallback, so the result goes through the same run
                                        // and bindResult path, and a further "2003" starts another
                                        // certificate request.
                                        if (awsResultCode != null && context != null) {
                                            ApiResultHandler.handleApiResultSimple(
                                                activity, // Context
                                                activity, // Activity
                                                awsResultCode,
                                                awsSupportCode,
                                                SupportCodeMapper.toMessageCode(true, awsSupportCode),
                                                {
                                                    // 正常処理時、再リクエストするようにします。
                                                    requestManager.downloadPlayLog(
                                                        detailCallback, playDate, machineId, fileName
                                                    )
                                                },
                                                {
                                                    // 異常処理時
                                                    if (("E3001" == awsSupportCode || "E3002" == awsSupportCode) &&
                                                        activity is BottomNavigationActivity
                                                    ) {
                                                        // Same back-stack rule as the first request, applied
                                                        // to the certificate response.
                                                        activity.clearBackStack()
                                                    }
                                                }
                                            )
                                        }
                                    }
                                })
                            }
                        },
                        true
                    )
                }
            }
        }

        // This starts the first download, and gameType is set right after from gameId, before
        // onResume reads it in the normal lifecycle order.
        requestManager.downloadPlayLog(detailCallback, playDate, machineId, fileName)
        // game種類によってAnalyticsTrack
        gameType = FlightMapper.toLevel(gameId)

        return root
    }

    /**
     * Returning true marks the menu click as handled after the game-detail help page is opened.
     */
    private fun onHelpMenuClick(item: MenuItem): Boolean {
        WebLinkLauncher(activity).openHelpGameDetail()
        return true
    }
}
