/*
 * Collects device and app details for logs. Most getters read the system again on each call. Free
 * space, network status and carrier instead return values that refresh() stores in the companion,
 * so every instance shares them and sees the starting values until refresh() has run once.
 */
package app.credentials

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import app.model.PlatformType
import com.sysatix.tsubame.common.DeviceIdProvider
import java.util.Locale

/**
 * ログに載せる端末情報。空き容量・通信状態・キャリアは refresh で読み直す。
 */
class DeviceInfo private constructor(private val context: Context) {

    fun appVersion(): String = DeviceIdProvider.getAppVersion(context)

    fun buildVersion(): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28 (P); older releases read the int versionCode, widened
        // to Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        // Any failed package lookup reports 0 instead of throwing.
        0L
    }

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""

    fun osType(): Int = PlatformType.android.value

    fun device(): String = Build.MODEL ?: ""

    fun language(): String = Locale.getDefault().language

    fun freeSpace(): Long = freeSpace

    fun networkStatus(): String = networkStatus

    fun carrier(): String = carrier

    fun deviceId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * 空き容量（バイト）、通信状態（wifi / mobile / none）、キャリア名を読み直す。
     */
    fun refresh() {
        // Free bytes on the volume that holds the app's files directory; if StatFs fails, the
        // value is 0.
        freeSpace = try {
            StatFs(context.filesDir.path).availableBytes
        } catch (e: Exception) {
            0L
        }
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        // Only the active network is checked, Wi-Fi before cellular, so a network with both
        // transports reports "wifi". With no connectivity service or no capabilities, the status
        // is "none".
        networkStatus = when {
            capabilities == null -> "none"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        carrier = telephony?.networkOperatorName ?: ""
    }

    /**
     * This shared state is written only by refresh() and read by the three getters of every
     * instance.
     */
    companion object {
        private var freeSpace: Long = 0L
        private var networkStatus: String = "none"
        private var carrier: String = ""

        /**
         * Keeps the application context when there is one, so the instance does not hold on to a
         * shorter-lived context such as an activity.
         */
        fun from(context: Context): DeviceInfo = DeviceInfo(context.applicationContext ?: context)
    }
}
