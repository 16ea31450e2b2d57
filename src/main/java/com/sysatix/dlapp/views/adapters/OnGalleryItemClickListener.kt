/*
 * Callback handed the image view holder of a tapped gallery item.
 */
package com.sysatix.dlapp.views.adapters

interface OnGalleryItemClickListener {
    fun onGalleryItemClick(holder: ImageViewHolder)
}
