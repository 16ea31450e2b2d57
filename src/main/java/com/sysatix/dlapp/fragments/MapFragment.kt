package com.sysatix.dlapp.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.MapCategoryBottomSheet
import com.sysatix.dlapp.views.customs.MapUnitsBottomSheet
import com.sysatix.dlapp.views.customs.ShopInformationBottomSheet
import com.sysatix.dlapp.views.customs.StatePersistence
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import extensions.styleAsCheck
import extensions.styleAsPlain
import extensions.isFlagged
import extensions.setFlagged
import flags.ConfirmFlag
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.LocationUtils
import helpers.MarkerIconFactory
import app.ui.ShopMapManager
import permission.PermissionResultListener
import app.model.NotifyStatus
import app.model.PlanType
import app.model.UnitLimit
import app.model.VenueType
import app.model2.PlayerSummary
import viewmodel.GameViewModel
import kotlin.math.abs
import app.model2.Record
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler

/**
 * Implements OnMapReadyCallback, although onViewCreated calls onMapReady from its own getMapAsync
 * lambda. It also implements PermissionResultListener, whose two methods the host reaches after
 * onAttach registers this fragment.
 */
class MapFragment : BaseFragment(), OnMapReadyCallback, PermissionResultListener {
    /**
     * Values here are static, so every MapFragment instance shares them and they are kept when the
     * fragment is recreated. onCreate resets the filter values and locationPending.
     * locationPermissionRequested is only ever set to true: whichever of onCreateView and
     * checkLocationPermission first sees system location off sets it, and after that neither of
     * their prompt branches runs again in the process.
     */
    companion object {
        /**
         * Toggled by onClickDL3 and passed to getShopInfoByLatLng by loadShops. onDestroyView
         * resets the button style, so restoreButtonStates reapplies it from this value on resume.
         */
        private var isDl3: Boolean = false

        /**
         * onCreate resets these four and writes the last two to preferences. loadShops reads the
         * unit and genre filters from the sheet layouts instead of from these fields.
         */
        var isSearchShopsEnabled: Boolean = true
        var isUnitsEnabled: Boolean = true
        var shopGenre: VenueType = VenueType.all
        var unitsOfMachine: UnitLimit = UnitLimit.all

        /**
         * While this is true, updateLocationAvailability keeps userLocationAvailable unchanged,
         * and updateMyLocation, onCurrentLocationFix, refreshCurrentLocationIcon and
         * updateLocationUi skip their icon changes. It is set by onCreate and
         * onClickCurrentSearch, and cleared by moveToCurrentLocation, onLocationReceived,
         * checkCameraReady and hideShopSheet.
         */
        var locationPending = true
        private var locationPermissionRequested = false

        fun newInstance(): MapFragment = MapFragment()
    }

    /**
     * Bound by ButterKnife in onCreateView. Reading any of these before that throws, which is why
     * several teardown and restore paths check isInitialized first.
     */
    @BindView(R.id.shop_information_bottom_sheet) lateinit var shopInformationBottomSheet: CoordinatorLayout

    @BindView(R.id.map_machine_unit_bottom_sheet) lateinit var mapUnitsBottomSheet: CoordinatorLayout
    @BindView(R.id.map_category_bottom_sheet) lateinit var mapCategoryBottomSheet: CoordinatorLayout
    @BindView(R.id.purchaseView) lateinit var purchaseView: ConstraintLayout
    @BindView(R.id.button_select_DL3) lateinit var buttonSelectDL3: ExtendedFloatingActionButton
    @BindView(R.id.button_select_units) lateinit var buttonSelectUnits: ExtendedFloatingActionButton
    @BindView(R.id.button_select_Genre) lateinit var buttonSelectGenre: ExtendedFloatingActionButton
    @BindView(R.id.map_sheet_overlay) lateinit var mapSheetOverLay: FrameLayout
    @BindView(R.id.fab_close) lateinit var closeButton: ImageView
    @BindView(R.id.mapSnackBar) lateinit var mapSnackBar: CoordinatorLayout
    @BindView(R.id.fab_current_location) lateinit var currentButton: FloatingActionButton
    @BindView(R.id.button_shop_search) lateinit var shopSearchButton: ExtendedFloatingActionButton
    /**
     * Wrappers built in onCreateView around the bound containers. The category and units wrappers
     * report open and closed through setStateChangeCallback, and the shop wrapper exposes the
     * bottomSheetBehavior that this class listens to.
     */
    lateinit var mapCategoryBottomSheetLayout: MapCategoryBottomSheet
    lateinit var mapUnitsBottomSheetLayout: MapUnitsBottomSheet
    lateinit var shopInformationBottomLayout: ShopInformationBottomSheet
    /**
     * Assigned once, in onMapReady. Its isInitialized state is how onViewCreated and onMapReady
     * tell a retained map from a first setup.
     */
    private lateinit var map: GoogleMap
    private var mapNavigationActivity: FragmentListener? = null
    private var locationManager: LocationManager? = null
    private lateinit var locationRequest: LocationRequest
    /**
     * Fallback position used until a location fix calls setCurrentLocation. It must stay declared
     * above lastCameraLocation and lastCenterLocation, whose initializers read it through
     * getCurrentLocation. Kotlin runs property initializers in declaration order, so moving this
     * below them would hand them a null.
     */
    private var currentLocation = LatLng(35.658517, 139.701334)
    /**
     * Starts at the fallback and is replaced in onCreateView by the saved latitude and longitude
     * when both exist. onMapReady uses it as the first camera target.
     */
    private var lastCameraLocation = getCurrentLocation()
    /**
     * Camera center captured before a sheet opens and on each hideShopSheet run. While any sheet
     * is open, updateLocationIcon measures the fix against this value instead of the live camera
     * center.
     */
    private var lastCenterLocation = getCurrentLocation()
    /**
     * True only after a path that saw fine permission; coarse-only or no permission sets it to
     * false. saveCameraAndRefresh needs it, together with fine permission, to show ic_current.
     */
    private var userLocationAvailable = false
    /**
     * Marks a camera move that was asked for: a current-location press, a search press, a new fix
     * or a permission grant. While it is set, hideShopSheet searches through runWithLocationCheck
     * instead of showing the search button, and the runnable clears it.
     */
    private var pendingCameraMove = false
    /**
     * Set to true once the first camera placement or search has been handled, and never set back
     * to false. Branches guarded by it therefore run once per instance.
     */
    private var initialLocationHandled = false
    private var cameraMovePending = false
    /**
     * Set by checkCameraReady when the camera moved without a location request. hideShopSheet then
     * shows the search button instead of searching, and both the periodic LocationCallback and
     * checkLocationPermission skip their automatic move to the current location. Nothing in this
     * class sets it back to false.
     */
    private var searchPending = false
    /**
     * Tells checkCameraReady that the next camera move came from a location request, so that move
     * is not treated as a user pan. hideShopSheet clears it after acting on the move.
     */
    private var locationRequested = false
    /**
     * Set by checkLocationPermission. The next periodic result in the startLocationUpdates
     * callback consumes it and moves the camera to the fix once.
     */
    private var locationUpdateRequested = false
    /**
     * Local copies of the filter sheets' open state. They can drift from the real sheets, so
     * updateBottomSheetStates re-reads isOpen before most button handlers act. The sheet callbacks
     * and onOverlayClick also write these.
     */
    private var isCategorySheetOpen = false
    private var isUnitsSheetOpen = false
    /**
     * Result of the last loadShops. It is always replaced with a new list and never appended to.
     */
    private var shopList: List<PlayerSummary> = ArrayList()
    /**
     * When true, showShops clears all markers and adds them again; when false, it updates the
     * existing markers in place. showShops sets it back to false after a rebuild.
     */
    private var isRefreshShopList = true
    /**
     * Lets the request-code-7 path ask for a camera move the first time, and after that only when
     * precise location was granted.
     */
    private var permissionPromptHandled = false
    /**
     * The first checkLocationStatusChange call only records the status as a baseline and skips
     * updateLocationUi.
     */
    private var isFirst = true
    /**
     * Set while the shop sheet is dragging or settling, so the back callback ignores back presses
     * during that time. It is cleared when the sheet settles and on every onResume.
     */
    private var backSuppressed = false
    /**
     * Re-entrancy guard for collapseSheetsIfOpen.
     */
    private var isBottomSheetUpdating = false
    /**
     * Holds the periodic updates registered by startLocationUpdates, and onDestroyView removes
     * them through this pair. requestLocationUpdates also creates fusedLocationClient when it is
     * still null.
     */
    private var locationCallback: LocationCallback? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null

    private var apiManager: RequestManager? = null
    /**
     * Plan read from AppPrefs. buildShopMarkerIcon shows playing icons only when this is not
     * PlanType.free.
     */
    private var kakinStatus: PlanType = PlanType.free
    /**
     * Last shop sheet state recorded by updateBottomSheetStates. restoreSheets passes it to
     * setForceExpandedName.
     */
    private var sheetState: Int = BottomSheetBehavior.STATE_HIDDEN
    private var searchButtonVisibility: Int = View.GONE
    /**
     * Declared lazy, so the window is measured on first read, which is the
     * ShopInformationBottomSheet construction in onCreateView while the activity is attached. The
     * value is then kept for the life of this instance.
     */
    private val screenHeight: Int by lazy { computeAvailableScreenHeight() }
    /**
     * Location status seen by the previous checkLocationStatusChange call, null until its first
     * call. updateLocationUi still reads the previous values, because they are overwritten only
     * after it returns.
     */
    private var isLocationPermitted: Boolean? = null
    private var isFinePermitted: Boolean? = null
    private var isCoarsePermitted: Boolean? = null
    private var isShopInfoBottomSheetOpen = false
    /**
     * The tapped marker is raised to getMarkerZIndexBase, above every other marker.
     * selectedMarkerZIndex keeps the marker's own z-index so it can be put back when the marker is
     * deselected.
     */
    private var selectedShopMarker: Marker? = null
    private var selectedShopInfo: PlayerSummary? = null
    private var selectedMarkerZIndex: Float = 0F
    private var mapBottomPadding = 0
    /**
     * Counts precise-location presses of the current-location button since checkCameraReady last
     * reset it. While the count is below 2, showShops forces a full marker rebuild.
     */
    private var locationSearchCount = 0
    private lateinit var backCallback: OnBackPressedCallback
    /**
     * Blocks the sheet and marker handlers while a sheet is opening or closing. The open and close
     * paths clear it before they return, and the shop sheet callback clears it when that sheet
     * settles.
     */
    private var isAnimating = false
    /**
     * Activity-scoped, so the selected shop (setResult and getResult) and the current location are
     * shared with the host and survive this view being recreated.
     */
    private lateinit var sharedViewModel: GameViewModel
    private var permissionPromptShown = false
    /**
     * True only while onRequestPermissionsResult runs; checkLocationStatusChange returns early
     * while it is set. Both exits of that method reset it.
     */
    private var permissionHandled = false
    /**
     * Identifiers returned by getPlayingFriendShopIdList and stored by MapDataCallback.
     * buildShopMarkerIcon checks each shop's getCountryCode against them.
     */
    private var playingShopIds: MutableList<Any?> = ArrayList()
    /**
     * Time of the last successful id fetch, 0 before the first one. runWithLocationCheck skips a
     * new fetch for 300000 ms after it.
     */
    private var lastSearchTime: Long = 0

    /**
     * Snapshot of the system location switch and the two app grants. getLocationStatus builds a
     * fresh one on every call.
     */
    data class LocationPermissionStatus(
        val systemLocationEnabled: Boolean,
        val appFineLocationGranted: Boolean,
        val appCoarseLocationGranted: Boolean,
    ) {
        /**
         * True whenever neither grant is held, whatever the system switch says.
         * startLocationUpdates returns early on it.
         */
        val hasNoAppPermission: Boolean
            get() = !appFineLocationGranted && !appCoarseLocationGranted

        /**
         * Computed as system on and coarse not granted, whatever the fine grant is. Both (on,
         * fine, no coarse) and (on, no fine, no coarse) give true. onClickCurrentSearch checks it
         * before isCoarseOnly.
         */
        val isFineOnly: Boolean
            get() = systemLocationEnabled && !appCoarseLocationGranted

        /**
         * True for system on, coarse granted and fine not granted, e.g. (true, false, true).
         */
        val isCoarseOnly: Boolean
            get() = systemLocationEnabled && appCoarseLocationGranted && !appFineLocationGranted

        val isSystemLocationDisabled: Boolean
            get() = !systemLocationEnabled

        val canUseLocation: Boolean
            get() = systemLocationEnabled && (appFineLocationGranted || appCoarseLocationGranted)
    }

    /**
     * Saves the camera only when no sheet is open. Otherwise the values last written by
     * hideShopSheet, onInitialLocation or an earlier pause stay in the preferences. A failure
     * while reading the camera is only logged.
     */
    override fun onPause() {
        super.onPause()
        shopInformationBottomLayout.onPause()

        // 最新の地図中央位置を保存（画面離脱時も）
        if (::map.isInitialized) {
            try {
                val currentCameraPosition = map.cameraPosition
                val mapCenter = currentCameraPosition.target
                if (!isShopInfoBottomSheetOpen && !isUnitsSheetOpen && !isCategorySheetOpen) {
                    ShopMapManager.updateCamera()
                    lastCameraLocation = mapCenter
                    DLUISharedPreference.lastLatitude.set(mapCenter.latitude)
                    DLUISharedPreference.lastLongitude.set(mapCenter.longitude)
                    DLUISharedPreference.lastZoomLevel.set(currentCameraPosition.zoom)
                    Log.d(
                        "MapFragment",
                        "onPause: 地図中央位置を保存 lat=${mapCenter.latitude}, lng=${mapCenter.longitude}",
                    )
                }
            } catch (e: Exception) {
                Log.e("MapFragment", "画面遷移直前の位置保存でエラー: ${e.message}")
            }
        }
    }

    /**
     * Resyncs in a fixed order: the shop sheet content from the view model, then the sheet flags
     * and overlay, the location status and button icon, the button styles, and finally a full
     * marker redraw through refreshKakinViews. The shop sheet is refilled only when its behavior
     * is not hidden and the view model still holds a summary.
     */
    override fun onResume() {
        super.onResume()

        shopInformationBottomLayout.onResume()
        backSuppressed = false

        // 画面復帰時に下部マージンを再設定
        refreshKakinStatus()
        if (isShopInfoBottomSheetOpen && ::shopInformationBottomLayout.isInitialized) {
            val behaviorState = shopInformationBottomLayout.bottomSheetBehavior.getState()
            if (behaviorState != BottomSheetBehavior.STATE_HIDDEN) {
                val shopSummary = sharedViewModel.getResult()
                if (shopSummary != null) {
                    val currentState = shopInformationBottomLayout.currentState
                    shopInformationBottomLayout.configure(shopSummary, currentState, false)
                    setForceExpandedName(behaviorState)
                    updateSheetPadding(shopInformationBottomLayout.bottomSheetLayout)
                    enableMapGestures()
                }
            }
        }

        updateBottomSheetStates() // 画面復帰時にBottomSheetの状態を更新
        if (isCategorySheetOpen || isUnitsSheetOpen) {
            mapSheetOverLay.visibility = View.VISIBLE
            adjustSheetPosition()
        }
        updateBottomSheetStates() // 画面復帰時にBottomSheetの状態を更新
        // Catches location changes made outside the app, for example in system settings while this
        // screen was paused, by comparing against the last stored status.
        checkLocationStatusChange()
        refreshCurrentLocationIcon()

        restoreButtonStates()
        refreshKakinViews()
        refreshPurchaseView()

        AnalyticsTracker.ScreenViewLogger.screenShopTop(activity)
    }

    /**
     * On API 30 and up, subtracts the top system-bar or cutout inset and the larger of the bottom
     * system inset and the keyboard inset from the window height. For example, 2400 - 80 - max(48,
     * 0) = 2272 px, or 2400 - 80 - 900 = 1420 px with a 900 px keyboard. Older versions use the
     * height of the visible display frame.
     */
    private fun computeAvailableScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets
            val systemInsets =
                windowInsets.getInsets(
                    WindowInsets.Type.systemBars() or
                        WindowInsets.Type.displayCutout(),
                )
            val imeInsets = windowInsets.getInsets(WindowInsets.Type.ime())

            val bottomInset = maxOf(systemInsets.bottom, imeInsets.bottom)
            windowMetrics.bounds.height() - systemInsets.top - bottomInset
        } else {
            val rect = Rect()
            @Suppress("DEPRECATION")
            requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
            rect.height()
        }
    }

    /**
     * onCreateView reads these keys back, and restoreSheets reopens the sheets they mark as open.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // BottomSheetの開閉状態を保存
        outState.putBoolean("category_bottom_sheet_open", isCategorySheetOpen)
        outState.putBoolean("units_bottom_sheet_open", isUnitsSheetOpen)
        outState.putBoolean("shop_info_bottom_sheet_open", isShopInfoBottomSheetOpen)
    }

    /**
     * Runs after onCreateView, so the sheet layouts already exist. With a retained map, only the
     * sheet callbacks and restores are redone. Otherwise the map loads asynchronously and
     * restoreSheets waits for it, and refreshKakinStatus and registerActivityCallbacks also run.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // まず BackCallback を用意
        setupBackPressedCallback()

        // 既に地図が初期化済みなら、シートのコールバックとUIだけつないで終了
        if (::map.isInitialized) {
            Log.d("MapFragment", "onViewCreated: 既にmap初期化済みのため地図セットアップをスキップ")
            setupBottomSheetCallbacks()
            restoreSheets()
            return
        }

        // 未初期化時のみ地図セットアップ
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.mainMap) as SupportMapFragment
        // initMap inside onMapReady already calls setupBottomSheetCallbacks, so on a first setup
        // it is called twice. addBottomSheetCallback adds the shop sheet callback a second time
        // rather than replacing it.
        mapFragment.getMapAsync { googleMap ->
            onMapReady(googleMap)
            restoreSheets()
            setupBottomSheetCallbacks()
        }
        refreshKakinStatus()
        registerActivityCallbacks()
    }

    /**
     * Request code 6 is the one passed to startResolutionForResult in onLocationSettingsFailure.
     * resultCode is not read here; handleLocationPermissionResult re-reads the real status
     * instead. Code 4101 only resets the shop information sheet.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        when (requestCode) {
            6 -> {
                handleLocationPermissionResult()
            }
            4101 -> {
                shopInformationBottomLayout.reset()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Registers this fragment for the host's onPermissionCancelled and onPermissionGranted
     * calls.
     */
    override fun onAttach(context: Context) {
        // Registers only when hosted by MapNavigationActivity; with any other host, no permission
        // outcome is forwarded here.
        super.onAttach(context)
        val mainActivity = activity
        if (mainActivity is MapNavigationActivity) {
            mainActivity.setPermissionResultListener(this)
        }
    }

    /**
     * Runs once per instance. The shared filters go back to their defaults, the temporary filter
     * choices are removed from preferences, and any persisted shop sheet state is cleared, so a
     * new map starts unfiltered with no shop open. isShopInfoBottomSheetOpen can still come back
     * from the saved bundle in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // フィルター関連の初期化
        isDl3 = false
        isSearchShopsEnabled = true
        isUnitsEnabled = true
        shopGenre = VenueType.all
        unitsOfMachine = UnitLimit.all

        DLUISharedPreference.tempSelectedShopGenre.remove()
        DLUISharedPreference.tempSelectedUnitsCategory.remove()
        DLUISharedPreference.selectedShopGenre.set(shopGenre.value)
        DLUISharedPreference.selectedUnitsCategory.set(unitsOfMachine.value)

        locationPending = true

        clearStatePersistence()
    }

    /**
     * Binding must come first, because everything below uses the bound views. The host must be a
     * MapNavigationActivity, since ShopInformationBottomSheet is built with a non-null assertion
     * on mapNavigationActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_map, container, false)
        ButterKnife.bind(this, view)

        // MapNavigationActivityとしてキャストしてインターフェースを取得
        if (activity is MapNavigationActivity) {
            mapNavigationActivity = activity as MapNavigationActivity
        }

        // 起動時に保存された位置情報を復元してlastCameraLocationに設定
        DLUISharedPreference.lastLatitude.getDouble()?.let { lat ->
            DLUISharedPreference.lastLongitude.getDouble()?.let { lng ->
                lastCameraLocation = LatLng(lat, lng)
            }
        }

        context?.let { apiManager = RequestManager.getInstance(it) }

        val guest = AppPrefs.getInstance(context).getMemberStatus() != PlanType.premium

        refreshPurchaseView()
        var adMargin = 0

        if (guest) {
            // 40 dp in pixels, only when the plan is not premium; at a density of 2.625 that is
            // 105 px. imadokoMargin is 40 dp for every plan.
            adMargin = (40 * resources.displayMetrics.density).toInt()
        }
        val imadokoMargin = (40 * resources.displayMetrics.density).toInt()

        mapCategoryBottomSheetLayout =
            MapCategoryBottomSheet(
                mapCategoryBottomSheet.context,
                mapCategoryBottomSheet,
                this,
                adMargin,
                imadokoMargin,
                guest,
            )
        mapUnitsBottomSheetLayout =
            MapUnitsBottomSheet(
                mapUnitsBottomSheet.context,
                mapUnitsBottomSheet,
                this,
                adMargin,
            )
        val kakinMargin = if (guest) (40 * resources.displayMetrics.density).toInt() else 0
        shopInformationBottomLayout =
            ShopInformationBottomSheet(
                shopInformationBottomSheet.context,
                shopInformationBottomSheet,
                this,
                mapNavigationActivity!!,
                kakinMargin,
                screenHeight,
            )

        // Started before any permission check. It returns early without an app grant, so updates
        // only begin here when permission was already held.
        startLocationUpdates()

        // With system location off, the first instance to reach this line asks for the settings
        // dialog. Every other case goes through checkLocationPermission, which may request
        // permissions with code 5 or 7.
        if (getLocationStatus().isSystemLocationDisabled && !locationPermissionRequested) {
            locationPermissionRequested = true
            this.requestLocationSettings()
        } else {
            this.checkLocationPermission()
        }

        // BottomSheetの状態復元
        if (savedInstanceState != null) {
            // These replace the value onCreate cleared with the state saved before recreation.
            // restoreSheets acts on them once the map is ready.
            isCategorySheetOpen = savedInstanceState.getBoolean("category_bottom_sheet_open", false)
            isUnitsSheetOpen = savedInstanceState.getBoolean("units_bottom_sheet_open", false)
            isShopInfoBottomSheetOpen = savedInstanceState.getBoolean("shop_info_bottom_sheet_open", false)
        }

        // Assigned only here, after startLocationUpdates, which is why setCurrentLocation and
        // clearSelectedShop check isInitialized before using it.
        sharedViewModel = ViewModelProvider(requireActivity()).get(GameViewModel::class.java)

        mapSheetOverLay.setOnClickListener {
            onOverlayClick(it)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 定期的な位置情報更新停止
        locationCallback?.let {
            // Only the periodic callback is removed here; each MapLocationCallback from
            // requestLocationUpdates removes itself after its first result.
            fusedLocationClient?.removeLocationUpdates(it)
            locationCallback = null
        }
        // Styles are reset with the view. isDl3 survives in the companion, and restoreButtonStates
        // reapplies the style from it.
        if (::buttonSelectDL3.isInitialized) buttonSelectDL3.styleAsPlain()
        if (::buttonSelectUnits.isInitialized) buttonSelectUnits.styleAsPlain()
        if (::buttonSelectGenre.isInitialized) buttonSelectGenre.styleAsPlain()

        // バックプレスドコールバックの解除
        if (::backCallback.isInitialized) {
            backCallback.remove()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // 既に初期化済みの場合は何もしない
        if (::map.isInitialized) {
            // A second call returns at once, so listeners and the camera are not set up twice. The
            // camera first goes to lastCameraLocation with the saved zoom or
            // ShopMapManager.defaultZoom; on the first pass, the last known device location then
            // replaces it when an app grant is held.
            Log.d("MapFragment", "onMapReady: 既に初期化済みのためスキップ")
            return
        }
        map = googleMap
        initMap()

        // 地図中央位置とズームレベルの復元
        val defaultZoom = ShopMapManager.defaultZoom
        val savedZoom = DLUISharedPreference.lastZoomLevel.getFloat() ?: defaultZoom
        ShopMapManager.moveCamera(lastCameraLocation, savedZoom)

        if (!initialLocationHandled) {
            currentButton.setImageResource(R.drawable.ic_current_unknown)
            val status = getLocationStatus()
            // Without any app grant, the map stays on the saved position and the my-location layer
            // is turned off.
            if (!status.appFineLocationGranted && !status.appCoarseLocationGranted) {
                // 権限が無い場合も保存された位置情報でズームレベルを復元
                val fallbackZoom = ShopMapManager.defaultZoom
                val restoredZoom = DLUISharedPreference.lastZoomLevel.getFloat() ?: fallbackZoom
                ShopMapManager.moveCamera(lastCameraLocation, restoredZoom)
                userLocationAvailable = false
                disableMyLocation()
            } else {
                // lastLocation may deliver null; in that case onInitialLocation only refreshes the
                // my-location layer.
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                    onInitialLocation(status, location)
                }
            }
            initialLocationHandled = true
        } else {
            refreshCurrentLocationIcon()
        }

        // setMapStyle returns false when the style cannot be parsed, and loading throws
        // Resources.NotFoundException when the raw resource is missing. Both cases are only
        // logged.
        try {
            val success =
                ShopMapManager.map.setMapStyle(
                    context?.let {
                        MapStyleOptions.loadRawResourceStyle(it, R.raw.google_map_style)
                    },
                )
            if (!success) {
                Log.e("MapsActivity", "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Log.e("MapsActivity", "Can't find style. Error: ", e)
        }

        // handleShopMarkerClick always returns true, which tells the Maps SDK the click was
        // consumed, so its default behavior for a marker tap does not run.
        map.setOnMarkerClickListener { marker ->
            handleShopMarkerClick(marker)
        }
    }

    /**
     * Outcomes forwarded by the host. Only the grant path goes on to check permissions again.
     */
    override fun onPermissionCancelled() {
        AnalyticsTracker.ClickEventLogger.shopMenuDeviceLocationNotAllow()
    }

    override fun onPermissionGranted() {
        AnalyticsTracker.ClickEventLogger.shopMenuDeviceLocationAllow()
        this.checkLocationPermission()
    }

    /**
     * Request codes 5 and 7 are the ones checkLocationPermission and
     * handleLocationPermissionResult pass to requestPermissions: 5 asks for fine and coarse, and 7
     * asks for fine alone.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandled = true

        when (requestCode) {
            // Counted as granted when every result is granted, or when fine is granted and coarse
            // is denied. [GRANTED, GRANTED] is granted, while [DENIED, GRANTED] (coarse alone)
            // takes the denied path below. The indexing expects two results.
            5 -> {
                // 全て許可、または FINE のみ許可の場合は許可として扱う
                val granted =
                    grantResults.isNotEmpty() &&
                        (
                            grantResults.all { it == PackageManager.PERMISSION_GRANTED } ||
                                (
                                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                                        grantResults[1] == PackageManager.PERMISSION_DENIED
                                )
                        )

                // Starts periodic updates, enables the my-location layer and forces a one-shot fix
                // whose callback moves the camera.
                if (granted) {
                    startLocationUpdates()
                    updateMyLocationEnabled()
                    val status = getLocationStatus()
                    pendingCameraMove = true
                    locationRequested = true
                    if (status.appFineLocationGranted) {
                        userLocationAvailable = true
                    } else if (status.appCoarseLocationGranted) {
                        userLocationAvailable = false
                    }
                    requestLocationUpdates(true)
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_DENIED
                    ) {
                        AnalyticsTracker.ClickEventLogger.shopMenuPreciseAppLocationNotAllow()
                    } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AnalyticsTracker.ClickEventLogger.shopMenuPreciseAppLocationAllow()
                    }
                    // This branch returns early, so it resets permissionHandled itself.
                    permissionHandled = false
                    return
                }

                disableMyLocation()
                // On the first denial, the map searches at its current camera through
                // moveCameraToCurrent. Later denials skip this once permissionPromptShown is set.
                if (!initialLocationHandled || !permissionPromptShown) {
                    moveCameraToCurrent()
                    initialLocationHandled = true
                    permissionPromptShown = true
                }
                AnalyticsTracker.ClickEventLogger.shopMenuAppLocationNotAllow()
            }

            // Only precise location was asked for while coarse was already held. A fix is
            // requested on the first result, and afterwards only when precise location is now
            // granted.
            7 -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AnalyticsTracker.ClickEventLogger.shopMenuPreciseAppLocationAllow()
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        AnalyticsTracker.ClickEventLogger.shopMenuPreciseAppLocationNotAllow()
                    }
                }

                // 共通処理
                startLocationUpdates()
                updateMyLocationEnabled()
                val status = this.getLocationStatus()
                if (status.appFineLocationGranted) {
                    userLocationAvailable = true
                } else if (status.appCoarseLocationGranted) {
                    userLocationAvailable = false
                }

                if (!permissionPromptHandled || this.userLocationAvailable) {
                    pendingCameraMove = true
                    locationRequested = true
                    requestLocationUpdates(true)
                    permissionPromptHandled = true
                }
            }
        }
        permissionHandled = false
    }

    /**
     * If neither filter sheet is open, the activity finishes at once. Otherwise the open sheets
     * are hidden, and the activity still finishes right after.
     */
    @OnClick(R.id.fab_close)
    fun onClickClose() {
        updateBottomSheetStates()
        if (!isCategorySheetOpen && !isUnitsSheetOpen) {
            activity?.finish()
            return
        }

        // BottomSheetが開いている場合は閉じる
        if (isCategorySheetOpen) {
            try {
                val behavior = BottomSheetBehavior.from(mapCategoryBottomSheet)
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            } catch (e: Exception) {
                isCategorySheetOpen = false
            }
        }

        if (isUnitsSheetOpen) {
            try {
                val behavior = BottomSheetBehavior.from(mapUnitsBottomSheet)
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            } catch (e: Exception) {
                isUnitsSheetOpen = false
            }
        }

        activity?.finish()
    }

    /**
     * Returns all false when detached, which every caller treats as no permission and system
     * location off.
     */
    private fun getLocationStatus(): LocationPermissionStatus {
        val context = context
        if (!isAdded || context == null) return LocationPermissionStatus(false, false, false)

        val isLocationEnabled = LocationUtils.isLocationEnabled(context)
        val fine = LocationUtils.hasFineLocationPermission(context)
        val coarse = LocationUtils.hasCoarseLocationPermission(context)

        return LocationPermissionStatus(
            isLocationEnabled,
            fine,
            coarse,
        )
    }

    /**
     * Because the status checks run in this order, getting past the isCoarseOnly check needs
     * system location on and both grants at the first read. (on, fine, no coarse) and (on, none,
     * none) both show dialog B, and (on, no fine, coarse) shows dialog C. The status is read a
     * second time before acting.
     */
    @OnClick(R.id.fab_current_location)
    fun onClickCurrentSearch() {
        updateBottomSheetStates()
        // Presses are ignored while a filter sheet is open.
        if (isCategorySheetOpen || isUnitsSheetOpen) return

        val status = getLocationStatus()
        if (status.isSystemLocationDisabled) {
            requestLocationSettings()
            return
        }
        if (status.isFineOnly) {
            showLocationDialog(R.string.Original_Dialog_B_Title)
            return
        }
        if (status.isCoarseOnly) {
            showLocationDialog(R.string.Original_Dialog_C_Title)
            return
        }

        val updatedStatus = this.getLocationStatus()
        if (!updatedStatus.appFineLocationGranted && !updatedStatus.appCoarseLocationGranted) {
            userLocationAvailable = false
            currentButton.setImageResource(R.drawable.ic_current_unknown)
            return
        }

        // Marks the move as requested, so hideShopSheet searches at the new position. The current
        // selection is kept only while the shop sheet is open.
        pendingCameraMove = true
        locationPending = true
        if (!isShopInfoBottomSheetOpen) {
            selectedShopMarker = null
            selectedShopInfo = null
        }

        if (updatedStatus.appFineLocationGranted) {
            userLocationAvailable = true
            // Saves the latest fix as the last position before moving there, or the fallback if no
            // fix has arrived yet.
            DLUISharedPreference.lastLatitude.set(getCurrentLocation().latitude)
            DLUISharedPreference.lastLongitude.set(getCurrentLocation().longitude)
        } else if (updatedStatus.appCoarseLocationGranted) {
            userLocationAvailable = false
        }

        moveToCurrentLocation()
        if (updatedStatus.appFineLocationGranted) {
            currentButton.setImageResource(R.drawable.ic_current)
            // Only precise presses count toward the full-rebuild rule in showShops.
            locationSearchCount++
        } else {
            currentButton.setImageResource(R.drawable.ic_current_unknown)
        }
        setSearchButtonVisibility(View.GONE)
    }

    @OnClick(R.id.button_select_DL3)
    fun onClickDL3() {
        updateBottomSheetStates()

        if (isCategorySheetOpen || isUnitsSheetOpen) return

        // The companion flag is passed to getShopInfoByLatLng in loadShops, and the full rebuild draws the
        // filtered list.
        isDl3 = !isDl3
        if (isDl3) {
            buttonSelectDL3.styleAsCheck()
        } else buttonSelectDL3.styleAsPlain()

        // A selection survives only while the shop sheet is open; the full rebuild then re-selects
        // that shop's new marker by matching getCountryCode.
        if (!isShopInfoBottomSheetOpen) {
            selectedShopMarker = null
            selectedShopInfo = null
        }
        isRefreshShopList = true
        refreshShops()
    }

    /**
     * Does nothing while another sheet is open or an animation is running. The camera center is
     * saved first, so updateLocationIcon has a reference point while the sheet is shown.
     */
    @OnClick(R.id.button_select_Genre)
    fun onClickGenre() {
        if (isAnimating || isUnitsSheetOpen || isShopInfoBottomSheetOpen) return

        lastCenterLocation = map.cameraPosition.target

        if (isCategorySheetOpen) {
            isAnimating = true
            // closeCategorySheet hides the sheet and clears isAnimating. isCategorySheetOpen
            // itself is cleared later by the sheet's state callback.
            closeCategorySheet()
        } else {
            isAnimating = true
            updateBottomSheetStates()

            mapSheetOverLay.visibility = View.VISIBLE
            disableMapGestures()
            mapCategoryBottomSheetLayout.openBottomSheet()
            isCategorySheetOpen = true
            isAnimating = false
        }
    }

    /**
     * The runnable may run later, after the id fetch in runWithLocationCheck, or not at all when
     * the fragment has no context. pendingCameraMove stays set until it runs.
     */
    @OnClick(R.id.button_shop_search)
    fun onClickSearch() {
        updateBottomSheetStates()
        if (isCategorySheetOpen || isUnitsSheetOpen) return

        pendingCameraMove = true
        if (!isShopInfoBottomSheetOpen) {
            selectedShopMarker = null
            selectedShopInfo = null
        }
        runWithLocationCheck {
            searchShops()
            setSearchButtonVisibility(View.GONE)
            pendingCameraMove = false
        }
    }

    /**
     * Same flow as onClickGenre, for the units sheet.
     */
    @OnClick(R.id.button_select_units)
    fun onClickUnits() {
        if (isAnimating || isCategorySheetOpen || isShopInfoBottomSheetOpen) return

        lastCenterLocation = map.cameraPosition.target

        if (isUnitsSheetOpen) {
            isAnimating = true
            closeUnitsSheet()
        } else {
            isAnimating = true
            updateBottomSheetStates()

            mapSheetOverLay.visibility = View.VISIBLE
            disableMapGestures()
            mapUnitsBottomSheetLayout.openBottomSheet()
            isUnitsSheetOpen = true
            isAnimating = false
        }
    }

    /**
     * Reapplies the DL3 button style and lets each filter sheet restore its own buttons. Each step
     * is skipped when its target has not been created yet.
     */
    private fun restoreButtonStates() {
        if (::buttonSelectDL3.isInitialized) {
            if (isDl3) buttonSelectDL3.styleAsCheck() else buttonSelectDL3.styleAsPlain()
        }
        if (::mapUnitsBottomSheetLayout.isInitialized) {
            mapUnitsBottomSheetLayout.restoreButtonState()
        }
        if (::mapCategoryBottomSheetLayout.isInitialized) {
            mapCategoryBottomSheetLayout.restoreButtonState()
        }
    }

    /**
     * Reopens the sheets marked open before recreation. The filter sheets open two main-loop turns
     * later through the nested posts, and only the category sheet also restores its inner state.
     * The shop sheet is refilled from the view model, using the last recorded sheetState.
     */
    private fun restoreSheets() {
        if (isCategorySheetOpen) {
            mapSheetOverLay.visibility = View.VISIBLE
            disableMapGestures()
            view?.post {
                view?.post {
                    if (::mapCategoryBottomSheetLayout.isInitialized) {
                        mapCategoryBottomSheetLayout.openBottomSheet()
                        mapCategoryBottomSheetLayout.restoreBottomSheetState()
                    }
                }
            }
        }
        if (isUnitsSheetOpen) {
            mapSheetOverLay.visibility = View.VISIBLE
            disableMapGestures()
            view?.post {
                view?.post {
                    if (::mapUnitsBottomSheetLayout.isInitialized) {
                        mapUnitsBottomSheetLayout.openBottomSheet()
                    }
                }
            }
        }
        if (isShopInfoBottomSheetOpen) {
            val shopSummary = sharedViewModel.getResult()
            if (shopSummary != null) {
                val currentState = shopInformationBottomLayout.currentState
                shopInformationBottomLayout.configure(shopSummary, currentState, false)
                setForceExpandedName(sheetState)
            }
        }
    }

    /**
     * Clears the persisted sheet state and the shop-open flag; an exception is only logged.
     */
    private fun clearStatePersistence() {
        try {
            StatePersistence.clearState()
            isShopInfoBottomSheetOpen = false
            Log.d("MapFragment", "ショップボトムシートの情報を初期化しました")
        } catch (e: Exception) {
            Log.e("MapFragment", "ショップボトムシート初期化エラー: ${e.message}")
        }
    }

    /**
     * Only scroll and zoom gestures are switched, and nothing happens before the map exists.
     */
    private fun enableMapGestures() {
        if (::map.isInitialized) {
            try {
                val settings = map.uiSettings
                settings.setScrollGesturesEnabled(true)
                settings.setZoomGesturesEnabled(true)
            } catch (e: Exception) {
                Log.e("MapFragment", "地図操作有効化でエラー: ${e.message}")
            }
        }
    }

    private fun disableMapGestures() {
        if (::map.isInitialized) {
            try {
                val settings = map.uiSettings
                settings.setScrollGesturesEnabled(false)
                settings.setZoomGesturesEnabled(false)
            } catch (e: Exception) {
                Log.e("MapFragment", "地図操作無効化でエラー: ${e.message}")
            }
        }
    }

    /**
     * Does nothing before the map exists; any exception is dropped.
     */
    private fun disableMyLocation() {
        if (::map.isInitialized) {
            try {
                map.isMyLocationEnabled = false
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Closes at most one layer per press, in this order: shop sheet, units sheet, category sheet.
     * Returns false when none was open, so the back press continues on.
     */
    private fun handleBackPressed(): Boolean {
        if (shopInformationBottomLayout.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            shopInformationBottomLayout.hideSafely()
            return true
        }
        if (::mapUnitsBottomSheetLayout.isInitialized && isUnitsSheetOpen) {
            mapUnitsBottomSheetLayout.onClickCancel()
            return true
        }
        if (::mapCategoryBottomSheetLayout.isInitialized && isCategorySheetOpen) {
            mapCategoryBottomSheetLayout.onClickCancel()
            return true
        }

        return false
    }

    /**
     * When nothing here handles the press, the callback disables itself and dispatches again, so
     * the next callback or the activity's default handling receives the press. Without that step
     * the dispatcher would call this same callback again. The callback is tied to
     * viewLifecycleOwner and is also removed in onDestroyView.
     */
    private fun setupBackPressedCallback() {
        backCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!backSuppressed &&
                        !mapUnitsBottomSheetLayout.isInteracting &&
                        !mapCategoryBottomSheetLayout.isInteracting &&
                        !handleBackPressed()
                    ) {
                        // 既存の戻る処理が処理しなかった場合のみ親へ
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        // onDestroyView 側で解除出来るよう保持
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Map gestures are off exactly while a filter sheet is open.
     */
    private fun updateMapUi() {
        if (isCategorySheetOpen || isUnitsSheetOpen) {
            disableMapGestures()
        } else {
            enableMapGestures()
        }
    }

    /**
     * Reconciles the three open flags with the sheets themselves. A missing layout or an exception
     * counts as closed, and a shop sheet found closed also clears the selection and restores its
     * marker. Map gestures are updated only when a flag changed.
     */
    private fun updateBottomSheetStates() {
        var hasChanges = false

        // カテゴリーBottomSheetの状態確認
        try {
            if (::mapCategoryBottomSheetLayout.isInitialized) {
                val actualCategoryState = mapCategoryBottomSheetLayout.isOpen()
                if (isCategorySheetOpen != actualCategoryState) {
                    isCategorySheetOpen = actualCategoryState
                    hasChanges = true
                }
            } else {
                if (isCategorySheetOpen) {
                    isCategorySheetOpen = false
                    hasChanges = true
                }
            }
        } catch (e: Exception) {
            Log.e("MapFragment", "カテゴリーBottomSheet状態確認エラー: ${e.message}")
            if (isCategorySheetOpen) {
                isCategorySheetOpen = false
                hasChanges = true
            }
        }

        // ユニットBottomSheetの状態確認
        try {
            if (::mapUnitsBottomSheetLayout.isInitialized) {
                val actualUnitsState = mapUnitsBottomSheetLayout.isOpen()
                if (isUnitsSheetOpen != actualUnitsState) {
                    isUnitsSheetOpen = actualUnitsState
                    hasChanges = true
                }
            } else {
                if (isUnitsSheetOpen) {
                    isUnitsSheetOpen = false
                    hasChanges = true
                }
            }
        } catch (e: Exception) {
            Log.e("MapFragment", "ユニットBottomSheet状態確認エラー: ${e.message}")
            if (isUnitsSheetOpen) {
                isUnitsSheetOpen = false
                hasChanges = true
            }
        }

        // 店舗情報BottomSheetの状態確認
        try {
            // Any state other than hidden counts as open, so collapsed, half-expanded and expanded
            // all count. sheetState is recorded on every call.
            val bottomSheetBehavior = shopInformationBottomLayout.bottomSheetBehavior
            if (bottomSheetBehavior != null) {
                val isOpen = bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN
                if (isShopInfoBottomSheetOpen != isOpen) {
                    isShopInfoBottomSheetOpen = isOpen
                    if (!isOpen) clearSelectedShop()
                    hasChanges = true
                }
                sheetState = bottomSheetBehavior.getState()
            } else {
                if (this.isShopInfoBottomSheetOpen) {
                    this.isShopInfoBottomSheetOpen = false
                    clearSelectedShop()
                    hasChanges = true
                }
            }
        } catch (e: Exception) {
            Log.e("MapFragment", "ショップ情報BottomSheet状態確認エラー: ${e.message}")
            if (isShopInfoBottomSheetOpen) {
                isShopInfoBottomSheetOpen = false
                clearSelectedShop()
                hasChanges = true
            }
        }

        // UI更新が必要な場合のみ実行
        if (hasChanges) {
            updateMapUi()
        }
    }

    /**
     * Turns the my-location layer on only when system location is on and an app grant is held. If
     * the SDK still throws SecurityException, the layer is turned back off.
     */
    private fun updateMyLocationEnabled() {
        if (::map.isInitialized) {
            val status = getLocationStatus()
            if ((status.appFineLocationGranted || status.appCoarseLocationGranted) && status.systemLocationEnabled) {
                try {
                    map.isMyLocationEnabled = true
                } catch (e: SecurityException) {
                    try {
                        map.isMyLocationEnabled = false
                    } catch (ex: Exception) {
                    }
                }
            } else {
                try {
                    map.isMyLocationEnabled = false
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Posted so the map view has its measured height. The bottom padding is the map height minus
     * the sheet's top, plus the purchase view height: a 2000 px map, a sheet top at 1400 px and a
     * 105 px purchase view give 705 px. The value is also kept in mapBottomPadding.
     */
    private fun updateSheetPadding(bottomSheet: View) {
        if (!isAdded || view == null) return

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.mainMap) as SupportMapFragment
        mapFragment.view?.post {
            val mapHeight = mapFragment.view?.height ?: 0
            val bottomPadding = mapHeight - bottomSheet.y.toInt() + purchaseView.height
            map.setPadding(0, 0, 0, bottomPadding)
            mapBottomPadding = bottomPadding
        }
    }

    /**
     * Asks Play services whether the high-accuracy settings are met, using a 2000 ms interval and
     * a 500 ms fastest interval. setAlwaysShow lets a failure carry a dialog. Success does
     * nothing, and failure goes to onLocationSettingsFailure. This overwrites the locationRequest
     * field that startLocationUpdates also sets.
     */
    private fun requestLocationSettings() {
        // LocationRequestを作成
        locationRequest =
            LocationRequest.create().apply {
                setInterval(2_000)
                setFastestInterval(500)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }

        // LocationSettingsRequestを作成
        val builder =
            LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true) // ダイアログを表示可能にする

        // 設定状態確認クライアントの取得
        val client = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())

        // 設定が満たされている場合は何もしない
        task.addOnSuccessListener { }

        task.addOnFailureListener { exception ->
            onLocationSettingsFailure(exception)
        }
    }

    /**
     * Called from onMapReady. Hands the map to ShopMapManager, sets the my-location layer
     * according to permission, wires the sheet callbacks, and registers the camera listeners that
     * drive the current-location icon, the search button and the shop search.
     */
    private fun initMap() {
        ShopMapManager.initMap(map, requireContext())
        val locationStatus = getLocationStatus()

        // Enabling the layer without a grant throws SecurityException, so it is only attempted
        // when a grant is held, and it falls back to off on failure.
        if (!locationStatus.appFineLocationGranted && !locationStatus.appCoarseLocationGranted) {
            map.isMyLocationEnabled = false
        } else {
            try {
                map.isMyLocationEnabled = true
            } catch (e: SecurityException) {
                map.isMyLocationEnabled = false
            }
        }

        setupBottomSheetCallbacks()
        updateBottomSheetStates()

        // A map tap only resyncs the sheet flags; it does not open or close anything itself.
        map.setOnMapClickListener {
            updateBottomSheetStates()
        }

        // カメラ移動中に現在地ボタンを移動中アイコンに
        ShopMapManager.runWhenCameraMoved(
            userRunnable = { checkCameraReady() },
            developerRunnable = { saveCameraAndRefresh() },
        )
        // Every camera move hides the search button through hideBottomSheetPadding.
        ShopMapManager.map.setOnCameraMoveListener { hideBottomSheetPadding() }
        ShopMapManager.runAfterLayout { hideShopSheet() }
    }

    /**
     * A resolvable failure shows the system dialog with request code 6, which onActivityResult
     * handles. If that dialog cannot be shown, a search runs only when the initial placement has
     * not been handled yet. Any other failure always searches, and the first such search marks
     * initialLocationHandled.
     */
    private fun onLocationSettingsFailure(e: Exception) {
        if (e is ResolvableApiException) {
            try {
                activity?.let {
                    e.startResolutionForResult(it, 6)
                }
            } catch (ee: IntentSender.SendIntentException) {
                Log.e("LocationSettings", "Error showing dialog", ee)
                if (!initialLocationHandled) {
                    moveCameraToCurrent()
                    initialLocationHandled = true
                }
            }
            return
        }
        if (!initialLocationHandled) {
            moveCameraToCurrent()
            initialLocationHandled = true
            return
        }
        moveCameraToCurrent()
    }

    /**
     * Ignored while the fragment is hidden or paused. Every camera move resets
     * locationSearchCount. With no filter sheet open and no pending location request, the move
     * counts as a user pan: searchPending is set and open sheets collapse. The icon then shows
     * ic_current_move when system location is on with precise permission, and ic_current_unknown
     * otherwise.
     */
    private fun checkCameraReady() {
        if (!isVisible || !isResumed) return

        locationSearchCount = 0

        if (!isCategorySheetOpen && !isUnitsSheetOpen) {
            if (!locationRequested) {
                searchPending = true
                cameraMovePending = true
                locationPending = false
                collapseSheetsIfOpen()
            } else {
                cameraMovePending = false
            }
            // ユーザーがマップを移動した場合、移動中アイコンを表示
            if (locationPending) {
                val status = getLocationStatus()
                if (status.systemLocationEnabled && status.appFineLocationGranted) {
                    currentButton.setImageResource(R.drawable.ic_current_move)
                    return
                }
                currentButton.setImageResource(R.drawable.ic_current_unknown)
                return
            }
            val status = getLocationStatus()
            if (status.systemLocationEnabled && status.appFineLocationGranted) {
                currentButton.setImageResource(R.drawable.ic_current_move)
                return
            }
            currentButton.setImageResource(R.drawable.ic_current_unknown)
        }
    }

    /**
     * Shows ic_current only when userLocationAvailable and precise permission both hold.
     */
    private fun saveCameraAndRefresh() {
        if (!isVisible || !isResumed) return

        cameraMovePending = false

        val status = getLocationStatus()
        if (userLocationAvailable && status.appFineLocationGranted) {
            currentButton.setImageResource(R.drawable.ic_current)
        } else {
            currentButton.setImageResource(R.drawable.ic_current_unknown)
        }
    }

    /**
     * Every branch hides the search button, and the method does nothing while a filter sheet is
     * open.
     */
    private fun hideBottomSheetPadding() {
        if (isCategorySheetOpen || isUnitsSheetOpen) return
        when {
            pendingCameraMove -> {
                setSearchButtonVisibility(View.GONE)
            }
            searchPending -> {
                setSearchButtonVisibility(View.GONE)
            }
            else -> {
                setSearchButtonVisibility(View.GONE)
            }
        }
    }

    /**
     * Ignored while a filter sheet is open or the fragment is hidden or paused. Stores the camera
     * position, then picks one action: a requested move searches through runWithLocationCheck, a
     * user pan only shows the search button, and any other case searches at once. The three
     * request flags at the end are cleared whichever branch ran.
     */
    private fun hideShopSheet() {
        if (isCategorySheetOpen || isUnitsSheetOpen || !isVisible || !isResumed) return

        // マップ中央位置を常に最新状態に保存
        lastCenterLocation = map.cameraPosition.target

        // マップの現在位置を保存
        ShopMapManager.getCenterOrNull()?.let { mapCenter ->
            DLUISharedPreference.lastLatitude.set(mapCenter.latitude)
            DLUISharedPreference.lastLongitude.set(mapCenter.longitude)
            DLUISharedPreference.lastZoomLevel.set(ShopMapManager.zoom)
        }

        // searchPending is not cleared here. Once checkCameraReady sets it, every later run
        // without pendingCameraMove shows the button instead of searching.
        val cameraMoveRequested = pendingCameraMove
        when {
            cameraMoveRequested -> {
                runWithLocationCheck {
                    searchShops()
                    setSearchButtonVisibility(View.GONE)
                    pendingCameraMove = false
                }
            }

            searchPending && !cameraMoveRequested -> {
                setSearchButtonVisibility(View.VISIBLE)
            }

            !initialLocationHandled -> {
                searchShops()
                setSearchButtonVisibility(View.GONE)
                initialLocationHandled = true
            }

            locationRequested -> {
                searchShops()
                setSearchButtonVisibility(View.GONE)
            }

            else -> {
                searchShops()
                setSearchButtonVisibility(View.GONE)
            }
        }

        cameraMovePending = false
        locationRequested = false
        locationPending = false
    }

    /**
     * Hands the shop sheet behavior to the host when the host is a MapNavigationActivity.
     */
    private fun registerActivityCallbacks() {
        val bottomSheetBehavior = shopInformationBottomLayout.bottomSheetBehavior
        if (bottomSheetBehavior != null) {
            (activity as? MapNavigationActivity)?.attachBottomSheet(bottomSheetBehavior)
        }
    }

    /**
     * Each registration fails on its own, and a failure is logged or dropped without stopping the
     * others. This can run more than once per view, so the shop sheet handler may receive each
     * state change more than once.
     */
    private fun setupBottomSheetCallbacks() {
        try {
            mapCategoryBottomSheetLayout.setStateChangeCallback { isOpen ->
                onCategorySheetState(isOpen)
            }
        } catch (e: Exception) {
            Log.e("MapFragment", "カテゴリーBottomSheetコールバック設定エラー: ${e.message}")
        }

        try {
            mapUnitsBottomSheetLayout.setStateChangeCallback { isOpen ->
                onUnitsSheetState(isOpen)
            }
        } catch (e: Exception) {
            Log.e("MapFragment", "ユニットBottomSheetコールバック設定エラー: ${e.message}")
        }

        try {
            shopInformationBottomLayout.bottomSheetBehavior?.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(
                        bottomSheet: View,
                        slideOffset: Float,
                    ) {
                        // Keeps the map padding matched to the sheet while it moves.
                        updateSheetPadding(bottomSheet)
                    }

                    override fun onStateChanged(
                        bottomSheet: View,
                        newState: Int,
                    ) {
                        when (newState) {
                            // 移動中は戻る操作を抑止
                            BottomSheetBehavior.STATE_DRAGGING,
                            BottomSheetBehavior.STATE_SETTLING,
                            -> {
                                // The back callback ignores presses while the sheet is moving.
                                backSuppressed = true
                            }

                            BottomSheetBehavior.STATE_EXPANDED,
                            BottomSheetBehavior.STATE_COLLAPSED,
                            BottomSheetBehavior.STATE_HALF_EXPANDED,
                            -> {
                                isShopInfoBottomSheetOpen = true
                                enableMapGestures()
                                updateSheetPadding(bottomSheet)

                                isAnimating = false
                                backSuppressed = false
                            }

                            BottomSheetBehavior.STATE_HIDDEN -> {
                                isShopInfoBottomSheetOpen = false
                                // The padding shrinks back to the purchase view height only. The
                                // selected marker gets its normal icon and original z-index back,
                                // using the flags that buildShopMarkerIcon set on its tagged
                                // PlayerSummary.
                                map.setPadding(0, 0, 0, purchaseView.height)
                                selectedShopMarker?.let { marker ->
                                    val info = marker.tag as? PlayerSummary
                                    if (info != null) {
                                        updateShopMarkerIcon(info, marker)
                                        marker.setZIndex(selectedMarkerZIndex)
                                    }
                                }
                                selectedShopMarker = null

                                updateMapUi()

                                isAnimating = false
                                backSuppressed = false
                            }

                            else -> {
                            }
                        }
                    }
                },
            )
        } catch (e: Exception) {
        }
    }

    /**
     * When the sheet opens, the map's bottom padding becomes the map height minus 100 px (e.g.
     * 2000 - 100 = 1900 px), posted so the height is already measured, and gestures are locked.
     * When it closes, the selection is cleared, the purchase-view padding is restored, the overlay
     * is hidden and the map is unlocked.
     */
    private fun onCategorySheetState(isOpen: Boolean) {
        isCategorySheetOpen = isOpen
        if (!isOpen) {
            selectedShopMarker = null
            selectedShopInfo = null
            map.setPadding(0, 0, 0, purchaseView.height)
            mapSheetOverLay.visibility = View.GONE
            updateMapUi()
            isAnimating = false
        } else {
            val mapFragment = childFragmentManager.findFragmentById(R.id.mainMap) as SupportMapFragment

            // マップが表示された後に padding を設定する
            mapFragment.view?.post {
                val mapHeight = mapFragment.view?.height ?: 0
                val paddingBottom = mapHeight - 100
                map.setPadding(0, 0, 0, paddingBottom)
            }

            disableMapGestures()
        }
    }

    /**
     * While the sheet is open, the padding is the sheet height plus the purchase view height, read
     * immediately rather than posted. Closing mirrors onCategorySheetState.
     */
    private fun onUnitsSheetState(isOpen: Boolean) {
        isUnitsSheetOpen = isOpen
        if (!isOpen) {
            selectedShopMarker = null
            selectedShopInfo = null

            map.setPadding(0, 0, 0, purchaseView.height)
            mapSheetOverLay.visibility = View.GONE
            updateMapUi()
            isAnimating = false
        } else {
            val paddingBottom = mapUnitsBottomSheet.height + purchaseView.height
            map.setPadding(0, 0, 0, paddingBottom)
            disableMapGestures()
        }
    }

    /**
     * Skipped while a permission result is being processed. An unchanged status only refreshes
     * availability. A change also runs updateLocationUi, except on the very first call, which only
     * records the baseline.
     */
    private fun checkLocationStatusChange() {
        if (permissionHandled) return

        val status = getLocationStatus()
        if (!isFirst &&
            isLocationPermitted == status.systemLocationEnabled &&
            isFinePermitted == status.appFineLocationGranted &&
            isCoarsePermitted == status.appCoarseLocationGranted
        ) {
            updateLocationAvailability(status.appFineLocationGranted, status.appCoarseLocationGranted)
            return
        }
        updateLocationAvailability(status.appFineLocationGranted, status.appCoarseLocationGranted)
        if (!isFirst) {
            updateLocationUi(status.systemLocationEnabled, status.appFineLocationGranted, status.appCoarseLocationGranted)
        }
        // Written only after updateLocationUi, which reads these fields as the previous status.
        isLocationPermitted = status.systemLocationEnabled
        isFinePermitted = status.appFineLocationGranted
        isCoarsePermitted = status.appCoarseLocationGranted
        isFirst = false
    }

    /**
     * While locationPending is set, userLocationAvailable keeps its value. The my-location layer
     * and the current position are refreshed either way.
     */
    private fun updateLocationAvailability(
        hasFinePermission: Boolean,
        hasCoarsePermission: Boolean,
    ) {
        if (hasFinePermission) {
            if (!locationPending) {
                userLocationAvailable = true
            }
        } else if (hasCoarsePermission) {
            if (!locationPending) {
                userLocationAvailable = false
            }
        } else if (!locationPending) {
            userLocationAvailable = false
        }
        val status = getLocationStatus()
        if (!hasFinePermission && !hasCoarsePermission || !status.systemLocationEnabled) {
            disableMyLocation()
        } else {
            updateMyLocationEnabled()
        }
        updateMyLocation()
    }

    /**
     * Receives the new status while the stored fields still hold the previous one. Losing every
     * grant turns the layer off, and the map searches at the current camera when any part of the
     * earlier status was allowed.
     */
    private fun updateLocationUi(
        systemLocationEnabled: Boolean,
        hasFinePermission: Boolean,
        hasCoarsePermission: Boolean,
    ) {
        if (!hasFinePermission && !hasCoarsePermission) {
            disableMyLocation()
            if (!locationPending) {
                currentButton.setImageResource(R.drawable.ic_current_unknown)
            }
            if (isLocationPermitted == true || isFinePermitted == true || isCoarsePermitted == true) {
                if (!initialLocationHandled) {
                    moveCameraToCurrent()
                    initialLocationHandled = true
                    return
                }
                moveCameraToCurrent()
                return
            }
        } else {
            updateMyLocationEnabled()
            updateMyLocation()
            if (systemLocationEnabled) {
                // A fresh fix is requested when precise location is granted but not yet marked
                // available, or when coarse is granted and the earlier check stored coarse as not
                // granted.
                if (!userLocationAvailable && hasFinePermission) {
                    requestLocationUpdates(true)
                    return
                }
                if (hasCoarsePermission && isCoarsePermitted != true) {
                    requestLocationUpdates(true)
                    return
                }
            } else if (!initialLocationHandled) {
                moveCameraToCurrent()
                initialLocationHandled = true
            }
        }
    }

    /**
     * Registers a one-shot global layout listener that removes itself first, then passes the shop
     * sheet header holder and behavior to a MapNavigationActivity host. A new listener is added on
     * every marker tap.
     */
    private fun observeLayoutForActivity() {
        shopInformationBottomLayout.viewTreeObserver
            .addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // 一度だけ呼ばれるように
                        shopInformationBottomLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Activity に「shopInfoHeader」と「bottomSheetBehavior」を渡す
                        val act = activity
                        if (act is MapNavigationActivity) {
                            val shopInfoHeaderViewHolder = shopInformationBottomLayout.shopInfoHeaderViewHolder
                            val bottomSheetBehavior = shopInformationBottomLayout.bottomSheetBehavior
                            if (shopInfoHeaderViewHolder != null) {
                                act.setShopInfoHeaderViewHolder(shopInfoHeaderViewHolder)
                            }
                            if (bottomSheetBehavior != null) {
                                act.attachBottomSheet(bottomSheetBehavior)
                            }
                        }
                    }
                },
            )
    }

    /**
     * Runs after the location settings dialog closes. With system location on, precise permission
     * fetches the last location once, coarse alone refreshes the layer, icon and shops, and no
     * grant requests both permissions with code 5. If system location is still off, the method
     * records that the prompt was seen and searches at the current camera.
     */
    private fun handleLocationPermissionResult() {
        val status = getLocationStatus()
        if (status.systemLocationEnabled) {
            DLUISharedPreference.isViewSystemLocation.set(true)
            AnalyticsTracker.ClickEventLogger.shopMenuDeviceLocationAllow()
            if (status.appFineLocationGranted) {
                updateMyLocationEnabled()
                pendingCameraMove = true
                locationRequested = true
                requestLocationOnce()
                return
            }
            if (status.appCoarseLocationGranted) {
                updateMyLocationEnabled()
                refreshCurrentLocationIcon()
                updateMyLocation()
                moveCameraToCurrent()
                return
            }
            // requireActivity throws when detached; the catch then searches at the current camera
            // instead of requesting permissions.
            try {
                val activity = requireActivity()
                if (!isAdded) {
                    moveCameraToCurrent()
                    return
                }
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                    5,
                )
                return
            } catch (e: Exception) {
                moveCameraToCurrent()
                return
            }
        }
        DLUISharedPreference.isViewSystemLocation.set(true)
        AnalyticsTracker.ClickEventLogger.shopMenuDeviceLocationNotAllow()
        if (!initialLocationHandled) {
            moveCameraToCurrent()
            initialLocationHandled = true
            return
        }
        moveCameraToCurrent()
    }

    /**
     * Change opens the system location settings screen with the package extras. Cancel only
     * triggers the initial search if it has not happened yet.
     */
    private fun showLocationDialog(titleRes: Int) {
        val context = context ?: return
        val dialogHelper = DialogHelper(context)
        dialogHelper.showButtonDialog(
            getString(titleRes),
            getString(R.string.Original_Dialog_Common_Text),
            getString(R.string.Change),
            { _, _ ->
                val intent = Intent().apply {
                    action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    putExtra("app_package", context.packageName)
                    putExtra("app_uid", context.applicationInfo?.uid)
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                startActivity(intent)
            },
            getString(R.string.Cancel),
            { _, _ ->
                if (!initialLocationHandled) {
                    moveCameraToCurrent()
                    initialLocationHandled = true
                }
            },
        )
    }

    /**
     * locationRequested is set before the camera moves, so checkCameraReady does not take the move
     * for a user pan. The catch repeats the same steps once, and a second failure propagates.
     * locationPending is cleared only while the fragment is attached.
     */
    private fun moveToCurrentLocation() {
        try {
            val defaultZoom = ShopMapManager.defaultZoom
            locationRequested = true
            ShopMapManager.moveCamera(getCurrentLocation(), defaultZoom)
            if (isAdded && context != null) {
                locationPending = false
                return
            }
        } catch (e: Exception) {
            val defaultZoom = ShopMapManager.defaultZoom
            locationRequested = true
            ShopMapManager.moveCamera(getCurrentLocation(), defaultZoom)
            if (isAdded && context != null) {
                locationPending = false
            }
        }
    }

    /**
     * Returns the fallback from the field until the first fix arrives.
     */
    fun getCurrentLocation(): LatLng = currentLocation

    /**
     * Uses the last known location only; a null result does nothing.
     */
    private fun requestLocationOnce() {
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
            onLocationReceived(location)
        }
    }

    /**
     * A null location does nothing. Otherwise the camera moves to the fix, and the icon compares
     * the fix with the camera center afterwards: a distance of 1.2 gives ic_current, and 15 gives
     * ic_current_move. Any error shows ic_current_move.
     */
    private fun onLocationReceived(location: Location?) {
        location?.let {
            setCurrentLocation(LatLng(it.latitude, it.longitude))
            locationRequested = true
            pendingCameraMove = true // 現在地ボタン押下による移動

            // カメラ移動を確保
            ShopMapManager.moveCamera(getCurrentLocation(), ShopMapManager.defaultZoom)

            locationPending = false

            val status = this.getLocationStatus()
            if (status.systemLocationEnabled && status.appFineLocationGranted) {
                try {
                    val cameraCenter = ShopMapManager.getCenterOrNull()
                    if (cameraCenter != null) {
                        val distance =
                            LocationUtils.distanceMeters(
                                LatLng(it.latitude, it.longitude),
                                cameraCenter,
                            )

                        // The same 3.0 threshold on LocationUtils.distanceMeters is used in
                        // onInitialLocation, onCurrentLocationFix and updateLocationIcon; change
                        // them together.
                        if (distance < 3.0) {
                            // 現在地の近く: 通常の現在地アイコン
                            currentButton.setImageResource(R.drawable.ic_current)
                        } else {
                            // 現在地から遠い: 移動中アイコン
                            currentButton.setImageResource(R.drawable.ic_current_move)
                        }
                    } else {
                        // カメラ中心位置が取得できない場合は通常アイコン
                        currentButton.setImageResource(R.drawable.ic_current)
                    }
                } catch (e: Exception) {
                    // エラー時は移動中アイコンを表示
                    currentButton.setImageResource(R.drawable.ic_current_move)
                }
            } else {
                currentButton.setImageResource(R.drawable.ic_current_unknown)
            }
        }
    }

    /**
     * Used only by the first onMapReady. A fix moves the camera, sets userLocationAvailable from
     * the status, chooses the icon by the same distance rule as onLocationReceived, and stores the
     * position and zoom for the next start. Without a fix, only the layer is refreshed.
     */
    private fun onInitialLocation(
        status: LocationPermissionStatus,
        location: Location?,
    ) {
        if (location != null) {
            setCurrentLocation(LatLng(location.latitude, location.longitude))
            ShopMapManager.moveCamera(getCurrentLocation(), ShopMapManager.defaultZoom)
            if (status.systemLocationEnabled && status.appFineLocationGranted) {
                userLocationAvailable = true
                val cameraCenter = ShopMapManager.getCenterOrNull()
                if (cameraCenter != null) {
                    if (LocationUtils.distanceMeters(LatLng(location.latitude, location.longitude), cameraCenter) < 3.0) {
                        currentButton.setImageResource(R.drawable.ic_current)
                    } else {
                        currentButton.setImageResource(R.drawable.ic_current_move)
                    }
                } else {
                    currentButton.setImageResource(R.drawable.ic_current)
                }
            } else {
                userLocationAvailable = false
                currentButton.setImageResource(R.drawable.ic_current_unknown)
            }
            DLUISharedPreference.lastLatitude.set(location.latitude)
            DLUISharedPreference.lastLongitude.set(location.longitude)
            DLUISharedPreference.lastZoomLevel.set(ShopMapManager.zoom)
            updateMyLocationEnabled()
        } else {
            updateMyLocationEnabled()
        }
    }

    /**
     * Does not move the camera itself. It searches shops at the current camera through
     * runWithLocationCheck, and does nothing before the map exists. Exceptions are dropped.
     */
    private fun moveCameraToCurrent() {
        try {
            if (::map.isInitialized) {
                runWithLocationCheck {
                    refreshShops()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when detached. The text may wrap over any number of lines without an ellipsis,
     * and the padding is in pixels.
     */
    private fun showSnackbar(
        message: String,
        duration: Int = Snackbar.LENGTH_SHORT,
    ) {
        if (!isAdded || context == null) return
        val snackbar =
            Snackbar.make(
                mapSnackBar,
                message,
                duration,
            )
        snackbar.getView().background =
            ContextCompat.getDrawable(
                context!!,
                R.drawable.snackbar_background,
            )
        snackbar.getView().setPadding(8, 4, 8, 4)
        val textView = snackbar.getView().findViewById<TextView>(R.id.snackbar_text)

        textView.setMaxLines(Int.MAX_VALUE)
        textView.setEllipsize(null)
        snackbar.show()
    }

    /**
     * One above the highest z-index that addShopMarkers assigns, so the selected marker draws on
     * top. With 5 shops, the markers get 5 down to 1 and the selected one gets 6.
     */
    private fun getMarkerZIndexBase(): Float = (shopList.size + 1).toFloat()

    /**
     * Needs an attached activity, because the LocationManager cast fails without one. Each call
     * builds a new request and callback and replaces locationCallback, so onDestroyView removes
     * only the last one registered. Updates start only with an app grant and system location on.
     */
    private fun startLocationUpdates() {
        // LocationManagerの初期化
        locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // LocationRequestの設定
        locationRequest =
            LocationRequest.create().apply {
                setInterval(2_000)
                setFastestInterval(500)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }

        // LocationCallbackの設定
        locationCallback =
            object : LocationCallback() {
                // Every result updates the current location. The camera moves only when
                // checkLocationPermission asked for it and no user pan is pending.
                override fun onLocationResult(result: LocationResult) {
                    val location = result.lastLocation
                    setCurrentLocation(LatLng(location.latitude, location.longitude))

                    // 位置の更新を待っている場合だけ現在地へ移動
                    if (locationUpdateRequested && !searchPending) {
                        locationUpdateRequested = false
                        locationRequested = true
                        moveToCurrentLocation()

                        val status = this@MapFragment.getLocationStatus()
                        if (status.systemLocationEnabled && status.appFineLocationGranted) {
                            currentButton.setImageResource(R.drawable.ic_current)
                            return
                        }
                        currentButton.setImageResource(R.drawable.ic_current_unknown)
                    }
                }
            }

        // 位置情報取得開始
        val status = this@MapFragment.getLocationStatus()
        if (status.hasNoAppPermission) {
            return
        }
        // Creates a new client on each call, replacing any earlier one.
        fusedLocationClient = FusedLocationProviderClient(requireActivity())
        locationCallback?.let { callback ->
            if (status.systemLocationEnabled) {
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    callback,
                    Looper.getMainLooper(),
                )
            }
        }
    }

    /**
     * Called by the host after it receives a success notice; redraws the shops at the current
     * camera.
     */
    fun onShopNotified() {
        System.out.println("SHOPBASIC_NA1: UMINEKO: Activityから成功通知を受け取りました。")
        Log.d("SHOPBASIC_NA1", "UMINEKO: ピン表示")
        refreshShops()
    }

    /**
     * Passes through to the shop sheet's adapter, and does nothing when there is none.
     */
    fun refreshShopAdapter() {
        val adapterShop = shopInformationBottomLayout.adapter
        adapterShop?.forceRefreshImadokoImages()
    }

    /**
     * Also copies the position into the shared view model once the view model exists.
     */
    fun setCurrentLocation(latLng: LatLng) {
        currentLocation = latLng
        if (::sharedViewModel.isInitialized) {
            sharedViewModel.setLocation(latLng)
        }
    }

    /**
     * Restores the normal icon and z-index of the selected marker, clears the selection and resets
     * the shop stored in the view model. Exceptions are dropped.
     */
    private fun clearSelectedShop() {
        try {
            val marker = selectedShopMarker
            if (marker != null) {
                val info = selectedShopInfo
                if (info != null) {
                    updateShopMarkerIcon(info, marker)
                    marker.setZIndex(selectedMarkerZIndex)
                }
            }
            selectedShopMarker = null
            selectedShopInfo = null
            if (::sharedViewModel.isInitialized) {
                sharedViewModel.reset()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only STATE_EXPANDED sets forceExpandedShopName; every other state clears it.
     */
    private fun setForceExpandedName(behaviorState: Int) {
        val forceExpanded = behaviorState == BottomSheetBehavior.STATE_EXPANDED
        val adapterShop = shopInformationBottomLayout.adapter
        adapterShop?.forceExpandedShopName = forceExpanded
    }

    private fun markShopRefreshNeeded() {
        isRefreshShopList = true
    }

    /**
     * Hides the sheet through its behavior. The open flag is then cleared by the sheet's state
     * callback, or directly here if hiding fails. The overlay, gestures and isAnimating are reset
     * at once.
     */
    private fun closeCategorySheet() {
        if (isCategorySheetOpen && ::mapCategoryBottomSheetLayout.isInitialized) {
            try {
                val behavior = BottomSheetBehavior.from(mapCategoryBottomSheet)
                if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            } catch (e: Exception) {
                isCategorySheetOpen = false
            }
        }
        mapSheetOverLay.visibility = View.GONE
        enableMapGestures()
        isAnimating = false
    }

    /**
     * Same as closeCategorySheet, for the units sheet.
     */
    private fun closeUnitsSheet() {
        if (isUnitsSheetOpen && ::mapUnitsBottomSheetLayout.isInitialized) {
            try {
                val behavior = BottomSheetBehavior.from(mapUnitsBottomSheet)
                if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            } catch (e: Exception) {
                isUnitsSheetOpen = false
            }
        }
        mapSheetOverLay.visibility = View.GONE
        enableMapGestures()
        isAnimating = false
    }

    /**
     * isBottomSheetUpdating stops a nested call while collapseSheets is running.
     */
    private fun collapseSheetsIfOpen() {
        if (isBottomSheetUpdating || !isShopInfoBottomSheetOpen && !isCategorySheetOpen && !isUnitsSheetOpen) {
            return
        }
        isBottomSheetUpdating = true
        collapseSheets()
        isBottomSheetUpdating = false
    }

    /**
     * The shop sheet is collapsed rather than hidden, and only when the view model still holds its
     * shop. The filter sheets are hidden.
     */
    private fun collapseSheets() {
        if (isShopInfoBottomSheetOpen || isCategorySheetOpen || isUnitsSheetOpen) {
            if (isShopInfoBottomSheetOpen) {
                val shopSummary = sharedViewModel.getResult()
                if (shopSummary != null) {
                    val collapsed = ShopInformationBottomSheet.BottomSheetState.COLLAPSED
                    if (shopInformationBottomLayout.currentState != collapsed) {
                        shopInformationBottomLayout.configure(shopSummary, collapsed, false)
                    }
                }
            }
            if (isCategorySheetOpen) {
                try {
                    val behavior = BottomSheetBehavior.from(mapCategoryBottomSheet)
                    if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    }
                } catch (e: Exception) {
                    isCategorySheetOpen = false
                }
            }
            if (isUnitsSheetOpen) {
                try {
                    val behavior = BottomSheetBehavior.from(mapUnitsBottomSheet)
                    if (behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    }
                } catch (e: Exception) {
                    isUnitsSheetOpen = false
                }
            }
        }
    }

    /**
     * Posted so the category sheet adjusts after layout; only the category sheet has this step.
     */
    private fun adjustSheetPosition() {
        try {
            if (::mapCategoryBottomSheetLayout.isInitialized && isCategorySheetOpen) {
                view?.post {
                    mapCategoryBottomSheetLayout.adjustPosition()
                }
            }
        } catch (e: Exception) {
            Log.w("MapFragment", "ボトムシート位置調整でエラー: ${e.message}")
        }
    }

    /**
     * Without any app grant, this only searches at the current camera. Otherwise each call
     * registers a new MapLocationCallback with a 3000 ms interval and a 1000 ms fastest interval,
     * asking for 3000 updates when forced and 300 otherwise. The callback acts on the first fix
     * only and then unregisters itself.
     */
    private fun requestLocationUpdates(forceRequest: Boolean = false) {
        val status = getLocationStatus()
        if (!status.appFineLocationGranted && !status.appCoarseLocationGranted) {
            // 位置情報権限がない場合は地図を表示（現在地なし）
            if (!initialLocationHandled) {
                moveCameraToCurrent()
                initialLocationHandled = true
                return
            }
            moveCameraToCurrent()
            return
        }
        if (fusedLocationClient == null) {
            fusedLocationClient = FusedLocationProviderClient(requireActivity())
        }
        val updateCount = if (forceRequest) 3_000 else 300
        val request =
            LocationRequest.create().apply {
                setInterval(3_000)
                setFastestInterval(1_000)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setNumUpdates(updateCount)
            }
        // A fresh flag per request keeps each callback independent of earlier ones.
        val callbackWrapper = ConfirmFlag()
        val oneTimeCallback = MapLocationCallback(callbackWrapper, this)
        fusedLocationClient?.requestLocationUpdates(
            request,
            oneTimeCallback,
            Looper.getMainLooper(),
        )
    }

    /**
     * Runs the task directly when ids were fetched less than 300000 ms ago: a fetch 100000 ms back
     * runs it at once, while one 400000 ms back refetches first. Before the first fetch,
     * lastSearchTime is 0, so it always fetches. The host must be a MapNavigationActivity, and
     * with no context nothing runs.
     */
    private fun runWithLocationCheck(runnable: Runnable) {
        val context = context ?: return
        val now = System.currentTimeMillis()

        // 前回の検索時刻が300秒以内ならそのまま実行
        if (now - lastSearchTime < 300000 && lastSearchTime > 0) {
            runnable.run()
            return
        }

        val act = activity as MapNavigationActivity

        val callback = MapDataCallback(act, this, runnable)

        // MapDataCallback decides when, and whether, the task runs.
        RequestManager.getInstance(context).getPlayingFriendShopIdList(callback)
    }

    /**
     * Updates the position. The icon changes by the 3.0 distance rule only when no
     * current-location move is pending, and an error leaves it unchanged. Without a fix, it shows
     * ic_current_move.
     */
    private fun onCurrentLocationFix(location: Location?) {
        if (location != null) {
            setCurrentLocation(LatLng(location.latitude, location.longitude))
            try {
                val cameraCenter = ShopMapManager.getCenterOrNull()
                if (cameraCenter != null) {
                    val distance = LocationUtils.distanceMeters(LatLng(location.latitude, location.longitude), cameraCenter)
                    if (!locationPending) {
                        if (distance < 3.0) {
                            currentButton.setImageResource(R.drawable.ic_current)
                        } else {
                            currentButton.setImageResource(R.drawable.ic_current_move)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if (!locationPending) {
            currentButton.setImageResource(R.drawable.ic_current_move)
        }
    }

    /**
     * While any sheet is open, the fix is compared with lastCenterLocation rather than the live
     * center. A missing fix, a missing center or an error all show ic_current_unknown.
     */
    private fun updateLocationIcon(location: Location?) {
        location?.let {
            setCurrentLocation(LatLng(it.latitude, it.longitude))
            try {
                // カメラの中心座標を取得
                val cameraCenter = ShopMapManager.getCenterOrNull()

                if (cameraCenter != null) {
                    // シート表示中はシートを開く前の中心位置と比べる
                    val isSheetOpen = isCategorySheetOpen || isUnitsSheetOpen || isShopInfoBottomSheetOpen
                    val referenceLocation = if (isSheetOpen) lastCenterLocation else cameraCenter

                    val distance =
                        LocationUtils.distanceMeters(
                            LatLng(it.latitude, it.longitude),
                            referenceLocation,
                        )
                    if (distance < 3.0) {
                        // 現在地の近く: 通常の現在地アイコン
                        currentButton.setImageResource(R.drawable.ic_current)
                    } else {
                        // 現在地から遠い: 移動中アイコン
                        currentButton.setImageResource(R.drawable.ic_current_move)
                    }
                } else {
                    // カメラ中心位置が取得できない場合は未知アイコン
                    currentButton.setImageResource(R.drawable.ic_current_unknown)
                }
            } catch (e: Exception) {
                // エラー時は未知アイコンを表示
                currentButton.setImageResource(R.drawable.ic_current_unknown)
            }
        } ?: run {
            // 位置情報が無い場合は未知アイコンを表示
            currentButton.setImageResource(R.drawable.ic_current_unknown)
        }
    }

    /**
     * Does nothing while locationPending is set. With precise permission and system location on,
     * it reads the last location into updateLocationIcon; in any other case it shows
     * ic_current_unknown.
     */
    private fun refreshCurrentLocationIcon() {
        val status = getLocationStatus()
        if (!locationPending) {
            if (status.systemLocationEnabled && status.appFineLocationGranted) {
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                    updateLocationIcon(location)
                }
                return
            }
            currentButton.setImageResource(R.drawable.ic_current_unknown)
        }
    }

    /**
     * With precise permission, re-reads the last location into onCurrentLocationFix. With coarse
     * only, it just updates the stored position. With no grant, the saved preference position
     * becomes the current one, if both values exist.
     */
    private fun updateMyLocation() {
        val status = this.getLocationStatus()
        if (status.systemLocationEnabled && status.appFineLocationGranted) {
            if (!locationPending) {
                currentButton.setImageResource(R.drawable.ic_current_move)
            }
            fusedLocationClient?.lastLocation
                ?.addOnSuccessListener { location -> onCurrentLocationFix(location) }
                ?.addOnFailureListener {
                    if (!locationPending) {
                        currentButton.setImageResource(R.drawable.ic_current_move)
                    }
                }
        } else if (status.appCoarseLocationGranted) {
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                if (location != null) {
                    setCurrentLocation(LatLng(location.latitude, location.longitude))
                }
            }
            if (!locationPending) {
                currentButton.setImageResource(R.drawable.ic_current_unknown)
            }
        } else {
            if (!locationPending) {
                currentButton.setImageResource(R.drawable.ic_current_unknown)
            }
            // 保存済みの位置を現在地として使う
            DLUISharedPreference.lastLatitude.getDouble()?.let { lat ->
                DLUISharedPreference.lastLongitude.getDouble()?.let { lng ->
                    setCurrentLocation(LatLng(lat, lng))
                }
            }
        }
    }

    /**
     * Needs a context. Rebuilds all markers when isRefreshShopList is set, which the first presses
     * force; otherwise it updates the markers in place. The plan is re-read first because it
     * decides the icons.
     */
    private fun showShops(shops: List<PlayerSummary>) {
        val ctx = this.context ?: return
        if (locationSearchCount < 2) {
            isRefreshShopList = true
        }
        kakinStatus = AppPrefs.getInstance(ctx).getMemberStatus()

        // Collects the positions already used, so overlapping shops can be offset.
        val shopId = ArrayList<LatLng>()

        if (isRefreshShopList) {
            ShopMapManager.clearMarkers()
            if (!isShopInfoBottomSheetOpen) {
                selectedShopMarker = null
                selectedShopInfo = null
            }
            addShopMarkers(shops, shopId)
            isRefreshShopList = false
            return
        }
        updateSelectedShopIndex(shops, shopId)
    }

    /**
     * Shops missing either coordinate value are skipped. The values of getAverageScore and
     * getHighScore are used as latitude and longitude. Earlier list entries get a higher z-index
     * and draw on top: with 4 shops, indexes 0 to 3 get 4 down to 1.
     */
    private fun addShopMarkers(
        shops: List<PlayerSummary>,
        shopId: MutableList<LatLng>,
    ) {
        for ((index, shopInfo) in shops.withIndex()) {
            // アイコン決定
            val shopIcon = buildShopMarkerIcon(shopInfo)

            val lat = shopInfo.getAverageScore() ?: continue
            val lng = shopInfo.getHighScore() ?: continue

            var finalLatLng = LatLng(lat, lng)
            // 既存座標と重複してたらズラす
            while (shopId.any {
                    abs(it.latitude - finalLatLng.latitude) < 0.000001 &&
                        abs(it.longitude - finalLatLng.longitude) < 0.000001
                }
            ) {
                // Each clash moves the point by 0.0000225 on both axes until no used point lies
                // within 0.000001 on both axes. Three shops on one spot end at +0, +0.0000225 and
                // +0.000045.
                finalLatLng =
                    LatLng(
                        finalLatLng.latitude + 0.0000225,
                        finalLatLng.longitude + 0.0000225,
                    ) // だいたい2.5mぐらい（北東へズラす）
            }
            shopId.add(finalLatLng)

            val zIndex = (shops.size - index).toFloat()
            val marker =
                ShopMapManager.addMarker(
                    shopInfo,
                    finalLatLng,
                    shopIcon,
                    zIndex,
                )

            // 選択中のShopだったらマーカーを更新
            if (selectedShopInfo?.getCountryCode() == shopInfo.getCountryCode() && marker != null) {
                // The selected shop keeps its selection across a rebuild by matching
                // getCountryCode. Its marker is raised, and its list z-index is stored for later
                // restore.
                selectedShopMarker = marker
                marker.setZIndex(getMarkerZIndexBase())
                selectedMarkerZIndex = zIndex
            }
        }
    }

    private fun isSearchEnabled(): Boolean = true

    /**
     * Uses the camera bounds, the DL3 flag and the sheets' unit and genre filters.
     * ShopMapManager.defaultZoom is passed, not the current zoom. Missing bounds or a missing
     * context leave an empty list.
     */
    private fun loadShops() {
        if (!isSearchEnabled()) {
            shopList = ArrayList()
            return
        }
        val ctx = this.context
        if (ctx == null) {
            shopList = ArrayList()
            return
        }
        val bounds = ShopMapManager.bounds
        if (bounds != null) {
            val list =
                ApiRepository(ctx).getShopInfoByLatLng(
                    bounds.northeast.latitude,
                    bounds.northeast.longitude,
                    bounds.southwest.latitude,
                    bounds.southwest.longitude,
                    isDl3,
                    mapUnitsBottomSheetLayout.unitsOfMachine,
                    mapCategoryBottomSheetLayout.shopGenre,
                    ShopMapManager.defaultZoom,
                )
            @Suppress("UNCHECKED_CAST")
            shopList = list as List<PlayerSummary>
            return
        }
        shopList = ArrayList()
    }

    /**
     * Below zoom 10, the markers are cleared and a note is shown instead. Loading runs only when
     * the RequestManager state is successed or null. loadShops and onShopsLoaded then run in two
     * separate main-thread posts, and each is skipped if the fragment was detached in between.
     */
    private fun searchShops() {
        if (ShopMapManager.zoom < 10.0F) {
            ShopMapManager.clearMarkers()
            shopList = ArrayList()
            if (isAdded && context != null) {
                showSnackbar(getString(R.string.Note_No_Shop2))
            }
            return
        }
        val fragmentActivity = activity ?: return
        val status = RequestManager.getInstance(fragmentActivity).getState().value as NotifyStatus?
        if (status == NotifyStatus.successed || status == null) {
            Handler(Looper.getMainLooper()).post {
                if (!isAdded) return@post
                loadShops()
                Handler(Looper.getMainLooper()).post {
                    if (!isAdded) return@post
                    onShopsLoaded()
                }
            }
        }
    }

    private fun onShopsLoaded() {
        if (!isAdded || context == null) return
        if (shopList.isNotEmpty()) {
            // With 500 or more shops, everything is still drawn after the note.
            if (shopList.size >= 500) {
                showSnackbar(getString(R.string.Note_No_many_shop))
            }
            showShops(shopList)
            return
        }
        ShopMapManager.clearMarkers()
        showSnackbar(getString(R.string.Note_No_Shop))
    }

    /**
     * Sets a 40 dp bottom margin on the shop sheet for any plan other than premium. Needs the
     * view, since the non-null cast of layoutParams fails without it.
     */
    private fun refreshKakinStatus() {
        kakinStatus = AppPrefs.getInstance(context).getMemberStatus()
        if (kakinStatus != PlanType.premium) {
            // 広告ユーザーの場合：下部マージンを40dpにする
            val bottomSheet = view?.findViewById<View>(R.id.shop_information_bottom_sheet)
            val params = bottomSheet?.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = (40 * resources.displayMetrics.density).toInt()
            bottomSheet?.layoutParams = params
        }
    }

    /**
     * A tap on the overlay cancels whichever filter sheet is open and clears its flag at once.
     */
    private fun onOverlayClick(view: View) {
        if (::mapUnitsBottomSheetLayout.isInitialized && isUnitsSheetOpen) {
            mapUnitsBottomSheetLayout.onClickCancel()
            isUnitsSheetOpen = false
        }
        if (::mapCategoryBottomSheetLayout.isInitialized && isCategorySheetOpen) {
            mapCategoryBottomSheetLayout.onClickCancel()
            isCategorySheetOpen = false
        }
    }

    /**
     * Ignored while animating or while a filter sheet is open, but the click is consumed either
     * way. Every marker's tag must be a PlayerSummary. The order matters: the previous marker is
     * restored before the new one gets its tapped icon, and the new marker's z-index is saved
     * before it is raised.
     */
    private fun handleShopMarkerClick(marker: Marker): Boolean {
        if (!isAnimating && !isCategorySheetOpen && !isUnitsSheetOpen) {
            marker.tag
            if (!isShopInfoBottomSheetOpen) {
                lastCenterLocation = map.cameraPosition.target
            }
            isAnimating = true
            updateBottomSheetStates()
            val shopInfo = marker.tag as PlayerSummary
            if (shopInfo.getAverageScore() != null) {
                shopInfo.getHighScore()
            }

            // 前回選択中のマーカーを元のアイコンに戻す
            val previousMarker = selectedShopMarker
            if (previousMarker != null) {
                val previousInfo = selectedShopInfo
                if (previousInfo != null) {
                    updateShopMarkerIcon(previousInfo, previousMarker)
                    previousMarker.setZIndex(selectedMarkerZIndex)
                }
            }
            applyTappedMarkerIcon(shopInfo, marker)
            selectedMarkerZIndex = marker.getZIndex()
            marker.setZIndex(getMarkerZIndexBase())
            shopInformationBottomLayout.configure(shopInfo)
            isShopInfoBottomSheetOpen = true
            enableMapGestures()
            sharedViewModel.setResult(shopInfo)
            // The layout listener passes the sheet header to the activity once the sheet has been
            // laid out with the new shop.
            observeLayoutForActivity()
            selectedShopMarker = marker
            selectedShopInfo = marker.tag as? PlayerSummary
            isAnimating = false
        }
        return true
    }

    /**
     * Also writes the flagged state onto the shop, which later icon updates read. On the free
     * plan, the icon is new or normal and the flag stays false. On other plans, the icon is
     * playing-and-new, playing, new or normal, and flagged is true only for playing. The selected
     * shop gets its tapped icon instead, which is also set on the current selectedShopMarker.
     */
    private fun buildShopMarkerIcon(shopInfo: PlayerSummary): BitmapDescriptor {
        var icon = MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal, 0.33F)!!
        shopInfo.setFlagged(false)
        if (kakinStatus != PlanType.free) {
            val playing = playingShopIds.contains(shopInfo.getCountryCode())
            if (shopInfo.getIsNew() == true && playing) {
                icon = MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_playing_new, 0.33F)!!
                shopInfo.setFlagged(true)
            } else if (playing) {
                icon = MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_playing, 0.33F)!!
                shopInfo.setFlagged(true)
            } else if (shopInfo.getIsNew() == true) {
                icon = MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal_new, 0.33F)!!
                shopInfo.setFlagged(false)
            } else {
                icon = MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal, 0.33F)!!
                shopInfo.setFlagged(false)
            }
        } else if (shopInfo.getIsNew() == true) {
            icon = MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal_new, 0.33F)!!
        }
        // 選択中のShopはタップ中のアイコンにする
        if (selectedShopInfo?.getCountryCode() == shopInfo.getCountryCode()) {
            val selectedInfo = selectedShopInfo
            val marker = selectedShopMarker
            if (selectedInfo != null && marker != null) {
                return applyTappedMarkerIcon(selectedInfo, marker)
            }
        }
        return icon
    }

    /**
     * Picks the untapped icon from the stored flag and isNew, without re-reading the plan or
     * playingShopIds.
     */
    private fun updateShopMarkerIcon(
        shopInfo: PlayerSummary,
        marker: Marker,
    ) {
        if (shopInfo.getIsNew() == true && shopInfo.isFlagged()) {
            marker.setIcon(MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_playing_new, 0.33F)!!)
            return
        }
        if (shopInfo.isFlagged()) {
            marker.setIcon(MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_playing, 0.33F)!!)
            return
        }
        if (shopInfo.getIsNew() == true) {
            marker.setIcon(MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal_new, 0.33F)!!)
            return
        }
        marker.setIcon(MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal, 0.33F)!!)
    }

    /**
     * Makes the same choice as updateShopMarkerIcon but with the tapped variants. The icon is set
     * on the marker and returned.
     */
    private fun applyTappedMarkerIcon(
        shopInfo: PlayerSummary,
        marker: Marker,
    ): BitmapDescriptor {
        MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal_tap, 0.33F)!!
        val icon =
            if (shopInfo.getIsNew() == true && shopInfo.isFlagged()) {
                MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_playing_tap_new, 0.33F)!!
            } else if (shopInfo.isFlagged()) {
                MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_playing_tap, 0.33F)!!
            } else if (shopInfo.getIsNew() == true) {
                MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal_new_tap, 0.33F)!!
            } else {
                MarkerIconFactory.fromDrawable(requireContext(), R.drawable.spins_normal_tap, 0.33F)!!
            }
        marker.setIcon(icon)
        return icon
    }

    /**
     * Updates markers in place: ShopMapManager.updateMarkers receives each shop's offset position
     * and icon from buildShopMarker, or null for a shop without coordinates. The selected shop's
     * marker is looked up again and raised. Its stored z-index is the list size minus its index,
     * so 10 shops with the selection at index 3 give 7, the same value addShopMarkers would
     * assign.
     */
    private fun updateSelectedShopIndex(
        shopList: List<PlayerSummary>,
        shopId: MutableList<LatLng>,
    ) {
        ShopMapManager.updateMarkers(shopList.toMutableList()) { shopInfo -> buildShopMarker(shopId, shopInfo) }

        selectedShopInfo?.let { info ->
            val marker = ShopMapManager.getMarker(info.getCountryCode())
            if (marker != null) {
                selectedShopMarker = marker
                marker.setZIndex((shopList.size + 1).toFloat())
                selectedMarkerZIndex =
                    (
                        shopList.size -
                            shopList
                                .indexOfFirst {
                                    it.getCountryCode() ==
                                        info.getCountryCode()
                                }
                    ).toFloat()
            }
        }
    }

    /**
     * Uses the same offset rule as addShopMarkers. The icon is built first, so the flag is written
     * even for a shop that is later rejected for missing coordinates.
     */
    private fun buildShopMarker(
        shopId: MutableList<LatLng>,
        shopInfo: PlayerSummary,
    ): Pair<LatLng, BitmapDescriptor>? {
        val icon = buildShopMarkerIcon(shopInfo)
        val lat = shopInfo.getAverageScore() ?: return null
        val lng = shopInfo.getHighScore() ?: return null

        var finalLatLng = LatLng(lat, lng)

        while (shopId.any {
                abs(it.latitude - finalLatLng.latitude) < 0.000001 &&
                    abs(it.longitude - finalLatLng.longitude) < 0.000001
            }
        ) {
            finalLatLng = LatLng(finalLatLng.latitude + 0.0000225, finalLatLng.longitude + 0.0000225)
        }

        shopId.add(finalLatLng)
        return finalLatLng to icon
    }

    /**
     * Keeps searchButtonVisibility equal to the button's visibility.
     */
    private fun setSearchButtonVisibility(value: Int) {
        shopSearchButton.visibility = value
        searchButtonVisibility = value
    }

    /**
     * Marks a full rebuild and redraws the current list; getMemberStatus must not be null here.
     */
    fun refreshKakinViews() {
        kakinStatus = AppPrefs.getInstance(context).getMemberStatus()!!
        markShopRefreshNeeded()
        runWithLocationCheck {
            showShops(shopList)
        }
        // Sets the shop sheet's bottom margin to 0 for every plan, undoing the 40 dp that
        // refreshKakinStatus sets. In onResume this runs last, so the margin ends at 0.
        val bottomSheet = view?.findViewById<View>(R.id.shop_information_bottom_sheet)
        val params = bottomSheet?.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = 0
        bottomSheet?.layoutParams = params
        shopInformationBottomLayout.adapter?.updateKakinStatusRelatedViews()
    }

    fun refreshPurchaseView() {
        configurePurchaseView(purchaseView, false, null, null)
    }

    /**
     * Uses requireContext, so the fragment must be attached. With system location off, the first
     * call only marks the prompt as used and returns, and later calls do nothing. With system
     * location on but no precise grant, it asks for precise alone (code 7) when coarse is held,
     * and for both otherwise (code 5). With precise granted, updates start; on the first pass, or
     * after an earlier check saw system location off, and with no pan pending, a one-shot fix is
     * requested to move the camera.
     */
    private fun checkLocationPermission() {
        val fine = LocationUtils.hasFineLocationPermission(requireContext())
        val coarse = LocationUtils.hasCoarseLocationPermission(requireContext())
        val enabled = LocationUtils.isLocationEnabled(requireContext())

        if (!enabled && !locationPermissionRequested) {
            locationPermissionRequested = true
            return
        }
        if (enabled) {
            if (!fine) {
                if (coarse) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf("android.permission.ACCESS_FINE_LOCATION"),
                        7,
                    )
                    return
                }
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                    5,
                )
                return
            }
            startLocationUpdates()
            updateMyLocationEnabled()
            if ((!initialLocationHandled || isLocationPermitted == false) && !searchPending) {
                pendingCameraMove = true
                locationRequested = true
                locationUpdateRequested = true
                if (fine) {
                    userLocationAvailable = true
                } else if (coarse) {
                    userLocationAvailable = false
                }
                if (!initialLocationHandled) {
                    initialLocationHandled = true
                }
                requestLocationUpdates()
            }
        }
    }

    /**
     * Redraws using the current value of isRefreshShopList. reloadShops forces a full rebuild and
     * drops the selection unless the shop sheet is open.
     */
    fun refreshShops() {
        searchShops()
    }

    fun reloadShops() {
        isRefreshShopList = true
        if (!isShopInfoBottomSheetOpen) {
            selectedShopMarker = null
            selectedShopInfo = null
        }
        searchShops()
    }

    /**
     * Handles the result of getPlayingFriendShopIdList. Nothing runs when the result has no status
     * or is still started. Any other status goes through handleTransferResult with two actions:
     * applyLoadedData stores the ids and the time before running the task, while runCallback only
     * runs it. Only the first action renews the 300000 ms window.
     */
    class MapDataCallback(private val activity: MapNavigationActivity, private val fragment: MapFragment, private val runnable: Runnable) : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val status: NotifyStatus? = (getData() as Record).style
            if (status == null) return
            val activity = activity
            val fragment = fragment
            val runnable = runnable
            if (status != NotifyStatus.started) {
                val messageCode = SupportCodeMapper.mapToMessageCode(true, (getData() as Record).supportCode, "", true)
                ApiResultHandler.handleTransferResult(activity, activity, status, (getData() as Record).supportCode, messageCode, 0, { applyLoadedData(fragment, this, runnable) }, { runCallback(runnable) })
            }
        }
        companion object {
            private fun applyLoadedData(fragment: MapFragment, callback: MapDataCallback, runnable: Runnable) {
                // The list is cleared before being replaced, so a result without items leaves it
                // empty.
                fragment.playingShopIds.clear()
                (callback.getData() as Record).items?.let { fragment.playingShopIds = it.toMutableList() }
                fragment.lastSearchTime = System.currentTimeMillis()
                runnable.run()
            }

            private fun runCallback(runnable: Runnable) {
                runnable.run()
            }
        }
    }

    // Handles only the first location fix, then stops listening for updates.
    class MapLocationCallback(private val flag: ConfirmFlag, private val fragment: MapFragment) : LocationCallback() {
        /**
         * The flag is per request, so later results from this registration do nothing. The first
         * result sets the position, marks a requested move so hideShopSheet searches there, moves
         * the camera at the default zoom and sets the icon according to precise permission.
         */
        override fun onLocationResult(result: LocationResult) {
            val confirmFlag = flag
            if (!confirmFlag.confirmed) {
                confirmFlag.confirmed = true
                val location: Location = result.lastLocation
                fragment.setCurrentLocation(LatLng(location.latitude, location.longitude))
                fragment.pendingCameraMove = true
                fragment.locationRequested = true
                ShopMapManager.moveCamera(fragment.getCurrentLocation(), ShopMapManager.defaultZoom)
                val status = fragment.getLocationStatus()
                if (status.systemLocationEnabled && status.appFineLocationGranted) {
                    fragment.currentButton.setImageResource(R.drawable.ic_current)
                } else {
                    fragment.currentButton.setImageResource(R.drawable.ic_current_unknown)
                }
                if (!fragment.initialLocationHandled) {
                    fragment.initialLocationHandled = true
                }
                // With a null `fusedLocationClient`, updates keep arriving, but the flag still blocks
                // them.
                fragment.fusedLocationClient?.removeLocationUpdates(this)
            }
        }
    }
}
