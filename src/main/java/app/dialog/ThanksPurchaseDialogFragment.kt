/*
 * Shows a full-screen purchase-completion dialog in the new-feature layout, with its message and
 * image picked by a PurchaseNoticeType. showPurchaseNotice stores the type and a callback, then
 * shows the fragment if it is not yet added. onCreateDialog sets a fixed title, then fills the
 * message and image and logs the screen view for the stored type. The OK button runs the callback
 * and then dismisses.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class ThanksPurchaseDialogFragment : DialogFragment() {

    /**
     * This default is used when onCreateDialog runs without showPurchaseNotice having set a type.
     */
    private var noticeType: PurchaseNoticeType = PurchaseNoticeType.SECOND_PAID_NOTICE
    private var dismissCallback: Runnable? = null

    enum class PurchaseNoticeType(val rawValue: Int) {
        SECOND_PAID_NOTICE(1) // 二回目以降の有料プランに加入完了
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).also { dialog ->

            dialog.setContentView(R.layout.fragment_dialog_new_feature)
            dialog.window?.setLayout(-1, -1)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Only this listener runs dismissCallback; the fragment does not override onDismiss,
            // so closing by other means does not run it here.
            dialog.findViewById<Button>(R.id.ok_btn)?.setOnClickListener(::onOkClick)


            val titleTextView: NotoSansTextView? = dialog.findViewById(R.id.textView)
            val messageTextView: NotoSansTextView? = dialog.findViewById(R.id.textView2)
            val imageView: ImageView? = dialog.findViewById(R.id.frameLayout5)

            titleTextView?.text = getString(R.string.Subscribe_complete_title)
            // The title is set for every type; a constant added to the enum gets no message, image
            // or screen log unless it is given a branch here.
            when (noticeType) {
                PurchaseNoticeType.SECOND_PAID_NOTICE -> {
                    messageTextView?.text = getString(R.string.Subscribe_complete_text_nopresent)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.paid_thanks))

                    AnalyticsTracker.ScreenViewLogger.screenSubscriptionComp(activity)
                }
            }
        }
    }

    // =========================================================================
    // Private method
    // =========================================================================

    /**
     * OK Button click
     */
    private fun onOkClick(view: View) {
        // The callback runs before dismiss, while the fragment is still attached.
        dismissCallback?.run()
        dismiss()
    }

    // =========================================================================
    // Public method
    // =========================================================================
    /**
     * @param type: 表示させるダイアログの種類
     */
    fun showPurchaseNotice(
        fragmentManager: FragmentManager,
        type: PurchaseNoticeType,
        dismissCallback: Runnable?
    ) {
        // Both fields are stored before the isAdded check, so they are overwritten even when show is
        // skipped.
        this.noticeType = type
        this.dismissCallback = dismissCallback
        if (!isAdded) {
            show(fragmentManager, "ThanksPurchaseDialogFragment")
        }
    }
}
