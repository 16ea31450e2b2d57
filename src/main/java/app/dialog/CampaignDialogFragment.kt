/*
 * Shows a full-screen campaign dialog whose banner image Picasso loads from the avatar of the
 * Profile passed to show(). show() stores the Profile and callback before handing the fragment to
 * the FragmentManager. onCreateDialog then reads them to load the image and log the screen, adding
 * a machine log when userId is present. The close button and the back key both route to
 * dismissDialog, which runs the callback, records the userId in DLUISharedPreference, closes the
 * dialog and logs the close tap.
 */
package app.dialog

import analytics.MachineLoginLogger
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.model.TrackingEvent
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.squareup.picasso.Picasso
import app.model2.Profile

/**
 * キャンペーンのダイアログ
 *
 */
class CampaignDialogFragment : DialogFragment() {
    // 表示されるbanner
    private var bannerData: Profile = Profile()
    // 完了時に実行される処理
    private var onConfirm: Runnable? = null
    /**
     * ここからダイアログのセットアップ
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_campaign_dialog)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // とじるボタンを押す
        val closeButton = dialog.findViewById<Button>(R.id.campaignDialogButton)
        // Because the button and the key listener both call dismissDialog, the callback, the saved
        // sequence entry and the close-tap log happen the same way for either path.
        closeButton?.setOnClickListener {
            dismissDialog()
        }
        // バックボタンでも実行
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            val res = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
            // dismissDialog runs only for back key-down, and res marks just that event as handled.
            if (res) {
                dismissDialog()
            }
            return@setOnKeyListener res
        }
        // 画像のセット
        val imageView = dialog.findViewById<ImageView>(R.id.campaignDialogImage)
        // Picasso loads the avatar asynchronously into the banner view. bannerData starts as an
        // empty Profile, so this runs even if show() never supplied one.
        Picasso.get()
            .load(bannerData.avatar)
            .into(imageView)
        // Unlike the bonus dialog, activity is passed straight through here, so the logger
        // receives null when the fragment has no activity.
        AnalyticsTracker.ScreenViewLogger
            .screenDialogCampaign(activity)
        // マシンログ
        bannerData.userId?.let {
            // The machine log carries the userId as its value and is skipped entirely when userId
            // is null.
            MachineLoginLogger.logEvent(
                TrackingEvent.screen,
                "DIALOG_campaign",
                "$it"
            )
        }
        return dialog
    }
    /**
     * ダイアログ終了処理
     */
    fun dismissDialog() {
        // 完了時の処理を実行
        onConfirm?.run()
        // 表示したキャンペーンダイアログのシーケンスを保存
        bannerData.userId?.let { DLUISharedPreference.campaignDialogSeq["campaignDialogSeq_$it"] = it }
        // ダイアログを閉じる
        dismiss()
        // Logged after dismiss() on every dismissDialog call, including those from key events.
        AnalyticsTracker.ClickEventLogger.tapDialogCampaignClose()
    }
    /**
     * 呼び出しの時にバナーデータ＆実行ランナブルを設定して前面に押し出す係
     *
     * @param fragmentManager FM
     * @param bannerData バナーデータ
     * @param onConfirm ダイアログを閉じた時の実行ランナブル
     */
    fun show(fragmentManager: FragmentManager, bannerData: Profile, onConfirm: Runnable?) {
        // dismissDialog reads both fields at close time. A second show() while the fragment is
        // already added replaces them, and the open dialog then uses the new callback and userId,
        // though its image stays as first loaded.
        this.onConfirm = onConfirm
        this.bannerData = bannerData
        // Unlike BonusCoinDialogFragment, there is no resumed check here; only isAdded blocks
        // showing.
        if (!isAdded) {
            show(fragmentManager, "ThanksPurchaseDialogFragment")
        }
    }
}
