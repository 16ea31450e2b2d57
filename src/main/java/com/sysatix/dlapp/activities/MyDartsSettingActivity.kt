/*
 * Shows and edits four dart part names (flight, shaft, barrel and tip) and a cover image for one
 * dart setting record held as an `Article`. The record comes in as JSON in the launch intent, and
 * the repository's stored data may replace it. The name fields map as subject to flight, body to
 * shaft, author to barrel and slug to tip. Tapping a row opens `MyDartsEditActivity`, and edits
 * come back through the local broadcast action "MY_DARTS_SETTING", which `mRemoteRefresh` handles
 * by updating both the label and the `Article` field. Image changes go through a context menu to
 * gallery or camera screens, or to a delete request whose success is broadcast back to the same
 * receiver.
 */
package com.sysatix.dlapp.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.TwoLinesTextView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.WebLinkLauncher
import app.model.DartPart
import app.model.ImageKind
import app.model2.Article
import app.model2.Record
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.ImageLoader
import app.ui.TextFormatter
import app.cursor.BlankValueChecker
import java.util.Date

class MyDartsSettingActivity : BaseActivity() {
    private lateinit var unbinder: Unbinder

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    /**
     * Each part row is a `TwoLinesTextView`, and its `settingValue` shows either the part name or
     * the Not_registered text.
     */
    @BindView(R.id.edit_shaft)
    lateinit var shaftEditView: TwoLinesTextView

    @BindView(R.id.edit_flight)
    lateinit var flightEditView: TwoLinesTextView

    @BindView(R.id.edit_barrel)
    lateinit var barrelEditView: TwoLinesTextView

    @BindView(R.id.edit_tip)
    lateinit var tipEditView: TwoLinesTextView

    @BindView(R.id.mydartsImage_cover)
    lateinit var myDartsCoverView: ImageView

    @BindView(R.id.edit_mydartsImage_cover)
    lateinit var myDartsCoverEditView: ImageView

    @BindView(R.id.backup_recovery_info)
    lateinit var backupRecoveryInfo: RelativeLayout

    @BindView(R.id.mydarts_setting_profile_info)
    lateinit var mydartsSettingProfileInfo: RelativeLayout

    @BindView(R.id.mydarts_view_text)
    lateinit var mydartsViewText: NotoSansTextView

    @BindView(R.id.mydarts_info)
    lateinit var mydartsInfoView: NotoSansTextView

    @BindView(R.id.viewProfileText)
    lateinit var viewProfileTextView: NotoSansTextView

    /**
     * Read from the "ARGS_DATE" extra on first use, then passed to every edit, image and delete
     * request and to `getSettingIsNewData`.
     */
    private val argsDate by lazy {
        readArgsDate()
    }

    /**
     * Raw JSON string from the "MYDARTS" extra, which `onCreate` parses once into `settings`.
     */
    private val myDartsName by lazy {
        readMyDartsName()
    }
    /**
     * Current record, changed in place by `mRemoteRefresh`, so a later row tap starts the editor
     * from the latest value. Gson returns null for a null JSON string, which leaves every label at
     * Not_registered.
     */
    var settings : Article? = null
        private set
    /**
     * Identifies whose image is loaded or deleted; the image calls are skipped while it is null.
     */
    var cardId: Long? = null
        private set
    /**
     * Registered in `onCreate` for "MY_DARTS_SETTING" and unregistered in `onDestroy`, so updates
     * arrive only while this screen exists.
     */
    private val mRemoteRefresh = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Codes E3001, E3002 and E3007 end the screen and hand the code back to the caller.
            // Any other code falls through to the name handling below.
            val supportCode = intent.getStringExtra("SUPPORT_CODE")
            if (supportCode != null) {
                when (supportCode) {
                    "E3001", "E3002", "E3007" -> {
                        setResult(Activity.RESULT_OK,
                            Intent().putExtra("SUPPORT_CODE", supportCode))
                        finish()
                        return
                    }
                }
            }

            // An empty name means the part was cleared: the label shows Not_registered, and the
            // field is stored as "" rather than null.
            val name: String? = intent.getStringExtra("MY_DARTS_SETTING_RESULT")

            if (name != null) {
                // A missing category reads as 0. Any part not listed below is ignored by the
                // `else` branch.
                val part = DartPart.fromValue(intent.getIntExtra("MY_DARTS_CATEGORY", 0))
                when(part) {
                    DartPart.flight -> {

                        flightEditView.settingValue.text = if (name.isNotEmpty()) name else getString(R.string.Not_registered)
                        settings?.subject = name
                    }
                    DartPart.shaft -> {

                        shaftEditView.settingValue.text = if (name.isNotEmpty()) name else  getString(R.string.Not_registered)
                        settings?.body = name
                    }
                    DartPart.barrel -> {

                        barrelEditView.settingValue.text = if (name.isNotEmpty()) name else  getString(R.string.Not_registered)
                        settings?.author = name
                    }
                    DartPart.tip -> {

                        tipEditView.settingValue.text = if (name.isNotEmpty()) name else  getString(R.string.Not_registered)
                        settings?.slug = name
                    }
                    // A delete success broadcasts "" here, so `showMyImage` gets false as its
                    // fifth argument; a non-empty name passes true.
                    DartPart.image -> {
                        cardId?.let {
                            ImageLoader.showMyImage(this@MyDartsSettingActivity, it, ImageKind.myDartsImage,
                                myDartsCoverView, name != "", argsDate)
                        }
                    }
                    else -> {}
                }
            }
        }

    }
    /**
     * The steps run in order: layout, bind, record parsing and view mode, then labels, which read
     * the final `settings`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_darts_setting)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener(::onNavigationClick)
        cardId = AppPrefs(this).getCardId().toLong()
        // The pretty-printing option affects only Gson's output, not this parse. The `TypeToken`
        // gives Gson the target type `Article`.
        settings = GsonBuilder().setPrettyPrinting().create().fromJson<Article>(myDartsName,  object: TypeToken<Article>() {}.type)
        toolbarTitle.setText(R.string.Register_setup)
        // When `getSettingIsNewData` is true, the info text and backup link are shown. Otherwise
        // the profile text and help row are shown, and non-empty repository data replaces the
        // parsed extra.
        if (ApiRepository(this).getSettingIsNewData(argsDate)) {
            viewProfileTextView.visibility = View.GONE
            mydartsInfoView.visibility = View.VISIBLE
            backupRecoveryInfo.visibility = View.VISIBLE
            mydartsViewText.visibility = View.GONE
            mydartsSettingProfileInfo.visibility = View.GONE
        } else {
            viewProfileTextView.visibility = View.VISIBLE
            mydartsInfoView.visibility = View.GONE
            backupRecoveryInfo.visibility = View.GONE
            mydartsViewText.visibility = View.VISIBLE
            mydartsSettingProfileInfo.visibility = View.VISIBLE
            val newMyDarts = ApiRepository(this).getNewMyDartsData()
            if(!BlankValueChecker.isEmpty(newMyDarts!!)) {
                this.settings = ApiRepository(this).getNewMyDartsData()
            }
        }
        // Each label shows its field only when that field is non-null and non-empty. For example,
        // a slug of "" or null shows Not_registered on the tip row.
        flightEditView.settingValue.text = if (settings?.subject != null && settings?.subject!!.isNotEmpty()) settings?.subject else getString(R.string.Not_registered)
        shaftEditView.settingValue.text = if (settings?.body != null && settings?.body!!.isNotEmpty()) settings?.body else  getString(R.string.Not_registered)
        barrelEditView.settingValue.text = if (settings?.author != null && settings?.author!!.isNotEmpty()) settings?.author else  getString(R.string.Not_registered)
        tipEditView.settingValue.text = if (settings?.slug != null && settings?.slug!!.isNotEmpty()) settings?.slug else  getString(R.string.Not_registered)
        // Both image views use the same menu. Their long-click handlers return true, which
        // consumes the long press, so the menu opens only through the click handlers calling
        // `openContextMenu`.
        myDartsCoverView.setOnLongClickListener(::onCoverLongClick)
        myDartsCoverView.setOnCreateContextMenuListener(
            ContextMenuListener(
                this,
                menuInflater,
                R.string.Change_icon_image,
                ::onCoverMenuItemClick
            )
        )
        myDartsCoverEditView.setOnLongClickListener(::onTipLongClick)
        myDartsCoverEditView.setOnCreateContextMenuListener(
            ContextMenuListener(
                this,
                menuInflater,
                R.string.Change_icon_image,
                ::onTipMenuItemClick
            )
        )
        // The initial image loads only when both `cardId` and `publishedAt` are present, and it
        // uses the record's `publishedAt` rather than `argsDate`.
        cardId?.let { cardId ->
            settings?.publishedAt?.let { argDate ->
                ImageLoader.showMyImage(
                    this, cardId, ImageKind.myDartsImage,
                    myDartsCoverView, true, argDate
                )
            }
        }
        // Unregistering a receiver that is not registered does nothing, so this keeps the receiver
        // registered exactly once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRemoteRefresh)
        LocalBroadcastManager.getInstance(this).registerReceiver(mRemoteRefresh, IntentFilter("MY_DARTS_SETTING"))
        // Back press and the toolbar navigation icon both go to `finishWithResult`, so leaving
        // this way always reports RESULT_OK.
        onBackPressedDispatcher.addCallback(this) { handleBackPressed(this) }
    }

    /**
     * Each row passes its part value and current text (or "" when null) to the editor. The edited
     * value returns by broadcast, not by activity result.
     */
    @OnClick(R.id.edit_flight)
    fun onGroupNameInputClick() {
        val flight = settings?.subject ?: ""
        startActivity(MyDartsEditActivity.createIntent(this, DartPart.flight.value, flight, argsDate))
    }
    @OnClick(R.id.edit_barrel)
    fun onLeaderSettingClick() {
        val foundedYear = settings?.author ?: ""
        startActivity(MyDartsEditActivity.createIntent(this, DartPart.barrel.value, foundedYear, argsDate))
    }
    @OnClick(R.id.edit_tip)
    fun onCommentClick() {
        val foundedYear = settings?.slug ?: ""
        startActivity(MyDartsEditActivity.createIntent(this, DartPart.tip.value, foundedYear, argsDate))
    }

    @OnClick(R.id.edit_shaft)
    fun onHomeShopSettingClick() {
        val url  = settings?.body  ?: ""
        startActivity(MyDartsEditActivity.createIntent(this, DartPart.shaft.value, url, argsDate))
    }

    @OnClick(R.id.backup_recovery_info)
    fun onBackupInfoClick() {
        val helper = WebLinkLauncher(this)
        helper.openHelpBackup()
    }

    /**
     * Opens the context menu that `onCreate` attached to this view.
     */
    @SuppressLint("nonConstantResourceId")
    @OnClick(R.id.edit_mydartsImage_cover)
    fun onEditMyDartsImageClick(view:View) {
        openContextMenu(view)
    }

    @SuppressLint("nonConstantResourceId")
    @OnClick(R.id.mydartsImage_cover)
    fun onMyDartsImageClick(view:View) {
        openContextMenu(view)
    }
    @SuppressLint("nonConstantResourceId")
    @OnClick(R.id.mydarts_setting_profile_info)
    fun onSettingProfileClick() {
        val helper = WebLinkLauncher(this)
        helper.openHelpDartsSettings()
    }
    /**
     * Pairs with the registration in `onCreate`, so broadcasts stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRemoteRefresh)
    }

    private fun handleBackPressed(callback: OnBackPressedCallback) {
        finishWithResult()
    }

    private fun onNavigationClick(view: View) {
        finishWithResult()
    }

    private fun onCoverLongClick(view: View): Boolean {
        closeContextMenu()
        return true
    }

    /**
     * Gallery and camera screens start with request code 0. Delete first shows a confirmation
     * whose positive button runs `onCoverDeleteConfirmed`, and cancel has no listener. Returning
     * false for other ids leaves them to default menu handling.
     */
    private fun onCoverMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_pick_up_from_gallery -> {
                startActivityForResult(GroupGalleryActivity.newIntent(this, cardId, argsDate), 0)
                return true
            }
            R.id.action_take_photo -> {
                startActivityForResult(GroupCameraActivity.createMyDartsIntent(this, cardId, argsDate), 0)
                return true
            }

            R.id.action_delete_image -> {
                val title = getString(R.string.Delete_Confirmation)
                val message = getString(R.string.Delete_Confirmation_text)
                val deleteLabel = getString(R.string.Delete)
                val listener = DialogInterface.OnClickListener { dialog, which -> onCoverDeleteConfirmed(dialog, which) }

                val cancelLabel = getString(R.string.Cancel)

                DialogHelper(this).showButtonDialog(message, title, deleteLabel, listener, cancelLabel, null)
                return true
            }
        }
        return false
    }

    /**
     * Sets RESULT_OK with no data, so any support code set earlier by `setResult` is replaced.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onCoverDeleteConfirmed(dialog: DialogInterface, which: Int) {
        updateMyDartsImage()
    }

    private fun onTipLongClick(view: View): Boolean {
        closeContextMenu()
        return true
    }

    /**
     * Matches the cover handler, except that its delete dialog has a title and an empty message.
     */
    private fun onTipMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_pick_up_from_gallery -> {
                startActivityForResult(GroupGalleryActivity.newIntent(this, cardId, argsDate), 0)
                return true
            }
            R.id.action_take_photo -> {
                startActivityForResult(GroupCameraActivity.createMyDartsIntent(this, cardId, argsDate), 0)
                return true
            }

            R.id.action_delete_image -> {
                val title = getString(R.string.Delete_Confirmation)
                val message = ""
                val deleteLabel = getString(R.string.Delete)
                val listener = DialogInterface.OnClickListener { dialog, which -> onTipDeleteConfirmed(dialog, which) }

                val cancelLabel = getString(R.string.Cancel)

                DialogHelper(this).showButtonDialog(message, title, deleteLabel, listener, cancelLabel, null)
                return true
            }
        }
        return false
    }

    private fun onTipDeleteConfirmed(dialog: DialogInterface, which: Int) {
        updateMyDartsImage()
    }

    /**
     * Runs the delete request for the current card and date. The callback acts only when the
     * returned `Record` has a non-null style. On success it broadcasts an empty image result, so
     * `mRemoteRefresh` reloads the cover with false. On failure, codes E3001, E3002, E3007 and
     * E9044 end the screen and return the code; other failures leave the screen open.
     */
    private fun updateMyDartsImage() {
        val query = RequestManager(this)
        val intent = Intent()
        val bundle = Bundle()
        query.deleteImage(cardId, ImageKind.myDartsImage, argsDate, object: RequestManager.ResultCallback(){
            override fun run() {
                super.run()
                (data as Record).style?.let { style ->
                    ApiResultHandler.instance.handleActivityResult(this@MyDartsSettingActivity,
                        Activity.RESULT_OK, style, (data as Record).supportCode, "EXTRA_SUPPORT_CODE",
                        handleSuccess = {
                            val activity = this@MyDartsSettingActivity
                            LocalBroadcastManager.getInstance(activity)
                                .sendBroadcast(Intent("MY_DARTS_SETTING").putExtra("MY_DARTS_SETTING_RESULT", "").putExtra("MY_DARTS_CATEGORY", DartPart.image.value))
                        },
                        handleFailure = {
                            val activity = this@MyDartsSettingActivity
                            when ((data as Record).supportCode) {
                                "E3001", "E3002", "E3007", "E9044" -> {
                                    activity.setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra(
                                            "SUPPORT_CODE",
                                            (data as Record).supportCode
                                        )
                                    )
                                    activity.finish()
                                }
                            }
                        })
                }
            }
        })

        // Sets RESULT_OK with an empty bundle once the request is issued. A later failure branch
        // can overwrite it with a support code before finishing.
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
    }
    /**
     * Returns null when the "MYDARTS" extra is absent.
     */
    private fun readMyDartsName() = intent.getStringExtra("MYDARTS")

    /**
     * On API 33 and later, the typed `getSerializableExtra` overload is used. On either path, a
     * missing "ARGS_DATE" extra makes the cast to `Date` throw, so launchers must supply it, as
     * `newIntent` does.
     */
    private fun readArgsDate(): Date {

        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("ARGS_DATE", Date::class.java) as Date
        else
            intent.getSerializableExtra("ARGS_DATE") as Date
    }

    /**
     * Builds the image menu from `menu_group_image_edit`. It sets the header from an HTML string
     * resource, sends all three items to one listener and always shows the delete item.
     */
    private class ContextMenuListener(
        private val context: Context?,
        private val menuInflater: MenuInflater?,
        @StringRes private val titleRes: Int,
        private val listener: MenuItem.OnMenuItemClickListener
    ) : View.OnCreateContextMenuListener {
        override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            // With no menu there is nothing to inflate into, so it returns without changes.
            if (menu==null) {
                return
            }
            menuInflater?.inflate(R.menu.menu_group_image_edit, menu)

            menu.setHeaderTitle(TextFormatter(context).toHtmlRes(titleRes))

            menu.findItem(R.id.action_pick_up_from_gallery).setOnMenuItemClickListener(listener)
            menu.findItem(R.id.action_take_photo).setOnMenuItemClickListener(listener)
            menu.findItem(R.id.action_delete_image).setOnMenuItemClickListener(listener)
            menu.findItem(R.id.action_delete_image).setVisible(true)
        }
    }
    companion object {

        /**
         * Packs the two extras that `readArgsDate` and `readMyDartsName` read back.
         */
        fun newIntent(context: Context, mDate: Date, myDarts: String): Intent {
            val intent = Intent(context, MyDartsSettingActivity::class.java)
            intent.putExtra("ARGS_DATE", mDate)
            intent.putExtra("MYDARTS", myDarts)
            return intent
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("SUPPORT_CODE")
        }
    }

    /**
     * Logs the parts-settings screen view on every resume, including returns from the editor or
     * image screens.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenDataPartsSettings(this)
    }


}
