/*
 * Shows a full-screen bonus dialog with a transparent background. A BonusType picks its title, two
 * images and analytics screen log, and the coin count appears as text. A caller uses the custom
 * show() overload, which stores the type, count and callback in fields and only then hands the
 * fragment to the FragmentManager. onCreateDialog later reads those fields to build the views.
 * onResume and onPause keep a resumed flag that show() checks before showing. The OK button runs
 * the stored callback and closes the dialog, while a back key-down is consumed by the key
 * listener.
 */
package app.dialog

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
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

/**
 * コイン取得画面のダイアログ
 */
class BonusCoinDialogFragment : DialogFragment() {
    /**
     * 各ボーナス種別
     */
    enum class BonusType(val rawValue: Int) {
        KAKIN_BONUS(1),
        LOGIN_BONUS(2),
        FIRST_PLAY_BONUS(3),
        LOGIN_BONUS_MILE(4),
        CAMPAIGN_BONUS_POINT(5),
        PLAY_VIDEO_TICKET(6)
    }

    // 表示されるコインの枚数
    private var coinCount = 0
    // 表示される種別
    private var bonusType = BonusType.KAKIN_BONUS
    // 完了時に実行される処理
    private var onConfirm: Runnable? = null
    // フラグメントが再開中か否か
    private var resumed = true

    /**
     * resumed starts true, so a show() made before the first onResume still passes the check.
     * onPause sets it to false, so a show() made while paused stores its arguments but displays
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * ここからダイアログのセットアップ
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The views come from a plain Dialog whose layout is set directly, so every lookup below
        // goes through dialog.findViewById. The ?. calls skip any view the layout does not
        // contain.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_dialog_bonus_coin)
        // MATCH_PARENT on both axes and a transparent window background let the layout itself draw
        // the whole overlay instead of the default dialog frame.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // OKボタンを押す
        val okButton = dialog.findViewById<Button>(R.id.ok_btn)
        // onConfirm runs before dismiss(), so the callback still sees the dialog open; a null onConfirm
        // leaves only dismiss().
        okButton?.setOnClickListener {
            // 完了時の処理を実行
            onConfirm?.run()
            // ダイアログを閉じる
            dismiss()
        }
        // バックボタンで無効化
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        }
        // Each branch sets the title text, the large image in frameLayout5 and the small icon in
        // coinImageView. For example, LOGIN_BONUS_MILE reuses the login title string but swaps in
        // the mile images and calls its own mile screen logger.
        when (bonusType) {
            BonusType.KAKIN_BONUS -> {
                dialog.findViewById<NotoSansTextView>(R.id.textView)?.
                    setText(getString(R.string.Get_Premium_Member_bonus))
                dialog.findViewById<ImageView>(R.id.frameLayout5)?.
                    setImageDrawable(context?.getDrawable(R.drawable.bonus_coins))
                dialog.findViewById<ImageView>(R.id.coinImageView)?.
                    setImageDrawable(context?.getDrawable(R.drawable.ic_coin))
                // The screen view is logged only when activity is non-null.
                activity?.let {
                    AnalyticsTracker.ScreenViewLogger.screenDialogBonusCoinPremium(it)
                }

            }
            BonusType.LOGIN_BONUS -> {
                dialog.findViewById<NotoSansTextView>(R.id.textView)
                    ?.setText(getString(R.string.Get_Login_bonus))
                dialog.findViewById<ImageView>(R.id.frameLayout5)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.bonus_coins))
                dialog.findViewById<ImageView>(R.id.coinImageView)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.ic_coin))
                activity?.let {
                    AnalyticsTracker.ScreenViewLogger.screenDialogBonusCoinLogin(it)
                }
            }
            BonusType.FIRST_PLAY_BONUS -> {
                dialog.findViewById<NotoSansTextView>(R.id.textView)
                    ?.setText(getString(R.string.Get_Firstplay_bonus))
                dialog.findViewById<ImageView>(R.id.frameLayout5)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.bonus_play))
                dialog.findViewById<ImageView>(R.id.coinImageView)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.ic_coin))
                activity?.let {
                    AnalyticsTracker.ScreenViewLogger.screenDialogBonusCoinPlay(it)
                }
            }
            BonusType.LOGIN_BONUS_MILE -> {
                dialog.findViewById<NotoSansTextView>(R.id.textView)
                    ?.setText(getString(R.string.Get_Login_bonus))
                dialog.findViewById<ImageView>(R.id.frameLayout5)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.bonus_mile))
                dialog.findViewById<ImageView>(R.id.coinImageView)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.ic_mile))
                activity?.let {
                    AnalyticsTracker.ScreenViewLogger.screenDialogBonusMileLogin(it)
                }
            }
            // This branch takes its title from a literal rather than a string resource, and
            // neither this branch nor PLAY_VIDEO_TICKET calls a ScreenViewLogger method.
            BonusType.CAMPAIGN_BONUS_POINT -> {
                dialog.findViewById<NotoSansTextView>(R.id.textView)
                    ?.setText("キャンペーンボーナス獲得")
                dialog.findViewById<ImageView>(R.id.frameLayout5)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.bonus_cppoint))
                dialog.findViewById<ImageView>(R.id.coinImageView)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.ic_cppoint))
                activity
            }
            BonusType.PLAY_VIDEO_TICKET -> {
                dialog.findViewById<NotoSansTextView>(R.id.textView)
                    ?.setText(getString(R.string.Get_ticket_bonus))
                dialog.findViewById<ImageView>(R.id.frameLayout5)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.ic_ticket))
                dialog.findViewById<ImageView>(R.id.coinImageView)
                    ?.setImageDrawable(context?.getDrawable(R.drawable.ic_rec))
                activity
            }
        }
        // The count is written in plain decimal form for every type, so coinCount 50 shows "50".
        // The field's initial 0 is shown if no count was ever stored.
        dialog.findViewById<NotoSansTextView>(R.id.coinTextView)?.
            setText(coinCount.toString())
        return dialog
    }
    /**
     * 呼び出しの時に種別＆コイン数＆実行ランナブルを設定して前面に押し出す係
     *
     * @param fragmentManager FM やな
     * @param bonusType 種別
     * @param coinCount コイン枚数
     * @param onConfirm ぼたん押した時処理の受け方
     */
    fun show(fragmentManager: FragmentManager, bonusType: BonusType, coinCount: Int, onConfirm: Runnable?) {
        // These fields must be set before the FragmentManager show below, because onCreateDialog
        // reads them only when the dialog is built. They are held only in instance fields, not in
        // arguments or a saved Bundle.
        this.bonusType = bonusType
        this.coinCount = coinCount
        this.onConfirm = onConfirm
        // Nothing is shown and no error is raised when isAdded is true or the fragment is not
        // resumed.
        if (!isAdded && resumed) {
            show(fragmentManager, "BonusCoinDialogFragment")
        }
    }
}
