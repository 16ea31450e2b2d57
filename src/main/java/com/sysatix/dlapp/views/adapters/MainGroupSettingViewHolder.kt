/*
 * Renders one row of the main-group picker and lets the user make that group the main group. Each
 * bind shows the group's icon and name. It then switches the row between two constraint sets and
 * backgrounds depending on whether the group is already the main group. Tapping any other row
 * sends an update request through RequestManager and passes the returned Record to
 * ApiResultHandler together with two Runnables. One Runnable notifies the click listener. The
 * other either finishes the activity or shows an error dialog that finishes it when closed. The
 * holder expects itemView to be a ConstraintLayout and its context to be MainGroupSettingActivity,
 * since both are cast without checks.
 */
package com.sysatix.dlapp.views.adapters

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.base.BaseViewHolder
import app.model.ImageKind
import app.model2.Record
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.ImageLoader
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MainGroupSettingActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView

class MainGroupSettingViewHolder(itemView: View, val listener: OnMainGroupSettingClickListener,  val onError: OnMainGroupSettingErrorListener) : BaseViewHolder<MainGroupSetting>(itemView) {
    @BindView(R.id.group_icon) lateinit var groupIconView: ImageView
    @BindView(R.id.group_name) lateinit var groupNameView: NotoSansTextView
    @BindView(R.id.desc_selected_main_group) lateinit var descSelectedMainGroupView: NotoSansTextView
    @BindView(R.id.lineView) lateinit var lineView: View

    /**
     * Cloned from the freshly inflated row before any applyTo runs, so it keeps the unselected
     * arrangement that a recycled row can go back to.
     */
    private val unselectedConstraintSet = ConstraintSet().apply {
        clone(itemView as ConstraintLayout)
    }

    /**
     * Only the constraints of the selected layout are loaded; they are applied to the views
     * already in itemView.
     */
    private val selectedConstraintSet = ConstraintSet().apply {
        load((itemView as ConstraintLayout).context, R.layout.item_main_group_setting_selected)
    }

    /**
     * Both backgrounds are built once per holder and reused on every bind.
     */
    private val background: Drawable =
        ColorDrawable(ContextCompat.getColor((itemView as ConstraintLayout).context, R.color.cardBackgroundColor))

    private val ripple: Drawable? =
        (itemView as ConstraintLayout).context.getDrawable(R.drawable.content_background_ripple)

    init {
        // Must run in init so that the lateinit views are set before bind is first called.
        ButterKnife.bind(this, itemView)
    }
    override fun bind(t: MainGroupSetting) {
        // The default icon is set first so a recycled row does not keep showing the previous
        // group's image while the loader fetches the new one.
        groupIconView.setImageDrawable(itemView.context.getDrawable(R.drawable.group_default_icon_brown))
        ImageLoader.showGroupImage(itemView.context, t.group.groupId ?: 0, ImageKind.groupIcon, groupIconView, t.isViewLoad)
        // Cleared after use, so the flag only affects the first bind of this item.
        t.isViewLoad = false
        groupNameView.text = t.group.name
        if (t.isMainGroup) {
            itemView.background = background
            // Each branch applies a complete constraint set and background, so a recycled holder
            // always matches the current item.
            selectedConstraintSet.applyTo(itemView as ConstraintLayout)
        } else {
            itemView.background = ripple
            unselectedConstraintSet.applyTo(itemView as ConstraintLayout)
        }

        lineView.visibility = if (t.isMainGroup) View.VISIBLE else View.GONE
        // The cast fails unless the row is hosted by MainGroupSettingActivity.
        val activity = itemView.context as MainGroupSettingActivity
        itemView.setOnClickListener {
            // Tapping the row that is already the main group does nothing.
            if (t.isMainGroup) {
                return@setOnClickListener
            }
            val groupId = t.group.groupId ?: 0
            activity.showBlock()
            val callback: RequestManager.ResultCallback = object : RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    // The response data is cast to Record, and nothing happens when its
                    // notifyStatus is null.
                    var record: Record = data as Record
                    val notifyStatus = record.notifyStatus
                    if (notifyStatus != null) {
                        // ApiResultHandler decides from notifyStatus and errorCode which of the
                        // two Runnables below runs.
                        ApiResultHandler.handleActivityResult(
                                activity,
                                Activity.RESULT_OK,
                                notifyStatus,
                                record.errorCode,
                                com.sysatix.dlapp.activities.MainGroupSettingActivity.supportCodeKeyValue,
                                Runnable {
                                    // For these three codes the activity closes and the click
                                    // listener is not notified.
                                    when (record.errorCode) {
                                        "E3004",
                                        "E1027",
                                        "E1028"
                                        -> {activity.finish()
                                            return@Runnable
                                        }
                                        }
                                    listener.onMainGroupSettingClick(this@MainGroupSettingViewHolder, t)
                                },
                                Runnable {
                                    when (record.errorCode) {
                                        "E3001", "E3002",
                                        "E3007",
                                        "E9044" -> {
                                        // These four codes close the activity without showing a
                                        // dialog.
                                        activity.finish()
                                        return@Runnable
                                    }
                                    }
                                    var message = SupportCodeMapper.toMessageCode(true, record.errorCode)
                                    // When the mapping yields M4001, the error listener is told
                                    // about this item and the dialog shows M4130 instead.
                                    if (message == "M4001") {
                                        onError.onMainGroupSettingErrorListener(this@MainGroupSettingViewHolder, t)
                                        message = "M4130"
                                    }
                                    val text = activity.getString(R.string.ok)
                                    // Both pressing OK and dismissing the dialog finish the
                                    // activity.
                                    val ok = DialogInterface.OnClickListener { _, _ -> activity.finish() }
                                    val cancel = DialogInterface.OnDismissListener { activity.finish() }
                                    DialogHelper(activity).showResolvedErrorDialog(true, record.errorCode, message, text, ok, "", null, cancel)
                                }
                        )
                    }
                }
            }
            // The callback's run method handles the response to this request.
            RequestManager.getInstance(itemView.context).updateMainGroup(groupId, callback)
        }
    }
}
