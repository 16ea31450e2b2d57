/*
 * Runs a screen that backs up app data through DriveBackupManager and shows the last backup's time
 * and size and the account email, all kept in AppPrefs. Two flags gate input: clickable (set by
 * lock and unlock) stops repeated taps, and busy stops back navigation and sign-out while a
 * sign-in, lookup or upload runs. A third flag, destroyed, lets late callbacks skip views that are
 * already unbound. onCreateView binds the views, then initView registers the fragment with the
 * manager and, when an account is stored, signs in after 100 ms to refresh the info. Every lookup
 * writes its result into AppPrefs, and refreshBackupInfo then reads those values back into the
 * views.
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
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.DeviceIdProvider
import analytics.UminekoLogger
import app.model.DateFormatPattern
import app.model.EventKind
import app.model.LogCategory
import app.storage.AppPrefs
import app.storage.DriveBackupManager
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.TextUtilsHolder
import java.util.Date

class DataBackupFragment : BaseFragment() {

    /**
     * False between lock() and unlock(); each click handler returns early while it is false, so a
     * second tap during a dialog or a sign-in is ignored.
     */
    private var clickable = true
    /**
     * True while a remote operation is in flight; the back key and the toolbar arrow do nothing
     * while it is set, and onClickGoogleAccount refuses to start.
     */
    private var busy = false
    /**
     * Set in onDestroyView and cleared in initView; delayed and async callbacks check it before
     * touching views that the unbinder has released.
     */
    private var destroyed = false
    /**
     * Assigned in initView, so before that every call through ?. silently does nothing.
     */
    private var backupService: DriveBackupManager? = null
    /**
     * This field shadows Fragment.getContext inside the class. It is set in initView and cleared
     * on back navigation; after that the block-layout helpers and askConfirmation do nothing, and
     * the lookup result in doBackupWithAccount is dropped.
     */
    private var context: Context? = null
    private var unbinder: Unbinder? = null

    /**
     * Overlay holding the progress bar and the percentage text, shown only while
     * startBackupProgress runs.
     */
    @BindView(R.id.progress_dialog)
    lateinit var progressDialog: ConstraintLayout
    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.progress_percent_text)
    lateinit var progressPercentText: DinTextView
    /**
     * Layer shown during sign-in and lookups; it is hidden when a lookup returns, when sign-out
     * fails, or when an activity result is not RESULT_OK.
     */
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout
    @BindView(R.id.backup_date)
    lateinit var backupDateTextView: NotoSansTextView
    @BindView(R.id.backup_size)
    lateinit var backupSizeTextView: NotoSansTextView
    @BindView(R.id.google_account_mail)
    lateinit var googleAccountMailTextView: NotoSansTextView
    @BindView(R.id.google_account_view)
    lateinit var googleAccountView: ConstraintLayout
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    // インナークラス - UI関連の処理を分離
    private val uiHandler = object {
        // The block-layout helpers test the fragment's context field, so they become no-ops once
        // back navigation has cleared it.
        fun showBlockLayout() {
            if (context == null) return
            blockLayout.visibility = View.VISIBLE
        }

        fun hideBlockLayout() {
            if (context == null) return
            blockLayout.visibility = View.GONE
        }

        // Reads what the lookup callbacks stored. For an account with no backup file, the date
        // line reads "<Date_Time> : --" and the size line ends in " : " with nothing after it. An
        // empty stored email hides the account view, so a cleared account disappears from the
        // screen.
        fun refreshBackupInfo() {
            val prefs = AppPrefs.getInstance(context)
            val backupDate = prefs.backupAfterDate
            val backupSize = prefs.backupAfterDatasize

            backupDateTextView.text = getString(R.string.Date_Time) + " : " + backupDate
            backupSizeTextView.text = getString(R.string.Total_Capacity) + " : " + backupSize

            val accountEmail = prefs.backupAccountSetting
            if (accountEmail.isEmpty()) {
                googleAccountView.visibility = View.GONE
            } else {
                googleAccountView.visibility = View.VISIBLE
                googleAccountMailTextView.text = accountEmail
            }
        }

        fun updateTitle() {
            val title = getString(R.string.Data_Backup)
            toolbarTitle.text = title
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            toolbar.setNavigationOnClickListener(createBackClickListener())
        }

        fun updateProgress(progress: Int) {
            progressBar.progress = progress
            // A value of 42, for example, sets the bar to 42 and the text to "42%".
            progressPercentText.text = "${progress}%"
        }

        private fun createBackClickListener(): View.OnClickListener {
            return View.OnClickListener {
                // Clearing context before going back makes a pending lookup in doBackupWithAccount
                // return early and stops the block-layout helpers.
                if (clickable && !busy) {
                    context = null
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    override fun onDestroyView() {
        // This is set before unbinding, so any callback that checks it from now on leaves the
        // released views alone.
        destroyed = true
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onClickBackupRecoveryInfo locks after opening the help link and does not unlock, so
        // coming back to this screen clears that lock.
        unlock()
        AnalyticsTracker.ScreenViewLogger.screenAccountDataBackup(activity)
    }

    @OnClick(R.id.backup)
    fun onClickBackup() {
        if (!clickable) return

        // The lock is released by the confirmation dialog's buttons or dismiss, by
        // startBackupProgress, or by the sign-in callback.
        lock()
        val backupAccount = AppPrefs.getInstance(context).backupAccountSetting
        // With no stored account the app signs in first, and doBackupWithAccount asks for
        // confirmation once an account is found. With a stored account it goes straight to
        // confirmation.
        if (backupAccount.isEmpty()) {
            doBackupWithAccount()
        } else {
            askConfirmation()
        }
    }

    @OnClick(R.id.backupRecoveryInfo)
    fun onClickBackupRecoveryInfo() {
        if (!clickable) return
        WebLinkLauncher(activity).openHelpBackup()
        lock()
    }

    @OnClick(R.id.google_account_view)
    fun onClickGoogleAccount() {
        // After sign-out, findBackupFileForAccount stores whatever account getAccount then
        // reports. On error the overlay, the lock and busy are all cleared.
        if (!clickable || busy) return

        lock()
        busy = true
        uiHandler.showBlockLayout()
        backupService?.signOut(
            _signOutCallback = { findBackupFileForAccount() },
            error = {
                uiHandler.hideBlockLayout()
                unlock()
                busy = false
            }
        )
    }

    private fun doBackupWithAccount() {
        busy = true
        uiHandler.showBlockLayout()

        // busy and clickable are released as soon as sign-in returns, then set again when the
        // lookup answers.
        backupService?.signIn {
            busy = false
            unlock()
            backupService?.findBackupFile { backupFile ->
                if (destroyed || context == null) return@findBackupFile

                busy = true
                lock()
                uiHandler.hideBlockLayout()

                val prefs = AppPrefs.getInstance(context)
                val account = backupService?.getAccount()

                // The date is first reset to "--" and the size to empty, and only a found file
                // overwrites them. A missing account clears the email, which hides the account
                // view.
                if (account == null) {
                    prefs.backupAccountSetting = ""
                    prefs.backupAfterDate = "--"
                    prefs.backupAfterDatasize = ""
                } else {
                    prefs.backupAccountSetting = account.email
                    prefs.backupAfterDate = "--"
                    prefs.backupAfterDatasize = ""

                    backupFile?.let { file ->
                        val createdTime = Date().apply {
                            // The file's creation time becomes the Date's time in milliseconds
                            // since the epoch.
                            time = file.createdTime.value
                        }
                        val fileSize = TextUtilsHolder.formatBytes(file.getSize())

                        prefs.backupAfterDate = DateFormatter.format(createdTime, DateFormatPattern.yyyyMMddHHmmOfSlash)
                        prefs.backupAfterDatasize = fileSize
                        // The file id is stored only in the lookup paths, not after an upload.
                        DLUISharedPreference.backupFileId.set(file.id)
                    }

                }

                uiHandler.refreshBackupInfo()
                unlock()
                busy = false
                // The confirmation is asked after the flags above are cleared. This happens only
                // when an account is present.
                if (account != null) {
                    lock()
                    askConfirmation()
                }
            }
        }
    }

    private fun findBackupFileForAccount() {
        // This writes prefs as doBackupWithAccount does, but it runs whatever the destroyed flag
        // and context are, and it ends without asking for confirmation.
        backupService?.findBackupFile { backupFile ->
            uiHandler.hideBlockLayout()

            val prefs = AppPrefs.getInstance(context)
            val account = backupService?.getAccount()

            if (account == null) {
                prefs.backupAccountSetting = ""
                prefs.backupAfterDate = "--"
                prefs.backupAfterDatasize = ""
            } else {
                prefs.backupAccountSetting = account.email
                prefs.backupAfterDate = "--"
                prefs.backupAfterDatasize = ""

                backupFile?.let { file ->
                    val createdTime = Date().apply {
                        time = file.createdTime.value
                    }
                    val fileSize = TextUtilsHolder.formatBytes(file.getSize())

                    prefs.backupAfterDate = DateFormatter.format(createdTime, DateFormatPattern.yyyyMMddHHmmOfSlash)
                    prefs.backupAfterDatasize = fileSize
                    DLUISharedPreference.backupFileId.set(file.id)
                }
            }

            uiHandler.refreshBackupInfo()
            unlock()
            busy = false
        }
    }

    private fun startBackupProgress() {
        // The overlay shows 0% at once, and the upload starts 100 ms later on the main looper.
        busy = true
        progressDialog.visibility = View.VISIBLE
        uiHandler.updateProgress(0)

        Handler(Looper.getMainLooper()).postDelayed({
            backupService?.startBackup(
                onStart = {
                    progressDialog.visibility = View.GONE
                    busy = false
                    UminekoLogger.logWithCounts(LogCategory.log, EventKind.info, "バックアップ失敗", 0, 0)
                },
                onProgress = {
                    uiHandler.updateProgress(backupService?.getProgress()!!)
                },
                onFinish = { uploadedFile ->
                    progressDialog.visibility = View.GONE

                    Handler(Looper.getMainLooper()).postDelayed({
                        // 完了ダイアログ表示
                        DialogHelper(context).showMessage(getString(R.string.M5103_title), "")

                        // On finish the overlay is hidden at once. Then, 300 ms later, the
                        // completion message is shown, the restore status is set to 2 and the
                        // uploaded file's date and size are stored; the file id is left as it was.
                        AppPrefs.getInstance(context).backupRestoreStatus = 2
                        val prefs = AppPrefs.getInstance(context)
                        uploadedFile?.let { file ->
                            val createdTime = Date().apply {
                                time = file.createdTime.value
                            }
                            val fileSize = TextUtilsHolder.formatBytes(file.getSize())

                            prefs.backupAfterDate = DateFormatter.format(createdTime, DateFormatPattern.yyyyMMddHHmmOfSlash)
                            prefs.backupAfterDatasize = fileSize
                        }

                        uiHandler.refreshBackupInfo()
                        // busy is cleared only after the views are refreshed, so back stays
                        // blocked until the completion dialog and the new info are in place.
                        busy = false
                        UminekoLogger.logWithCounts(LogCategory.log, EventKind.info, "バックアップ完了", 0, 0)
                    }, 300L)
                }
            )
            // This runs right after startBackup is called, not when it finishes, so taps work
            // again while busy stays set until onStart or onFinish clears it.
            unlock()
        }, 100L)
    }

    private fun askConfirmation() {
        // Nothing happens while context is null, and the caller's lock then stays in place.
        context?.let {
            // When DeviceIdProvider.check returns false, a dialog appears: OK starts the backup,
            // and Cancel or dismissing it unlocks. When it returns true, the backup starts with no
            // dialog.
            if (!DeviceIdProvider.check(it)) {
                // 確認ダイアログ表示
                DialogHelper(context).showAlertDialog(
                    getString(R.string.M5101_title),
                    getString(R.string.M5101_body),
                    getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, which ->
                        startBackupProgress()
                    },
                    getString(R.string.Cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        unlock()
                    },
                    DialogInterface.OnDismissListener { dialog ->
                        unlock()
                    }
                )
                return
            }
            startBackupProgress()
        }
    }

    /**
     * Only clickable changes here; each operation sets busy on its own.
     */
    private fun lock() {
        clickable = false
    }

    private fun unlock() {
        clickable = true
    }

    private fun initView() {
        uiHandler.updateTitle()
        // context must be set before refreshBackupInfo and DriveBackupManager.getInstance, both of
        // which pass it on.
        context = getContext()
        uiHandler.refreshBackupInfo()

        backupService = DriveBackupManager.getInstance(context)
        backupService?.setFragment(this)

        // The flag is reset because the same fragment instance can create a new view after
        // onDestroyView.
        destroyed = false
        val backupAccount = AppPrefs.getInstance(context).backupAccountSetting
        // Without a stored account there is no automatic sign-in, and busy stays false.
        if (backupAccount.isEmpty()) return

        busy = true
        // onCreateView runs on the main thread, so this handler posts to the main looper. The flag
        // is checked both when the post fires and when the lookup answers. Unlike
        // doBackupWithAccount, this path never changes clickable.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                if (destroyed) return@postDelayed

                uiHandler.showBlockLayout()
                backupService?.signIn {
                    backupService?.findBackupFile { backupFile ->
                        if (destroyed) return@findBackupFile

                        uiHandler.hideBlockLayout()
                        val prefs = AppPrefs.getInstance(context)
                        val account = backupService?.getAccount()

                        if (account == null) {
                            prefs.backupAccountSetting = ""
                            prefs.backupAfterDate = "--"
                            prefs.backupAfterDatasize = ""
                        } else {
                            prefs.backupAccountSetting = account.email
                            prefs.backupAfterDate = "--"
                            prefs.backupAfterDatasize = ""

                            backupFile?.let { file ->
                                val createdTime = Date().apply {
                                    time = file.createdTime.value
                                }
                                val fileSize = TextUtilsHolder.formatBytes(file.getSize())

                                prefs.backupAfterDate = DateFormatter.format(createdTime, DateFormatPattern.yyyyMMddHHmmOfSlash)
                                prefs.backupAfterDatasize = fileSize
                                DLUISharedPreference.backupFileId.set(file.id)
                            }
                        }

                        uiHandler.refreshBackupInfo()
                        busy = false
                    }
                }
            }, 100L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The manager gets the result first. Any result other than RESULT_OK then hides the layer
        // that sign-in showed, while busy and clickable stay as they are.
        backupService?.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            uiHandler.hideBlockLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindView = inflater.inflate(R.layout.fragment_data_backup, container, false)
        unbinder = ButterKnife.bind(this, bindView)
        initView()

        // The listener only fires while the root view holds focus, which is why it is made
        // focusable in touch mode and asked for focus below.
        bindView.setOnKeyListener { view, keyCode, event ->
            val isBackKey = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
            if (isBackKey && !busy) {
                context = null
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // Returning true for a back key-down uses up the press even when busy, so back is
            // swallowed while an operation runs. Other keys return false and pass on.
            isBackKey
        }

        bindView.isFocusableInTouchMode = true
        bindView.requestFocus()
        return bindView
    }

    companion object {
        /**
         * Creates an instance with no arguments, since initView reads all its state from AppPrefs
         * and DriveBackupManager.
         */
        fun newInstance(): Fragment {
            return DataBackupFragment()
        }
    }
}
