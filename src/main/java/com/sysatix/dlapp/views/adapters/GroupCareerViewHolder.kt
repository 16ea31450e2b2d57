/*
 * Shows the career card for one group. Views are bound with ButterKnife when the holder is built.
 * bind then sets the header text from the group name and the rank label and detail computed from
 * the career value. It tints the icon and text, and paints a diagonal gradient background, all
 * from the group's average rating.
 */
package com.sysatix.dlapp.views.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.RatingColors
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import career.CareerRank

class GroupCareerViewHolder(itemView: View): GroupDetailViewHolder(itemView) {


    @BindView(R.id.group_career_icon) lateinit var groupCareerIconView: ImageView
    @BindView(R.id.group_career) lateinit var groupCareerView: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: GroupDetailAdapter.GroupDetailItem) {
        // The cast throws if the adapter binds any other item type to this holder.
        val item = item as GroupCareerItem

        val context = itemView.context
        val resources = itemView.resources

        groupCareerView.text = resources.getString(
            R.string.GroupHistory_header_text,
            item.group.name, CareerRank(item.groupCareer).rankLabel(itemView.context), CareerRank(item.groupCareer).rankDetail(itemView.context)
        )

        // 有効度取得
        val effectiveness = item.group.average?.rating ?: 0f
        // The rating falls back to 0f when average or its rating is null, so an unrated group gets
        // the colors for 0.
        val textColor = RatingColors.ratingTextColor(context, effectiveness)

        groupCareerIconView.setColorFilter(textColor)
        groupCareerView.setTextColor(textColor)

        val colorPairs = RatingColors.ratingColorPair(itemView.context, effectiveness).toArray()
        // The gradient runs from bottom-left to top-right through the colors of the rating's pair.
        itemView.background = GradientDrawable(GradientDrawable.Orientation.BL_TR, colorPairs)
    }
}
