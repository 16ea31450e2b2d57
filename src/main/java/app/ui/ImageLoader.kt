/*
 * Loads stored images into ImageViews, builds map marker icons and badge drawables, and re-encodes
 * bitmaps for upload. The show functions first call loadImageDetail to display whatever file the
 * ApiRepository already records for the id and kind. They then optionally start a RequestManager
 * download whose callback reloads from disk with Picasso caching disabled, or retries the local
 * load on failure. Marker icons are memoised in a map that lives as long as the object, keyed by
 * resource id and scale. compressToStream lowers encoder quality in steps until the output fits
 * the per-kind limit.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.model.AnniversaryType
import app.model.ImageKind
import app.model.NotifyStatus
import app.model2.ProfileImageDetail
import app.model2.Record
import app.model3.GroupImageDetail
import app.storage.ApiRepository
import extensions.maxSide
import extensions.targetSize
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Date

/**
 * A singleton, so the marker icon cache below is shared by every caller in the process.
 */
object ImageLoader {

    /**
     * Returns true only when the repository has a file path for the id and kind and a Picasso load
     * into view was started; otherwise the view is left unchanged and false is returned, which
     * showMyImage uses to decide whether to show its default cover.
     */
    fun loadImageDetail(
        context: Context,
        id: Long,
        imageKind: ImageKind,
        view: ImageView,
        date: Date = Date()
    ) : Boolean
    {
        // A new repository is built on every call; nothing is kept between calls.
        val apiRepository = ApiRepository(context)
        when (imageKind) {
            ImageKind.groupIcon, ImageKind.groupCover -> {
                val imageList = apiRepository.getGroupImageList(id.toInt(), imageKind)
                if (hasGroupUrl(imageList)) {
                    val bitmap = view.drawable
                    val url = "file://${imageList.first().path}"
                    loadUrl(context, url, view, bitmap)
                    return true
                }
            }
            ImageKind.profileIcon, ImageKind.profileImage -> {
                val imageList = apiRepository.getProfileImageList(id, imageKind)
                if (hasProfileUrl(imageList)) {
                    val bitmap = view.drawable
                    val url = "file://${imageList.first().path}"
                    loadUrl(context, url, view, bitmap)
                    return true
                }
            }
            ImageKind.myDartsImage -> {
                // Unlike the list lookups, this returns a single item whose path may be null, so
                // only the path is checked.
                val imageItem = apiRepository.getMyDartsImage(id, date, imageKind)
                if (imageItem.path != null) {
                    val bitmap = view.drawable
                    val url = "file://${imageItem.path}"
                    loadUrl(context, url, view, bitmap)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only url and view are used. fit() makes Picasso wait until the view has been measured and
     * then resize the image to its bounds.
     */
    private fun loadUrl(context: Context, url: String, view: ImageView, drawable: Drawable?) {
        Picasso
            .get()
            .load(url)
            .fit()
            .into(view)
    }

    /**
     * Ignores both outcomes; it exists so loadUrlWithoutCache can use the into(view, callback)
     * overload.
     */
    class EmptyCallback : Callback {
        override fun onSuccess() {

        }

        override fun onError(e: Exception?) {

        }

    }

    /**
     * True only when the list has at least one entry and the first entry has a path, matching the
     * entry that callers load.
     */
    private fun hasGroupUrl(imageList: List<GroupImageDetail>): Boolean {
        return imageList.isNotEmpty() && imageList.first().path != null
    }

    private fun hasProfileUrl(imageList: List<ProfileImageDetail>): Boolean {
        return imageList.isNotEmpty() && imageList.first().path != null
    }

    /**
     * Shows a bundled drawable with no fade and no placeholder, so the swap happens in a single
     * step.
     */
    private fun loadResource(context: Context, resId: Int, view: ImageView) {
        Picasso
            .get()
            .load(resId)
            .noFade()
            .noPlaceholder()
            .into(view)
    }

    private fun loadUrlWithoutCache(context: Context, url: String, view: ImageView, drawable: Drawable?) {
        Picasso
            .get()
            .load(url)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .networkPolicy(NetworkPolicy.NO_CACHE)
            .fit()
            .centerCrop()
            .into(view, EmptyCallback())
    }

    /**
     * The eight "first" anniversaries get the first-time badge, updateRating gets the highest
     * badge only when anyNewRating is true, countUpAchieve always gets it, and any other type
     * returns null.
     */
    fun getBadgeDrawable(context: Context, type: AnniversaryType, anyNewRating: Boolean): Drawable? {
        return when(type) {
            AnniversaryType.lowTonFirst,
            AnniversaryType.highTonFirst,
            AnniversaryType.highOutFirst,
            AnniversaryType.hatTrickFirst,
            AnniversaryType.threeInABedFirst,
            AnniversaryType.ton80First,
            AnniversaryType.threeBlackFirst,
            AnniversaryType.whiteHrsFirst -> {
                context.getDrawable(R.drawable.ic_firsttime_color_24)
            }
            AnniversaryType.updateRating -> {
                if (!anyNewRating)
                    null
                else
                    context.getDrawable(R.drawable.ic_highest_color_24)
            }
            AnniversaryType.countUpAchieve -> {
                context.getDrawable(R.drawable.ic_highest_color_24)
            }
            else -> { null }
        }
    }

    /**
     * Never cleared, so each distinct resource and scale pair keeps its descriptor for the
     * lifetime of the process.
     */
    private val cache = mutableMapOf<String, BitmapDescriptor>()

    fun getMarkerIcon(context: Context, resId: Int, scale: Float): BitmapDescriptor? {
        // For example, resource 42 at scale 1.5 gives the key "42_1.5"; the same resource at a
        // different scale is cached separately.
        val key = "${resId}_${scale}"

        cache[key]?.let {
            return it
        }

        try {
            val drawable = ContextCompat.getDrawable(context, resId) ?: return null
            val dw = drawable.intrinsicWidth
            val dh = drawable.intrinsicHeight
            // Truncated toward zero: a 24 by 24 drawable at scale 1.5 becomes 36 by 36, while a
            // scale of 0.01 gives 0 and the icon is rejected below.
            val w = (dw * scale).toInt()
            val h = (dh * scale).toInt()

            // Drawables without an intrinsic size report -1, which also ends here; failures are
            // not cached, so a later call tries again.
            if (w <= 0 || h <= 0) return null

            // ARGB_4444 uses 2 bytes per pixel instead of 4 while still keeping alpha.
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444)
            val canvas = Canvas(bitmap)

            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)

            return BitmapDescriptorFactory.fromBitmap(bitmap).also {
                cache[key] = it
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

    /**
     * Shows the local copy immediately, then optionally downloads a newer one. A null context
     * makes the call a no-op.
     */
    fun showGroupImage(
        context: Context?,
        id: Int,
        imageType: ImageKind,
        imageView: ImageView,
        download: Boolean = true
    ) {
        if (context == null) {
            return
        }

        val apiRepository = ApiRepository(context)
        val longId = id.toLong()

        loadImageDetail(context, longId, imageType, imageView)

        if (download) {
            // The callback holds the view and context until RequestManager invokes it.
            val callback = GroupImageCallback(apiRepository, id, imageType, imageView, context)
            RequestManager.getInstance(context).downloadImage(longId, imageType, callback)
        }
    }

    private class GroupImageCallback(
        private val apiRepository: ApiRepository,
        private val id: Int,
        private val imageKind: ImageKind,
        private val imageView: ImageView,
        private val context: Context
    ) : RequestManager.ResultCallback() {

        override fun run() {
            super.run()

            // data is cast to Record unchecked, so any other payload throws ClassCastException;
            // statuses other than successed and failed are ignored.
            when ((data as Record).style) {
                NotifyStatus.successed -> {
                    val imageList = apiRepository.getGroupImageList(id, imageKind)
                    // 画像を読み込む
                    if (hasGroupUrl(imageList)) {
                        val bitmap = imageView.drawable
                        val url = "file://${imageList.first().path}"
                        // TODO: リトライは必要かな
                        loadUrlWithoutCache(context, url, imageView, bitmap)
                    }
                }
                // On a failed download, it falls back to whatever file the repository still
                // records.
                NotifyStatus.failed -> {
                    loadImageDetail(context, id.toLong(), imageKind, imageView)
                }
                else -> {}
            }
        }
    }

    fun showProfileImage(
        context: Context?,
        id: Long,
        imageType: ImageKind,
        imageView: ImageView,
        download: Boolean = true
    ) {
        if (context == null) {
            return
        }

        val apiRepository = ApiRepository(context)

        loadImageDetail(context, id, imageType, imageView)

        if (download) {
            val callback = ProfileImageCallback(apiRepository, id, imageType, imageView, context)
            RequestManager.getInstance(context).downloadImage(id, imageType, callback)
        }
    }

    /**
     * Same flow as GroupImageCallback but keyed by a Long player id, and it shows a placeholder
     * when a successful download leaves no path.
     */
    private class ProfileImageCallback(
        private val apiRepository: ApiRepository,
        private val playerId: Long,
        private val imageKind: ImageKind,
        private val imageView: ImageView,
        private val context: Context
    ) : RequestManager.ResultCallback() {

        override fun run() {
            super.run()

            when ((data as Record).style) {
                NotifyStatus.successed -> {
                    val imageList = apiRepository.getProfileImageList(playerId, imageKind)
                    // 画像を読み込む
                    if (hasProfileUrl(imageList)) {
                        val bitmap = imageView.drawable
                        val url = "file://${imageList.first().path}"
                        // TODO: リトライは必要かな
                        loadUrlWithoutCache(context, url, imageView, bitmap)
                    } else {
                        // デフォルト画像を読み込む
                        val resId = if (imageKind == ImageKind.profileImage) R.drawable.ic_playerimage_noset else R.drawable.ic_icon_noset

                        // Set directly rather than through Picasso, so it shows at once.
                        imageView.setImageResource(resId)
                    }
                }
                NotifyStatus.failed -> {
                    loadImageDetail(context, playerId, imageKind, imageView)
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike the other show functions, date selects which image is loaded and downloaded, and the
     * default cover is shown right away only when no download is requested and nothing local was
     * found.
     */
    fun showMyImage(
        context: Context?,
        id: Long,
        imageType: ImageKind,
        imageView: ImageView,
        download: Boolean,
        date: Date
    ) {
        if (context == null) {
            return
        }

        val apiRepository = ApiRepository(context)

        val loaded = loadImageDetail(context, id, imageType, imageView, date)

        // When downloading, the default cover is shown only later, by the callback, if the
        // download succeeds without a path.
        if (download) {
            val callback = DartsImageCallback(apiRepository, id, date, imageType, imageView, context)
            RequestManager.getInstance(context).downloadImageWithDate(id, imageType, date, callback)
        } else if (!loaded) {
            loadResource(context, R.drawable.background_group_cover_default, imageView)
        }
    }

    /**
     * Carries the date so the success and failure paths look up the same dated image that was
     * requested.
     */
    private class DartsImageCallback(
        private val apiRepository: ApiRepository,
        private val playerId: Long,
        private val date: Date,
        private val imageKind: ImageKind,
        private val imageView: ImageView,
        private val context: Context
    ) : RequestManager.ResultCallback() {

        override fun run() {
            super.run()

            when ((data as Record).style) {
                NotifyStatus.successed -> {
                    val imageItem = apiRepository.getMyDartsImage(playerId, date, imageKind)
                    val bitmap = imageView.drawable

                    // A successful download can still leave no path, in which case the default
                    // cover replaces any earlier image.
                    if (imageItem.path == null) {
                        // デフォルト画像を読み込む
                        loadResource(context, R.drawable.background_group_cover_default, imageView)
                    } else {
                        // 画像を読み込む
                        val url = "file://${imageItem.path}"
                        // TODO: リトライは必要かな
                        loadUrlWithoutCache(context, url, imageView, bitmap)
                    }
                }
                NotifyStatus.failed -> {
                    loadImageDetail(context, playerId, imageKind, imageView, date)
                }
                else -> {}
            }
        }
    }

    /**
     * Output is JPEG for group kinds and for kinds outside the listed ones, and PNG for profile
     * kinds. Android ignores the quality setting for PNG, so for those kinds every pass produces
     * the same bytes.
     */
    fun compressToStream(bitmap: Bitmap, imageKind: ImageKind?) : InputStream {
        val stream = ByteArrayOutputStream()

        var bytes = stream.toByteArray()

        if (imageKind != null) {
            var quality = 100
            // Lower the quality in steps of 10 until the result (in KB) fits the limit for this kind
            do {
                stream.reset()
                val size = imageKind.targetSize()
                // Scaling happens only when the bitmap exceeds the target in either dimension, and
                // then both sides are set to the target, so the aspect ratio may change. Each pass
                // starts again from the original bitmap.
                val scaled = if (size.width >= bitmap.width && size.height >= bitmap.height) {
                    null
                } else {
                    Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
                }
                (scaled ?: bitmap).compress(
                    when (imageKind) {
                        ImageKind.groupIcon, ImageKind.groupCover -> Bitmap.CompressFormat.JPEG
                        ImageKind.profileIcon, ImageKind.profileImage -> Bitmap.CompressFormat.PNG
                        else -> Bitmap.CompressFormat.JPEG
                    }, quality, stream
                )
                bytes = stream.toByteArray()
                // Integer division rounds down, so 1,500 bytes counts as 1 KB.
                val sizeKb = bytes.size / 1024
                // The loop tries 100, 90, down to 0 and stops at the first result at or under
                // imageKind.maxSide(). If even quality 0 is too big, that last output is returned
                // anyway; for example, 300 KB at 100 and 180 KB at 90 against a limit of 200 stops
                // after two passes.
                quality -= 10
            } while (quality >= 0 && imageKind.maxSide() < sizeKb)
        }

        return ByteArrayInputStream(bytes)
    }

    /**
     * For a BitmapDrawable, the returned bitmap is the drawable's own instance, so changes to it
     * affect the drawable.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        return if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            // Drawables with no intrinsic size, such as plain colours, report -1 and are rendered
            // into a 1 by 1 bitmap.
            val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            val canvas = Canvas(bitmap)
            // This replaces the drawable's bounds as a side effect, which matters if the same
            // drawable is also drawn elsewhere.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }
}
