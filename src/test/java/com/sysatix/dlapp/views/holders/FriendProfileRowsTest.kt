/*
 * Checks that a friend-profile API answer reaches the profile rows intact. The answer is sent
 * through BroadcastNotifier.sendFriendProfile, and the Record it broadcasts is caught through
 * LocalBroadcastManager. The FriendData inside it is then bound to ProfileVsresultHolder and
 * ProfileSettingHolder, each inflated from its own layout, and the texts and visibilities those
 * holders set are asserted.
 */
package com.sysatix.dlapp.views.holders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.NotificationType
import app.model.NotifyStatus
import app.model2.FriendData
import app.model2.Record
import com.sysatix.dlapp.R
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.connection.apirequest.sendFriendProfile
import com.sysatix.tsubame.connection.apiresponse.FriendProfileResponse
import com.sysatix.tsubame.connection.apiresponse.VsResultResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FriendProfileRowsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * This builds one vs result per game category, with its win, lose and tie counts.
     */
    private fun vs(category: Int, win: Int, lose: Int, tie: Int) = VsResultResponse().apply {
        GAME_CATEGORY = category; WIN = win; LOSE = lose; TIE = tie
    }

    /** The friend profile as the profile screen receives it from the API answer */
    private fun receivedProfile(response: FriendProfileResponse): FriendData? {
        var received: Record? = null
        // The receiver listens for the action named after downloadFriendProfile, which is the same
        // type the sender is given.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent) {
                // The Record travels under the key of its class's simple name.
                received = intent.getSerializableExtra(Record::class.java.simpleName) as Record
            }
        }, IntentFilter(NotificationType.downloadFriendProfile.name))
        BroadcastNotifier.withContext(context).sendFriendProfile(NotificationType.downloadFriendProfile,
            NotifyStatus.successed, null, response, AppPreferences().apply { targetCardId = 42L })
        // LocalBroadcastManager delivers through a main-thread handler, so the main looper must
        // run before the receiver has fired.
        shadowOf(Looper.getMainLooper()).idle()
        // This returns null when no broadcast arrived, or when the Record has no mode.
        return received?.mode
    }

    /**
     * Inflating with no parent yields the layout's bare root view, which is all a holder needs.
     */
    private fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, null, false)

    @Test
    fun theProfileAnswerReachesTheVsResultAndSettingRows() {
        val profile = receivedProfile(FriendProfileResponse().apply {
            IS_PROFILE_CLOSED = false
            // Category 1 is expected in the 01 row and category 2 in the Cricket row.
            VS_RESULT_LIST = listOf(vs(1, 3, 2, 1), vs(2, 5, 4, 0))
            HAS_THEME = false
            CAN_BUY_THEME = true
            FUN_DARTS_STATUS = 0
            LIVE_EFFECT_STATUS = 1
        })
        // This pins what this answer's flags yield for gameRecord.isOpen().
        assertEquals(false, profile?.gameRecord?.isOpen())

        val vsResult = ProfileVsresultHolder(inflate(R.layout.list_item_profile_vsresult))
        vsResult.bindVsResult(profile)
        // Traced: vs(1, 3, 2, 1) should show win 3, lose 2 and tie 1 in the 01 row.
        assertEquals("3", vsResult.vsResult_01_Win.text.toString())
        assertEquals("2", vsResult.vsResult_01_Lose.text.toString())
        assertEquals("1", vsResult.vsResult_01_Tie.text.toString())
        // Traced: vs(2, 5, 4, 0) should show win 5 and tie 0 in the Cricket row.
        assertEquals("5", vsResult.vsResult_Cricket_Win.text.toString())
        assertEquals("0", vsResult.vsResult_Cricket_Tie.text.toString())

        // The manifest's Picasso provider, as Android starts it with the application.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val setting = ProfileSettingHolder(inflate(R.layout.list_item_profile_setting))
        setting.bindItem(profile)
        // With HAS_THEME false and CAN_BUY_THEME true, the not-set mark shows and the buy label
        // reads Purchase.
        assertEquals(View.VISIBLE, setting.themaNotSet.visibility)
        assertEquals(View.VISIBLE, setting.liveeffectNotset.visibility)
        assertEquals(View.GONE, setting.copyIcon.visibility)
        // With LIVE_EFFECT_STATUS 1 the live-effect copy icon shows, while the theme copy icon
        // stays gone.
        assertEquals(View.VISIBLE, setting.liveEffectCopyIcon.visibility)
        assertEquals(context.getString(R.string.Purchase), setting.buylabel.text.toString())

        // Only the theme flags are set here; every other field keeps its default.
        val owned = receivedProfile(FriendProfileResponse().apply { HAS_THEME = true; CAN_BUY_THEME = true })
        // Rebinding the same holder shows that bindItem overwrites what the earlier profile left
        // behind.
        setting.bindItem(owned)
        assertEquals(context.getString(R.string.Purchased), setting.buylabel.text.toString())
        // Once the theme is owned, the buy area no longer takes clicks.
        assertFalse(setting.buyConstraint.isClickable)
    }
}
