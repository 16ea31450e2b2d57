package com.sysatix.dlapp.views.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

/**
 * Holds the game icon and the bg view. setImageDrawable replaces only the icon.
 */
class GameListHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.dataGameIcon) lateinit var imageView: ImageView
    @BindView(R.id.bg) lateinit var btnView: View

    init {
        ButterKnife.bind(this, itemView)
    }

    fun setImageDrawable(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }
}
