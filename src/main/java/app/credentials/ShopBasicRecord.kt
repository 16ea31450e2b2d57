/*
 * A mutable record for one shop. Its properties take values by file column, and its functions give
 * the same values out by table column. Match the two sides by position, not by name: shopCode()
 * returns shopId, shopId() returns shopName, and updateTime() returns visitCount.
 */
package app.credentials

/**
 * 店舗基本データの1店舗。プロパティは店舗基本データファイル(TSV)の列の順、関数は店舗基本情報
 * テーブル(r_sh_bsc)の列の順で、同じ位置の値を返す。テーブルでNOT NULLの数値列は0で始まる
 */
class ShopBasicRecord {
    /**
     * The code after each property names the file column whose value it holds.
     */
    var shopId: String? = null          // SHID
    var shopName: String? = null        // SN
    var categoryId: Int? = 0            // PREF
    var address: String? = null         // ADRS
    var phoneNumber: String? = null     // TEL
    var latitude: Double? = 0.0         // LAT
    var longitude: Double? = 0.0        // LNG
    var seatCountA: Int? = 0            // DL1C
    var seatCountB: Int? = 0            // DL2C
    var seatCountC: Int? = 0            // DL3C
    /**
     * seatCountD, timestamp, updateTime and ranking start null like the strings. So openFlag(),
     * openTime(), closeTime() and themeFlag() can return null even when the other numeric
     * functions return 0.
     */
    var seatCountD: Int? = null         // GNR
    var seatCountE: Int? = 0            // NSF
    var seatCountF: Int? = 0            // OLF
    var seatCountG: Int? = 0            // DMF
    var timestamp: Long? = null         // LEID
    var updateTime: Long? = null        // FDID
    var ranking: Int? = null            // SNO
    var visitCount: Long? = 0           // DID
    var capacity: Int? = 0              // SIF
    var priority: Int? = 0              // STF
    var sortOrder: Int? = 0             // OPF
    var mapZoom: Int? = 0               // ESS
    var flag: Int? = 0                  // CID
    var memoA: String? = null           // CDMU
    var memoB: String? = null           // CDM

    /**
     * The shift starts here: shopCode() returns the shopId property, and shopId() returns
     * shopName.
     */
    fun shopCode() = shopId
    fun shopId() = shopName
    fun shopType() = categoryId
    fun address() = address
    fun telephone() = phoneNumber
    fun latitude() = latitude
    fun longitude() = longitude
    fun machineCount() = seatCountA
    fun liveCount() = seatCountB
    fun eventCount() = seatCountC
    fun openFlag() = seatCountD
    fun parkingFlag() = seatCountE
    fun smokingFlag() = seatCountF
    fun tournamentFlag() = seatCountG
    fun openTime() = timestamp
    fun closeTime() = updateTime
    fun themeFlag() = ranking
    /**
     * Kotlin lets this function share its name with the updateTime property, but it returns
     * visitCount; the updateTime property is reached through closeTime().
     */
    fun updateTime() = visitCount
    fun rankFlag() = capacity
    fun visitFlag() = priority
    fun prefectureId() = sortOrder
    fun areaId() = mapZoom
    fun countryId() = flag
    fun countryCode() = memoA
    fun businessHours() = memoB
}
