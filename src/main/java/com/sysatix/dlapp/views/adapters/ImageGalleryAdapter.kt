/*
 * Lists gallery images and keeps a single selected entry, which is the first item at start. Each
 * click clears the old selection, selects the clicked position, redraws both rows and then passes
 * the click to the outer listener.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MediaThumbnailPair

class ImageGalleryAdapter(val context: Context, private val imagePaths: List<MediaThumbnailPair>, val listener: OnGalleryItemClickListener) : RecyclerView.Adapter<ImageViewHolder>() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    private val items = ArrayList<GalleryItem>()

    init {
        imagePaths.forEach {
            items.add(GalleryItem(it))
        }

        if (items.isNotEmpty()) {
            items[0].selected = true
        }
    }

    /**
     * Has the same size as items, since items is built one-to-one from imagePaths.
     */
    override fun getItemCount(): Int = imagePaths.count()

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val rootView = inflater.inflate(R.layout.item_square_image, parent, false)
        return ImageViewHolder(rootView, object: OnGalleryItemClickListener {
            override fun onGalleryItemClick(vh: ImageViewHolder) {
                // Expects one item to be selected; the init block selects the first item, so a
                // selection exists whenever an item can be clicked.
                val oldIndex = items.indexOfFirst { it.selected == true }
                items[oldIndex].selected = false
                val index = vh.adapterPosition
                notifyItemChanged(oldIndex)

                items[index].selected = true
                notifyItemChanged(index)

                listener.onGalleryItemClick(vh)
            }
        })
    }

}
