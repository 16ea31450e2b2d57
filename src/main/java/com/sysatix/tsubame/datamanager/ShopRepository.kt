/*
 * Keeps the local shop table in step with downloaded shop basic data and answers shop queries
 * against it. checkShopBasicUpdate uses the creation time and file names held in
 * DLSharedPreference to decide whether a download is needed, then either starts the S3 download or
 * broadcasts success. parseShops turns rows of string fields into ShopBasicRecord objects.
 * saveShopBasicData inserts those records and records the time and file name that the next
 * checkShopBasicUpdate call compares against. findNearbyShops and findShopInfo read AppPreferences
 * values and pass them to a new ShopDatabaseHelper.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import android.util.Log
import com.sysatix.tsubame.aws.DLAWSS3ForDLAppData
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import app.credentials.ShopBasicRecord
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.PlayerSummary

/**
 * 店舗基本データの処理クラス
 */
class ShopRepository(_context: Context) {

    private var context: Context = _context

    companion object {
        /**
         * Hours after the last successful save during which checkShopBasicUpdate skips everything
         * else. A save 10 hours ago means no download and a success broadcast.
         */
        private const val SHOP_BASIC_DATA_EXPIRATION_HOURS = 18 // 店舗基本データを再ダウンロードする間隔 //
        /**
         * parseShops drops any row whose third field parses to this category.
         */
        private const val EXCLUDED_SHOP_CATEGORY = 800  //カテゴリが800の場合はインサートしない //
        private const val SHOPDATA_TAG = "SHOPBASIC_NA1"
    }


    /**
     * Each path either broadcasts success or starts a download. When the file names differ but no
     * latest name is stored, it returns without any broadcast.
     */
    fun checkShopBasicUpdate() {
        Log.d(SHOPDATA_TAG, "***START SHOP BASIC****")
        var needUpdate = true


        // 1)ShopBasicData を一度もダウンロードしたことがない場合は経過チェックをスキップ //
        val createDate = DLSharedPreference.shopBasicDataCreateDateMillis.getLong()
        // A null creation time means no save has happened yet, so needUpdate stays true and the
        // age check is skipped.
        createDate?.let {
            // 前回作成から一定時間経過していない場合はダウンロードしない
            if (!DateFormatter.isElapsed(DateFormatter.hoursToMillis(SHOP_BASIC_DATA_EXPIRATION_HOURS), it)) {
                needUpdate = false
            }
        }

        if ( !needUpdate ) {
            Log.d(SHOPDATA_TAG, "SHOPBASIC = 経過していないので、処理終了します。" )
            BroadcastNotifier.withContext(context).sendNotification(
                NotificationType.downloadShopBasicData, NotifyStatus.successed,null)
            return
        }

        // 2)ダウンロード済みのファイル名と最新のファイル名が異なる場合は最新ファイルをダウンロードします//
        val downloadedFileName = DLSharedPreference.downloadedShopBasicDataFileName.get()
        val lastFileName = DLSharedPreference.lastShopBasicDataFileName.get()
        // Only saveShopBasicData writes the downloaded name, so a failed insert leaves the names
        // different and the next call downloads again.
        if (downloadedFileName != lastFileName) {
            lastFileName?.let {
                Log.d(SHOPDATA_TAG, "start ファイル名が異なる場合は最新ファイル")
                val aws = DLAWSS3ForDLAppData(context)
                aws.downloadShopBasicData(lastFileName)
            }
            return
        }

        // 最新ファイルとダウンロードしたファイルとステータスが一緒の場合は
        // 通知を送って終了します//
        Log.d(SHOPDATA_TAG, "ファイル名一緒なので成功通知を送ります。")
        BroadcastNotifier.withContext(context).sendNotification(
            NotificationType.downloadShopBasicData, NotifyStatus.successed,null)
        return
    }






    /**
     * 指定範囲内の経度緯度から店舗情報を取得します
     */
    fun findNearbyShops(param: AppPreferences): List<PlayerSummary> {
        val shopDtoList = mutableListOf<PlayerSummary>()
        val northeastLatitude =  param.northeastLatitude
        val northeastLongitude = param.northeastLongitude
        val southwestLatitude = param.southwestLatitude
        val southwestLongitude = param.southwestLongitude
        // If any of the four bounds is not a Double, the query is skipped and an empty list is
        // returned.
        if ( !allNonNullDoubles(northeastLatitude, northeastLongitude, southwestLatitude, southwestLongitude) ) {
            return shopDtoList
        }

        val deviceType = param.isDL3
        val machineType = param.machine
        val shopGenreType = param.shopGenre

        // The area is given as north-east and south-west corners; the device, machine and genre
        // values are passed through unchanged.
        return ShopDatabaseHelper(context).queryNearbyShops(
            northeastLatitude,
            northeastLongitude,
            southwestLatitude,
            southwestLongitude,
            deviceType,
            machineType,
            shopGenreType
        )
    }

    /**
     * 店舗IDをもとに店舗情報を取得する
     */
    fun findShopInfo(param: AppPreferences): PlayerSummary? {
        val shopId = param.encryptShopId // 暗号化店舗ID //
        return ShopDatabaseHelper(context).queryShopInfo( shopId )
    }

    /**
     * ShopBasicデータベースをインサートする
     */
    fun saveShopBasicData(shopBasicDataList: List<ShopBasicRecord>, shopFileName:String, success: (Boolean)->Unit) {
        // An exception from the insert skips both preference writes, so the stored time and file
        // name still describe the previous data and the callback gets false.
        try {
            ShopDatabaseHelper(context).saveShops(shopBasicDataList)
            Log.d(SHOPDATA_TAG, "***finish create ShopBasic Data***")
            // These values are written only after the insert returns, and they drive the age check
            // and the file name check in checkShopBasicUpdate.
            DLSharedPreference.shopBasicDataCreateDateMillis.set(System.currentTimeMillis())
            DLSharedPreference.downloadedShopBasicDataFileName.set(shopFileName)
            Log.d(SHOPDATA_TAG, "***Tsubame: Finish set")

            success(true)
        } catch (e: java.lang.Exception) {
            Log.d(SHOPDATA_TAG, "***Tsubame: insert ShopBasic Data EXEPTION*** ${e.message}")
            success(false)
        }
    }


    /**
     * 店舗リストを解析して店舗基本データに変換する　//
     */
    fun parseShops(parseShopList: List<List<String>>): List<ShopBasicRecord> {
        if (parseShopList.isEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<ShopBasicRecord>()
        // Fields are read by position: 0 id, 1 name, 2 category, 3 address, 4 phone, 5 latitude, 6
        // longitude, then numbers up to index 22 and two memos at 23 and 24.
        for (parseShop in parseShopList) {
            val shop = ShopBasicRecord()
            // 必須パラメータ未取得の場合は次へ //
            shop.shopId = parseShop[0]
            shop.shopName = parseShop[1]
            // A category that is not an integer, or that equals EXCLUDED_SHOP_CATEGORY, drops the
            // whole row.
            try {
                val categoryId = parseShop[2].toInt()
                if (EXCLUDED_SHOP_CATEGORY == categoryId) {
                    continue
                }
                shop.categoryId = categoryId
            } catch (e: NumberFormatException) {
                continue
            }

            // ここからはnullも許可 //
            shop.address = parseShop[3]
            shop.phoneNumber = parseShop[4]
            // A non-numeric latitude or longitude leaves the field as ShopBasicRecord set it, and
            // the row is still kept.
            try {
                shop.latitude = parseShop[5].toDouble()
            } catch (e: NumberFormatException) {
                // null //
            }

            try {
                shop.longitude = parseShop[6].toDouble()
            } catch (e: NumberFormatException) {
                // null //
            }
            // For this field and the ones below, any exception while reading or parsing keeps the
            // record's existing value, so short rows or bad text do not drop the shop.
            shop.seatCountA = try {
                parseShop[7].toInt()
            } catch (e: Exception) {
                shop.seatCountA
            }
            shop.seatCountB = try {
                parseShop[8].toInt()
            } catch (e: Exception) {
                shop.seatCountB
            }
            shop.seatCountC = try {
                parseShop[9].toInt()
            } catch (e: Exception) {
                shop.seatCountC
            }
            shop.seatCountD = try {
                parseShop[10].toInt()
            } catch (e: Exception) {
                shop.seatCountD
            }
            shop.seatCountE = try {
                parseShop[11].toInt()
            } catch (e: Exception) {
                shop.seatCountE
            }
            shop.seatCountF = try {
                parseShop[12].toInt()
            } catch (e: Exception) {
                shop.seatCountF
            }
            shop.seatCountG  = try {
                parseShop[13].toInt()
            } catch (e: Exception) {
                shop.seatCountG
            }
            shop.timestamp = try {
                parseShop[14].toLong()
            } catch (e: Exception) {
                shop.timestamp
            }

            // updateTime は seatCountC >= 1 の場合にあり //
            val seatCountC = shop.seatCountC ?: 0
            shop.updateTime = if ( seatCountC > 0 ) {
                try {
                    parseShop[15].toLong()
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            shop.ranking = try {
                parseShop[16].toInt()
            } catch (e: Exception) {
                shop.ranking
            }
            shop.visitCount = try {
                parseShop[17].toLong()
            } catch (e: Exception) {
                shop.visitCount
            }
            shop.capacity = try {
                parseShop[18].toInt()
            } catch (e: Exception) {
                shop.capacity
            }
            shop.priority = try {
                parseShop[19].toInt()
            } catch (e: Exception) {
                shop.priority
            }
            shop.sortOrder = try {
                parseShop[20].toInt()
            } catch (e: Exception) {
                shop.sortOrder
            }
            shop.mapZoom = try {
                parseShop[21].toInt()
            } catch (e: Exception) {
                shop.mapZoom
            }
            shop.flag = try {
                parseShop[22].toInt()
            } catch (e: Exception) {
                shop.flag
            }
            // A row with too few fields leaves the memo unset instead of failing.
            try {
                shop.memoA = parseShop[23]
            } catch (e: Exception) {
                // null //
            }
            try {
                shop.memoB = parseShop[24]
            } catch (e: Exception) {
                // null //
            }

            result.add(shop)
        }

        return result
    }


    /**
     * The as? casts turn any non-Double value into null, so a Float or String bound fails the
     * check just like a missing one.
     */
    private fun allNonNullDoubles(value1: Any?, value2: Any?, value3: Any?, value4: Any?): Boolean {
        return listOf(value1 as? Double, value2 as? Double, value3 as? Double, value4 as? Double).all { it != null }
    }


}
