/*
 * Reads and writes shop data across two databases: the shop basic rows and the lookups by area or
 * id use the shop database, while the per-account shop memo uses the app database. Both shop
 * lookups first ask sqlite_master whether r_sh_bsc exists, and return an empty list or null when
 * it does not. Each matching row is read by column name into a ShopBasicRecord and then copied
 * into the PlayerSummary that callers get. Every cursor is closed in a finally block, including on
 * early return.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import android.database.Cursor
import app.credentials.ShopBasicRecord
import app.cursor.CursorGetters
import app.database.ShopDatabaseManager
import app.database.UminekoDatabase
import app.db.insert.ShopBasicInserter
import app.model.SqlQuery
import app.model.UnitLimit
import app.model.VenueType
import app.model2.PlayerSummary

/**
 * 店舗データベースの読み書き。店舗基本データ(r_sh_bsc)は店舗データベースに、店舗メモ(r_a_sh_mem)は
 * アプリのデータベースにある
 */
class ShopDatabaseHelper(private val context: Context) {

    /**
     * 店舗基本データを登録し直す
     */
    fun saveShops(shops: List<ShopBasicRecord>) {
        ShopBasicInserter(context).insertShopBasicList(ShopDatabaseManager.getOrCreate(context), shops)
    }

    /**
     * 緯度経度の範囲内にある店舗。DL3エリアではDL3の台数、それ以外は全台数を台数条件に使う。
     * 台数条件・ジャンルが「全て」なら絞り込まない
     */
    fun queryNearbyShops(
        northeastLatitude: Double,
        northeastLongitude: Double,
        southwestLatitude: Double,
        southwestLongitude: Double,
        isDL3: Boolean,
        machine: UnitLimit,
        shopGenre: VenueType
    ): List<PlayerSummary> {
        // These four values bind by position to the template's first four placeholders, so this
        // order has to match the template; filter values are appended after them.
        val args = mutableListOf(
            southwestLatitude.toString(),
            northeastLatitude.toString(),
            southwestLongitude.toString(),
            northeastLongitude.toString()
        )
        // When both filters are all, this stays empty, so the template's %s receives nothing and
        // only the area bounds apply. Outside DL3 areas with a machine filter of value 2, it
        // becomes the sum clause and args gains "2" as a fifth value.
        var condition = ""
        if (machine != UnitLimit.all) {
            // 引数は文字列で渡るので、列でない合計との比較では数値にする
            condition += if (isDL3) " AND DL3C >= ?" else " AND (DL1C + DL2C + DL3C) >= CAST(? AS INTEGER)"
            args.add(machine.value.toString())
        }
        // Each clause is appended together with its argument, which keeps the placeholders and
        // args in the same order.
        if (shopGenre != VenueType.all) {
            condition += " AND GNR = ?"
            args.add(shopGenre.value.toString())
        }
        val sqlKey = SqlQuery.getShopBasicInfoByLatLng
        // Only fixed clause text goes into the SQL string; the chosen filter values travel
        // separately as bind arguments.
        val sql = String.format(sqlKey.sql(), condition)
        val shops = mutableListOf<PlayerSummary>()
        val db = ShopDatabaseManager.getOrCreate(context)
        // The table check comes before the query, because querying a missing table would fail in
        // SQLite.
        if (!hasShopTable(db)) {
            return shops
        }
        val cursor = db.rawQueryWithKey(sqlKey, sql, args.toTypedArray())
        try {
            while (cursor.moveToNext()) {
                shops.add(toPlayerSummary(toShopBasicRecord(cursor)))
            }
        } finally {
            cursor.close()
        }
        return shops
    }

    /**
     * 店舗IDの店舗情報。無ければnull
     */
    fun queryShopInfo(shopId: String): PlayerSummary? {
        val db = ShopDatabaseManager.getOrCreate(context)
        if (!hasShopTable(db)) {
            return null
        }
        val sqlKey = SqlQuery.getShopBasicInfoByShopId
        // Only the first matching row is used; if more rows share the shop id, the rest are
        // ignored.
        val cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(shopId))
        try {
            if (!cursor.moveToNext()) {
                return null
            }
            return toPlayerSummary(toShopBasicRecord(cursor))
        } finally {
            cursor.close()
        }
    }

    /**
     * 店舗基本データの1店舗を、地図・店舗情報で使う店舗情報にする（新規店舗フラグは1で新規）
     */
    private fun toPlayerSummary(shop: ShopBasicRecord): PlayerSummary {
        // The setters receive data unlike their names: the shop id goes to country code, the name
        // to nickname, and latitude and longitude to average and high score. Missing seat counts
        // become 0, the genre is converted only when present, and isNew is true only when NSF is
        // exactly 1.
        return PlayerSummary().apply {
            setCountryCode(shop.shopId)
            setNickname(shop.shopName)
            setLevel(shop.categoryId)
            setDisplayName(shop.address)
            setComment(shop.phoneNumber)
            setAverageScore(shop.latitude)
            setHighScore(shop.longitude)
            setSingleCount(shop.seatCountA ?: 0)
            setDoubleCount(shop.seatCountB ?: 0)
            setTripleCount(shop.seatCountC ?: 0)
            setRank(shop.seatCountD?.let { VenueType.venueTypeFromValue(it) })
            setIsNew(shop.seatCountE == 1)
            countryDomain = shop.memoB
        }
    }

    /**
     * アカウントの店舗メモ。無ければnull
     */
    fun queryAccountName(accountId: Long, shopId: String): String? {
        val db = UminekoDatabase.getOrCreate(context)
        val sqlKey = SqlQuery.getShopMemo
        val cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(accountId.toString(), shopId))
        try {
            return if (cursor.moveToNext()) CursorGetters.getStringOrNull(cursor, 0) else null
        } finally {
            cursor.close()
        }
    }

    /**
     * 店舗メモを登録し、登録された件数を返す（登録できていれば1）
     */
    fun queryAccountEntryCount(accountId: Long, shopId: String, memo: String): Long? {
        val db = UminekoDatabase.getOrCreate(context)
        // The write and the count are separate statements. The count matches all three values, so
        // it shows whether this exact memo is stored; null means the count query returned no row.
        db.executeUpdate(SqlQuery.replaceShopMemo.sql(), arrayOf<Any>(accountId, shopId, memo))
        val sqlKey = SqlQuery.countAddedShopMemo
        val cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(accountId.toString(), shopId, memo))
        try {
            return if (cursor.moveToNext()) CursorGetters.getLongOrNull(cursor, 0) else null
        } finally {
            cursor.close()
        }
    }

    // 店舗基本データを一度も登録していなければテーブルは無い
    private fun hasShopTable(db: ShopDatabaseManager): Boolean {
        // The table name is passed as a bound argument on the readable database, and any returned
        // row means the table exists.
        val cursor = db.readableDatabase.rawQuery(
            "select name from sqlite_master where type = 'table' and name = ?", arrayOf("r_sh_bsc"))
        try {
            return cursor.moveToNext()
        } finally {
            cursor.close()
        }
    }

    // 列は店舗基本データファイルと同じ並び（ShopRepository.parseShops）
    private fun toShopBasicRecord(cursor: Cursor): ShopBasicRecord {
        // SNO, DID and ESS are read only when the cursor has them, since getColumnIndex gives -1
        // for an absent column; otherwise their fields stay unset. GNR, LEID and FDID are read as
        // text and parsed, so a non-numeric value becomes null.
        val shop = ShopBasicRecord()
        shop.shopId = CursorGetters.getStringByName(cursor, "SHID")
        shop.shopName = CursorGetters.getStringByName(cursor, "SN")
        shop.categoryId = CursorGetters.getIntByName(cursor, "PREF")
        shop.address = CursorGetters.getStringByName(cursor, "ADRS")
        shop.phoneNumber = CursorGetters.getStringByName(cursor, "TEL")
        shop.latitude = CursorGetters.getDoubleByName(cursor, "LAT")
        shop.longitude = CursorGetters.getDoubleByName(cursor, "LNG")
        shop.seatCountA = CursorGetters.getIntByName(cursor, "DL1C")
        shop.seatCountB = CursorGetters.getIntByName(cursor, "DL2C")
        shop.seatCountC = CursorGetters.getIntByName(cursor, "DL3C")
        shop.seatCountD = CursorGetters.getStringByName(cursor, "GNR")?.toIntOrNull()
        shop.seatCountE = CursorGetters.getIntByName(cursor, "NSF")
        shop.seatCountF = CursorGetters.getIntByName(cursor, "OLF")
        shop.seatCountG = CursorGetters.getIntByName(cursor, "DMF")
        shop.timestamp = CursorGetters.getStringByName(cursor, "LEID")?.toLongOrNull()
        shop.updateTime = CursorGetters.getStringByName(cursor, "FDID")?.toLongOrNull()
        if (cursor.getColumnIndex("SNO") >= 0) {
            shop.ranking = CursorGetters.getIntByName(cursor, "SNO")
        }
        if (cursor.getColumnIndex("DID") >= 0) {
            shop.visitCount = CursorGetters.getStringByName(cursor, "DID")?.toLongOrNull()
        }
        shop.capacity = CursorGetters.getIntByName(cursor, "SIF")
        shop.priority = CursorGetters.getIntByName(cursor, "STF")
        shop.sortOrder = CursorGetters.getIntByName(cursor, "OPF")
        if (cursor.getColumnIndex("ESS") >= 0) {
            shop.mapZoom = CursorGetters.getIntByName(cursor, "ESS")
        }
        shop.flag = CursorGetters.getIntByName(cursor, "CID")
        shop.memoB = CursorGetters.getStringByName(cursor, "CDM")
        return shop
    }
}
