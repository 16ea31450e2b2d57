/*
 * Lets the user choose a device picture for one of five uses, set by the GalleryType extra, and
 * uploads the part that the crop frame shows. onCreate adds the kind's picture view under the
 * overlay, binds the views and keeps Select disabled. loadImages lists MediaStore pictures into a
 * grid, and showImage puts the chosen one in the frame. Select draws the view into a bitmap, sends
 * it with the request that suits the kind, and reacts through a result dialog. For My Darts a
 * second request records the picture against the setting date before the screen closes.
 */
package com.sysatix.dlapp.activities

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.ImageGalleryAdapter
import com.sysatix.dlapp.views.adapters.ImageViewHolder
import com.sysatix.dlapp.views.adapters.OnGalleryItemClickListener
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.EditCardPortraitView
import com.sysatix.dlapp.views.widgets.EditGroupCoverView
import com.sysatix.dlapp.views.widgets.EditGroupIconView
import com.sysatix.dlapp.views.widgets.FitZoomImageView
import com.sysatix.dlapp.views.widgets.GroupCropFrameView
import com.sysatix.tsubame.common.DateFormatter
import app.model.DartPart
import app.model.DateFormatPattern
import app.model.ImageKind
import app.storage.ApiRepository
import app.storage.BitmapCache
import app.ui.ApiResultHandler
import app.ui.ImageLoader
import app.model2.Record
import java.util.Date

/**
 * Picks a picture from the device for a group icon or cover, a card icon or portrait, or a My
 * Darts image: the chosen picture is framed under the crop overlay, and Select uploads what the
 * frame shows, as GroupCameraActivity does with a photo.
 */
class GroupGalleryActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var camera_crop_layout: FrameLayout
    lateinit var cropView: GroupCropFrameView
    lateinit var selectedImage: FitZoomImageView
    lateinit var imageGallery: RecyclerView
    lateinit var blockLayout: FrameLayout
    lateinit var toolbarTitle: NotoSansTextView
    lateinit var noImageText: NotoSansTextView

    /**
     * Read once, on first use. The intent must carry a GalleryType under "type", as every
     * companion factory puts, or the cast throws.
     */
    private val galleryType: GalleryType by lazy {
        // From Android 13 the typed overload of getSerializableExtra is used; the older form is
        // kept for earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_TYPE, GalleryType::class.java) as GalleryType
        } else {
            intent.getSerializableExtra(EXTRA_TYPE) as GalleryType
        }
    }

    /**
     * Both default to 0 when missing: the group factories set only the group id, and the card and
     * My Darts factories only the card id.
     */
    private val cardId: Long by lazy { intent.getLongExtra(EXTRA_CARD_ID, 0) }
    private val groupId: Int by lazy { intent.getIntExtra(EXTRA_GROUP_ID, 0) }

    /**
     * Read only for My Darts pictures.
     */
    private val date: Date by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_DATE, Date::class.java) as Date
        } else {
            intent.getSerializableExtra(EXTRA_DATE) as Date
        }
    }

    /**
     * Computed afresh on each read through a new ApiRepository; it is 0 when cardBasicData or its
     * userId is null.
     */
    private val userId: Long
        get() = ApiRepository(this).cardBasicData?.userId?.toLong() ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_gallery)
        // The kind's picture view, as the camera has it, under the frame: the window is the picture uploaded.
        findViewById<FrameLayout>(R.id.camera_crop_layout).addView(galleryType.pictureView(this).apply { id = R.id.selected_image }, 0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Binding comes after the picture view is added, so selectedImage resolves to that view
        // through the id set on it just above.
        ButterKnife.bind(this)

        toolbarTitle.setText(galleryType.titleId)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.inflateMenu(R.menu.menu_group_camera)
        // Select stays off until showImage puts a picture in the frame, so an empty view cannot be
        // uploaded.
        toolbar.menu.findItem(R.id.action_select).isEnabled = false
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_select) {
                uploadSelectedImage()
            }
            true
        }
        // The overlay drawable gives the frame its shape for this kind.
        cropView.setImageResource(galleryType.cropId)
        imageGallery.layoutManager = GridLayoutManager(this, GALLERY_COLUMNS)

        // Back closes the screen at once, like the navigation icon.
        onBackPressedDispatcher.addCallback(this) { finish() }

        requestStoragePermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleStoragePermissionResult(requestCode, grantResults)
    }

    /**
     * Lists the device's pictures, newest first. The first one is shown under the frame.
     */
    fun loadImages() {
        val images = ArrayList<MediaThumbnailPair>()
        // Only the _ID column is read. Each row's id, appended to the collection URI, gives the
        // picture's content URI, used for both halves of the pair. A null cursor leaves the list
        // empty.
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        contentResolver.query(
            collection,
            arrayOf(MediaStore.Images.Media._ID),
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                images.add(MediaThumbnailPair(uri, uri))
            }
        }
        // With no pictures the grid is hidden and the no-image text is shown; Select stays
        // disabled because showImage never runs.
        if (images.isEmpty()) {
            noImageText.visibility = View.VISIBLE
            imageGallery.visibility = View.GONE
            return
        }
        noImageText.visibility = View.GONE
        imageGallery.visibility = View.VISIBLE
        // The listener holds the same list the adapter shows, so a cell's position indexes its
        // picture directly.
        imageGallery.adapter = ImageGalleryAdapter(this, images, object : OnGalleryItemClickListener {
            override fun onGalleryItemClick(holder: ImageViewHolder) {
                showImage(images[holder.adapterPosition])
            }
        })
        // The newest picture fills the frame at once, which also enables Select.
        showImage(images[0])
    }

    fun showErrorBody() {
        Toast.makeText(this, getString(R.string.M3009_body_Android), Toast.LENGTH_SHORT).show()
    }

    fun showErrorTitle() {
        Toast.makeText(this, getString(R.string.M3011_title_Android), Toast.LENGTH_SHORT).show()
    }

    private fun showImage(image: MediaThumbnailPair) {
        selectedImage.setImageURI(image.getMedia())
        toolbar.menu.findItem(R.id.action_select).isEnabled = true
    }

    /**
     * The picture is taken as the frame shows it: the image view drawn at its size.
     */
    private fun captureSelectedImage(): Bitmap {
        // Uses the view's current size in ARGB_8888, so the uploaded picture is whatever the view
        // draws, not the source file.
        val bitmap = Bitmap.createBitmap(selectedImage.width, selectedImage.height, Bitmap.Config.ARGB_8888)
        selectedImage.draw(Canvas(bitmap))
        // Stored under the kind's enum name, e.g. "GroupCover".
        BitmapCache.put(galleryType.name, bitmap)
        return bitmap
    }

    private fun uploadSelectedImage() {
        // Shown while the request runs; the result paths below hide it, except the My Darts path,
        // which keeps it up through the second request.
        blockLayout.visibility = View.VISIBLE
        val bitmap = captureSelectedImage()
        val imageKind = galleryType.imageKind
        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                // The callback reacts only when the result carries a style message, and that
                // message is what the dialog shows.
                val result = data as Record
                val message = result.style
                if (message != null) {
                    ApiResultHandler.showErrorDialog(this@GroupGalleryActivity, this@GroupGalleryActivity, -1, message,
                        result.errorCode, "SUPPORT_CODE", {
                            // A blank error code is a success.
                            if (result.errorCode.isNullOrBlank()) {
                                setResult(RESULT_OK)
                            }
                            // My Darts needs the second request to attach the picture to its date,
                            // so the screen stays open and blocked.
                            if (galleryType == GalleryType.MyDarts) {
                                saveMyDartsImage()
                            } else {
                                finish()
                                blockLayout.visibility = View.GONE
                                // Tells local receivers of CARD_INFO_UPDATED that a card or group
                                // picture has changed.
                                LocalBroadcastManager.getInstance(this@GroupGalleryActivity)
                                    .sendBroadcast(Intent("CARD_INFO_UPDATED"))
                            }
                        }, {
                            blockLayout.visibility = View.GONE
                            // These four error codes close the screen; any other error leaves it
                            // open for another try.
                            when (result.errorCode) {
                                "E3001", "E3002", "E3007", "E9044" -> finish()
                            }
                        })
                }
            }
        }
        val requestManager = RequestManager.getInstance(this)
        // Group pictures go up with the group id and user id, card pictures with the card id, and
        // My Darts pictures with the card id and the setting date. Each is compressed for its
        // ImageKind.
        when (galleryType) {
            GalleryType.GroupIcon, GalleryType.GroupCover ->
                requestManager.uploadImageWithLength(groupId.toLong(), userId, ImageLoader.compressToStream(bitmap, imageKind), imageKind, callback)
            GalleryType.CardIcon, GalleryType.CardPortrait ->
                requestManager.uploadImage(cardId, ImageLoader.compressToStream(bitmap, imageKind), imageKind, callback)
            GalleryType.MyDarts ->
                requestManager.uploadImageInternal(cardId, ImageLoader.compressToStream(bitmap, imageKind), imageKind, date, callback)
        }
    }

    /**
     * After a My Darts picture is uploaded, the setting is told which date's picture it is.
     */
    private fun saveMyDartsImage() {
        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val result = data as Record
                val message = result.style
                if (message != null) {
                    ApiResultHandler.showError(this@GroupGalleryActivity, -1, message, result.errorCode, "SUPPORT_CODE", {
                        setResult(if (result.errorCode.isNullOrBlank()) RESULT_OK else RESULT_CANCELED)
                        finish()
                        blockLayout.visibility = View.GONE
                        // Tells receivers of MY_DARTS_SETTING that the image part of the setting
                        // was set.
                        LocalBroadcastManager.getInstance(this@GroupGalleryActivity).sendBroadcast(
                            Intent("MY_DARTS_SETTING").putExtra("MY_DARTS_SETTING_RESULT", "image")
                                .putExtra("MY_DARTS_CATEGORY", DartPart.image.value))
                    }, {
                        blockLayout.visibility = View.GONE
                        when (result.errorCode) {
                            "E3001", "E3002", "E3007", "E9044" -> finish()
                        }
                    })
                }
            }
        }
        // Set before the request, so leaving early reports a cancel; the callback later sets OK
        // when the error code is blank.
        setResult(RESULT_CANCELED)
        // The date goes both as a Date and as text in the yyyyMMdd pattern, with the image part of
        // the setting.
        RequestManager.getInstance(this).updateMyDartsSetting(date, DartPart.image, DateFormatter.format(date, DateFormatPattern.yyyyMMdd), callback)
    }

    /**
     * What the picture is for: its crop frame, its title, the kind it is uploaded as and its picture view (of the
     * frame's shape).
     */
    enum class GalleryType(val cropId: Int, val titleId: Int, val imageKind: ImageKind, val pictureView: (Context) -> FitZoomImageView) {
        GroupIcon(R.drawable.group_icon_crop, R.string.Change_icon_image, ImageKind.groupIcon, { EditGroupIconView(it, null) }),
        GroupCover(R.drawable.group_cover_crop, R.string.Change_cover_image, ImageKind.groupCover, { EditGroupCoverView(it, null) }),
        /**
         * Shares the group icon's picture view and title; only its crop frame and ImageKind
         * differ.
         */
        CardIcon(R.drawable.card_icon_crop, R.string.Change_icon_image, ImageKind.profileIcon, { EditGroupIconView(it, null) }),
        CardPortrait(R.drawable.card_portrait_crop, R.string.Change_profile_image, ImageKind.profileImage, { EditCardPortraitView(it) }),
        /**
         * Reuses the group cover's crop, title and picture view; only the ImageKind differs.
         */
        MyDarts(R.drawable.group_cover_crop, R.string.Change_cover_image, ImageKind.myDartsImage, { EditGroupCoverView(it, null) })
    }

    companion object {
        private const val GALLERY_COLUMNS = 4
        /**
         * The factories below and the lazy readers above must use the same key strings.
         */
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_CARD_ID = "cardId"
        private const val EXTRA_GROUP_ID = "groupId"
        private const val EXTRA_DATE = "DATE"

        fun createIconIntent(context: Context?, groupId: Int): Intent {
            return Intent(context, GroupGalleryActivity::class.java)
                .putExtra(EXTRA_TYPE, GalleryType.GroupIcon).putExtra(EXTRA_GROUP_ID, groupId)
        }

        fun createCoverIntent(context: Context?, groupId: Int): Intent {
            return Intent(context, GroupGalleryActivity::class.java)
                .putExtra(EXTRA_TYPE, GalleryType.GroupCover).putExtra(EXTRA_GROUP_ID, groupId)
        }

        fun newCardIconIntent(context: Context, cardId: Long?): Intent {
            return Intent(context, GroupGalleryActivity::class.java)
                .putExtra(EXTRA_TYPE, GalleryType.CardIcon).putExtra(EXTRA_CARD_ID, cardId)
        }

        fun newCardPortraitIntent(context: Context, cardId: Long?): Intent {
            return Intent(context, GroupGalleryActivity::class.java)
                .putExtra(EXTRA_TYPE, GalleryType.CardPortrait).putExtra(EXTRA_CARD_ID, cardId)
        }

        /**
         * My Darts picture of the setting dated date.
         */
        fun newIntent(context: Context, cardId: Long?, date: Date?): Intent {
            // Also puts the date that the My Darts upload and saveMyDartsImage read; a null date
            // makes that later read throw.
            return Intent(context, GroupGalleryActivity::class.java)
                .putExtra(EXTRA_TYPE, GalleryType.MyDarts).putExtra(EXTRA_CARD_ID, cardId).putExtra(EXTRA_DATE, date)
        }
    }
}
