/*
 * Binds one row of a darts setting list: the part name taken from the DartPart's string resource,
 * the registered setting text, and a separator view below the row. A null or empty setting falls
 * back to the Not_registered string, and the separator is hidden only for the tip part.
 */
package com.sysatix.dlapp.views.holders

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import extensions.partNameRes
import app.model.DartPart

class MyDartsTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.mydarts_setting_layout)
    lateinit var myDartsSettingLayout: ConstraintLayout

    @BindView(R.id.mydarts_setting_parts)
    lateinit var partsTextView: NotoSansTextView

    @BindView(R.id.mydarts_setting_text)
    lateinit var settingTextView: NotoSansTextView

    @BindView(R.id.setting_barrel_bottom)
    lateinit var bottomView: View

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindSetting(
            parts: DartPart,
            setting: String?
    ) {
        partsTextView.setText(parts.partNameRes())
        // TextUtils.isEmpty treats both null and "" as empty, so either input shows the
        // Not_registered text.
        var settingText: String? = setting
        if (TextUtils.isEmpty(settingText)) {
            settingText = itemView.context.getString(R.string.Not_registered)
        }
        settingTextView.text = settingText
        // The tip is the last part, so no separator below it
        if (parts === DartPart.tip) {
            bottomView.visibility = View.GONE
        } else {
            bottomView.visibility = View.VISIBLE
        }
    }
}
