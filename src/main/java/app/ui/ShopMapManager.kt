package app.ui

import android.content.Context
import app.model2.PlayerSummary
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import ee.c_2
import ge.e_2
import ge.f_2

/**
 * 地図マネージャー
 */
object ShopMapManager {
    lateinit var map: c_2

    lateinit var centerLatLng: LatLng

    var bounds: LatLngBounds? = null
        private set

    private var storedZoom: Float? = null
    private val DEFAULT_ZOOM = 15f

    /**
     * Before any camera state is stored, reads fall back to DEFAULT_ZOOM (15f).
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
        // States other than 1, 2 and 3 run nothing.
        when (state) {
            1 -> yes.run()
            2 -> no.run()
            3 -> accident.run()
            else -> {}
        }
    }
    private fun restoreCamera(runnable: Runnable) {
        centerLatLng = map.c().a().q.center
        bounds = map.c().a().q
        zoom = map.b().d
        runnable.run()
    }

    // カメラ状態を保存する（例外は無視）
    private fun saveCamera() {
        try {

            // Exceptions are swallowed so initMap still applies the UI settings; the fields then
            // keep their previous values.
            if (::map.isInitialized) {
                centerLatLng = map.c().a().q.center
                bounds = map.c().a().q
                storedZoom = map.b().d
            }

        } catch (e: Exception) {

        }
    }

    // 地図を初期化
    fun initMap(googleMap: c_2, context: Context) {

        map = googleMap
        saveCamera()

        // UI設定
        map.f(true)
        map.d().apply {
            c(false)
            a(false)
            b(false)
            g(false)
            d(false)
            f(false)
        }
        map.g(false)

        // 現在地設定
        LocationUtils.run {
            // Without fine or coarse location permission, initMap returns here and skips the next
            // call.
            if(!hasFineLocationPermission(context) && !hasCoarseLocationPermission(context)) return
            map.i(true)
        }

    }

    /**
     * newShopsリストに従って、地図上のmarkersを更新する
     */
    fun updateMarkers(newShops: MutableList<PlayerSummary>, createMarkerFunction: (PlayerSummary) -> Pair<LatLng, ge.b_2>?) {

        // 新しいショップのIDと地図上にあるマーカーのID
        val currentIds = newShops.mapNotNull { it.countryCode }.toSet()
        // Snapshot copied before any removal, so the update step below still sees the ids that
        // existed when this call began.
        val existingIds = markersById.keys.toSet()

        // 削除 リストにないマーカーを削除
        val removeIds = existingIds - currentIds
        removeIds.forEach { id ->
            markersById[id]?.let { marker ->
                marker.c()
                markers.remove(marker)
                markersById.remove(id)
            }
        }

        // 追加 新しいマーカーを表示
        val addIds = currentIds - existingIds
        // Shops with a null countryCode never get a marker here, since the ids come from
        // mapNotNull.
        newShops.filter { it.countryCode in addIds } // 地図上には設置されていない周辺マーカー
            .forEach { shop ->
                val zIndex = (newShops.size - newShops.indexOf(shop)).toFloat()
                val pair = createMarkerFunction(shop)
                // A null pair skips the shop without tracking it, so the next call treats it as a
                // new id again.
                if (pair != null) {
                    val markerOptions = f_2().d1(pair.first).U0(pair.second)
                    val marker: e_2? = map.a(markerOptions)
                    marker?.apply {
                        f(shop)
                        g(zIndex)
                        markers.add(this)
                        shop.countryCode?.let { markersById[it] = this }
                    }
                }


            }

        //更新
        val update = newShops.filter { it.countryCode in existingIds }
        update.forEach { shop ->
            shop.countryCode?.let { id ->
                markersById[id]?.let { marker ->
                    val pair = createMarkerFunction(shop)
                    // A null pair here leaves the existing marker as it was rather than removing
                    // it.
                    if (pair != null) {
                        marker.e(pair.first)
                        marker.d(pair.second)
                        marker.f(shop)
                        marker.g((newShops.size - newShops.indexOf(shop)).toFloat())
                    }
                }
            }
        }
    }

    fun addMarker(id: PlayerSummary, latlng: LatLng, iconDescriptor: ge.b_2, zIndex: Float): e_2? {
        val markerOptions = f_2().d1(latlng).U0(iconDescriptor)
        val marker: e_2? = map.a(markerOptions).apply {
            this?.f(id)
        }.apply {
            this?.g(zIndex)
        }

        marker?.let {
            markers.add(it)
            // A marker without a countryCode is kept only in markers, so updateMarkers never sees
            // it but clearMarkers still clears it.
            id?.countryCode?.let { id -> markersById[id] = it }
        }

        return marker
    }

    // 地図のリスナーにrunnableの実行を登録する
    fun runWhenReady(runnable: Runnable) = map.k { runNow(runnable) }

    /**
     * 地図のカメラ移動の理由に応じてタスクを実行
     *
     * @param userRunnable      ユーザー操作による移動
     * @param animationRunnable アニメーションによる移動
     * @param developerRunnable 開発者による移動
     */
    fun runWhenCameraMoved(userRunnable: Runnable, animationRunnable: Runnable = Runnable {}, developerRunnable: Runnable) {
        map.l { state -> runByState(userRunnable, animationRunnable, developerRunnable, state) }
    }

    // 地図のリスナーにカメラ状態の保存とrunnableの実行を登録する
    fun runAfterLayout(runnable: Runnable) {
        map.j { restoreCamera(runnable) }
    }

    fun getCenterOrNull(): LatLng? {
        // Null until a camera center has been recorded by initMap, runAfterLayout or updateCamera.
        return if (::centerLatLng.isInitialized) centerLatLng else null
    }

    //地図上のマーカー
    private val markers = mutableListOf<e_2>()
    private val markersById = mutableMapOf<String, e_2>()

    fun getMarker(id: String?): e_2? {
        return id?.let { markersById[it] }
    }

    fun moveCamera(latLng: LatLng, zoomLevel: Float) {
        map.e(ee.b_2.a(latLng, zoomLevel))
    }

    fun clearMarkers() {
        markers.forEach { it.c() }
        markers.clear()
        markersById.clear()
    }

    fun updateCamera() {
        centerLatLng = map.c().a().q.center
        bounds = map.c().a().q
        zoom = map.b().d

    }

}
