/*
 * Loads a profile image or icon into an ImageView. It prefers a file already saved by
 * ApiRepository and falls back to a download through RequestManager. Each load cancels pending
 * Picasso work on the view and stamps the view's tag with the caller's tag, and later steps check
 * the tag again so that a view rebound to another profile ignores stale results. The normal path
 * tries the saved file first and starts ProfileImageFallbackTask on a miss or a failed decode,
 * while a forced reload deletes the saved file and uses ProfileImageTask. After a successful
 * download, both tasks reload the saved file with caching disabled and report through the
 * completion callback.
 */
package app.ui

import android.content.Context
import android.widget.ImageView
import app.model.ImageKind
import app.model.NotifyStatus
import app.model2.ProfileImageDetail
import app.model2.Record
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.File

object ProfileImageLoader {

    /**
     * Returns true only when a disk load was actually started, and its completion then arrives
     * later from Picasso. On every false return, completion(false) has already been called
     * synchronously, and the view has been reset to the form background if it still carries this
     * tag. Only profileImage and profileIcon are looked up, and every other kind goes straight to
     * the miss branch.
     */
    private fun loadCachedImage(
        context: Context,
        targetProfileId: Long,
        imageKind: ImageKind,
        imageView: ImageView,
        currentTag: Int,
        completion: (Boolean) -> Unit
    ): Boolean {
        val apiRepository = ApiRepository(context)

        when (imageKind) {
            ImageKind.profileImage, ImageKind.profileIcon -> {
                val imageList = apiRepository.getProfileImageList(targetProfileId, imageKind)
                if (hasCachedFile(imageList)) {
                    // Only the first saved entry is used, even when the list holds several.
                    val uri = "file://${imageList.first().path}"
                    loadFromDisk(context, uri, imageView, currentTag, completion)
                    return true
                } else {
                    if (imageView.tag == currentTag) {
                        imageView.setImageResource(R.color.colorFormBg)
                    }
                    completion(false)
                }
            }

            else -> {
                if (imageView.tag == currentTag) {
                    imageView.setImageResource(R.color.colorFormBg)
                }
                completion(false)
            }
        }

        return false
    }

    private fun loadFromDisk(
        context: Context,
        uri: String,
        imageView: ImageView,
        currentTag: Int,
        completion: (Boolean) -> Unit
    ) {
        // Reads the local file without keeping the bitmap in Picasso's memory cache. If the view
        // has been retagged, nothing loads and completion gets false.
        if (imageView.tag == currentTag) {
            Picasso.get().load(uri)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .into(imageView, ImageLoadCallback(imageView, currentTag, completion))
        } else {
            completion(false)
        }
    }

    private fun hasCachedFile(imageList: List<ProfileImageDetail>): Boolean {
        // Checks only that the first entry has a path, not that the file exists on disk.
        return imageList.isNotEmpty() && imageList.first().path != null
    }

    private fun loadFromNetwork(
        context: Context,
        url: String,
        imageView: ImageView,
        currentTag: Int,
        imageKind: ImageKind,
        completion: (Boolean) -> Unit
    ) {
        // NO_CACHE on both policies skips Picasso's cache lookup, so a file rewritten at the same
        // path is read again. fit with centerCrop fills the view.
        if (imageView.tag == currentTag) {
            Picasso.get().load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .fit()
                .centerCrop()
                .into(imageView, ProfileImageCallback(imageView, currentTag, completion, imageKind))
        } else {
            completion(false)
        }
    }

    /**
     * Cancelling and retagging makes callbacks from any earlier load on this view fail their tag
     * checks, so they leave the placeholder in place.
     */
    fun setPlaceholder(imageView: ImageView, tag: Int, resId: Int) {
        Picasso.get().cancelRequest(imageView)
        imageView.tag = tag
        imageView.setImageResource(resId)
    }

    /**
     * A null context reports false at once and leaves the view untouched. Otherwise the view is
     * claimed and cleared before any lookup, and completion may be null.
     */
    fun loadProfileImage(
        context: Context?,
        targetProfileId: Long,
        imageKind: ImageKind,
        imageView: ImageView,
        currentTag: Int,
        isForceReload: Boolean,
        completion: ((Boolean) -> Unit)?
    ) {
        if (context == null) {
            completion?.invoke(false)
            return
        }

        val apiRepository = ApiRepository(context)

        // Doing this before anything else keeps results from a previous call on the same view from
        // landing here.
        Picasso.get().cancelRequest(imageView)
        imageView.tag = currentTag
        imageView.setImageResource(R.color.colorFormBg)

        // Deleting the saved file stops the old image from being served from disk. Any exception
        // during the lookup or the delete is ignored so that the download still starts.
        if (isForceReload) {
            try {
                val imageList = ApiRepository(context).getProfileImageList(targetProfileId, imageKind)
                if (hasCachedFile(imageList)) {
                    val filePath = imageList.first().path
                    if (filePath != null) {
                        val cachedFile = File(filePath)
                        if (cachedFile.exists()) {
                            cachedFile.delete()
                        }
                    }
                }
            } catch (_: Exception) {
            }

            // This task has no disk fallback, so a failed download reports false.
            val task = ProfileImageTask(
                imageView = imageView,
                expectedTag = currentTag,
                apiRepository = apiRepository,
                profileId = targetProfileId,
                imageType = imageKind,
                context = context,
                callback = completion
            )
            RequestManager.getInstance(context).downloadImage(targetProfileId, imageKind, task)
            return
        }

        // notifyResult forwards only success. The synchronous false from a cache miss is
        // swallowed, and the fallback task below reports the outcome instead. A disk load that
        // fails later starts the same fallback download.
        val downloadWithFallback = {
            val task = ProfileImageFallbackTask(
                imageView = imageView,
                expectedTag = currentTag,
                apiRepository = apiRepository,
                profileId = targetProfileId,
                imageType = imageKind,
                context = context,
                callback = completion
            )
            RequestManager.getInstance(context).downloadImage(targetProfileId, imageKind, task)
        }
        // The flag is set only after loadCachedImage returns. A synchronous miss therefore sees
        // false, while a Picasso failure arriving afterwards sees true.
        var diskLoadStarted = false
        val hasCache = loadCachedImage(context, targetProfileId, imageKind, imageView, currentTag) { success ->
            if (!success && diskLoadStarted) {
                downloadWithFallback()
            } else {
                notifyResult(completion, success)
            }
        }
        diskLoadStarted = hasCache

        // On a miss the view is reset again, and the fallback download decides the reported
        // outcome.
        if (!hasCache) {
            if (imageView.tag == currentTag) {
                imageView.setImageResource(R.color.colorFormBg)
            }
            downloadWithFallback()
            return
        }

        if (!hasCache) {
            completion?.invoke(false)
        }
    }

    /**
     * A false result is dropped here. The fallback download is then left to report the final
     * outcome.
     */
    private fun notifyResult(completion: ((Boolean) -> Unit)?, success: Boolean) {
        if (success) {
            completion?.invoke(true)
        }
    }

    /**
     * Handles disk loads. A success for a view that has since been retagged counts as false and
     * sets ic_icon_noset.
     */
    class ImageLoadCallback(
        private val imageView: ImageView,
        private val currentTag: Int,
        private val completion: (Boolean) -> Unit
    ) : Callback {
        override fun onSuccess() {
            if (imageView.tag == currentTag) {
                completion(true)
            } else {
                imageView.setImageResource(R.drawable.ic_icon_noset)
                completion(false)
            }
        }

        /**
         * Always reports false, but restores the background only while the view keeps this tag. In
         * the normal path that false starts the fallback download.
         */
        override fun onError(e: Exception) {
            if (imageView.tag == currentTag) {
                imageView.setImageResource(R.color.colorFormBg)
            }
            completion(false)
        }
    }

    /**
     * Handles the reload after a download. On error it shows ic_playerimage_noset for profileImage
     * and ic_icon_noset for any other kind.
     */
    class ProfileImageCallback(
        private val imageView: ImageView,
        private val currentTag: Int,
        private val completion: (Boolean) -> Unit,
        private val imageKind: ImageKind
    ) : Callback {
        override fun onSuccess() {
            if (imageView.tag == currentTag) {
                completion(true)
            } else {
                imageView.setImageResource(R.color.colorFormBg)
                completion(false)
            }
        }

        override fun onError(e: Exception) {
            if (imageView.tag == currentTag) {
                val errorImage = if (imageKind == ImageKind.profileImage) {
                    R.drawable.ic_playerimage_noset
                } else {
                    R.drawable.ic_icon_noset
                }
                imageView.setImageResource(errorImage)
            }
            completion(false)
        }
    }

    /**
     * Runs when RequestManager finishes a forced download. Only a successed status with the view
     * still tagged leads to a reload. Every other path calls back with false, and a missing saved
     * file after success also shows the kind-specific placeholder.
     */
    class ProfileImageTask(
        private val imageView: ImageView,
        private val expectedTag: Int,
        private val apiRepository: ApiRepository,
        private val profileId: Long,
        private val imageType: ImageKind,
        private val context: Context,
        private val callback: ((Boolean) -> Unit)?
    ) : RequestManager.ResultCallback() {

        override fun run() {
            super.run()

            // The response is cast to Record before its status is read.
            when ((super.getData() as Record).style) {
                NotifyStatus.successed -> {
                    if (imageView.tag == expectedTag) {
                        val imageList = apiRepository.getProfileImageList(profileId, imageType)
                        if (ProfileImageLoader.hasCachedFile(imageList)) {
                            val uri = "file://${imageList.first().path}"
                            ProfileImageLoader.loadFromNetwork(context, uri, imageView, expectedTag, imageType) { success ->
                                invokeCallback(callback, success)
                            }
                        } else {
                            if (imageView.tag == expectedTag) {
                                val errorImage = if (imageType == ImageKind.profileImage) {
                                    R.drawable.ic_playerimage_noset
                                } else {
                                    R.drawable.ic_icon_noset
                                }
                                imageView.setImageResource(errorImage)
                            }
                            callback?.invoke(false)
                        }
                    } else {
                        callback?.invoke(false)
                    }
                }

                else -> callback?.invoke(false)
            }
        }

        private fun invokeCallback(callback: ((Boolean) -> Unit)?, success: Boolean) {
            callback?.invoke(success)
        }
    }

    /**
     * Handles a successed download the same way ProfileImageTask does. A failed download retries
     * the saved file, so an earlier image can still be shown when the download fails.
     */
    class ProfileImageFallbackTask(
        private val imageView: ImageView,
        private val expectedTag: Int,
        private val apiRepository: ApiRepository,
        private val profileId: Long,
        private val imageType: ImageKind,
        private val context: Context,
        private val callback: ((Boolean) -> Unit)?
    ) : RequestManager.ResultCallback() {

        override fun run() {
            super.run()

            when ((super.getData() as Record).style) {
                NotifyStatus.successed -> {
                    if (imageView.tag == expectedTag) {
                        val imageList = apiRepository.getProfileImageList(profileId, imageType)
                        if (ProfileImageLoader.hasCachedFile(imageList)) {
                            val uri = "file://${imageList.first().path}"
                            ProfileImageLoader.loadFromNetwork(context, uri, imageView, expectedTag, imageType) { success ->
                                invokeCallback(callback, success)
                            }
                        } else {
                            if (imageView.tag == expectedTag) {
                                val errorImage = if (imageType == ImageKind.profileImage) {
                                    R.drawable.ic_playerimage_noset
                                } else {
                                    R.drawable.ic_icon_noset
                                }
                                imageView.setImageResource(errorImage)
                            }
                            callback?.invoke(false)
                        }
                    } else {
                        callback?.invoke(false)
                    }
                }

                // loadCachedImage may call back synchronously with false on a miss, and
                // applyFallbackResult turns that into the kind-specific placeholder. Statuses
                // other than successed and failed report false with no placeholder.
                NotifyStatus.failed -> {
                    ProfileImageLoader.loadCachedImage(context, profileId, imageType, imageView, expectedTag) { success ->
                        applyFallbackResult(imageView, expectedTag, imageType, callback, success)
                    }
                }

                else -> callback?.invoke(false)
            }
        }

        private fun invokeCallback(callback: ((Boolean) -> Unit)?, success: Boolean) {
            callback?.invoke(success)
        }

        /**
         * Example: a failed download with no saved profileIcon file sets ic_icon_noset and calls
         * back false, while a saved file that decodes calls back true and keeps the image.
         */
        private fun applyFallbackResult(
            imageView: ImageView,
            expectedTag: Int,
            imageType: ImageKind,
            callback: ((Boolean) -> Unit)?,
            success: Boolean
        ) {
            if (!success && imageView.tag == expectedTag) {
                val errorImage = if (imageType == ImageKind.profileImage) {
                    R.drawable.ic_playerimage_noset
                } else {
                    R.drawable.ic_icon_noset
                }
                imageView.setImageResource(errorImage)
            }
            callback?.invoke(success)
        }
    }
}
