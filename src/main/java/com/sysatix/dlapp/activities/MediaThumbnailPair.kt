package com.sysatix.dlapp.activities

import android.net.Uri

/** Simple holder for an original media [Uri] and its preview [thumbnail] Uri. */
class MediaThumbnailPair(private val media: Uri, private val thumbnail: Uri) {
    /**
     * Only the media Uri is exposed. The thumbnail has no getter.
     */
    fun getMedia(): Uri {
        return media
    }
}
