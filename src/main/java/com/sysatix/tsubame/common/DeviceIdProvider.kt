/*
 * Reads the installed app's version name and tells whether the active network uses Wi-Fi.
 * isAvailable gives the same answer as check.
 */
package com.sysatix.tsubame.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 端末の情報を取得する
 */
object DeviceIdProvider {

    /**
     * アプリのバージョン名。取得できない場合は空文字
     */
    fun getAppVersion(context: Context): String {
        // Any failure in the lookup yields "", and so does a null versionName.
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Wi-Fiに接続しているか。バックアップ前の確認に使う
     */
    fun check(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        // With no active network there are no capabilities, so the answer is false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // A network that is only cellular or only ethernet gives false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Wi-Fiに接続しているか。復元前の確認に使う
     */
    fun isAvailable(context: Context): Boolean {
        return check(context)
    }
}
