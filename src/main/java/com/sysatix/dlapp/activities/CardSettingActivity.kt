/*
 * Shows the settings of a card and lets the user change them: the stored card record is read,
 * copied into a data-bound view model and a few directly bound views, and each tapped setting row
 * is handed to webLinkLauncher. Data goes from apiRepository through bindCardInfo into cardProfile
 * and the binding. The refresh menu item downloads the record again, and a local broadcast marks
 * it stale so onResume binds it again. The flags clicksEnabled and fragmentTransitioning gate the
 * setting-row taps. Icon and portrait taps open a context menu that starts a gallery or camera
 * screen for a result.
 */
package com.sysatix.dlapp.activities

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.customs.RoundedOutlineProvider
import app.databinding.CardSettingBindingBase
import app.model2.GameRecord2
import app.model2.Record
import app.model.ImageKind
import com.sysatix.dlapp.navigation.FragmentNavigator
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.ImageLoader
import app.ui.TextFormatter

class CardSettingActivity : BaseActivity(),
    BaseFragment.OnFragmentInteractionListener,
    FragmentListener,
    UpdateListener {
    /**
     * Last record read by bindCardInfo, possibly null. Later taps read its profileId and
     * cardNumber from here.
     */
    private var cardRecord: GameRecord2? = null
    private var apiRepository: ApiRepository? = null
    private var menuRefresh: MenuItem? = null
    /**
     * True while a download started by refreshCardInfo is in flight, so a second refresh cannot
     * start.
     */
    private var refreshing: Boolean = false
    /**
     * Set by remoteRefreshReceiver. The rebind itself waits until onResume.
     */
    private var cardInfoUpdated: Boolean = false
    private lateinit var binder: CardSettingBindingBase
    private var toast: Toast? = null
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout
    @BindView(R.id.card_area)
    lateinit var cardBg: ConstraintLayout
    @BindView(R.id.card_icon)
    lateinit var cardIcon: ImageView
    @BindView(R.id.card_type)
    lateinit var cardLabel: DinTextView
    @BindView(R.id.image_icon)
    lateinit var imgIcon: ImageView
    @BindView(R.id.image_portrait)
    lateinit var imgPortrait: ImageView
    @BindView(R.id.text_right_my)
    lateinit var labelAward: NotoSansTextView
    @BindView(R.id.text_right_mv)
    lateinit var labelMovie: NotoSansTextView
    @BindView(R.id.row_campaign)
    lateinit var rowCampaign: LinearLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    private var webLinkLauncher: WebLinkLauncher? = null

    private var navigator:FragmentNavigator?=null
    private var fragmentTransitioning: Boolean = false
    /**
     * The single view model given to the binding in onCreate. bindCardInfo changes its fields in
     * place and then hands it to the binding again.
     */
    private val cardProfile:CardSettingActivity.CardSettingViewModel = CardSettingActivity.CardSettingViewModel()
    private var backEnabled:Boolean=true
    private var notSet:String=""

    /**
     * Cleared by onUpdateRequired after a setting row is opened, and set again by
     * onUpdateDismissed in onResume. Only one setting row can be opened per visit to this screen.
     */
    private var clicksEnabled: Boolean =true
    /**
     * Only marks the card data as stale. Rebinding here would touch the views while the screen may
     * be in the background, so onResume does it instead.
     */
    private val  remoteRefreshReceiver:BroadcastReceiver =object : BroadcastReceiver() {
        override fun onReceive(context:Context, intent:Intent) {
            cardInfoUpdated = true
        }
    }

    /**
     * Builds the spinner that stands in for the refresh icon while a download runs. It has 16 dp
     * of padding above and below.
     */
    private fun createRefreshProgress():ProgressBar
    {
        val padding =
            TextFormatter.dpToPx(16.0f).toInt()
        val pbView:ProgressBar =ProgressBar(this)
        pbView.setPadding(0, padding, 0, padding)
        return pbView
    }

    /**
     * Stops the setting-row handlers from opening anything more until onUpdateDismissed runs.
     */
    override fun onUpdateRequired() {
        clicksEnabled = false
    }

    override fun onUpdateDismissed() {
        clicksEnabled = true
    }

    /**
     * Copies the repository's card record into cardProfile and the bound views. When the record is
     * null the views are left as they were, but cardRecord is still set to null, and onResume then
     * closes the screen.
     */
    private fun bindCardInfo() {
        val apiRepository:ApiRepository? = this.apiRepository
        val cardRecord:GameRecord2? = apiRepository?.cardBasicData
        if (cardRecord != null) {
            // A missing profileId is passed as 0 for all three images.
            ImageLoader.showProfileImage(this, cardRecord.profileId ?: 0L, ImageKind.profileIcon, imgIcon)
            ImageLoader.showProfileImage(this, cardRecord.profileId ?: 0L, ImageKind.profileIcon, cardIcon)
            ImageLoader.showProfileImage(this, cardRecord.profileId ?: 0L, ImageKind.profileImage, imgPortrait)
            val profile:CardSettingActivity.CardSettingViewModel = this.cardProfile
            profile.cardName = cardRecord.cardName
            profile.catchPhrase = cardRecord.ringName
            // The card number is zero-padded to 16 digits, for example 1234 becomes
            // 0000000000001234.
            profile.cardId = String.format("%016d", cardRecord.cardNumber)
            profile.theme = cardRecord.theme
            val labelMovie:String? = cardRecord.awardMovie
            // A null award value shows the Not_set text after the same " : " prefix.
            val awardMv:String       = labelMovie?.let {
                getString(R.string.AwardTypeLowTon) + " : " + it  }
                ?:run{
                    getString(R.string.AwardTypeLowTon) + " : " + getString(R.string.Not_set)
                }

            profile.awardMovie =awardMv
            val labelAward:String? = cardRecord.awardPhrase
            val awardMy:String= labelAward?.let {
                getString(R.string.AwardTypeLowTon) + " : " + it  }?:
            (getString(R.string.AwardTypeLowTon) + " : " + getString(R.string.Not_set))

            profile.myAwards = awardMy

            profile.homeShop = cardRecord.home
            val sex:Int? = cardRecord.gender
            // Gender code 1 maps to Male and 2 to Female. Any other value, including null, shows
            // Not_set.
            profile.gender = getString(
                if (sex == 1) {
                    R.string.Male
                } else if (sex == 2) {
                    R.string.Female
                } else {
                    R.string.Not_set
                }
            )
            profile.birthday = cardRecord.birthday
            // Only the listed region codes have their own string. Codes between them, such as 9 or
            // 17, and null all fall to country_common.
            profile.region = getString(when(cardRecord.region) {
                1L ->
                    R.string.country_1
                2L ->
                    R.string.country_2
                3L ->  R.string.country_3
                4L -> R.string.country_4
                5L -> R.string.country_5
                6L ->
                    R.string.country_6
                7L ->
                    R.string.country_7
                8L ->
                    R.string.country_8
                10L ->
                    R.string.country_10
                11L ->
                    R.string.country_11
                12L ->
                    R.string.country_12
                13L ->
                    R.string.country_13
                14L ->
                    R.string.country_14
                15L ->
                    R.string.country_15
                16L ->
                    R.string.country_16
                18L ->
                    R.string.country_18
                21L ->
                    R.string.country_21
                22L ->
                    R.string.country_22
                23L ->
                    R.string.country_23
                25L ->
                    R.string.country_25
                28L ->
                    R.string.country_28
                29L ->
                    R.string.country_29
                31L ->
                    R.string.country_31
                32L -> R.string.country_32
                else -> {
                    R.string.country_common
                }
            })
            // The view model is handed back and the pending bindings are run at once, so the text
            // is updated before the background and label below change.
            binder.setCardSetting(profile)
            binder.executePendingBindings()
            // Card type 1 gets the first background and the virtual-card label. Every other type,
            // null included, gets the second background and the plain card label.
            cardBg.background = getDrawable(
                if (cardRecord.cardType == 1L) {
                    R.drawable.bg_card_d85c53
                } else {
                    R.drawable.bg_card_1c9393
                }
            )
            cardLabel.setText(if (cardRecord.cardType == 1L) {
                R.string.Sysatix_Virtual_Card
            } else {
                R.string.Sysatix_Card
            })
        }
        this.cardRecord = cardRecord
    }

    /**
     * Swaps the refresh icon for a spinner and asks RequestManager to log in and download again.
     * On return, any error is passed to ApiResultHandler, and the spinner is removed one second
     * later.
     */
    private fun refreshCardInfo() {
        if (!refreshing) {
            menuRefresh?.setActionView(createRefreshProgress())
            refreshing = true
            RequestManager.getInstance(this@CardSettingActivity)
                .autoLoginAndDownload(object : RequestManager.ResultCallback() {
                    override fun run() {
                        super.run()

                        // The callback's data is cast to Record without a check, so any other type
                        // throws here.
                        val errorInfo = (data as Record).errorInfo
                        val supportCode:String? = (data as Record).supportCode
                        if (errorInfo != null) {
                            // Both lambdas close the screen for their own listed support codes.
                            // The first one also binds the card again whether or not it closed the
                            // screen.
                            ApiResultHandler.handleResult(
                                this@CardSettingActivity,
                                this@CardSettingActivity,
                                -1,
                                errorInfo,
                                supportCode,
                                "SUPPORT_CODE",
                                {
                                    when (supportCode) {
                                        "E1027", "E1028", "E3004" -> finish()
                                        else -> {}
                                    }
                                    bindCardInfo()
                                },
                                {
                                    when (supportCode) {
                                        "E3001", "E3002", "E3007", "E9013", "E9019", "E9044" -> finish()
                                        else -> {}
                                    }
                                }
                            )
                        }
                        // Cleared whether or not there was an error, so the next refresh can
                        // start.
                        refreshing = false
                        val actionView:View? = menuRefresh?.getActionView()
                        if (actionView != null) {
                            // The reset is posted on the spinner view itself, so it runs on the UI
                            // thread about 1000 ms later.
                            actionView.postDelayed(object :Runnable{
                                override fun run() {
                                    menuRefresh?.setActionView(null)
                                }
                            }
                       , 1000)
                        }
                    }
                })
        }
    }

    data class CardSettingViewModel(
        var cardId:String? = null,
        var cardName:String? = null,
        var catchPhrase:String? = null,
        var theme:String? = null,
        var awardMovie:String? = null,
        var myAwards:String? = null,
        var homeShop:String? = null,
        var region:String? = null,
        var gender:String? = null,
        var birthday:String? = null)
    {
        /**
         * Returns s1 unless it is null or blank. Otherwise it returns s2, or an empty string when
         * s2 is null. For example, ("  ", "x") gives "x" and (null, null) gives "".
         */
        fun valueOrDefault(s1:String?,s2:String?) :String{
            return if (s1 == null || s1.isBlank()) {
                 s2 ?: ""
            } else {
                s1.toString()
            }
        }
    }

    /**
     * Debounces fragment changes. The first call sets the flag and pushes the fragment 80 ms
     * later. Calls that arrive before then are dropped, and while the flag is set the setting-row
     * taps are ignored too.
     */
    override fun onFragmentChanged(fragment:Fragment) {
        if (!fragmentTransitioning) {
            fragmentTransitioning = true
            val looper:Looper? = Looper.myLooper()
            if (looper != null) {
                Handler(looper).postDelayed(object :Runnable{
                    override fun run() {
                        resetFragmentTransition(fragment)
                    }
                }
                   , 80)
            }
        }
    }

    private fun resetFragmentTransition(fragment:Fragment) {
        navigator?.pushFragment(fragment)
        fragmentTransitioning = false
    }

    private fun createWebLinkLauncher() {
        webLinkLauncher = WebLinkLauncher(this)
    }

    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For these support codes the code is passed on to this screen's
        // caller before closing, so the caller can react to it too.
        if (resultCode == RESULT_OK) {
            // A missing extra or null data gives an empty code, which matches no case, so the
            // screen stays open.
            val supportCode:String = data?.getStringExtra("SUPPORT_CODE") ?: ""
            when (supportCode) {
                "E1027", "E1028", "E3001", "E3002", "E3004", "E9044" -> {
                    setResult(RESULT_OK, Intent().putExtra("SUPPORT_CODE", supportCode))
                    finish()
                }
                else->{}
            }
        }
    }

    /**
     * Every setting-row handler below follows the same pattern. The tap is always logged. Then,
     * only while clicks are enabled and no fragment change is pending, the row is opened and
     * further clicks are disabled. If webLinkLauncher has not been created yet, nothing opens but
     * clicks are still disabled.
     */
    @OnClick(2131232115)
    fun onAwardMovieClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsAwardMovie()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openCustomizeDl2()
            onUpdateRequired()
        }
    }

    @OnClick(2131232116)
    fun onAwardPhraseClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsMyAward()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openAwsSettings()
            onUpdateRequired()
        }
    }

    @OnClick(2131232117)
    fun onBirthdayClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsBirthday()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openBirthdaySettings()
            onUpdateRequired()
        }
    }

    /**
     * Cancels the previous toast so repeated taps do not queue up messages. It then copies the
     * 16-digit zero-padded card number to the clipboard.
     */
    @OnClick(2131231146)
    fun onButtonClick(){
        toast?.cancel()
        toast = Toast.makeText(
            this,
            this.getString(R.string.Copied_card_ID),
            Toast.LENGTH_SHORT
        )
        toast?.show()

        val clipboard:ClipboardManager=getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val cardId:String = String.format("%016d", this.cardRecord?.cardNumber)
        clipboard.setPrimaryClip(ClipData.newPlainText("label", cardId))
    }

    /**
     * The order matters here. The binding must set the content view before ButterKnife can find
     * the views, and bindCardInfo needs both the binding and the bound views.
     */
    override fun onCreate(bundle:Bundle?) {
        super.onCreate(bundle)
        val activity:CardSettingActivity = this
        apiRepository = ApiRepository(this)

        notSet = activity.getString(R.string.Not_set)
        binder = DataBindingUtil.setContentView(activity, R.layout.activity_card_setting)
        binder.setCardSetting(cardProfile)

        ButterKnife.bind(activity)

        activity.toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        activity.toolbar.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                activity.onBackNavigationClick(view)
            }
        })
        // The refresh item is looked up after the menu is inflated. The same item later holds the
        // spinner's action view.
        activity.toolbar.inflateMenu(R.menu.menu_refresh)
        activity.menuRefresh = activity.toolbar.getMenu().findItem(R.id.menuRefresh)
        activity.menuRefresh?.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                activity.onRefreshMenuClick(menuItem)
                return true
            }
        })
        activity.bindCardInfo()
        // The launcher is only created when this posted task runs. Until then webLinkLauncher is
        // null and the setting rows open nothing.
        activity.toolbar.post {
            activity.createWebLinkLauncher()
        }

        activity.cardBg.outlineProvider = RoundedOutlineProvider()

        activity.cardIcon.outlineProvider = CircleOutlineProvider()
        // Returning true consumes the long press, so the context menu is not shown by long press.
        // It opens only through onIconClick.
        activity.imgIcon.setOnLongClickListener(object :View.OnLongClickListener
        {
            override fun onLongClick(view: View?): Boolean {
                activity.onIconLongClick(view)
                return true
            }
        })

        // Both image views share this menu layout. Only the header title and the item handler
        // differ.
        activity.imgIcon.setOnCreateContextMenuListener(
            ImageEditMenuListener(
                activity,
                activity.menuInflater,
                R.string.Change_icon_image,
                object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                        return activity.onIconMenuItemClick(menuItem)
                    }
                }
            )
        )

        activity.imgPortrait.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                activity.onPortraitLongClick(view)
                return true
            }
        } )

        activity.imgPortrait.setOnCreateContextMenuListener(
            ImageEditMenuListener(
                activity,
                activity.menuInflater,
                R.string.Change_cover_image,
                object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                        return activity.onPortraitMenuItemClick(menuItem)
                    }} )
        )
        // Unregistering first keeps the receiver from being registered twice for the same action.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.remoteRefreshReceiver)
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(activity.remoteRefreshReceiver, IntentFilter("CARD_INFO_UPDATED"))

        // System back goes through the same path as the toolbar arrow, but without the backEnabled
        // check.
        activity.onBackPressedDispatcher.addCallback(activity) {
            activity.finishOrNavigateBack()
        }
    }

    /**
     * Pops the navigator's back stack when it has entries. Otherwise it closes the screen.
     */
    fun finishOrNavigateBack() {
        if (navigator != null && !navigator!!.isEmpty()) {
            navigator?.popBackStack()
            return
        }
        finish()
    }

    private fun onBackNavigationClick(view: View?) {
        if (backEnabled) {
            finishOrNavigateBack()
        }
    }

    /**
     * The refreshing check is repeated inside refreshCardInfo, so a tap during a download does
     * nothing.
     */
    private fun onRefreshMenuClick(menuItem: MenuItem) {
        if (!refreshing) {
            refreshCardInfo()
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(remoteRefreshReceiver)
        super.onDestroy()
    }

    @OnClick(2131232121)
    fun onGenderClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsGender()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openGenderSettings()
            onUpdateRequired()
        }
    }

    @OnClick(2131232122)
    fun onHomeClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsHomeshop()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openHomeShopSettings()
            onUpdateRequired()
        }
    }

    private fun onIconLongClick(view: View?) {
        closeContextMenu()
    }

    /**
     * Request code 1 marks icon results and code 2 marks portrait results. Returning false for an
     * unknown item lets it go on to default menu handling.
     */
    private fun onIconMenuItemClick(menuItem: MenuItem) : Boolean {
        val itemId:Int = menuItem.getItemId()
        if (itemId == R.id.action_pick_up_from_gallery) {
            AnalyticsTracker.ClickEventLogger.editCardSettingsIconLibrary()
            startActivityForResult(
                GroupGalleryActivity.newCardIconIntent(
                    this,
                    cardRecord?.profileId
                ),
                1
            )
            return true
        } else if (itemId != R.id.action_take_photo) {
            return false
        } else {
            AnalyticsTracker.ClickEventLogger.editCardSettingsIconCamera()
            startActivityForResult(
                GroupCameraActivity.createCardIconIntent(
                    this,
                    cardRecord?.profileId
                ), 1
            )
            return true
        }
    }

    private fun  onPortraitLongClick( view:View?) {
        closeContextMenu()
    }

    private fun onPortraitMenuItemClick( menuItem:MenuItem) :Boolean{
        val itemId:Int = menuItem.getItemId()
        if (itemId !=  R.id.action_pick_up_from_gallery) {
            if (itemId !=  R.id.action_take_photo) {
                return false
            }
            AnalyticsTracker.ClickEventLogger.editCardSettingsPlayerImgCamera()
            startActivityForResult(
                GroupCameraActivity.createCardPortraitIntent(
                    this,
                    cardRecord?.profileId
                ), 2
            )
            return true
        }
        AnalyticsTracker.ClickEventLogger.editCardSettingsPlayerImgLibrary()
        startActivityForResult(
            GroupGalleryActivity.newCardPortraitIntent(
                this,
                cardRecord?.profileId
            ),
            2
        )
        return true
    }

    /**
     * The context menu opens only when the loaded card has a profileId. With no record loaded, the
     * tap does nothing.
     */
    @OnClick(2131231999)
    fun onIconClick(v: View){
        if (cardRecord?.profileId != null) {
            openContextMenu(v)
        }
    }

    @OnClick(2131232125)
    fun onNameClick(){
        AnalyticsTracker.ClickEventLogger.tapCardSettingsCardName()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openRename()
            onUpdateRequired()
        }
    }

    @OnClick(2131232000)
    fun onPortraitClick(view: View) {
        if (cardRecord?.profileId != null) {
            openContextMenu(view)
        }
    }

    /**
     * Each time the screen comes back, clicks are enabled again, because a setting row that was
     * opened earlier is assumed closed. The card is bound again if a broadcast arrived.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenCardSettings(this)
        onUpdateDismissed()
        if (cardInfoUpdated) {
            bindCardInfo()
        }
        val record:GameRecord2? = cardRecord
        // Leave only when no card is loaded or the card has no profile id
        if (record == null || record.profileId == 0L) {
            finish()
        }
    }

    /**
     * Saves the navigator's state, if there is a navigator, into the same bundle.
     */
    override fun onSaveInstanceState(bundle:Bundle) {
        super.onSaveInstanceState(bundle)
        navigator?.saveState(bundle)
    }

    @OnClick(2131232129)
    fun onSerialClick(){
        AnalyticsTracker.ClickEventLogger.tapCardSettingsSerialNo()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openCoupon()
            onUpdateRequired()
        }
    }

    @OnClick(2131232131)
    fun onThemeClick(){
        AnalyticsTracker.ClickEventLogger.tapCardSettingsTheme()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openThemeSettings()
            onUpdateRequired()
        }
    }

    @OnClick(2131232132)
    fun onTitleClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsCatchphrase()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openNickname()
            onUpdateRequired()
        }
    }

    @OnClick(2131232133)
    fun onTransferClick() {
        AnalyticsTracker.ClickEventLogger.tapCardSettingsTransferCardData()
        if (clicksEnabled && !fragmentTransitioning) {
            webLinkLauncher?.openCopySettings()
            onUpdateRequired()
        }
    }

    /**
     * Fills a context menu from the image-edit menu resource with an HTML-formatted header. Both
     * the gallery item and the camera item go to the one listener, which tells them apart by item
     * id.
     */
    private class ImageEditMenuListener (private val context:Context?,
                                         private val inflater:MenuInflater?,
                                         private val titleRes:Int,
                                         private val listener:MenuItem.OnMenuItemClickListener)
                                            : View.OnCreateContextMenuListener {

        override fun onCreateContextMenu(menu:ContextMenu?, view:View?, contextMenuInfo:ContextMenu.ContextMenuInfo?) {
            if (menu != null) {
                // Without an inflater nothing is inflated, and the findItem calls below would
                // return null.
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_group_image_edit, menu)
                }
                menu.setHeaderTitle(TextFormatter(context).toHtmlRes(titleRes))
                menu.findItem(R.id.action_pick_up_from_gallery).setOnMenuItemClickListener(listener)
                menu.findItem(R.id.action_take_photo).setOnMenuItemClickListener(listener)
            }
        }

    }

    companion object {

        private val TAG:String = CardSettingActivity::class.java.simpleName

        /**
         * Plain intent for starting this screen. It carries no extras, since the card is read from
         * ApiRepository in onCreate.
         */
        fun createIntent(context:Context):Intent {
            return Intent(context, CardSettingActivity::class.java)
        }
    }
}
