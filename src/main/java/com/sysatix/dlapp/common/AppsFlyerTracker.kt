package com.sysatix.dlapp.common

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * AppsFlyer へのキャンペーン計測
 */
object AppsFlyerTracker {

    private const val EVENT_CAMPAIGN = "af_campaign"
    private const val PARAM_CAMPAIGN = "campaign"

    /**
     * Logs that the app was opened from the link of campaign.
     */
    fun trackCampaign(context: Context, campaign: String) {
        AppsFlyerLib.getInstance().logEvent(context, EVENT_CAMPAIGN, mapOf(PARAM_CAMPAIGN to campaign))
    }
}
