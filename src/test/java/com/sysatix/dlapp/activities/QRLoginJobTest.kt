/*
 * Scans a machine's QR code from the home screen and checks that the card's login to the machine
 * ends in the M7001 dialog. qrImage renders the code to a PNG under the app's data folder, and its
 * path goes into the stubs.camera.image property, which the After hook clears for later tests. The
 * test finds the toolbar holding the QR item, opens QRLoginActivity and grants the camera. It then
 * waits for the scan to finish that activity with RESULT_OK and hands the result back to home.
 */
package com.sysatix.dlapp.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.nio.file.Files
import javax.imageio.ImageIO

/** Job 5: the dashboard's QR login to a machine, the QR code seen by the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class QRLoginJobTest {
    @get:Rule val app = StandInApp()

    @After fun noImage() { System.clearProperty("stubs.camera.image") }

    /** A PNG of the QR code holding the text, as the machine's screen shows it. */
    private fun qrImage(text: String): String {
        // The BitMatrix is true for each dark module; the loop below paints those black (0) and
        // the rest white (0xffffff).
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        val file = Files.createTempFile(app.data, "qr", ".png").toFile()
        ImageIO.write(image, "png", file)
        return file.path
    }

    /**
     * Walks the view tree depth first; a Toolbar is returned without looking inside it, and other
     * leaf views add nothing.
     */
    private fun toolbars(view: View): List<Toolbar> = when (view) {
        is Toolbar -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { toolbars(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aScannedMachineCodeLogsTheCardIn() {
        // The example's machine-login host accepts the code.
        System.setProperty("stubs.camera.image", qrImage("https://www.vendor.example/app/?machine-42"))

        val home = app.home()
        app.runUntil(2) { false }
        // The decor view can hold more than one toolbar, so the one whose menu has the QRlogin
        // item is picked.
        val menu = toolbars(home.window.decorView).first { it.menu.findItem(R.id.QRlogin) != null }.menu
        // The card is not on hold (though it has group news): the QR icon shows.
        assertTrue(menu.findItem(R.id.QRlogin).isVisible)
        // Triggers the item as a tap would; home starts the QR login for a result, read back on
        // the next line.
        menu.performIdentifierAction(R.id.QRlogin, 0)
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(QRLoginActivity::class.java.name, asked.intent.component?.className)
        val qr = Robolectric.buildActivity(QRLoginActivity::class.java, asked.intent).setup().get()
        // The user allows the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(qr).lastRequestedPermission.requestedPermissions.single())
        // Robolectric does not answer a permission request by itself: the grant is set on the
        // application, then the result is delivered by hand with the request's own code.
        shadowOf(app.context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        qr.onRequestPermissionsResult(shadowOf(qr).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // runUntil returns whether the condition held within its bound of 20, so a scan that never
        // finishes fails here.
        assertTrue(app.runUntil(20) { qr.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(qr).resultCode)
        // Robolectric does not deliver activity results, so the QR activity's code and intent are
        // passed to home here.
        shadowOf(home).receiveResult(asked.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        var dialog: AlertDialog? = null
        // Keeps the latest dialog only when it is an AlertDialog that is showing, so an earlier or
        // closed dialog is not taken.
        assertTrue(app.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.also { dialog = it } != null })
        assertEquals(home.getString(R.string.M7001_title), shadowOf(dialog).title.toString())
    }
}
