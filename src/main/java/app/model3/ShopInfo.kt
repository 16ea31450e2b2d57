package app.model3

import app.model.VenueType

/**
 * 店舗情報（地図・ホームショップ・訪問店舗）
 */
data class ShopInfo(
    var shopId: Long? = null,
    var id: String? = null,
    var name: String? = null,
    var address: String? = null,
    var tel: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var genre: VenueType? = null,
    var shopType: Int? = null,
    var unitCount: Int? = null,
    var sysatix3UnitCount: Int? = null,
    var isNew: Boolean? = null,
    var isOpen: Boolean? = null,
    var appMenuVisible: Boolean? = null,
    var isSearchable: Boolean? = null,
    var isDetailAlwaysVisible: Boolean = false
)
