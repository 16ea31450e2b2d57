/*
 * Shows one gallery item as a square, center-cropped picture with a frame that is visible only
 * while the item is selected. It forwards clicks on the cell to the listener given at
 * construction, passing this holder.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.ImageView
import app.base.BaseViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.squareup.picasso.Picasso

class ImageViewHolder(itemView: View, val listener: OnGalleryItemClickListener) : BaseViewHolder<GalleryItem>(itemView) {

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Bound by ButterKnife.bind in init; the lateinit fields have no initializers, so that binding
     * is not overwritten.
     */
    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.selected_frame)
    lateinit var selectedFrame: ImageView

    @OnClick
    fun onGalleryItemClick() {
        listener.onGalleryItemClick(this)
    }

    override fun bind(item: GalleryItem) {
        Picasso.get().load(item.imagePath.getMedia())
                .resize(360, 360)
                .centerCrop()
                .into(image)
        // The frame is set on every bind, in both directions, because a reused holder may still
        // show the previous item's state.
        selectedFrame.visibility = if (item.selected) View.VISIBLE else View.GONE
    }
}
