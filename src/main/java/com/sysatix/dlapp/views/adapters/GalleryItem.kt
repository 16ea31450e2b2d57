/*
 * Pairs a media thumbnail entry with a mutable selection flag.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.activities.MediaThumbnailPair

class GalleryItem(val imagePath: MediaThumbnailPair, var selected: Boolean = false)
