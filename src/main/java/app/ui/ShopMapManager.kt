/*
 * Keeps one shared GoogleMap, a cached camera state and the markers it has placed. initMap must
 * run first, because methods that touch the map read the lateinit field and throw before it is
 * set; saveCamera alone checks first. The camera idle listener from runAfterLayout and
 * updateCamera both refresh the cached center, bounds and zoom from the visible region.
 * updateMarkers and addMarker keep a list of all placed markers and a map from each shop's country
 * code to its marker in step. Each listener method replaces any listener of the same kind set
 * earlier.
 */
package app.ui

import android.content.Context
import app.model2.PlayerSummary
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * 地図マネージャー
 */
object ShopMapManager {
    lateinit var map: GoogleMap

    lateinit var centerLatLng: LatLng

    /**
     * Stays null until the camera state is first read from the map.
     */
    var bounds: LatLngBounds? = null
        private set

    private var storedZoom: Float? = null
    private val DEFAULT_ZOOM = 15f

    /**
     * Returns 15 while no zoom has been stored; setting it stores the value.
     */
    var zoom: Float
        get() = storedZoom ?: DEFAULT_ZOOM
        set(value) {
            storedZoom = value
        }

    val defaultZoom: Float
        get() = DEFAULT_ZOOM

    private fun runNow(runnable: Runnable) { runnable.run() }

    // カメラ移動の理由（1: ユーザー操作、2: アニメーション、3: 開発者による移動）で振り分ける
    private fun runByState(yes: Runnable, no: Runnable, accident: Runnable, state: Int) {
        // Any other reason value runs nothing.
        when (state) {
            1 -> yes.run()
            2 -> no.run()
            3 -> accident.run()
            else -> {}
        }
    }
    /**
     * Caches the camera state before running the task, so the runnable sees the current center,
     * bounds and zoom.
     */
    private fun restoreCamera(runnable: Runnable) {
        centerLatLng = map.projection.visibleRegion.latLngBounds.center
        bounds = map.projection.visibleRegion.latLngBounds
        zoom = map.cameraPosition.zoom
        runnable.run()
    }

    // カメラ状態を保存する（例外は無視）
    private fun saveCamera() {
        try {

            // The check keeps this from touching an unset map, and the catch keeps a failed read
            // from stopping initMap.
            if (::map.isInitialized) {
                centerLatLng = map.projection.visibleRegion.latLngBounds.center
                bounds = map.projection.visibleRegion.latLngBounds
                storedZoom = map.cameraPosition.zoom
            }

        } catch (e: Exception) {

        }
    }

    // 地図を初期化
    fun initMap(googleMap: GoogleMap, context: Context) {

        map = googleMap
        saveCamera()

        // UI設定
        map.setBuildingsEnabled(true)
        map.uiSettings.apply {
            setCompassEnabled(false)
            setMapToolbarEnabled(false)
            setMyLocationButtonEnabled(false)
            setRotateGesturesEnabled(false)
            setTiltGesturesEnabled(false)
            setIndoorLevelPickerEnabled(false)
        }
        map.setIndoorEnabled(false)

        // 現在地設定
        LocationUtils.run {
            // The my-location layer is enabled only when at least one of the two permission checks
            // passes.
            if(!hasFineLocationPermission(context) && !hasCoarseLocationPermission(context)) return
            map.isMyLocationEnabled = true
        }

    }

    /**
     * newShopsリストに従って、地図上のmarkersを更新する
     */
    fun updateMarkers(newShops: MutableList<PlayerSummary>, createMarkerFunction: (PlayerSummary) -> Pair<LatLng, BitmapDescriptor>?) {

        // 新しいショップのIDと地図上にあるマーカーのID
        val currentIds = newShops.mapNotNull { it.getCountryCode() }.toSet()
        // Shops without a country code are never placed by this method, because ids come only from
        // non-null codes.
        val existingIds = markersById.keys.toSet()

        // 削除 リストにないマーカーを削除
        val removeIds = existingIds - currentIds
        // Markers whose id is missing from the new list are removed from the map and from both
        // collections.
        removeIds.forEach { id ->
            markersById[id]?.let { marker ->
                marker.remove()
                markers.remove(marker)
                markersById.remove(id)
            }
        }

        // 追加 新しいマーカーを表示
        val addIds = currentIds - existingIds
        // zIndex is the list size minus the index, so earlier shops draw on top: with 3 shops they
        // get 3, 2 and 1.
        newShops.filter { it.getCountryCode() in addIds } // 地図上には設置されていない周辺マーカー
            .forEach { shop ->
                val zIndex = (newShops.size - newShops.indexOf(shop)).toFloat()
                val pair = createMarkerFunction(shop)
                // A null result from createMarkerFunction skips the shop without placing a marker.
                if (pair != null) {
                    val markerOptions = MarkerOptions().position(pair.first).icon(pair.second)
                    val marker: Marker? = map.addMarker(markerOptions)
                    marker?.apply {
                        setTag(shop)
                        setZIndex(zIndex)
                        markers.add(this)
                        shop.getCountryCode()?.let { markersById[it] = this }
                    }
                }


            }

        //更新
        val update = newShops.filter { it.getCountryCode() in existingIds }
        // Only shops whose markers existed before this call are updated, so markers added above
        // are not touched again; a null pair leaves the existing marker unchanged.
        update.forEach { shop ->
            shop.getCountryCode()?.let { id ->
                markersById[id]?.let { marker ->
                    val pair = createMarkerFunction(shop)
                    if (pair != null) {
                        marker.position = pair.first
                        marker.setIcon(pair.second)
                        marker.tag = shop
                        marker.zIndex = ((newShops.size - newShops.indexOf(shop)).toFloat())
                    }
                }
            }
        }
    }

    /**
     * Tags the marker with the shop and sets its zIndex; a marker whose shop has no country code
     * goes only into the list, so only clearMarkers removes it.
     */
    fun addMarker(id: PlayerSummary, latlng: LatLng, iconDescriptor: BitmapDescriptor, zIndex: Float): Marker? {
        val markerOptions = MarkerOptions().position(latlng).icon(iconDescriptor)
        val marker: Marker? = map.addMarker(markerOptions).apply {
            this?.tag = id
        }.apply {
            this?.zIndex = zIndex
        }

        marker?.let {
            markers.add(it)
            id?.getCountryCode()?.let { id -> markersById[id] = it }
        }

        return marker
    }

    // 地図のリスナーにrunnableの実行を登録する
    fun runWhenReady(runnable: Runnable) = map.setOnMapLoadedCallback { runNow(runnable) }

    /**
     * 地図のカメラ移動の理由に応じてタスクを実行
     *
     * @param userRunnable      ユーザー操作による移動
     * @param animationRunnable アニメーションによる移動
     * @param developerRunnable 開発者による移動
     */
    fun runWhenCameraMoved(userRunnable: Runnable, animationRunnable: Runnable = Runnable {}, developerRunnable: Runnable) {
        // animationRunnable defaults to a no-op; the reason code picks which runnable runs.
        map.setOnCameraMoveStartedListener { state -> runByState(userRunnable, animationRunnable, developerRunnable, state) }
    }

    // 地図のリスナーにカメラ状態の保存とrunnableの実行を登録する
    fun runAfterLayout(runnable: Runnable) {
        // Each camera idle refreshes the cached state before running the task.
        map.setOnCameraIdleListener { restoreCamera(runnable) }
    }

    fun getCenterOrNull(): LatLng? {
        // Returns null until the camera state has been cached at least once.
        return if (::centerLatLng.isInitialized) centerLatLng else null
    }

    //地図上のマーカー
    private val markers = mutableListOf<Marker>()
    /**
     * Holds the same markers as the list, keyed by country code; markers without a code appear
     * only in the list.
     */
    private val markersById = mutableMapOf<String, Marker>()

    fun getMarker(id: String?): Marker? {
        return id?.let { markersById[it] }
    }

    fun moveCamera(latLng: LatLng, zoomLevel: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
    }

    /**
     * Removes every tracked marker from the map and empties both collections.
     */
    fun clearMarkers() {
        markers.forEach { it.remove() }
        markers.clear()
        markersById.clear()
    }

    /**
     * Performs the same refresh as restoreCamera, without running a task.
     */
    fun updateCamera() {
        centerLatLng = map.projection.visibleRegion.latLngBounds.center
        bounds = map.projection.visibleRegion.latLngBounds
        zoom = map.cameraPosition.zoom

    }

}
