/*
 * A mutable holder of a card's home shop; every field starts null.
 */
package app.credentials

/**
 * カードのホームショップ（ショップ ID・暗号化 ID・名前・ディーラー・国）
 */
class ProfileRecord {
    var shopId: Long? = null
    var encryptHomeShopId: String? = null
    var shopName: String? = null
    var dealerId: Long? = null
    var countryId: Int? = null
}
