/*
 * Drives a two-option toggle between the "100" and "80" stats views, shown as one blue (selected)
 * and one gray background. The choice is stored in DLUISharedPreference.isViewHandredGameData.
 * Each change is sent as a local "STATS_SWITCH" broadcast whose boolean extra "is100Stats" tells
 * receivers which view to show. Construction and refresh() reapply the stored choice and broadcast
 * it again. Choosing 100 requires a premium plan; otherwise ActivityNavigator's premium action
 * runs, while choosing 80 is always allowed.
 */
package com.sysatix.dlapp.views.holders

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.model.PlanType
import app.storage.ActivityNavigator
import app.storage.AppPrefs

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class StatsSwitchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.stats100switch)
    internal lateinit var stats100switch: NotoSansTextView

    @BindView(R.id.stats80switch)
    internal lateinit var stats80switch: NotoSansTextView

    init {
        ButterKnife.bind(this, itemView)
        switchStats()
    }

    /**
     * Delivered only inside this app's process through LocalBroadcastManager; receivers must
     * register for the "STATS_SWITCH" action to react.
     */
    private fun sendSwitchStats(isCLicked100: Boolean) {
        val intent = Intent("STATS_SWITCH")
        intent.putExtra("is100Stats", isCLicked100)

        LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(intent)
    }

    private fun switchStats() {
        // A missing stored value counts as false, so the 80 option is the default selection.
        if (DLUISharedPreference.isViewHandredGameData.getBoolean() ?: false) {
            stats80switch.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.gray_rounded_twenty_start_end_background),
            )

            stats100switch.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.blue_rounded_twenty_start_end_background),
            )
            sendSwitchStats(true)
        } else {
            stats80switch.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.blue_rounded_twenty_start_end_background),
            )

            stats100switch.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.gray_rounded_twenty_start_end_background),
            )
            sendSwitchStats(false)
        }
    }

    fun refresh() {
        switchStats()
    }

    @OnClick(R.id.stats100switch)
    fun onClick100Stats() {
        AppPrefs(itemView.context).getMemberStatus()
        // The plan is read again on every click, so an upgrade is honored without rebuilding the
        // holder.
        val userType = AppPrefs.getInstance(itemView.context).getMemberStatus()

        if (PlanType.premium == userType) {
            stats80switch.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.gray_rounded_twenty_start_end_background),
            )

            stats100switch.setBackground(
                ContextCompat.getDrawable(itemView.context, R.drawable.blue_rounded_twenty_start_end_background),
            )
            sendSwitchStats(true)

            // Saved after broadcasting, so a later refresh() or a new holder restores the 100
            // selection.
            DLUISharedPreference.isViewHandredGameData.setBoolean(true)
        } else {
            // Non-premium taps leave both the backgrounds and the stored choice unchanged.
            ActivityNavigator(itemView.context).handlePremiumAction()
        }
    }

    @OnClick(R.id.stats80switch)
    fun onClick80Stats() {
        stats80switch.setBackground(
            ContextCompat.getDrawable(itemView.context, R.drawable.blue_rounded_twenty_start_end_background),
        )

        stats100switch.setBackground(
            ContextCompat.getDrawable(itemView.context, R.drawable.gray_rounded_twenty_start_end_background),
        )
        sendSwitchStats(false)

        // Stored as false so the 80 option is what switchStats restores next time.
        DLUISharedPreference.isViewHandredGameData.setBoolean(false)
    }
}
