/*
 * Runs the friends settings screen: two notification switches, a row that opens a notify-from
 * screen, and links to profile, status and block-list screens. onCreateView inflates the
 * view-binding layout, binds the ButterKnife fields to the same root and registers a local
 * receiver for FRIENDS_SET_LOADED, which onDestroy unregisters. onResume redraws the switches from
 * the stored flags, attaches their listeners and fetches the notify-from flag; onPause detaches
 * the listeners. A switch change locks the toggles and shows blockLayout, sends the update 160 ms
 * later, and its callback either stores the new value or resets the switch, then unlocks again.
 */
package com.sysatix.dlapp.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import butterknife.OnClick
import com.sysatix.dlapp.activities.FriendsNotifyActivity
import com.sysatix.dlapp.common.RequestManager
import app.model2.Record
import app.support.SupportCodeMapper

/**
 * Meant to be built through Factory.create, so blockedListener is set before onAttachFragment and
 * onClickBlockList hand it on to FriendsBlockedFragment.
 */
class FriendsSettingFragment : BaseFragment() {
    @butterknife.BindView(com.sysatix.dlapp.R.id.toolbar)
    lateinit var toolbar: androidx.appcompat.widget.Toolbar
    @butterknife.BindView(com.sysatix.dlapp.R.id.toolbarTitle)
    lateinit var toolbarTitle: com.sysatix.dlapp.views.customs.NotoSansTextView
    @butterknife.BindView(com.sysatix.dlapp.R.id.listSwitch)
    lateinit var swNotifyTo: androidx.appcompat.widget.SwitchCompat
    @butterknife.BindView(com.sysatix.dlapp.R.id.notify_to)
    lateinit var lnNotifyTo: android.widget.RelativeLayout
    @butterknife.BindView(com.sysatix.dlapp.R.id.myDartsNotifiSwitch)
    lateinit var swMyDartsNotifyTo: androidx.appcompat.widget.SwitchCompat
    @butterknife.BindView(com.sysatix.dlapp.R.id.myDartsNotifi)
    lateinit var lnMyDartsNotifyTo: android.widget.RelativeLayout
    @butterknife.BindView(com.sysatix.dlapp.R.id.link_status)
    lateinit var linkStatus: com.sysatix.dlapp.views.customs.NotoSansTextView
    @butterknife.BindView(com.sysatix.dlapp.R.id.link_public_profile)
    lateinit var linkPublicProfile: com.sysatix.dlapp.views.customs.NotoSansTextView
    @butterknife.BindView(com.sysatix.dlapp.R.id.link_my_profile)
    lateinit var linkMyProfile: com.sysatix.dlapp.views.customs.NotoSansTextView
    @butterknife.BindView(com.sysatix.dlapp.R.id.link_blocklist)
    lateinit var linkBlockList: com.sysatix.dlapp.views.customs.NotoSansTextView
    @butterknife.BindView(com.sysatix.dlapp.R.id.block_layout)
    lateinit var blockLayout: android.widget.FrameLayout
    private var unbinder: butterknife.Unbinder? = null
    private var binding: app.databinding.FragmentFriendsSettingBinding? = null
    private var bottomNavActivity: com.sysatix.dlapp.activities.BottomNavigationActivity? = null
    private var appContext: android.content.Context? = null
    private var api: com.sysatix.dlapp.common.RequestManager? = null
    var blockedListener: com.sysatix.dlapp.views.adapters.BlockedListener? = null
    /**
     * Cleared by the link handlers and set again in enableLinks from onResume; while false the
     * toolbar back arrow does nothing.
     */
    private var linksEnabled = true
    /**
     * Records that an unlock was asked for while the fragment was not resumed, so onResume can
     * apply it to the views.
     */
    private var togglesUnlockPending = false
    /**
     * Last value the fragment accepted for the friend notification switch; starts true until the
     * broadcast or an update callback changes it.
     */
    var notifyToEnabled = true
    var myDartsNotifyToEnabled = true
    /**
     * Filled by the notify-from request in onResume and passed as the starting value to
     * FriendsNotifyActivity.
     */
    var notifyFromEnabled = true
    /**
     * Handed by reference to FriendsBlockedFragment in onClickBlockList, so changes made there are
     * seen here.
     */
    var blockedList: MutableList<app.model2.GameRecord2> = java.util.ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
        // Only binding is cleared here. The views bound by ButterKnife are released separately in
        // onDestroy.
        binding = null
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        appContext = context
        // appContext must be set first, because both this call and the receiver registration in
        // setupToolbar read it.
        api = com.sysatix.dlapp.common.RequestManager.getInstance(appContext)
        bottomNavActivity = activity as? com.sysatix.dlapp.activities.BottomNavigationActivity
        binding = app.databinding.FragmentFriendsSettingBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // ButterKnife is bound to the binding's root, so the @BindView fields and binding refer to
        // the same view objects.
        unbinder = butterknife.ButterKnife.bind(this, root)
        // Runs after bind because it uses the toolbar fields, and it registers setLoadReceiver,
        // which onDestroy unregisters.
        this.setupToolbar()
        return root
    }

    override fun onDestroy() {
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        if (appContext != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext!!).unregisterReceiver(setLoadReceiver)
        }
        super.onDestroy()
    }

    private fun setupToolbar() {
        this.toolbarTitle.setText(com.sysatix.dlapp.R.string.Friends_Settings)
        this.toolbar.setNavigationIcon(com.sysatix.dlapp.R.drawable.ic_left_arrow_white_24)
        // Back is ignored after a link tap until onResume runs enableLinks, so a second navigation
        // cannot start while the first is under way.
        this.toolbar.setNavigationOnClickListener { v ->
            if (this.linksEnabled && activity != null) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        if (appContext != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(
                appContext!!
            ).registerReceiver(setLoadReceiver, android.content.IntentFilter("FRIENDS_SET_LOADED"))
        }
    }

    private fun disableLinks() {
        // The link views are touched only when the fragment is resumed.
        if (isResumed) {
            val links: MutableList<com.sysatix.dlapp.views.customs.NotoSansTextView> =
                java.util.Arrays.asList(this.linkStatus, this.linkPublicProfile, this.linkMyProfile, this.linkBlockList)
            val iterator = links.iterator()
            while (iterator.hasNext()) {
                val v = iterator.next()
                v.isEnabled = false
            }
        }
        // The flag changes even when isResumed is false, so the back-navigation guard stays correct
        // without the views.
        linksEnabled = false
    }

    private fun enableLinks() {
        if (isResumed) {
            val links: MutableList<com.sysatix.dlapp.views.customs.NotoSansTextView> =
                java.util.Arrays.asList(this.linkStatus, this.linkPublicProfile, this.linkMyProfile, this.linkBlockList)
            val iterator = links.iterator()
            while (iterator.hasNext()) {
                val v = iterator.next()
                v.isEnabled = true
            }
        }
        linksEnabled = true
    }

    override fun onResume() {
        super.onResume()
        app.ui.AnalyticsTracker.ScreenViewLogger.screenFriendsSettings(activity)
        // The only place links are turned back on, so returning from any opened link screen
        // restores them.
        this.enableLinks()
        // Applies an unlock that arrived while paused, from a callback or from the delayed overlay
        // step.
        if (togglesUnlockPending) {
            setTogglesClickable(true)
        }
        api?.requestNotificationsFromFriend(object : RequestManager.ResultCallback() {
            public override fun run() {
                super.run()
                val appCtx = appContext
                if (appCtx == null) return

                // The callback returns without effect if the fragment has lost its context or
                // activity, or the record has no status.
                val record = data as Record
                val mainCode = record.status ?: return
                val activity = activity ?: return

                app.ui.ApiResultHandler.handleApiResultSimple(
                    appCtx,
                    activity as com.sysatix.dlapp.activities.BottomNavigationActivity,
                    mainCode,
                    record.supportCode,
                    null,
                    {
                        val isEnabled = record.notifyFromEnabled
                        // A null flag in the record keeps the previous value instead of
                        // overwriting it.
                        notifyFromEnabled = isEnabled ?: notifyFromEnabled
                    },
                    {}
                )
            }
        })
        // isChecked is set before the listener is attached, so redrawing the stored state here
        // sends no update request.
        swNotifyTo.isChecked = notifyToEnabled
        swNotifyTo.setOnCheckedChangeListener(notifyToChangeListener)
        swMyDartsNotifyTo.isChecked = myDartsNotifyToEnabled
        swMyDartsNotifyTo.setOnCheckedChangeListener(myDartsNotifyToChangeListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK) {
            // A missing extra becomes an empty string, which is still passed to
            // dispatchSupportCode.
            val supportCode = data?.getStringExtra("SUPPORT_CODE") ?: ""
            // Non-OK results, including a cancelled notify-from screen, are ignored.
            val activity = activity as com.sysatix.dlapp.activities.BottomNavigationActivity
            app.ui.ApiResultHandler.dispatchSupportCode(activity, supportCode)
        }
    }

    override fun onAttachFragment(childFragment: androidx.fragment.app.Fragment) {
        super.onAttachFragment(childFragment)
        // Gives a child FriendsBlockedFragment the same listener this fragment was created with.
        if (childFragment is FriendsBlockedFragment) {
            childFragment.setBlockedListener(blockedListener)
        }
    }

    override fun onPause() {
        // With the listeners removed, isChecked changes made after onPause send no request until onResume
        // attaches the listeners again.
        swNotifyTo.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
        swMyDartsNotifyTo.setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
        super.onPause()
    }

    private val setLoadReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                // A missing extra keeps the current value, so a broadcast may update just one of
                // the two switches.
                notifyToEnabled = intent.getBooleanExtra("notifyTo", notifyToEnabled)
                myDartsNotifyToEnabled =
                    intent.getBooleanExtra("myDartsNotifyTo", myDartsNotifyToEnabled)
                // Between onResume and onPause the change listeners are attached, so a broadcast
                // value that differs from the switch fires onCheckedChanged and takes the normal
                // update path.
                swNotifyTo.isChecked = notifyToEnabled
                swMyDartsNotifyTo.isChecked = myDartsNotifyToEnabled
            }
        }

    private val notifyToChangeListener: CompoundButton.OnCheckedChangeListener? =
        object : CompoundButton.OnCheckedChangeListener {
            public override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                try {
                    // Acts only when the fragment is resumed and blockLayout is gone, meaning no
                    // earlier update is in flight; otherwise the switch moves but no request is
                    // sent.
                    if (isBlockLayoutHidden) {
                        setTogglesClickable(false)
                        if (isChecked) {
                            app.ui.AnalyticsTracker.ClickEventLogger.allowFriendsSettingsNotificationToFriend()
                        } else {
                            app.ui.AnalyticsTracker.ClickEventLogger.disallowFriendsSettingsNotificationToFriend()
                        }
                        // The request is posted 160 ms later on the calling thread's looper, after
                        // setTogglesClickable(false) has locked the toggles.
                        val looper = android.os.Looper.myLooper()
                        if (looper != null) {
                            val handler = android.os.Handler(looper)
                            handler.postDelayed({
                                if (api != null) {
                                    api!!.updateNotificationToFriend(
                                        isChecked,
                                        NotifyToCallback(isChecked)
                                    )
                                }
                            }, 160L)
                        }
                    }
                } catch (e: java.io.IOException) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Handles the response to updateNotificationToFriend; value is the state that was requested.
     */
    private inner class NotifyToCallback internal constructor(private val value: Boolean) :
        RequestManager.ResultCallback() {
        public override fun run() {
            super.run()
            val data = data as Record
            val mainCode = data.status
            val originalSupportCode = data.supportCode
            // Worked out before the context checks, since ApiResultHandler needs it together with
            // the raw support code.
            val messageCode = SupportCodeMapper.toMessageCode(true, originalSupportCode)
            val appCtx = appContext
            if (appCtx != null && mainCode != null) {
                val activity = activity
                if (activity != null) {
                    app.ui.ApiResultHandler.handleApiResultSimple(
                        appCtx,
                        activity as com.sysatix.dlapp.activities.BottomNavigationActivity,
                        mainCode,
                        originalSupportCode,
                        messageCode,
                        {
                            // This block stores the requested value as accepted and tells the
                            // block-list listener about it.
                            notifyToEnabled = value
                            if (blockedListener != null) {
                                blockedListener!!.onNotifyTo(value)
                            }
                        },
                        {
                            if (isResumed) {
                                // This block puts the switch back to the last accepted value,
                                // touching the view only while resumed.
                                swNotifyTo.isChecked = notifyToEnabled
                            }
                        }
                    )
                }
            }
            // Runs whether or not the result was handled, so the toggles unlock even when the
            // context, status or activity is missing.
            setTogglesClickable(true)
        }

    }

    private val myDartsNotifyToChangeListener: CompoundButton.OnCheckedChangeListener? =
        object : CompoundButton.OnCheckedChangeListener {
            public override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
                try {
                    if (isBlockLayoutHidden) {
                        // Uses the same toggle lock as the friend switch, so only one of the two
                        // updates can be in flight at a time.
                        setTogglesClickable(false)

                        val looper = android.os.Looper.myLooper()
                        if (looper != null) {
                            val handler = android.os.Handler(looper)
                            handler.postDelayed({
                                if (api != null) {
                                    api!!.updateProfileMyDartsSetting(
                                        isChecked,
                                        MyDartsNotifyToCallback(isChecked)
                                    )
                                }
                            }, 160L)
                        }
                    }
                } catch (e: java.io.IOException) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Same handling as NotifyToCallback, but for updateProfileMyDartsSetting and
     * myDartsNotifyToEnabled.
     */
    private inner class MyDartsNotifyToCallback internal constructor(private val value: Boolean) :
        RequestManager.ResultCallback() {
        public override fun run() {
            super.run()

            val data = data as Record
            val mainCode = data.status
            val originalSupportCode = data.supportCode
            val messageCode = SupportCodeMapper.toMessageCode(true, originalSupportCode)

            val appCtx = appContext
            if (appCtx != null && mainCode != null) {
                val activity = activity
                if (activity != null) {
                    app.ui.ApiResultHandler.handleApiResultSimple(
                        appCtx,
                        activity as com.sysatix.dlapp.activities.BottomNavigationActivity,
                        mainCode,
                        originalSupportCode,
                        messageCode,
                        {
                            myDartsNotifyToEnabled = value
                            // Reports the new value through the same onNotifyTo call that the
                            // friend notification switch uses.
                            blockedListener?.onNotifyTo(value)
                        },
                        {
                            if (isResumed) {
                                swMyDartsNotifyTo.isChecked = myDartsNotifyToEnabled
                            }
                        }
                    )
                }
            }
            // Unlocks the toggles whatever the response held, as in NotifyToCallback.
            setTogglesClickable(true)
        }
    }

    /**
     * Locks or unlocks the toggles and shows or hides blockLayout. Example: clickable true while
     * paused sets togglesUnlockPending and changes no views; onResume then calls it again, clears
     * the flag, makes lnNotifyTo and swNotifyTo clickable, and hides blockLayout 320 ms later.
     */
    private fun setTogglesClickable(clickable: Boolean) {
        togglesUnlockPending = clickable && !isResumed
        if (isResumed) {
            // Only the friend notification row and switch change clickability here; the other
            // switch is held only by the blockLayout check in its listener.
            val toggles: List<View> = java.util.Arrays.asList(lnNotifyTo, swNotifyTo)
            for (v in toggles) {
                v.isClickable = clickable
            }
            val looper = android.os.Looper.myLooper()
            if (looper != null) {
                val handler = android.os.Handler(looper)
                handler.postDelayed({
                    if (isResumed) {
                        // 0 is the Android visible state, so locking shows blockLayout after 16 ms
                        // and isBlockLayoutHidden turns false.
                        blockLayout.setVisibility(if (clickable) FriendsSettingFragment.viewGone else 0)
                    } else if (clickable) {
                        // If the fragment paused before the delayed hide ran, the unlock is kept
                        // pending for onResume.
                        togglesUnlockPending = true
                    }
                }, if (clickable) 320L else 16L)
            }
        }
    }

    @OnClick(2131232285)
    fun onClickMyDartsNotifyTo() {
        // The row toggles its switch only while clickable, which makes the switch's listener do
        // the work.
        if (lnMyDartsNotifyTo.isClickable) {
            swMyDartsNotifyTo.toggle()
        }
        // While the row is clickable its parent is asked not to intercept the touch stream.
        lnMyDartsNotifyTo.parent.requestDisallowInterceptTouchEvent(lnMyDartsNotifyTo.isClickable)
    }

    @OnClick(2131232358)
    fun onClickNotifyTo() {
        if (lnNotifyTo.isClickable) {
            swNotifyTo.toggle()
        }
        lnNotifyTo.parent.requestDisallowInterceptTouchEvent(lnNotifyTo.isClickable)
    }

    @OnClick(2131232124)
    fun onClickMyProfile() {
        // Locks the links and back navigation until this fragment resumes again.
        this.disableLinks()
        app.ui.AnalyticsTracker.ClickEventLogger.tapFriendsSettingsProfileCheck()
        val data = app.storage.ApiRepository(context).getCardBasicData()
        // Opens the profile screen for the stored card id, passing 1 as the second argument.
        bottomNavActivity!!.onFragmentChanged(
            com.sysatix.dlapp.fragments.FriendsProfileFragment.newInstance(
                data.cardId,
                1
            )
        )
    }

    @OnClick(2131232128)
    fun onClickProfileSettings() {
        this.disableLinks()
        app.ui.AnalyticsTracker.ClickEventLogger.tapFriendsSettingsProfileSettings()
        app.storage.WebLinkLauncher(this.bottomNavActivity).openProfileSettings()
    }

    @OnClick(2131232118)
    fun onClickBlockList() {
        // Unlike the other links this one does not lock navigation, and it does nothing without a
        // BottomNavigationActivity.
        if (bottomNavActivity != null) {
            val fragment = FriendsBlockedFragment.newInstance(blockedListener)
            fragment.blockedList = blockedList
            bottomNavActivity!!.onFragmentChanged(fragment)
        }
    }

    @OnClick(2131232130)
    fun onClickStatus() {
        this.disableLinks()
        app.ui.AnalyticsTracker.ClickEventLogger.tapFriendsSettingsStatus()
        app.storage.WebLinkLauncher(this.bottomNavActivity).openStatusSettings()
    }

    @OnClick(2131232126)
    fun onClickNotifyFrom() {
        val appCtx = appContext
        // Opens the notify-from screen only when the app may post notifications; otherwise the
        // dialog offers the system settings.
        if (appCtx != null && NotificationManagerCompat.from(appCtx).areNotificationsEnabled()) {
            val activity = activity
            // Started for result through the activity so that onActivityResult here receives the
            // support code the screen returns.
            activity?.startActivityFromFragment(
                this,
                FriendsNotifyActivity.createIntent(appCtx, notifyFromEnabled),
                0
            )
            return
        }
        showNotificationDialog()
    }

    /**
     * Dialog to notify user that notifications are disabled.
     */
    private fun showNotificationDialog() {
        app.ui.DialogHelper(
            appContext
        )
            .showButtonDialog(
                getString(com.sysatix.dlapp.R.string.M3016_title),
                getString(com.sysatix.dlapp.R.string.M3016_body),
                getString(com.sysatix.dlapp.R.string.Open_settings),
                DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                    val intent = Intent()
                    // Opens the app's notification settings, with the package given under both
                    // extra keys and the uid added as well.
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", appContext?.packageName)
                    intent.putExtra("app_uid", appContext?.applicationInfo?.uid)
                    intent.putExtra("android.provider.extra.APP_PACKAGE", appContext?.packageName)
                    startActivity(intent)
                },
                getString(com.sysatix.dlapp.R.string.Cancel), null
            )
    }

    /**
     * False whenever the fragment is not resumed, so switch changes after onPause send nothing
     * even if a listener is still attached.
     */
    private val isBlockLayoutHidden: Boolean
        get() = isResumed && blockLayout.visibility == viewGone

    companion object Factory {
        /**
         * Sets the listener on the new instance directly instead of through arguments.
         */
        fun create(listener: com.sysatix.dlapp.views.adapters.BlockedListener?): FriendsSettingFragment {
            val fragment = FriendsSettingFragment()
            fragment.blockedListener = listener
            return fragment
        }

        private val TAG: String = FriendsSettingFragment::class.java.getSimpleName()
        /**
         * Compared with View.visibility in isBlockLayoutHidden and passed to setVisibility to hide
         * blockLayout.
         */
        private const val viewGone = 8
    }
}
