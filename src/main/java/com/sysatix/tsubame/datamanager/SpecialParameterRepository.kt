/*
 * Filters the special parameters stored in DLSharedPreference down to those meant for Android and
 * for the account's country.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.data.SpecialParameter
import app.model.PlatformType

/**
 * 特殊パラメータの処理クラス　//
 * 特殊パラメータの内容を取得します。//
 */
class SpecialParameterRepository(_context: Context) {

    private var context: Context = _context

    /**
     * 特殊パラメータ一覧を取得します。//
     */
    fun getSpecialParameters(): List<SpecialParameter>  {
        val countryId = DLSharedPreference.accountCountryId.getInt()
        val params = mutableListOf<SpecialParameter>()
        val list = DLSharedPreference.specialParameter.getSpecialParameter()
        // A null or empty stored list gives an empty result.
        if ( !list.isNullOrEmpty() ) {
            for ( param in list ) {
                if ( param.os == 0 ||
                     param.os == PlatformType.android.value) {
                    // An os of 0 and a countryId of 0 match everything. With no stored account
                    // country, every platform-matching entry passes; country 81 keeps entries with
                    // countryId 0 or 81.
                    if ( param.countryId == 0 || countryId == null || param.countryId == countryId ) {
                        params.add(param)
                    }
                }
            }
        }
        return params
    }

}
