/*
 * Shows the data-restore screen. On view creation it signs in through the shared
 * DriveBackupManager, looks up the backup file and stores the account email, date and size in
 * AppPrefs, then redraws the body layouts from those stored values. A restore tap, after an
 * optional confirmation dialog, posts a delayed check that either moves to
 * RestoreBackupUpgradeFragment or offers a store link. Tapping the account row signs out and
 * reloads the same file info. The clickable and isProcessing flags, together with the full-screen
 * block layout, keep taps and the back key from overlapping a running Drive call.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.RestorationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.NotoSansButtonView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.DeviceIdProvider
import com.google.api.services.drive.model.File
import app.model.DateFormatPattern
import app.storage.AppPrefs
import app.storage.DriveBackupManager
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.DialogHelper
import app.ui.TextUtilsHolder
import java.util.Date

class RestoreBackupFragment : BaseFragment() {

    /**
     * The push flag is kept in the arguments Bundle, which Android restores when it re-creates the
     * fragment, so the flag survives that re-creation.
     */
    companion object FACTORY {
        private val ARG_PUSH_FRAGMENT = "PUSH_FRAGMENT"

        fun create(isPushFragment: Boolean): RestoreBackupFragment {
            val fragment = RestoreBackupFragment()
            val args = Bundle()
            args.putBoolean(ARG_PUSH_FRAGMENT, isPushFragment)
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.backup_body_view)
    lateinit var backupBodyView:RelativeLayout
    @BindView(R.id.backup_body_1)
    lateinit var backupBodyTextView: NotoSansTextView
    @BindView(R.id.backup_date)
    lateinit var backupDateTextView:NotoSansTextView
    @BindView(R.id.backup_size)
    lateinit var backupSizeTextView:NotoSansTextView
    @BindView(R.id.google_account_mail)
    lateinit var accountMailTextView:NotoSansTextView
    @BindView(R.id.no_backup_body_view)
    lateinit var noBackupBodyView: RelativeLayout
    @BindView(R.id.google_account_view)
    lateinit var googleAccountView:ConstraintLayout
    @BindView(R.id.after_backup_view)
    lateinit var afterBackupView:RelativeLayout
    @BindView(R.id.restore_button)
    lateinit var restoreButton: NotoSansButtonView
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    /**
     * Set in setupViews from getContext() and stays null until the view is created; onClickRestore
     * and the Drive callbacks read this copy.
     */
    private var context: Context? = null
    private var unbinder: Unbinder? = null
    private var navigator: FragmentListener? = null
    /**
     * This is read on first use, in setupViews. requireArguments throws when the fragment was
     * built without create.
     */
    private val isPushFragment: Boolean by lazy {
        requireArguments().getBoolean(ARG_PUSH_FRAGMENT)
    }
    /**
     * Shared instance from DriveBackupManager.getInstance; setFragment registers this fragment
     * with it, and onActivityResult forwards results to it.
     */
    private var driveClient: DriveBackupManager? = null
    /**
     * Guards the buttons and toolbar against repeated taps; cleared by disableClicks and set again
     * by enableClicks, onResume and the account-change callbacks.
     */
    private var clickable = true
    /**
     * Marks a sign-out or restore in flight; while set, the account row and the back key are
     * ignored.
     */
    private var isProcessing = false

    /**
     * Each return to the foreground unlocks taps, but isProcessing is left as it was.
     */
    override fun onResume() {
        super.onResume()
        enableClicks()
    }

    private fun enableClicks() {
        clickable = true
    }

    private fun disableClicks() {
        clickable = false
    }

    private fun showBlockLayer() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideBlockLayer() {
        blockLayout.visibility = View.GONE
    }

    /**
     * Must run after ButterKnife.bind, because it writes to bound views; a true push flag picks
     * the left arrow, false the clear icon.
     */
    private fun setupViews() {
        toolbarTitle.text = getString(R.string.Data_Restore)
        if (isPushFragment)
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        else
            toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener(onBackClick)

        context = getContext()
        // The cast throws ClassCastException if the host is not RestorationActivity.
        navigator = activity as RestorationActivity
        driveClient = DriveBackupManager.getInstance(context)
        driveClient?.setFragment(this)
        // The block layer stays up until onBackupFileLoaded hides it or onActivityResult gets a
        // result other than RESULT_OK.
        showBlockLayer()
        if (driveClient != null) {
            driveClient!!.signIn { startFileLoad(this) }
        }
    }

    /**
     * isProcessing is set before the 100 ms delay, so the back key and account row are already
     * ignored while the check is pending.
     */
    private fun startRestore() {
        isProcessing = true
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            checkUpgradeRequired(this)
        }, 100)
    }

    /**
     * Reads only from AppPrefs, so callers must store the values first. An empty size selects the
     * no-backup layout; for example, the change-account path writes "" before looking at the file,
     * so an account without a backup lands in this branch. The date is shown as stored, including
     * the "--" placeholder.
     */
    private fun refreshBackupInfo() {
        val prefs = AppPrefs.getInstance(getContext())
        val backupDate = prefs.getBackupAfterDate()
        val backupSize = prefs.getBackupAfterDatasize()
        if (backupSize!!.isEmpty()) {
            noBackupBodyView.visibility = View.VISIBLE
            backupBodyView.visibility = View.GONE
            backupBodyTextView.text = getString(R.string.Restore_No_Data_Desc)
            afterBackupView.visibility = View.GONE
        } else {
            backupBodyView.visibility = View.VISIBLE
            noBackupBodyView.visibility = View.GONE
            backupBodyTextView.text = getString(R.string.Restore_Start_Desc)
            afterBackupView.visibility = View.VISIBLE
            backupDateTextView.text = getString(R.string.Date_Time) + " : " + backupDate
            backupSizeTextView.text =
                getString(R.string.Total_Capacity) + " : " + backupSize
        }
        // The account line is filled in both branches; after a signed-out lookup it is empty
        // because the callbacks store "".
        val mail = prefs.getBackupAccountSetting()
        accountMailTextView.text = mail
    }

    /**
     * Toolbar navigation is ignored while taps are locked; otherwise it goes through the
     * activity's back dispatcher.
     */
    private val onBackClick = View.OnClickListener {
        if (!clickable) return@OnClickListener
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    @OnClick(R.id.google_account_view)
    fun onClickChangeAccount() {
        // Both locks and the block layer are set before signOut, and each of the two callbacks
        // below undoes them.
        if (! clickable || isProcessing) return
        disableClicks()

        isProcessing = true
        showBlockLayer()

        // The first callback fetches the backup file again for the new account; the second only
        // hides the block layer and unlocks.
        driveClient?.signOut(
            { fetchBackupFileInfo(this) },
            { onChangeAccountCancelled(this) }
        )
    }

    private fun fetchBackupFileInfo(fragment: RestoreBackupFragment) {
        fragment.driveClient?.findBackupFile {
            onChangeAccountFileLoaded(fragment, it)
        }
    }

    private fun onChangeAccountCancelled(fragment: RestoreBackupFragment) {
        fragment.hideBlockLayer()
        fragment.enableClicks()
        fragment.isProcessing = false
    }

    /**
     * Unlike onBackupFileLoaded, the signed-in branch first resets the date to "--" and the size
     * to "", so if the new account has no file the previous account's backup info is cleared
     * rather than still shown.
     */
    private fun onChangeAccountFileLoaded(fragment: RestoreBackupFragment, file: File?) {
        fragment.hideBlockLayer()
        val prefs = AppPrefs.getInstance(fragment.context)
        val account = fragment.driveClient?.getAccount()
        if (account == null) {
            prefs.setBackupAccountSetting("")
            prefs.setBackupAfterDate("--")
            prefs.setBackupAfterDatasize("")

        } else {
            val accountName = account.email
            prefs.setBackupAccountSetting(accountName)
            prefs.setBackupAfterDate("--")
            prefs.setBackupAfterDatasize("")
            if (file != null) {
                val date = Date()
                // A Drive DateTime value is milliseconds since the epoch, the unit Date.time
                // takes.
                date.time = file.createdTime.value
                val size = TextUtilsHolder.formatBytes(file.getSize())
                val dateText = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmOfSlash)

                prefs.setBackupAfterDate(dateText)
                prefs.setBackupAfterDatasize(size)
                DLUISharedPreference.backupFileId.set(file.id)
            }
        }
        // On the account-change path this is where clickable and isProcessing are released; the
        // initial load in onBackupFileLoaded does not touch them.
        fragment.refreshBackupInfo()
        fragment.enableClicks()
        fragment.isProcessing = false
    }

    @OnClick(R.id.restore_button)
    fun onClickRestore() {
        if (! clickable) return
        disableClicks()
        // If the cached context is still null, the method returns with taps left locked until the
        // next onResume.
        val context = this.context ?: return
        // When the device is not on Wi-Fi the user must confirm first. OK still starts the
        // restore, while Cancel or dismiss only unlocks the buttons.
        if (DeviceIdProvider.isAvailable(context) == true) {
            startRestore()
        } else {
            DialogHelper(context).showAlertDialog(
                getString(R.string.M5104_title),
                getString(R.string.M5104_body),
                getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, which ->
                    startRestore()
                },
                getString(R.string.Cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    enableClicks()
                },
                DialogInterface.OnDismissListener {
                    enableClicks()
                }
            )
        }
    }

    /**
     * Taps are unlocked as soon as checkBackupExists returns, which need not be when its callback
     * runs; isProcessing stays set until the result handler clears it.
     */
    private fun checkUpgradeRequired(fragment: RestoreBackupFragment) {
        fragment.driveClient?.checkBackupExists {
            onUpgradeCheckResult(fragment, it)
        }
        fragment.enableClicks()
    }

    /**
     * A true result replaces this screen with RestoreBackupUpgradeFragment through the host's
     * FragmentListener and leaves isProcessing set. A false result shows the update dialog and
     * clears isProcessing once the dialog is shown.
     */
    private fun onUpgradeCheckResult(fragment: RestoreBackupFragment, isRequired: Boolean) {
        if (isRequired) {
            fragment.navigator?.onFragmentChanged(RestoreBackupUpgradeFragment.create())
        } else {
            val okLabel = fragment.getString(R.string.Update_app)
            val cancelLabel = fragment.getString(R.string.Not_now)

            DialogHelper(fragment.context).showButtonDialog(
                fragment.getString(R.string.M5105_title),
                fragment.getString(R.string.M5105_body),
                okLabel,
                DialogInterface.OnClickListener { dialog, which ->
                    openUpdateAction(fragment, dialog, which)
                },
                cancelLabel,
                DialogInterface.OnClickListener { dialog, which ->
                    onUpdateNotNow(dialog, which)
                })
            fragment.isProcessing = false
        }
    }

    private fun openUpdateAction(fragment: RestoreBackupFragment, dialog: DialogInterface, which: Int) {
        // Opens the store page through WebLinkLauncher, built on the fragment's current activity.
        val launcher = WebLinkLauncher(fragment.activity)
        launcher.openStore()
    }

    private fun onUpdateNotNow(dialog: DialogInterface, which: Int) {
        // Nothing to do
    }

    /**
     * The result is forwarded to the shared DriveBackupManager. For any result other than
     * RESULT_OK, only the block layer is hidden here; clickable and isProcessing are left
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        driveClient?.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            hideBlockLayer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_restore_backup, container, false)
        unbinder = ButterKnife.bind(this, view)

        // setupViews must follow bind, since it writes to the bound toolbar and block layout.
        setupViews()

        // The back key navigates back unless an operation is in progress
        view.setOnKeyListener { v, keyCode, event ->
            val consumed = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
            // Only the back key's ACTION_DOWN is consumed; its ACTION_UP and all other keys pass
            // through. While isProcessing is set, the press is consumed and dropped.
            if (consumed && !isProcessing) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            return@setOnKeyListener consumed
        }
        // The root view must hold focus to receive key events, so the listener above only fires
        // while it has focus.
        view.isFocusableInTouchMode = true
        view.requestFocus()

        return view
    }

    override fun onDestroyView() {
        // Releases the bindings made in onCreateView before the view is torn down.
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Started from the sign-in callback in setupViews.
     */
    private fun startFileLoad(fragment: RestoreBackupFragment) {
        fragment.driveClient?.findBackupFile {
            onBackupFileLoaded(fragment, it)
        }
    }

    /**
     * Initial-load handler. A signed-out result clears the account and writes "--" and "", so
     * refreshBackupInfo shows the no-backup layout. A signed-in result stores the email and, only
     * when a file exists, its date, size and id; without a file, whatever date and size were
     * stored before stay in place.
     */
    private fun onBackupFileLoaded(fragment: RestoreBackupFragment, file: File?) {
        fragment.hideBlockLayer()
        val prefs = AppPrefs.getInstance(fragment.context)
        val account = fragment.driveClient?.getAccount()
        if (account == null) {
            prefs.setBackupAccountSetting("")
            prefs.setBackupAfterDate("--")
            prefs.setBackupAfterDatasize("")
        } else {
            val accountName = account.email
            prefs.setBackupAccountSetting(accountName)
            if (file != null) {
                val date = Date()
                date.time = file.createdTime.value
                val size = TextUtilsHolder.formatBytes(file.getSize())
                val dateText = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmOfSlash)

                prefs.setBackupAfterDate(dateText)
                prefs.setBackupAfterDatasize(size)
                DLUISharedPreference.backupFileId.set(file.id)
            }
        }
        fragment.refreshBackupInfo()
    }

}
