package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.storage.AppPrefs
import com.sysatix.dlapp.R

/**
 * Full-screen explanation of the group top screen, shown over the main group until it has been
 * dismissed once.
 */
class GroupTopExplanationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            setContentView(R.layout.fragment_dialog_group_top_explanation)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            findViewById<View>(R.id.ok_btn)?.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal counts as seen, so GroupFragment does not show it again.
        AppPrefs.getInstance(context).enableNotificationGroupAdd()
    }
}
