package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.getLongByName
import app.cursor.getStringByName
import app.database.UminekoDatabase
import app.model.SqlQuery
import app.model3.ShopInfo

/**
 * 来店履歴（r_sh_vt_lst）から、グループのホームショップに設定できる店舗を取得するクラス。
 */
class ShopRepository(context: Context) : StatsBase(context) {

    /**
     * Shops the card has visited, latest visit first, one entry per shop. The query also leaves
     * out shops whose country id or dealer id equals the bound value; the code names no value for
     * these, so 0 (no country, no dealer) is bound.
     */
    fun getShopsByCardId(cardId: Long): MutableList<ShopInfo> {
        val shops = mutableListOf<ShopInfo>()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val sqlKey = SqlQuery.getGroupHomeShopSettableShop
            cursor = db.rawQueryWithKey(sqlKey, sqlKey.sql(), arrayOf(cardId.toString(), NO_ID, NO_ID))
            while (cursor.moveToNext()) {
                val shopId = cursor.getLongByName("SHID")
                val name = cursor.getStringByName("SN")
                if (shopId != null && name != null) {
                    shops.add(ShopInfo(shopId = shopId, name = name))
                }
            }
        } finally {
            cursor?.close()
        }
        return shops
    }

    private companion object {
        const val NO_ID = "0"
    }
}
