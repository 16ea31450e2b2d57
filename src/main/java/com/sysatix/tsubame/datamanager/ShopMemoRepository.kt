/*
 * Looks up memo-related account data for a shop. It reads the stored account id from
 * DLSharedPreference and passes it, with the shop's encrypted id from AppPreferences, to a new
 * ShopDatabaseHelper. When no account id is stored, neither method touches the database.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference

/**
 * 店舗メモの処理クラス　//
 */
class ShopMemoRepository(_context: Context) {

    private var context: Context = _context

    /**
     * アカウント情報の中にあるかをチェックします//
     */
    fun findAccountName(param: AppPreferences): String? {
        val encryptShopId  = param.encryptShopId

        val accountId = DLSharedPreference.accountId.getLong()
        return accountId?.let {
            ShopDatabaseHelper(context).queryAccountName(it, encryptShopId )
        }
    }

    /**
     * アカウント情報の中に登録されている件数を取得します //
     *
     * @param param 店舗の設定
     * @return 件数 //
     */
    fun countAccountEntries(param: AppPreferences): Int {
        val encryptShopId = param.encryptShopId
        val memo = param.memo
        val accountId = DLSharedPreference.accountId.getLong()

        val cursor = accountId?.let {
           ShopDatabaseHelper(context).queryAccountEntryCount( it, encryptShopId, memo)
        }

        // A missing account id or a null count from the query gives 0.
        return cursor?.toInt() ?: 0
    }
}
