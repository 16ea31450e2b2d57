/*
 * Shows the restore screen for a user with no linked account. Tapping the sign-in view raises the
 * block layer and signs in through the shared DriveBackupManager, and onActivityResult forwards
 * results to it. After sign-in the backup file is looked up, and the account email plus any file's
 * date, size and id are saved to AppPrefs. The screen is then replaced, through the host's
 * FragmentListener, by RestoreBackupFragment created with the push flag true, whose
 * refreshBackupInfo reads those saved values.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.RestorationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DateFormatter
import com.google.api.services.drive.model.File
import app.model.DateFormatPattern
import app.storage.AppPrefs
import app.storage.DriveBackupManager
import app.storage.FragmentListener
import app.ui.TextUtilsHolder
import java.util.Date

class RestoreBackupNoAccountFragment : BaseFragment() {

    companion object FACTORY {

        fun create(): RestoreBackupNoAccountFragment {
            return RestoreBackupNoAccountFragment()
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    /**
     * Set in setupViews; onBackupFileLoaded reads it to get AppPrefs.
     */
    private var context: Context? = null
    private var unbinder: Unbinder? = null
    private var navigator: FragmentListener? = null
    private var driveClient: DriveBackupManager? = null

    /**
     * Runs after ButterKnife.bind in onCreateView; the toolbar here always shows the close icon,
     * and the host cast throws ClassCastException if the activity is not RestorationActivity.
     */
    private fun setupViews() {
        toolbarTitle.text = getString(R.string.Data_Restore)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        context = getContext()
        navigator = activity as RestorationActivity
        driveClient = DriveBackupManager.getInstance(context)
        driveClient?.setFragment(this)
    }

    private fun showBlockLayer() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideBlockLayer() {
        blockLayout.visibility = View.GONE
    }

    @OnClick(R.id.google_sign_in)
    fun onClickAccountSetting() {
        // The block layer stays up until onBackupFileLoaded runs or onActivityResult gets a result
        // other than RESULT_OK.
        showBlockLayer()
        if (driveClient != null) {
            driveClient!!.signIn { startFileLoad(this) }
        }
    }

    /**
     * Forwards sign-in results to DriveBackupManager; a result other than RESULT_OK hides the
     * block layer.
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
        val view = inflater.inflate(R.layout.fragment_restore_backup_no_account, container, false)
        unbinder = ButterKnife.bind(this, view)

        setupViews()
        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    private fun startFileLoad(fragment: RestoreBackupNoAccountFragment) {
        fragment.driveClient?.findBackupFile {
            onBackupFileLoaded(fragment, it)
        }
    }

    /**
     * The block layer is hidden before the account is checked. With no account nothing is stored
     * and this screen stays. With an account, the email is saved, and the file's values only if a
     * file was found, before moving on.
     */
    private fun onBackupFileLoaded(fragment: RestoreBackupNoAccountFragment, file: File?) {
        Log.d("RestoreBackup", "++ getFileResult End")
        fragment.hideBlockLayer()
        val prefs = AppPrefs.getInstance(fragment.context)
        val account = fragment.driveClient?.getAccount()
        if (account != null) {
            val accountName = account.email
            prefs.setBackupAccountSetting(accountName)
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
            // The next fragment reads these prefs in refreshBackupInfo, so they are written before
            // the switch.
            fragment.navigator?.onFragmentChanged(RestoreBackupFragment.create(true))
        }

    }
}
