package com.sysatix.dlapp.common

import android.app.Activity
import android.content.Context
import com.google.firebase.Firebase
import firebaseconfig.getRemoteConfig

/**
 * Remote Config の初期化
 *
 * Hands the shared Remote Config to RemoteConfigHolder and fetches and activates its values, so
 * later reads see the server's values.
 */
class RemoteConfigHelper(private val context: Context, activity: Activity) {

    fun initRemoteConfig() {
        if (getAppContext() == null) {
            setAppContext(context)
        }
        val remoteConfig = Firebase.getRemoteConfig()
        RemoteConfigHolder.setRemoteConfig(remoteConfig)
        remoteConfig.fetchAndActivate()
    }

    companion object {
        /**
         * The context the helper was first used from; null until then.
         */
        private var appContext: Context? = null

        fun getAppContext(): Context? = appContext

        fun setAppContext(context: Context) {
            appContext = context
        }
    }
}
