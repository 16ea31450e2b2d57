package com.sysatix.dlapp.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.model.ImageKind
import app.storage.ApiRepository
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import com.sysatix.dlapp.fragments.groups.DevicePictures
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/** The card's settings from the dashboard's card title, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class CardSettingJobTest {
    @get:Rule val app = StandInApp()

    @Test
    fun theCardTitleOpensTheProfileAndANewIconIsUploadedAndShown() {
        val home = app.home()
        home.findViewById<View>(R.id.link_card_setting).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CardSettingActivity::class.java.name, intent?.component?.className)
        val controller = Robolectric.buildActivity(CardSettingActivity::class.java, intent).setup()
        val settings = controller.get()
        app.runUntil(2) { false }
        val shown = app.texts(settings.window.decorView)
        // The card's profile from the downloaded data: name, number, home shop; no icon yet.
        assertTrue(shown.toString(), "TESTER" in shown && "0000000000001001" in shown && "Darts Bar One" in shown)
        val icon = settings.findViewById<ImageView>(R.id.image_icon)
        assertEquals(R.drawable.ic_icon_noset, shadowOf(icon.drawable).createdFromResId)

        // A photo from the camera stand-in: the icon's menu, "Take a photo", the shutter, "Select".
        shadowOf(app.context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        icon.performClick()
        val menu = app.all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).single()
        val photo = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_take_photo }
        menu.performItemClick(menu.adapter.getView(photo, null, menu), photo, menu.adapter.getItemId(photo))
        val cameraIntent = shadowOf(settings).nextStartedActivityForResult
        assertEquals(GroupCameraActivity::class.java.name, cameraIntent?.intent?.component?.className)
        val camera = Robolectric.buildActivity(GroupCameraActivity::class.java, cameraIntent.intent).setup().get()
        app.runUntil(1) { false }
        // Take is tapped where it shows; the photo lies in the frame's window, as it is copied for the upload.
        app.tap(camera.window.decorView, camera.findViewById(R.id.btn_take_picture))
        app.runUntil(2) { false }
        assertFrames(camera.findViewById(R.id.camera_crop_center), camera.findViewById(R.id.captured_icon_view))
        camera.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_select, 0)
        assertTrue(app.runUntil { camera.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val stored = app.data.resolve("hosts/s3.ap-northeast-1.amazonaws.com/YOUR_PROFILE_IMAGE_BUCKET/1001_icon.png")

        // Back on the settings: the icon is downloaded from the bucket and shown.
        controller.pause().resume()
        app.runUntil { icon.drawable?.let { shadowOf(it).createdFromResId } == -1 }
        val saved = ApiRepository(settings).getProfileImageList(1001L, ImageKind.profileIcon).single().path
        assertTrue(Files.readAllBytes(stored).contentEquals(File(saved).readBytes()))
        assertEquals(-1, shadowOf(icon.drawable).createdFromResId)
        app.runUntil(2) { false } // the portrait's own download ends
    }

    /** The frame's window (its image as drawn) is the view under it, in their parent's coordinates, to a pixel. */
    private fun assertFrames(frame: ImageView, picture: View) {
        val window = RectF(frame.drawable.bounds).also { frame.imageMatrix.mapRect(it); it.offset(frame.left.toFloat(), frame.top.toFloat()) }
        assertArrayEquals(floatArrayOf(picture.left.toFloat(), picture.top.toFloat(), picture.right.toFloat(), picture.bottom.toFloat()),
            floatArrayOf(window.left, window.top, window.right, window.bottom), 1f)
    }

    /** The card settings' portrait menu, "Pick up from gallery". */
    private fun openGallery(): GroupGalleryActivity {
        val home = app.home()
        home.findViewById<View>(R.id.link_card_setting).performClick()
        val settings = Robolectric.buildActivity(CardSettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        app.runUntil(2) { false }
        settings.findViewById<View>(R.id.image_portrait).performClick()
        val menu = app.all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).single()
        val pick = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_pick_up_from_gallery }
        menu.performItemClick(menu.adapter.getView(pick, null, menu), pick, menu.adapter.getItemId(pick))
        return Robolectric.buildActivity(GroupGalleryActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPortraitFromTheGalleryIsUploadedAsItsFrameShowsIt() {
        // The device holds one landscape picture.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        DevicePictures.serve(app.context, Color.BLUE)

        // The portrait's menu, "Pick up from gallery": the picture in the frame's window, which is the 3:4 view uploaded.
        val gallery = openGallery()
        app.runUntil(1) { false }
        assertFrames(gallery.cropView, gallery.selectedImage)
        gallery.toolbar.menu.performIdentifierAction(R.id.action_select, 0)
        assertTrue(app.runUntil { gallery.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        assertTrue(Files.exists(app.data.resolve("hosts/s3.ap-northeast-1.amazonaws.com/YOUR_PROFILE_IMAGE_BUCKET/1001_bustup.png")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGalleryShowsThePicturesOnceNewerAndroidGrantsPhotoAccess() {
        DevicePictures.serve(app.context, Color.BLUE)
        val gallery = openGallery()

        // The user allows photo access. Android 13 and later grant the media permissions and
        // always deny the older storage one.
        val asked = shadowOf(gallery).lastRequestedPermission
        val granted = asked.requestedPermissions.filter { it != Manifest.permission.READ_EXTERNAL_STORAGE }
        shadowOf(app.context as Application).grantPermissions(*granted.toTypedArray())
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
        app.runUntil(1) { false }
        // The device's picture is shown under the frame, ready to be selected.
        assertTrue(gallery.toolbar.menu.findItem(R.id.action_select).isEnabled)
    }

    @Test
    fun aPhotoHasTheShapeOfThePreviewItWasTakenIn() {
        val home = app.home()
        home.findViewById<View>(R.id.link_card_setting).performClick()
        val settings = Robolectric.buildActivity(CardSettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        app.runUntil(2) { false }
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.CAMERA)
        settings.findViewById<View>(R.id.image_icon).performClick()
        val menu = app.all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).single()
        val photo = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_take_photo }
        menu.performItemClick(menu.adapter.getView(photo, null, menu), photo, menu.adapter.getItemId(photo))
        val camera = Robolectric.buildActivity(GroupCameraActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
        app.runUntil(1) { false }
        app.tap(camera.window.decorView, camera.findViewById(R.id.btn_take_picture))
        app.runUntil(2) { false }

        // The upright preview shows part of the sensor's landscape frame; the photo is that part.
        val preview = camera.findViewById<View>(R.id.camera_preview)
        val taken = (camera.findViewById<ImageView>(R.id.captured_icon_view).drawable as BitmapDrawable).bitmap
        assertEquals(preview.width.toFloat() / preview.height, taken.width.toFloat() / taken.height, 0.01f)
    }
}
