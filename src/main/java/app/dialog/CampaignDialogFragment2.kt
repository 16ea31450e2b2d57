/*
 * Shows a full-screen campaign dialog with an optional image, and closes it through one shared
 * path. showCampaign stores the image resource and a callback, then shows the fragment if it is
 * not yet added. onCreateDialog reads the stored image later, when it builds the dialog. The
 * button and the back key both lead to dismissCampaign, which runs the callback, removes a stored
 * preference, dismisses the fragment and logs the close tap.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference

class CampaignDialogFragment2 : DialogFragment() {

    private var imageResId: Int? = null
    private var dismissCallback: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            setContentView(R.layout.fragment_campaign_dialog)
            // A value of -1 is MATCH_PARENT for both width and height, so the dialog fills the
            // window; the transparent background leaves all visible drawing to the layout.
            window?.setLayout(-1, -1)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            findViewById<Button>(R.id.campaignDialogButton)?.setOnClickListener(::onCampaignButtonClick)
            setOnKeyListener(::onKeyBack)

            // When showCampaign has set no image, imageResId stays null and the layout's own image
            // is kept.
            findViewById<ImageView>(R.id.campaignDialogImage).also { image ->
                imageResId?.let { resId ->
                    image.setImageResource(resId)
                }
            }
            AnalyticsTracker.ScreenViewLogger.screenDialogCampaign(activity)
        }
    }

    private fun onKeyBack(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // The campaign ends only on a back key-down, which is reported as consumed.
        val pressedBack = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        if (pressedBack) {
            dismissCampaign()
        }
        return pressedBack
    }

    private fun onCampaignButtonClick(view: View) {
        dismissCampaign()
    }

    /**
     * The button click and the back key both call this, so the callback, preference removal and
     * close log stay the same whichever way the campaign ends.
     */
    fun dismissCampaign() {
        dismissCallback?.run()
        DLUISharedPreference.isAddtionalTrial.remove()
        dismiss()
        AnalyticsTracker.ClickEventLogger.tapDialogTrialAddCpClose()
    }

    fun showCampaign(
        fragmentManager: FragmentManager,
        imageResId: Int,
        dismissCallback: Runnable?
    ) {
        // Both fields are assigned before the isAdded check, so they are replaced even when show is not
        // called.
        this.dismissCallback = dismissCallback
        this.imageResId = imageResId
        if (!isAdded) {
            show(fragmentManager, "InfomationDialogFragment")
        }
    }
}
