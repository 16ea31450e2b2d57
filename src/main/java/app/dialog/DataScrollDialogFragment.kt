/*
 * Shows a full-screen data notice dialog with an OK button, and records in a shared preference
 * that the notice has been seen.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference

class DataScrollDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            setContentView(R.layout.fragment_dialog_data_scroll)
            window?.setLayout(-1, -1)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            findViewById<View>(R.id.ok_btn)?.setOnClickListener(::onOkClick)
            AnalyticsTracker.ScreenViewLogger.screenDataNotice(activity)
        }
    }

    /**
     * This runs on every dismissal, whether from the OK button or a cancel, so the flag is set to
     * true however the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DLUISharedPreference.notificationDataScroll.setBoolean(true)
    }

    private fun onOkClick(view: View) {
        dismiss()
    }
}
