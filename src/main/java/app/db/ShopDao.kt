/*
 * Writes shop rows and a card's visit history, and checks each write by reading it back.
 * replaceShopList and write both go through replaceShop, which runs the replace statement and then
 * calls verifyCount with the same values as strings. updateShopHistory reads the card's shop
 * visits since its last update time and replaces one history row per shop, checking each one.
 * verifyCount throws DLException when a result row differs from defaultValue; a query that returns
 * no rows raises no error.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.credentials.ProfileRecord
import app.cursor.getLongByName
import app.cursor.getStringByName
import app.database.UminekoDatabase
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.ShopResponse

/**
 * 店舗データ（r_sh_dat）と来店履歴（r_sh_vt_lst）の登録を行うクラス。ホームショップの行も書く。
 */
class ShopDao(context: Context) : StatsBase(context) {

    /**
     * Replaces one shop row per response and reads each back; a row that does not count exactly
     * once raises a write error.
     */
    @Throws(DLException::class)
    fun replaceShopList(dbManager: UminekoDatabase, shopList: List<ShopResponse>) {
        for (shop in shopList) {
            replaceShop(dbManager, shop.SHOP_ID, shop.SHOP_NAME, shop.DEALER_ID, shop.COUNTRY_ID)
        }
    }

    /**
     * Replaces the home shop's row from the user data.
     */
    @Throws(DLException::class)
    fun write(dbManager: UminekoDatabase, profile: ProfileRecord) {
        replaceShop(dbManager, profile.shopId, profile.shopName, profile.dealerId, profile.countryId)
    }

    private fun replaceShop(dbManager: UminekoDatabase, shopId: Long?, shopName: String?, dealerId: Long?, countryId: Int?) {
        dbManager.executeUpdate(SqlQuery.replaceShopData.sql(), arrayOf<Any?>(shopId, shopName, dealerId, countryId))
        // Numbers become strings for the check query, and null fields stay null.
        val args = arrayOf(shopId?.toString(), shopName, dealerId?.toString(), countryId?.toString())
        verifyCount(dbManager, SqlQuery.getShopRecords, args)
    }

    /**
     * Records, for each shop where the card played after its last visit update time, the latest
     * play time there.
     */
    @Throws(DLException::class)
    fun updateShopHistory(cardId: Long) {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val lastTime = UserStatusRepository(context).getVtShopUpdateTime(cardId)
            val id = cardId.toString()
            val sqlKey = SqlQuery.getMyVtShopList
            // The query takes card id, card id and last time in that order, twice, for six
            // arguments.
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(id, id, lastTime, id, id, lastTime))
            while (cursor.moveToNext()) {
                val shopId = cursor.getLongByName("SHID")
                val time = cursor.getStringByName("TI")
                // A row missing either column is skipped, so it is neither written nor checked.
                if (shopId != null && time != null) {
                    db.executeUpdate(SqlQuery.replaceVtShopList.sql(), arrayOf<Any?>(cardId, shopId, time))
                    verifyCount(db, SqlQuery.getVtShopListRecords, arrayOf(id, shopId.toString(), time))
                }
            }
        } finally {
            // Closes the cursor even when a check throws midway; history rows replaced before that
            // point are not undone here.
            cursor?.close()
        }
    }

    private fun verifyCount(dbManager: UminekoDatabase, sqlKey: SqlQuery, args: Array<String?>) {
        dbManager.rawQueryWithKey(sqlKey, sqlKey.sql(), args).use { cursor ->
            while (cursor.moveToNext()) {
                // Only the first column is read. A row equal to defaultValue passes, and any other
                // value fails.
                if (cursor.getInt(0) == defaultValue) {
                    continue
                }
                // Frame 0 is this method, so the error reports verifyCount's class, method name
                // and line.
                val element = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ登録に失敗しました。", "",
                    element.className, element.methodName, element.lineNumber.toString()
                )
            }
        }
    }
}
