/*
 * Shows a full-screen new-feature dialog whose title, message and image are chosen from a feature
 * key. showNewFeature or showNotification sets featureKey, and onCreateDialog maps it through
 * getFeatureType to a FeatureType, then fills the layout's text and image views for that case.
 * When the key maps to no type, showNewFeature runs the callback at once and shows nothing.
 * Otherwise the callback is stored after show, and onDismiss runs it once and clears it.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import extensions.isNewer
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class NewFeatureDialogFragment : DialogFragment() {

    /**
     * The key starts empty, so getFeatureType returns null and onCreateDialog leaves the layout's
     * default content until a show method assigns a key.
     */
    private var featureKey: String = ""
    /**
     * This fixed version string is what isVersionNew compares against featureKey through isNewer.
     */
    private val appVersion = "3.5.0"
    private var dismissCallback: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The type is computed once per dialog build from the current featureKey; a null result
        // takes the null branch below and fills none of the views.
        val featureType: FeatureType? = getFeatureType()
        return Dialog(requireContext()).also { dialog ->

            dialog.setContentView(R.layout.fragment_dialog_new_feature)
            dialog.window?.setLayout(-1, -1)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.findViewById<Button>(R.id.ok_btn)?.setOnClickListener(::onOkClick)

            // Each view is looked up as nullable, so a view missing from the layout just skips its
            // assignments through the safe calls.
            val titleTextView: NotoSansTextView? = dialog.findViewById(R.id.textView)
            val messageTextView: NotoSansTextView? = dialog.findViewById(R.id.textView2)
            val premiumHintTextView: NotoSansTextView? = dialog.findViewById(R.id.newDialogPremiumOnly)
            val imageView: ImageView? = dialog.findViewById(R.id.frameLayout5)

            when (featureType) {
                FeatureType.HOME_SHOP -> {
                    titleTextView?.text = getString(R.string.Dialog_Homeshop_title)
                    messageTextView?.text = getString(R.string.Dialog_Homeshop_txt)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.homeshop))
                }
                FeatureType.SHOP_SEARCH -> {
                    titleTextView?.text = getString(R.string.Dialog_shopmenu_title)
                    messageTextView?.text = getString(R.string.Dialog_shopmenu_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.shopmenu))
                }
                FeatureType.NOTIFICATION -> {
                    titleTextView?.text = getString(R.string.PushPermitTitle)
                    messageTextView?.text = getString(R.string.PushPermitBody)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.ic_notification))
                }
                FeatureType.PLAY_TIME_COUNT -> {
                    // Only this case reveals the premium hint; every other case leaves it at the
                    // layout's own visibility.
                    premiumHintTextView?.visibility = View.VISIBLE
                    titleTextView?.text = getString(R.string.Dialog_playtime_title2)
                    messageTextView?.text = getString(R.string.Dialog_playtime_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.play_time))
                }
                FeatureType.MY_DARTS_DL3 -> {
                    titleTextView?.text = getString(R.string.Dialog_mydarts_title)
                    messageTextView?.text = getString(R.string.Dialog_mydarts_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.my_darts))
                }
                FeatureType.RANGE_DL3 -> {
                    titleTextView?.text = getString(R.string.Dialog_range_title)
                    messageTextView?.text = getString(R.string.Dialog_range_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.dl3_range))
                }
                FeatureType.PRACTICE_DL3 -> {
                    titleTextView?.text = getString(R.string.Dialog_practice_title_dl3)
                    messageTextView?.text = getString(R.string.Dialog_practice_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.dl3_practice))
                }
                FeatureType.PROFILE -> {
                    titleTextView?.text = getString(R.string.Dialog_profile_title)
                    messageTextView?.text = getString(R.string.Dialog_profile_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.dialog_profile))
                }
                FeatureType.PROFILE_ICON -> {
                    titleTextView?.text = getString(R.string.Dialog_iconset_title)
                    messageTextView?.text = getString(R.string.Dialog_iconset_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.ic_profileicon_illust))
                }
                FeatureType.Incentive -> {
                    titleTextView?.text = getString(R.string.Dialog_incentive_title)
                    messageTextView?.text = getString(R.string.Dialog_incentive_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.incentive))
                }
                FeatureType.PRACTICE_DATA -> {
                    titleTextView?.text = getString(R.string.Dialog_practice_title)
                    messageTextView?.text = getString(R.string.Dialog_practice_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.practice_illust))
                }
                FeatureType.REMOTE_LOGIN -> {
                    titleTextView?.text = getString(R.string.Dialog_qrlogin_title)
                    messageTextView?.text = getString(R.string.Dialog_qrlogin_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.image_qrlogin))
                }
                FeatureType.FRIENDS_FAVORITE -> {
                    titleTextView?.text = getString(R.string.Dialog_friends_favorite_title)
                    messageTextView?.text = getString(R.string.Dialog_friends_favorite_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.image_friends_favorite))
                }
                FeatureType.CARD_SETTING -> {
                    titleTextView?.text = getString(R.string.Dialog_card_Settings_title)
                    messageTextView?.text = getString(R.string.Dialog_card_Settings_text)
                    imageView?.setImageDrawable(context?.getDrawable(R.drawable.image_card_settings))
                }
                null -> {}
            }
        }
    }

    /**
     * The callback runs before super.onDismiss and is then cleared, so a second dismissal of the
     * same instance does not run it again unless a show method stores a new one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.run()
        dismissCallback = null
        super.onDismiss(dialog)
    }

    // =========================================================================
    // Private method
    // =========================================================================

    /**
     * OK Button click
     */
    private fun onOkClick(view: View) {
        dismiss()
    }

    /**
     * 表示するダイアログ種類の判定
     */
    private fun getFeatureType(): FeatureType? {
        // Cases are tried in order, so isVersionNew outranks the exact matches. A key such as
        // Incentive yields HOME_SHOP whenever appVersion.isNewer returns true for it, and yields
        // Incentive only when it returns false.
        return when {
            // featureKey is a non-null String, so this check only catches the empty key.
            featureKey.isNullOrEmpty() -> null
            isVersionNew() -> FeatureType.HOME_SHOP
            true == (featureKey == "Incentive") -> FeatureType.Incentive
            true == (featureKey == "NOTIFICATION") -> FeatureType.NOTIFICATION
            else -> null
        }
    }

    /**
     * 新しいversionかどうか
     */
    private fun isVersionNew(): Boolean = appVersion.isNewer(
        featureKey
    )

    /**
     * 表示種類
     */
    private enum class FeatureType {
        CARD_SETTING,
        FRIENDS_FAVORITE,
        REMOTE_LOGIN,
        Incentive,
        PRACTICE_DATA,
        PROFILE_ICON,
        PROFILE,
        PRACTICE_DL3,
        RANGE_DL3,
        MY_DARTS_DL3,
        PLAY_TIME_COUNT,
        NOTIFICATION,
        SHOP_SEARCH,
        HOME_SHOP,
    }

    // =========================================================================
    // Public method
    // =========================================================================

    fun showNewFeature(
        fragmentManager: FragmentManager?,
        versionKey: String,
        dismissCallback: Runnable?
    ) {
        featureKey = versionKey
        // Example: a key that is empty or matches no case gives null, so the callback runs
        // immediately and no dialog is created.
        if (getFeatureType() == null) {
            dismissCallback?.run()
            return
        }
        // A null manager ends the call without showing anything and without running the callback.
        if (fragmentManager == null) {
            return
        }
        this.show(fragmentManager, "NewFeatureDialogFragment")
        // Assigned only after show, and only on the path that reaches it; onDismiss runs whatever is
        // stored at that time.
        this.dismissCallback = dismissCallback
    }

    /**
     * This sets NOTIFICATION without checking getFeatureType. The content is still chosen in
     * onCreateDialog, where isVersionNew is tested before the NOTIFICATION match.
     */
    fun showNotification(fragmentManager: FragmentManager?, dismissCallback: Runnable?) {
        featureKey = "NOTIFICATION"
        if (fragmentManager == null) {
            return
        }
        this.show(fragmentManager, "NotificationDialogFragment")
        // As in showNewFeature, the callback is stored after show, and onDismiss runs whatever is
        // stored when the dialog closes.
        this.dismissCallback = dismissCallback
    }
}
