/*
 * Hosts a two-tab screen (map search and home shop) and covers it with a loading overlay until
 * shop data has been fetched. At creation it reads the RequestManager's current shop state,
 * chooses loading, failed or hidden overlay, and for unfinished states observes the state LiveData
 * and arms a 60-second main-looper timeout. The retry button re-arms the timer and requests the
 * AWS certificate through apiCallback. On success, that callback starts the basic shop download,
 * guarded by the shared shopDownloadRunning flag, and passes the download's result to
 * setShopState. Bottom navigation and the back callback drive FragmentNavigator by tab index,
 * which survives rotation through the saved instance state.
 */
package com.sysatix.dlapp.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.NotifyStatus
import app.model2.Record
import app.storage.FragmentListener
import app.ui.LocationUtils
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.extensions.ShopDownloadSpinner
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.HomeShopFragment
import com.sysatix.dlapp.fragments.MapFragment
import com.sysatix.dlapp.views.holders.ShopInfoHeaderViewHolder
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import permission.PermissionResultListener
import com.sysatix.dlapp.navigation.FragmentNavigator
import viewmodel.GameViewModel

/**
 * Relays permission, activity and bottom-sheet callbacks to the map fragment and its header, and
 * shows a blocking layout when an update is required.
 */
class MapNavigationActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener,
    FragmentListener, UpdateListener {

    // ==================== ViewModels ====================

    private lateinit var sharedViewModel: GameViewModel
    /**
     * Stays null until a fragment calls setShopInfoHeaderViewHolder; until then the bottom-sheet
     * callback changes nothing.
     */
    private var shopInfoHeader: ShopInfoHeaderViewHolder? = null
    /**
     * Holds the last non-null location from the ViewModel; a null update leaves the previous value
     * in place.
     */
    private var currentLocation: LatLng? = null


    // ==================== Control Fry ====================
    private var initialized = true


    // ==================== Fields ====================

    lateinit var navController: FragmentNavigator
    /**
     * Index 0 is the map fragment and index 1 the home shop fragment, matching currentTab and the
     * bottom menu positions.
     */
    private var fragments: List<Fragment> = ArrayList()

    // ==================== Views ====================

    @BindView(R.id.mapBottomNavigation)
    lateinit var bottomNavigation: BottomNavigationView

    /**
     * Made visible by onUpdateRequired and hidden again by onUpdateDismissed.
     */
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout


    @BindView(R.id.loading_overlay)
    lateinit var shopDataLoadingOverlay: ConstraintLayout

    @BindView(R.id.loading_spinner)
    lateinit var loadingSpinner: ShopDownloadSpinner

    @BindView(R.id.loading_icon)
    lateinit var shopDataLoadingIcon: ImageView

    @BindView(R.id.loading_message)
    lateinit var shopDataLoadingMessage: TextView

    @BindView(R.id.failed_message)
    lateinit var shopDataFailedMessage: TextView

    @BindView(R.id.failed_icon)
    lateinit var shopDatafailedIcon: ImageView

    @BindView(R.id.retry_button)
    lateinit var retryButton: Button

    @BindView(R.id.return_dashBoard_button)
    lateinit var returnDashBoard: Button

    // ==================== API Accessor ====================

    private lateinit var apiAccessor: RequestManager
    /**
     * Snapshot of the state LiveData's value taken in onCreate, before any observer has run.
     */
    private var shopStatus: NotifyStatus? = null
    /**
     * 0 selects the search/map tab and 1 the home shop tab; saved under "current_tab_index" and
     * restored in onCreate.
     */
    private var currentTab = 0

    /**
     * Returns null if the permission status disallows location or if no location has arrived yet,
     * so callers must handle null even with permission granted.
     */
    val latitude: Double?
        get() {
            if (locationPermissionState.canUseLocation)
                return if (currentLocation != null) currentLocation!!.latitude else null
            return null
        }

    val longitude: Double?
        get() {
            if (locationPermissionState.canUseLocation)
                return if (currentLocation != null) currentLocation!!.longitude else null
            return null
        }

    /**
     * 座標使用に関する権限ステータス取得
     */
    private val locationPermissionState: MapFragment.LocationPermissionStatus
        get() {
            // A. OSレベルで位置情報がONか確認
            val locationUtils = LocationUtils
            // Rebuilt on every access, so it reflects the current OS location setting and grants
            // rather than a cached result.
            val isLocationOn = locationUtils.isLocationEnabled(this)

            // B. アプリが FINE権限を持っているか確認
            val hasFine = locationUtils.hasFineLocationPermission(this)

            // C. アプリが COARSE権限を持っているか確認
            val hasCoarse = locationUtils.hasCoarseLocationPermission(this)

            return MapFragment.LocationPermissionStatus(isLocationOn, hasFine, hasCoarse)
        }

    // ==================== Shop Data Download ====================

    private val apiCallback = object : RequestManager.ResultCallback() {
        // Handles the certificate request started by the retry button: on success it moves the
        // state to started and launches the basic shop download; on any other style it stops the
        // timer and shows the failed UI.
        override fun run() {
            val status = data as Record

            when (status.style) {
                NotifyStatus.successed -> {
                    apiAccessor.setShopState(NotifyStatus.started)

                    // Prevents a second concurrent download when retry is pressed again while one
                    // is running; the flag is cleared by the observer's final states, onTimeout
                    // and applyInitialShopStatus.
                    if (!apiAccessor.shopDownloadRunning) {
                        apiAccessor.shopDownloadRunning = true

                        Log.d("SHOPBASIC_NA1", "MapNavigationActivity to Start!")
                        apiAccessor.downloadShopBasicData(object : RequestManager.ResultCallback() {
                            override fun run() {
                                val status: NotifyStatus? = (data as Record).style
                                Log.d("SHOPBASIC_NA1", "MapNavigationActivity to set! $status")
                                apiAccessor.setShopState(status)
                            }
                        })

                    }
                }
                else -> {
                    // Reached for every style other than successed, including null.
                    cancelTimeout()
                    showFailedState()
                }
            }
        }
    }

    companion object

    /**
     * Replaced with a new instance on each startTimeoutTimer call; cancelTimeout removes its
     * pending runnable.
     */
    private var timeoutHandler: Handler? = null
    private var timeoutRunnable: Runnable? = null

    // ==================== Migrate onCreate functions ====================

    private fun applyInitialShopStatus(initialShopDownloadStatus: NotifyStatus?) {

        Log . d ("SHOPBASIC_NA1", "UMINEKO: initialShopDownloadStatus onCreate: $initialShopDownloadStatus")

        // Null and successed just hide the overlay and register no observer. Failed observes the
        // state and shows retry, so a later retry's states update the UI. Started or updating show
        // loading, observe, and arm the timeout.
        when (initialShopDownloadStatus) {

            null -> {
                // --- 状態不明の場合 ---
                // オーバーレイ非表示
                hideLoadingOverlay()
            }

            NotifyStatus.successed -> {
                // --- 成功済みの場合 ---
                apiAccessor.shopDownloadRunning = false

                // 完了済みなのでオーバーレイ非表示
                hideLoadingOverlay()
            }

            NotifyStatus.failed -> {
                // --- 失敗済みの場合 ---
                apiAccessor.shopDownloadRunning = false
                observeShopStatus()
                showFailedState()
            }

            else -> {
                // --- 進行中 (started/updating) の場合 ---
                // ローディング画面を表示し、リトライボタンを非表示にする
                showLoadingState()

                // 監視開始 (最終状態を待ち受ける)
                observeShopStatus()

                // タイムアウト開始
                startTimeoutTimer()
            }

        }

    }

    // 店舗データの取得状態を監視し、状態に応じてUIを切り替える
    private fun observeShopStatus() {
        // The observer is bound to this activity's lifecycle. It is registered only from the
        // failed and in-progress branches, so it runs at most once per onCreate.
        apiAccessor.state.observe(this) { status ->

            Log.d(
                "SHOPBASIC_NA1",
                "${status.toString()} + <- setShopBasicDownloadLsiner!"
            )

            // Started only shows the loading views; it does not arm the timer, which is armed by
            // the retry button or by the initial in-progress branch.
            when (status) {

                // 状態不明の場合は何もしない
                null -> {}

                // 開始
                NotifyStatus.started -> {
                    showLoadingState()
                }

                // 更新中は何もしない
                NotifyStatus.updating -> {}

                // --- 最終状態 1: 成功 ---
                NotifyStatus.successed -> {
                    // 1. タイマー解除
                    cancelTimeout()

                    // 2. 実行中フラグを下ろす
                    apiAccessor.shopDownloadRunning = false

                    // 3. ローディング終了
                    hideLoadingOverlay()

                    // 4. 必要なら地図の更新処理へ
                    val fragment = navController.currentFragment()
                    // Only the map fragment is told of new shop data, and only when it is the
                    // current fragment; otherwise the notification is skipped.
                    if (fragment is MapFragment) {
                        fragment.onShopNotified()
                    }
                }

                // --- 最終状態 2: 失敗 ---
                NotifyStatus.failed -> {
                    // 1. 実行中フラグを下ろす（失敗したので）
                    apiAccessor.shopDownloadRunning = false

                    // 2. タイマー解除
                    cancelTimeout()

                    // 3. エラー表示
                    showFailedState()
                }

            }

        }

    }

    /**
     *  戻るボタン・再試行ボタンの動作設定
     * */
    private fun setupButtons() {
        // 戻るボタン
        returnDashBoard.setOnClickListener {
            // onBackPressed() は deprecated のため、dispatcher に委譲
            onBackPressedDispatcher.onBackPressed()
        }

        // リトライボタン（失敗時のみ）
        retryButton.setOnClickListener {

            // ---- 店舗のデータAPIをリクエスト再送し待ち時間を設ける ----

            // ① タイムアウト再設定（ローディング中ずっと待つ）
            startTimeoutTimer()

            // ② ローディング表示へ戻す
            showLoadingState()

            // ③ 証明書再取得の開始
            // 成功すると successed が通知され、ダウンロードも自動で走る想定
            apiAccessor.getAwsCertificate(apiCallback)

        }
    }

    // 共有ViewModelを取得し、現在地を監視する
    private fun initSharedViewModel() {
        sharedViewModel = ViewModelProvider(this).get(GameViewModel::class.java)

        sharedViewModel.getLocation().observe(this) { latLng ->
            onLocationUpdated(latLng)
        }
    }

    // ViewModelから通知された最新の現在地を受け取る
    private fun onLocationUpdated(latLng: LatLng?) {
        latLng?.let {
            // 最新の位置情報を変数に保存
            currentLocation = it

            println("現在地が更新されました: ${it.latitude}, ${it.longitude}")
        }
    }

    /**
     * The retry button becomes INVISIBLE, keeping its layout space, while the failed icon and
     * message become GONE; showFailedState reverses these.
     */
    private fun showLoadingState() {
        shopDataLoadingOverlay.visibility = View.VISIBLE
        loadingSpinner.visibility = View.VISIBLE
        shopDataLoadingIcon.visibility =View.VISIBLE
        shopDatafailedIcon.visibility = View.GONE
        retryButton.visibility = View.INVISIBLE
        shopDataLoadingMessage.visibility = View.VISIBLE
        shopDataFailedMessage.visibility = View.GONE
    }

    /**
     * Removing the old runnable first means repeated retries leave exactly one pending timeout.
     * The delay of 60_000 ms is 60 seconds.
     */
    private fun startTimeoutTimer() {
        // 既存のタイマーを停止
        timeoutRunnable?.let { timeoutHandler?.removeCallbacks(it) }

        // 新しいタイマーを設定（60秒後にタイムアウト）
        timeoutHandler = Handler(mainLooper)
        timeoutRunnable = Runnable { onTimeout() }

        timeoutHandler!!.postDelayed(timeoutRunnable!!, 60_000)
    }

    /**
     * Runs on the main looper 60 s after the last startTimeoutTimer unless cancelled. It clears
     * the running flag and cancels requests so a later retry can start a fresh download.
     */
    private fun onTimeout() {

        Log . d ("SHOPBASIC_NA1", "タイムアウトが発生しました")

        // 処理完了
        apiAccessor.shopDownloadRunning = false

        // リクエスト再送キャンセル
        apiAccessor.cancelRequests()

        // ローディング状態を解除して、失敗UIを表示
        showFailedState()

    }

    /**
     * Only the container is hidden; child visibilities keep their last values until the next show
     * call sets them.
     */
    private fun hideLoadingOverlay() {
        shopDataLoadingOverlay.visibility = View.GONE
    }

    /**
     * Does nothing before the first timer is armed. The handler and runnable references are kept,
     * and the next startTimeoutTimer replaces them.
     */
    private fun cancelTimeout() {

        // 残りタイムアウトを中止
        if (timeoutRunnable != null && timeoutHandler != null) {
            timeoutHandler?.let {
                timeoutRunnable?.let {
                    timeoutHandler!!.removeCallbacks(timeoutRunnable!!)
                }
            }

        }
    }

    /**
     * The overlay stays visible with the spinner INVISIBLE and the retry button shown, so the only
     * ways out are retrying or the return button.
     */
    private fun showFailedState() {
        shopDataLoadingOverlay.visibility = View.VISIBLE
        loadingSpinner.visibility = View.INVISIBLE
        shopDataLoadingIcon.visibility = View.GONE
        shopDatafailedIcon.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
        shopDataLoadingMessage.visibility = View.GONE
        shopDataFailedMessage.visibility = View.VISIBLE
    }


    // ==================== Migrate BottomNavigation functions ====================

    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        // Menu ids map to tab index and menu position (search 0, home shop 1). Unknown ids open
        // nothing, yet true is still returned, so the item is shown as selected.
        when (item.itemId) {
            R.id.buttonBottomSearch -> {
                currentTab = 0
                navController.openTab(currentTab)
                val menuItem = bottomNavigation.menu.getItem(0)
                menuItem.isChecked = true
            }

            R.id.buttonBottomHomeShop -> {
                currentTab = 1
                navController.openTab(currentTab)
                val menuItem = bottomNavigation.menu.getItem(1)
                menuItem.isChecked = true
            }
            else -> {}
        }
        return true
    }

    /**
     * Set by a fragment and notified from onActivityResult for request code 6.
     */
    private var permissionListener: PermissionResultListener? = null

    fun setPermissionResultListener(listener: PermissionResultListener) {
        permissionListener = listener
    }

    fun setShopInfoHeaderViewHolder(viewHolder: ShopInfoHeaderViewHolder) {
        shopInfoHeader = viewHolder
    }


    /**
     * Results are forwarded only when the map fragment is current; with the home shop tab showing
     * they stop after super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val fragment = navController.currentFragment()

        if (fragment is MapFragment) {
            fragment.onRequestPermissionsResult(requestCode,permissions, grantResults)
        }

    }

    /**
     * The header is pinned only in STATE_EXPANDED; every other state, including dragging and
     * settling, unpins it.
     */
    fun attachBottomSheet(bottomSheetBehavior: BottomSheetBehavior<*>) {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                shopInfoHeader?.setPinned(newState == BottomSheetBehavior.STATE_EXPANDED)
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


    }

    override fun onUpdateRequired() {
        blockLayout.visibility = View.VISIBLE
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
    }

    /**
     * Fragments pushed here are popped first by the back callback before any tab switch.
     */
    override fun onFragmentChanged(fragment: Fragment) {
        navController.pushFragment(fragment)
    }
    /**
     * For request code 6, OK and CANCELED notify the permission listener, and the location flag is
     * set to true whatever the result code was.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // reqCodeをチェック
        if (reqCode == 6) {
            when (resultCode) {
                RESULT_OK -> {
                    // OK
                    permissionListener?.onPermissionGranted()
                }
                RESULT_CANCELED -> {
                    // 拒否
                    permissionListener?.onPermissionCancelled()
                }
            }
            // 位置情報オンフラグ保持
            DLUISharedPreference.isViewSystemLocation.setBoolean(true)
        }

    }

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: apiAccessor must be assigned and ButterKnife must bind the views before
        // applyInitialShopStatus, because it touches both.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_navigation)


        //  ViewModel登録とLiveData購読の初期化
        initSharedViewModel()

        // RequestManagerの参照を取得
        apiAccessor = RequestManager.getInstance(this)
        // TextFormatterのインスタンス生成
        TextFormatter(this)


        // クラス内のViewをバインド
        ButterKnife.bind(this)

        // 現在のshopStatusを取得
        // Observerを最初に通す前の値
        shopStatus = apiAccessor.state.value

        // 状態に応じて、ローディング画面の表示/非表示を決定する
        applyInitialShopStatus(shopStatus)



        // リトライ・戻るボタンの動作を登録
        setupButtons()

        // ---- Fragment list ----

        // Fragment一覧を作成
        fragments = listOf(
            MapFragment.newInstance(),
            HomeShopFragment.newInstance()
        )

        // ---- FragmentNavigator ----

        // FragmentNavigatorを初期化
        navController = FragmentNavigator(
            supportFragmentManager,
            R.id.map_fragment_container,
        )

        // Fragmentを登録
        navController.setRootFragments(fragments)

        // ---- Restore state ----

        // 画面回転対応するために使用
        currentTab = savedInstanceState?.getInt("current_tab_index", 0) ?: 0
        // The navigator is initialized with the restored tab and saved state before the bottom
        // menu selection is set below.
        navController.initialize(currentTab, savedInstanceState)

        // ---- BottomNavigation ----

        bottomNavigation.setOnItemSelectedListener { onBottomNavItemSelected(it) }

        // Assigning selectedItemId after the listener is installed fires onBottomNavItemSelected,
        // which calls openTab again for the same tab and checks the menu item.
        bottomNavigation.selectedItemId =
            if (currentTab == 1) R.id.buttonBottomHomeShop
            else R.id.buttonBottomSearch

        // ---- Back press handling ----

        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                // Back press first pops a pushed fragment, then returns from the home shop tab to
                // the search tab, and only on the search tab with an empty stack finishes the
                // activity.
                override fun handleOnBackPressed() {
                    if (!navController.isEmpty()) {
                        navController.popBackStack()
                        return
                    }

                    if (currentTab > 0) {
                        currentTab = 0
                        navController.openTab(currentTab)
                        bottomNavigation.selectedItemId =
                            R.id.buttonBottomSearch
                        return
                    }

                    finish()
                }
            }
        )

    }


    /**
     * Removes the pending timeout so showFailedState cannot run on a destroyed activity; requests
     * already in flight are not cancelled here.
     */
    override fun onDestroy() {
        super.onDestroy()
        //強制的にタイムアウトを無効する
        cancelTimeout()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Stores currentTab so onCreate can reopen the same tab after rotation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_tab_index", currentTab)
    }

}
