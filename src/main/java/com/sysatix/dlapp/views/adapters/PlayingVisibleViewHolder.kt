/*
 * Binds one group row (icon, name and a switch) from an OpenInfoSettingParam. The switch starts
 * from the stored open/close state. User toggles are passed to listener, which the adapter
 * replaces before each bind. Tapping anywhere on the row toggles the switch and takes the same
 * path.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch

import butterknife.BindView
import butterknife.ButterKnife

import app.base.BaseViewHolder
import app.model.ImageKind
import app.model3.GroupInfo
import app.model3.OpenInfoSetting
import app.sort.OpenCloseState
import app.ui.ImageLoader

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView

class PlayingVisibleViewHolder(itemView: View) : BaseViewHolder<OpenInfoSettingParam>(itemView) {

    /**
     * Set by the adapter before bind; while it is null, toggles reach no one.
     */
    var listener: CompoundButton.OnCheckedChangeListener? = null

    @BindView(R.id.group_icon)
    lateinit var groupIconView: ImageView
    @BindView(R.id.group_name)
    lateinit var groupNameView: NotoSansTextView
    @BindView(R.id.playing_visible_switch)
    lateinit var playingVisibleSwitch: Switch

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: OpenInfoSettingParam) {
        val groupInfo = t.openInfo.groupInfo ?: GroupInfo()
        val openInfoSetting = t.openInfo.openInfoSetting ?: OpenInfoSetting()

        itemView.setOnClickListener {
            this.playingVisibleSwitch.toggle()
        }

        // グループアイコン
        groupIconView.setImageDrawable(itemView.context.getDrawable(R.drawable.group_default_icon_brown));

        ImageLoader.showGroupImage(
                itemView.context,
                groupInfo.groupId ?: 0,
                ImageKind.groupIcon,
                groupIconView,
                t.isViewLoad)

        // Cleared after the call, so any later bind of this same param passes false.
        t.isViewLoad = false

        // グループ名
        groupNameView.text = groupInfo.name

        // 表示状態セット
        val status = openInfoSetting.openCloseState
        // The listener is detached first; otherwise restoring the state on rebind would fire the
        // adapter's listener, changing visibles and logging a click as if the user had toggled it.
        playingVisibleSwitch.setOnCheckedChangeListener(null)
        // On only when the state equals openValue; a null state or any other value shows off.
        playingVisibleSwitch.isChecked = status == OpenCloseState.openValue

        // Changeイベント
        playingVisibleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onCheckedChanged(buttonView, isChecked)
        }
    }
}
