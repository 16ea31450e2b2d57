/*
 * Holds a row that shows a darts setting image, which is fetched through ImageLoader by its id
 * when loadCover is called. A null id skips loading entirely, and the layout field is bound so
 * callers can reach the row's container.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import java.util.Date
import app.model.ImageKind
import app.ui.ImageLoader

class MyDartsImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.mydartsImage_cover)
    lateinit var myDartsSettingImage: ImageView

    @BindView(R.id.mydarts_setting_layout)
    lateinit var myDartsSettingLayout: ConstraintLayout

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * The boolean passed to showMyImage is true only when a date is given, and that date is sent
     * with it; without a date, false is sent together with the current time.
     */
    fun loadCover(id: Long?, date: Date?) {
        id?.let { imageId ->
            // Without a date the current time is used
            if (date != null) {
                ImageLoader.showMyImage(
                        itemView.context,
                        imageId,
                        ImageKind.myDartsImage,
                        myDartsSettingImage,
                        true,
                        date)
            } else {
                ImageLoader.showMyImage(
                        itemView.context,
                        imageId,
                        ImageKind.myDartsImage,
                        myDartsSettingImage,
                        false,
                        Date())
            }
        }
    }
}
