/*
 * Binds one feature row: a title from a string resource and either a numeric value or a lock icon,
 * depending on membership. Free members get the lock icon with the value hidden; other members see
 * the value, or the empty-value string when textContent is null.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.storage.AppPrefs
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.featureTitle)
    lateinit var featureTitle: NotoSansTextView

    @BindView(R.id.featureText)
    lateinit var featureText: DinTextView

    @BindView(R.id.shopSearchLockIcon)
    lateinit var shopSearchLockIcon: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindFeature(
        titleRes: Int,
        textContent: Int?,
        localData: AppPrefs,
    ) {
        featureTitle.setText(titleRes)

        // Both branches set the visibility of the text and of the lock icon, so a recycled row
        // never keeps the previous member state.
        if (!localData.isFreeMember()) {
            featureText.visibility = View.VISIBLE
            if (textContent != null) {
                TextFormatter.setIntegerOrDash(featureText, textContent)
            } else {
                featureText.text = itemView.context.getString(R.string.value_empty_not_decimal)
            }
            shopSearchLockIcon.visibility = View.GONE
        } else {
            featureText.visibility = View.GONE
            shopSearchLockIcon.visibility = View.VISIBLE
        }
    }
}
