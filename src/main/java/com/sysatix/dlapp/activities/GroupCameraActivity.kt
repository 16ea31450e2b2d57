/*
 * Runs a camera screen that photographs a group icon, group cover, card icon, card portrait or a
 * darts image, chosen by the "type" intent extra, and uploads the framed result. CameraX binds a
 * preview and an ImageCapture use case to this activity. Each capture is cropped to the preview's
 * aspect and rotated on an IO thread, then shown in the captured view, and the screen switches
 * from camera mode to edit mode. In edit mode the select menu item copies the captured view's
 * on-screen pixels with PixelCopy, caches the bitmap and sends it through RequestManager to the
 * endpoint that fits the capture type; the darts type then also updates a dated setting.
 * screenMode is the state that onResume, the close button, back press and toggleEditMode all
 * branch on, and blockLayout covers the screen while work runs.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.media.MediaActionSound
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.Surface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.widgets.FitZoomImageView
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter

import app.storage.ApiRepository
import app.storage.BitmapCache

import app.model.DartPart
import app.model.DateFormatPattern
import app.model.ImageKind

import app.model2.Record

import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.ImageLoader

import com.google.common.util.concurrent.ListenableFuture

import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.util.Date

class GroupCameraActivity : AppCompatActivity() {

    @BindView(R.id.camera_preview)
    lateinit var cameraView: PreviewView

    @BindView(R.id.camera_crop_dispatcher)
    lateinit var cropDispatcherView: View

    @BindView(R.id.constraint_layout)
    lateinit var constraintLayout: ConstraintLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout
    /**
     * The camera controls, hidden as a group when the screen enters edit mode and shown again when
     * it returns to camera mode.
     */
    @BindViews(
            value = [R.id.camera_controller_bar, R.id.btn_reverse_camera, R.id.btn_flash, R.id.btn_take_picture]
    )
    lateinit var cameraGroupViews: Array<View>

    /**
     * Set to true in onRequestPermissionsResult; while it stays false, each onResume in camera
     * mode calls requestRecordPermission again.
     */
    private var permissionsGranted = false
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null

    /**
     * Read once, on first use, from the "type" extra that the IntentFactory methods put. The API
     * 33 overload is used there, and the older untyped call below it. A missing extra makes the
     * cast throw, so every launch must carry a type.
     */
    private val captureType: CaptureType by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("type", CaptureType::class.java) as CaptureType
        } else {
            intent.getSerializableExtra("type") as CaptureType
        }
    }

    /**
     * Each capture type has its own image kind, which picks both the compression in
     * ImageLoader.compressToStream and the kind sent with the upload.
     */
    private val imageType: ImageKind by lazy {
        when (captureType) {
            CaptureType.GroupIcon -> ImageKind.groupIcon
            CaptureType.GroupCover -> ImageKind.groupCover
            CaptureType.CardIcon -> ImageKind.profileIcon
            CaptureType.CardPortrait -> ImageKind.profileImage
            CaptureType.myDarts -> ImageKind.myDartsImage
        }
    }

    /**
     * Falls back to 0 when the extra is absent; only the card and darts uploads read it.
     */
    private val cardId: Long by lazy {
        intent.getLongExtra("cardId", 0)
    }
    /**
     * Falls back to 0 when absent; only the group icon and group cover uploads read it.
     */
    private val groupId: Int by lazy {
        intent.getIntExtra("groupId", 0)
    }

    /**
     * Read only on the darts path, in uploadImageInternal and shareResult. A launch without a
     * "DATE" extra would make the cast throw at that point.
     */
    private val date: Date by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("DATE", Date::class.java) as Date
        } else {
            intent.getSerializableExtra("DATE") as Date
        }
    }

    /**
     * Taken from the currently bound camera, so it is null until bindUseCases has bound one
     * successfully.
     */
    private val lensFacing: Int?
        get() = camera?.cameraInfo?.cameraSelector?.lensFacing

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Looked up again on each read through a new ApiRepository, with 0 when no card data or user
     * id is stored.
     */
    private val userId: Long
        get() = ApiRepository(this).cardBasicData?.userId?.toLong() ?: 0L

    /**
     * Survives rebinding, because bindUseCases builds each new ImageCapture with this mode's flash
     * value.
     */
    private var flashMode = FlashMode.Off
    private var screenMode = ScreenMode.Camera
    /**
     * Starts on the back camera; onCameraSwitch replaces it before rebinding.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout depends on the capture type, so it must be set before ButterKnife binds the
        // views.
        setContentView(captureType.layoutId)
        ButterKnife.bind(this)

        val requestManager = RequestManager.getInstance(this)
        // Puts the type's crop overlay drawable into the shared camera_crop_center view.
        captureType.applyLayout(findViewById(R.id.constraint_layout))

        // Runs once, after the first layout pass, when the preview has its final size and
        // position. The listener removes itself first so that later layouts don't reset the
        // rectangle.
        cameraView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                cameraView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val capturedView = captureType.getCapturedView(constraintLayout)

                val location = IntArray(2)
                cameraView.getLocationOnScreen(location)

                val left = location[0]
                val top = location[1]
                val right = left + cameraView.width
                val bottom = top + cameraView.height

                // The preview's bounds in screen coordinates, for example left 0, top 200, right
                // 1080, bottom 2120 for a 1080 by 1920 preview placed 200 pixels down.
                capturedView.visibleRect = Rect(left, top, right, bottom)
            }
        })

        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { handleClose() }
        toolbar.inflateMenu(R.menu.menu_group_camera)
        // Only the select item starts the upload. The listener returns true for every item.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_select) {
                // Covers the screen until the copy fails or the request's result dialog hides it
                // again.
                blockLayout.visibility = View.VISIBLE

                // The chain copies the captured view's pixels, returns the bitmap unchanged,
                // caches it under the capture type's name, and then uploads it on the main thread.
                // Any failure in the copy skips the upload and reaches onError below.
                Single.create<Bitmap> { captureViewBitmap(it) }
                    .subscribeOn(Schedulers.io())
                    .map { passThroughBitmap(it) }
                    .map { saveCapturedBitmap(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { onCaptureStart() }
                    .doOnUnsubscribe { onCaptureEnd() }
                    .subscribe(object : SingleSubscriber<Bitmap>() {
                        override fun onSuccess(bitmap: Bitmap) {
                            // Shared by all three upload calls below. It reads the response as a
                            // Record and acts only when its style field is non-null, which it
                            // passes on as the dialog message.
                            val callback = object : RequestManager.ResultCallback() {
                                override fun run() {
                                    super.run()
                                    val message = (data as Record).style
                                    if (message != null) {
                                        ApiResultHandler.showErrorDialog(this@GroupCameraActivity, this@GroupCameraActivity, -1, message,
                                                (data as Record).errorCode, "SUPPORT_CODE", {
                                            // A blank error code marks success, so RESULT_OK is
                                            // set only then. With any other code the caller
                                            // receives whatever result was set before.
                                            if ((data as Record).errorCode.isNullOrBlank()) {
                                                setResult(RESULT_OK)
                                            }
                                            // The darts type goes on to a second request in
                                            // shareResult, which finishes the activity itself;
                                            // every other type finishes here.
                                            if (captureType == CaptureType.myDarts) {
                                                shareResult()
                                            } else {
                                                finish()
                                                blockLayout.visibility = View.GONE
                                                // Both broadcasts are sent from this branch, so
                                                // local listeners for the darts setting and for card
                                                // info updates hear of the new image.
                                                LocalBroadcastManager.getInstance(this@GroupCameraActivity).sendBroadcast(
                                                        Intent("MY_DARTS_SETTING").putExtra("MY_DARTS_SETTING_RESULT", "image")
                                                                .putExtra("MY_DARTS_CATEGORY", DartPart.image.value))
                                                LocalBroadcastManager.getInstance(this@GroupCameraActivity)
                                                        .sendBroadcast(Intent("CARD_INFO_UPDATED"))
                                            }
                                        }, {
                                            // The second lambda hides the block and finishes the
                                            // screen only for the four listed error codes; for any
                                            // other code the user stays in edit mode.
                                            blockLayout.visibility = View.GONE
                                            val errorCode = (data as Record).errorCode
                                            if (errorCode == "E3001" || errorCode == "E3002" || errorCode == "E3007" || errorCode == "E9044") {
                                                finish()
                                            }
                                        })
                                    }
                                }
                            }
                            // Group images are keyed by groupId and userId, card images by cardId,
                            // and darts images by cardId plus the date.
                            when (captureType) {
                                CaptureType.GroupIcon, CaptureType.GroupCover -> {
                                    requestManager.uploadImageWithLength(groupId.toLong(), userId, ImageLoader.compressToStream(bitmap, imageType), imageType, callback
                                    )
                                }
                                CaptureType.CardIcon, CaptureType.CardPortrait -> {
                                    requestManager.uploadImage(cardId, ImageLoader.compressToStream(bitmap, imageType), imageType, callback)
                                }
                                CaptureType.myDarts -> {
                                    requestManager.uploadImageInternal(cardId, ImageLoader.compressToStream(bitmap, imageType), imageType, date, callback)
                                }
                            }
                        }

                        // Only a DLException shows an error dialog, with its support code; every
                        // other error just removes the block.
                        override fun onError(error: Throwable?) {
                            if (error is DLException) {
                                val dialog = DialogHelper(this@GroupCameraActivity)
                                dialog.showErrorDialog(true, error.supportCode)
                            }
                            blockLayout.visibility = View.GONE
                        }
                    })
            }
            true
        }

        // The crop overlay sits on top of the captured view, so its touches are passed on and the
        // captured view's answer says whether they were handled.
        cropDispatcherView.setOnTouchListener { _, event ->
            captureType.getCapturedView(constraintLayout).dispatchTouchEvent(event)
        }

        // Back press does the same as the toolbar's close icon, so in edit mode it returns to the
        // camera instead of leaving.
        onBackPressedDispatcher.addCallback(this) {
            handleClose()
        }
    }

    /**
     * In camera mode, permission is asked for until a result arrives. In edit mode only the screen
     * view is logged again.
     */
    override fun onResume() {
        super.onResume()
        if (screenMode == ScreenMode.Camera && !permissionsGranted) {
            requestRecordPermission()
            permissionsGranted = false
        }
        else if (screenMode == ScreenMode.Edit) {
            requestPermissions()
        }
    }

// Permission Start

    @OnClick(value = [R.id.btn_take_picture])
    fun onTakePictureClick() {
        requestScanPermission()
    }

    /**
     * Binding waits until the provider future completes, and its listener runs on the main
     * executor. The future is kept so that onCameraSwitch can rebind later.
     */
    fun startCameraProvider() {
        val future = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture = future

        future?.addListener({
            bindUseCases(future)
        }, ContextCompat.getMainExecutor(this))

    }

    fun takePicture() {
        // Does nothing until bindUseCases has built an ImageCapture. The callback runs on the main
        // executor.
        val capture = imageCapture ?: return
        capture.takePicture(ContextCompat.getMainExecutor(this), captureCallback)
    }


    fun showErrorBody() {
        val msgBody = getString(R.string.M3009_body_Android)
        Toast.makeText(this, msgBody, Toast.LENGTH_SHORT).show()
    }

    fun showErrorTitle() {
        val msgTitle = getString(R.string.M3011_title_Android)
        Toast.makeText(this, msgTitle, Toast.LENGTH_SHORT).show()
    }


// Permission end

    private val captureCallback = object : ImageCapture.OnImageCapturedCallback() {
        // Released and rebuilt on each capture, so only one sound object is held at a time.
        private var shutterSound = MediaActionSound()

        override fun onCaptureSuccess(image: ImageProxy) {
            shutterSound.release()
            shutterSound = MediaActionSound()
            shutterSound.load(MediaActionSound.SHUTTER_CLICK)
            shutterSound.play(MediaActionSound.SHUTTER_CLICK)
            // The ImageProxy is closed in finally, even when toBitmap throws, so CameraX can
            // deliver the next frame.
            val frame = try { image.toBitmap() } finally { image.close() }

            // Cropping and rotation run on an IO thread while blockLayout covers the screen. The
            // result is handled on the main thread.
            Single.create<Bitmap> { it.onSuccess(frame) }
                .subscribeOn(Schedulers.io())
                .map { cropBitmap(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    handler.post {
                        blockLayout.visibility = View.VISIBLE
                    }
                }
                .doOnUnsubscribe { handler.post { blockLayout.visibility = View.GONE } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleSubscriber<Bitmap>() {
                    // The edit mode switch comes before setImageBitmap, so the captured view is
                    // already visible when it receives the cropped frame.
                    override fun onSuccess(bitmap: Bitmap) {
                        toggleEditMode()
                        captureType.getCapturedView(constraintLayout).setImageBitmap(bitmap)
                        blockLayout.visibility = View.GONE
                    }

                    override fun onError(throwable: Throwable?) {
                        Toast.makeText(this@GroupCameraActivity, "撮影に失敗しました", Toast.LENGTH_SHORT).show()
                    }
                })


        }

        // A failed capture is only logged, and the screen stays in camera mode.
        override fun onError(exception: ImageCaptureException) {
            exception.printStackTrace()
            Log.d("", "error " + exception.message)
        }
    }

    @OnClick(R.id.btn_flash)
    fun onFlashClick(view: ImageView) {
        requestCamera(view)
    }

    /**
     * The flash changes only in camera mode. The icon animation starts from the old mode, then the
     * mode moves to the next one and the live ImageCapture takes its flash value, so Off becomes
     * Auto.
     */
    fun onFlashToggle(view: ImageView) {
        if (screenMode == ScreenMode.Camera) {
            flashMode.animate(view)
            flashMode = flashMode.next()
            imageCapture?.flashMode = flashMode.flash
        }
    }

    /**
     * Flips between the two modes. Camera mode disables the select item, shows the controls and
     * makes the preview opaque, then calls requestRecordPermission. Edit mode enables select,
     * hides the controls and the preview (alpha 0, still laid out), and shows the captured view.
     */
    private fun toggleEditMode() {
        if (screenMode == ScreenMode.Edit) {
            toolbar.menu.findItem(R.id.action_select).isEnabled = false
            screenMode = ScreenMode.Camera

            cameraGroupViews.forEach {
                it.visibility = View.VISIBLE
            }
            cameraView.alpha = 1f
            captureType.getCapturedView(constraintLayout).visibility = View.INVISIBLE
            requestRecordPermission()
        } else {
            toolbar.menu.findItem(R.id.action_select).isEnabled = true
            screenMode = ScreenMode.Edit
            cameraGroupViews.forEach {
                it.visibility = View.INVISIBLE
            }

            cameraView.alpha = 0f
            captureType.getCapturedView(constraintLayout).visibility = View.VISIBLE
            requestPermissions()
        }
    }

    /**
     * Only logs an analytics screen view for the current capture type's edit screen, and does so
     * only while in edit mode.
     */
    private fun requestPermissions() {
        if (screenMode == ScreenMode.Edit) {
            when (captureType) {
                CaptureType.GroupIcon -> AnalyticsTracker.ScreenViewLogger.screenGroupIconCameraEdit(this)
                CaptureType.GroupCover -> AnalyticsTracker.ScreenViewLogger.screenGroupCoverCameraEdit(this)
                CaptureType.CardIcon -> AnalyticsTracker.ScreenViewLogger.screenCardSettingsIconCameraEdit(this)
                CaptureType.CardPortrait -> AnalyticsTracker.ScreenViewLogger.screenCardSettingsPlayerImgCameraEdit(this)
                CaptureType.myDarts -> AnalyticsTracker.ScreenViewLogger.screenDataPartsSettingsCameraEdit(this)
            }
        }
    }

    /**
     * The result goes to handlePermissionResult first. permissionsGranted then becomes true
     * whatever the grant results were, which stops onResume from asking again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
        permissionsGranted = true
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Shared by the toolbar's close icon and back press: camera mode leaves the activity, while
     * edit mode drops the shot and returns to the camera.
     */
    fun handleClose() {
        if (screenMode == ScreenMode.Camera) {
            finish()
        } else {
            toggleEditMode()
        }
    }

    @OnClick(R.id.btn_reverse_camera)
    fun onReverCameraClick(view: ImageView) {
        requestCameraSecondary(view)
    }

    /**
     * When no camera is bound, lensFacing is null and so the back camera is chosen. The switch
     * takes effect only through the rebind below, and happens only after a provider future has
     * been stored.
     */
    fun onCameraSwitch(view: ImageView) {
        cameraSelector = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        cameraProviderFuture?.let { bindUseCases(it) }
    }

    /**
     * Builds a fresh preview and capture pair for the current cameraSelector and flashMode each
     * time, so switching lenses rebinds both.
     */
    private fun bindUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val future = cameraProviderFuture
        // get() blocks until the provider is ready; from startCameraProvider's listener the future
        // has already completed.
        val cameraProvider = future.get()

        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(cameraView.surfaceProvider)

        imageCapture = ImageCapture.Builder()
            .setFlashMode(flashMode.flash)
            .build()

        try {
            // Unbinding first releases whatever was bound before, so the new selector replaces the
            // old camera rather than adding a second one.
            cameraProvider.unbindAll()

            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )

        } catch (exc: Exception) {
            Log.e("TAG", "Use case binding failed", exc)
        }
    }

    private fun onCaptureStart() {
    }

    private fun onCaptureEnd() {
    }

    /**
     * The bitmap has the captured view's size. Its window location gives the source rectangle, so
     * the copy holds exactly what the view shows at that moment.
     */
    private fun captureViewBitmap(subscriber: SingleSubscriber<in Bitmap>) {
        val capturedView = captureType.getCapturedView(constraintLayout)
        val bitmap = Bitmap.createBitmap(capturedView.width,
                capturedView.height, Bitmap.Config.ARGB_8888)
        val location = IntArray(2)
        capturedView.getLocationInWindow(location)

        try {
            // PixelCopy delivers its result on the main looper, which is where the Single is
            // completed.
            PixelCopy.request(this.window,
                    Rect(location[0], location[1], location[0] + capturedView.width, location[1] + capturedView.height), bitmap,
                    { result -> onPixelCopyResult(subscriber, bitmap, result) },
                    Handler(Looper.getMainLooper()))
        }
        catch (e: IllegalArgumentException) {
            // An invalid request, such as one for a view of zero size, becomes an error in the
            // Single rather than a crash.
            subscriber.onError(NullPointerException("Bitmap is null"))
        }
    }

    /**
     * Any PixelCopy result other than SUCCESS fails the Single, so no partial bitmap is ever
     * uploaded.
     */
    private fun onPixelCopyResult(subscriber: SingleSubscriber<in Bitmap>, bitmap: Bitmap, result: Int) {
        if (result == PixelCopy.SUCCESS) {
            subscriber.onSuccess(bitmap)
        } else {
            subscriber.onError(NullPointerException("Bitmap is null"))
        }
    }

    /**
     * Returns its input unchanged, so the map step in the upload chain passes the copy through as
     * is.
     */
    private fun passThroughBitmap(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    /**
     * Caches the bitmap under the capture type's name, for example "GroupIcon", and hands the same
     * bitmap on to the upload.
     */
    private fun saveCapturedBitmap(bitmap: Bitmap): Bitmap {
        BitmapCache.put(captureType.name, bitmap)
        return bitmap
    }

    // Crops the captured frame to the preview's aspect ratio and rotates it for the lens and display rotation
    private fun cropBitmap(bitmap: Bitmap): Bitmap {
        // The preview's size is taken along the frame's axes (swapped when their orientations
        // differ) and scaled by the largest factor that fits inside the frame, so the crop keeps
        // the preview's aspect. The cut starts at 0,0, so it keeps the top of the frame.
        val swapped = (bitmap.width > bitmap.height) != (cameraView.width > cameraView.height)
        val viewWidth = if (swapped) cameraView.height else cameraView.width
        val viewHeight = if (swapped) cameraView.width else cameraView.height
        // For a 4000 by 3000 frame and a 1080 by 1920 preview, swapped is true, so the axes are
        // 1920 by 1080. The ratio is min(2.083, 2.778) = 2.083, giving a crop of 4000 by about
        // 2250.
        val cropRatio = minOf(bitmap.width.toFloat() / viewWidth, bitmap.height.toFloat() / viewHeight)
        val finalWidth = (cropRatio * viewWidth).toInt().coerceAtMost(bitmap.width)
        val finalHeight = (cropRatio * viewHeight).toInt().coerceAtMost(bitmap.height)


        val matrix = Matrix()
        // From API 30 the activity's own display is used, and before that the window manager's
        // default display.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.display!!
        } else {
            windowManager.defaultDisplay
        }

        // A null lensFacing matches no branch and leaves the matrix as the identity, so the crop
        // is not rotated.
        when (lensFacing) {
            CameraSelector.LENS_FACING_FRONT -> {
                when (display.rotation) {
                    Surface.ROTATION_0 -> {
                        // With the display upright, a landscape crop is turned into a portrait
                        // one; with the 4000 by 2250 example, a 270 degree front turn or a 90
                        // degree back turn gives 2250 by 4000.
                        if (finalWidth > finalHeight) {
                            matrix.setRotate(270f)
                        }
                    }
                    Surface.ROTATION_90 -> matrix.setRotate(180f)
                    Surface.ROTATION_180 -> matrix.setRotate(90f)
                    else -> Unit
                }
            }
            CameraSelector.LENS_FACING_BACK -> {
                when (display.rotation) {
                    Surface.ROTATION_0 -> {
                        if (finalWidth > finalHeight) {
                            matrix.setRotate(90f)
                        }
                    }
                    Surface.ROTATION_90 -> Unit
                    Surface.ROTATION_180 -> matrix.setRotate(270f)
                    (Surface.ROTATION_270) -> matrix.setRotate(180f)
                    else -> Unit
                }
            }
        }

        // The matrix is applied to the cut region with filtering, so the output's width and height
        // swap for 90 and 270 degree turns.
        return Bitmap.createBitmap(bitmap, 0, 0, finalWidth, finalHeight, matrix, true)
    }

    /**
     * Sends the darts date setting after the image upload has succeeded. The activity's result and
     * finish come from this request's callback.
     */
    fun shareResult() {
        val intent = Intent()
        val bundle = Bundle()

        // Works like the upload callback: it acts only when the Record's style is non-null, sets
        // OK for a blank error code and CANCELED otherwise, and finishes only on success or on the
        // four listed codes.
        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val message = (data as Record).style
                if (message != null) {
                    ApiResultHandler.showError(this@GroupCameraActivity, -1, message, (data as Record).errorCode, "SUPPORT_CODE", {
                        setResult(if ((data as Record).errorCode.isNullOrBlank()) RESULT_OK else RESULT_CANCELED, intent)
                        finish()
                        blockLayout.visibility = View.GONE
                        LocalBroadcastManager.getInstance(this@GroupCameraActivity).sendBroadcast(
                                Intent("MY_DARTS_SETTING").putExtra("MY_DARTS_SETTING_RESULT", "image")
                                        .putExtra("MY_DARTS_CATEGORY", DartPart.image.value))
                    }, {
                        blockLayout.visibility = View.GONE
                        when ((data as Record).errorCode) {
                            "E3001", "E3002", "E3007", "E9044" -> finish()
                        }
                    })
                }
            }
        }
        // The date is sent both as a Date and formatted as yyyyMMdd. The result is set from the
        // request's callback.
        intent.putExtras(bundle)
        // Set before the request, so leaving before the callback arrives reports CANCELED.
        setResult(RESULT_CANCELED)
        RequestManager(this).updateMyDartsSetting(date, DartPart.image, DateFormatter.format(date, DateFormatPattern.yyyyMMdd), callback)
    }

    /**
     * Each type fixes the layout, the captured view that receives the shot, and the crop overlay
     * drawable. The icon types use captured_icon_view, and the others use captured_cover_view.
     */
    enum class CaptureType(val layoutId: Int) {
        GroupIcon(R.layout.activity_group_camera) {
            override val capturedViewId = R.id.captured_icon_view

            override fun applyLayout(layout: ConstraintLayout) {
                val cropView = layout.findViewById<ImageView>(R.id.camera_crop_center)
                cropView.setImageResource(R.drawable.group_icon_crop)
            }
        },
        GroupCover(R.layout.activity_group_camera) {
            override val capturedViewId = R.id.captured_cover_view

            override fun applyLayout(layout: ConstraintLayout) {
                val cropView = layout.findViewById<ImageView>(R.id.camera_crop_center)
                cropView.setImageResource(R.drawable.group_cover_crop)
            }
        },
        CardIcon(R.layout.activity_group_camera_card) {
            override val capturedViewId = R.id.captured_icon_view

            override fun applyLayout(layout: ConstraintLayout) {
                val cropView = layout.findViewById<ImageView>(R.id.camera_crop_center)
                cropView.setImageResource(R.drawable.card_icon_crop)
            }
        },
        CardPortrait(R.layout.activity_group_camera_card) {
            override val capturedViewId = R.id.captured_cover_view

            override fun applyLayout(layout: ConstraintLayout) {
                val cropView = layout.findViewById<ImageView>(R.id.camera_crop_center)
                cropView.setImageResource(R.drawable.card_portrait_crop)
            }
        },
        /**
         * Reuses the group layout and the group cover overlay, and differs from GroupCover only in
         * how the result is uploaded.
         */
        myDarts(R.layout.activity_group_camera) {
            override val capturedViewId = R.id.captured_cover_view

            override fun applyLayout(layout: ConstraintLayout) {
                val cropView = layout.findViewById<ImageView>(R.id.camera_crop_center)
                cropView.setImageResource(R.drawable.group_cover_crop)
            }
        };

        /**
         * Must be an id present in this type's layout, or getCapturedView cannot return the view.
         */
        abstract val capturedViewId: Int

        abstract fun applyLayout(layout: ConstraintLayout)

        /**
         * Looked up again on each call rather than stored, so it always matches the current
         * captureType.
         */
        fun getCapturedView(layout: ConstraintLayout): FitZoomImageView {
            return layout.findViewById(capturedViewId)
        }
    }

    private enum class ScreenMode {
        Camera, Edit
    }

    /**
     * The constants are declared in cycle order: each one's nextAnimation goes from its own icon
     * to the icon of the following constant, wrapping from Auto to On.
     */
    private enum class FlashMode(val flash: Int, val iconResId: Int, val nextAnimation: Int) {
        On(ImageCapture.FLASH_MODE_ON, R.drawable.ic_flash_on_white_24dp, R.drawable.ic_flash_on_to_off_avd),
        Off(ImageCapture.FLASH_MODE_OFF, R.drawable.ic_flash_off_white_24dp, R.drawable.ic_flash_off_to_auto_avd),
        Auto(ImageCapture.FLASH_MODE_AUTO, R.drawable.ic_flash_auto_white_24dp, R.drawable.ic_flash_auto_to_on_avd);

        /**
         * Plays the transition drawable and, when it ends, shows the next mode's static icon. The
         * drawable must implement Animatable2, or the cast fails.
         */
        fun animate(view: ImageView) {
            view.setImageResource(nextAnimation)
            val drawable = view.drawable as Animatable
            (drawable as Animatable2).registerAnimationCallback(object : Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    view.setImageResource(next().iconResId)
                }
            })
            drawable.start()
        }

        /**
         * Wraps by ordinal: On (0) goes to Off, Off (1) goes to Auto, and Auto (2) gives (2 + 1) %
         * 3 = 0, which is On.
         */
        fun next(): FlashMode {
            return values()[(ordinal + 1) % values().size]
        }
    }

    /**
     * Builds the only intents this activity reads: each one sets "type", and adds groupId, cardId
     * or DATE under the same keys that the lazy properties read.
     */
    companion object IntentFactory {
        fun createGroupIconIntent(context: Context?, groupId: Int): Intent {
            return Intent(context, GroupCameraActivity::class.java)
                    .putExtra("type", CaptureType.GroupIcon).apply { putExtra("groupId", groupId) }
        }

        fun createGroupCoverIntent(context: Context?, groupId: Int): Intent {
            return Intent(context, GroupCameraActivity::class.java)
                    .putExtra("type", CaptureType.GroupCover).apply { putExtra("groupId", groupId) }
        }

        fun createCardIconIntent(context: Context, cardId: Long?): Intent {
            return Intent(context, GroupCameraActivity::class.java)
                .putExtra("type", CaptureType.CardIcon).apply { putExtra("cardId", cardId) }
        }

        fun createCardPortraitIntent(context: Context, cardId: Long?): Intent {
            return Intent(context, GroupCameraActivity::class.java)
                .putExtra("type", CaptureType.CardPortrait).apply { putExtra("cardId", cardId) }
        }

        /**
         * The only factory that adds "DATE", which the darts upload and shareResult need.
         */
        fun createMyDartsIntent(context: Context, cardId: Long?, date: Date?): Intent {
            return Intent(context, GroupCameraActivity::class.java)
                    .putExtra("type", CaptureType.myDarts).apply { putExtra("cardId", cardId); putExtra("DATE", date) }
        }
    }
}
