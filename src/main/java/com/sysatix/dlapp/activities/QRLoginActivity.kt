/*
 * Scans QR codes with the back camera through a Play Services vision barcode detector. It keeps
 * only codes whose raw value starts with QR_PREFIX, sends the rest of the text as a machine login
 * request through RequestManager, and finishes with the outcome as the activity result code. The
 * scanEnabled flag is shared state: it gates key events, closing the screen and detection
 * handling, and it is set whenever the camera starts. The loginRequested flag stops a second
 * request. A destroyed preview surface releases the camera source and clears it, so the next
 * initScanner call builds a new one.
 */
package com.sysatix.dlapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.toList
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import app.model.NotifyStatus
import app.model2.Record
import app.ui.AnalyticsTracker
import java.io.IOException

/**
 * As the UpdateListener, it covers the screen with blockLayout and pauses the camera until the
 * update is dismissed.
 */
class QRLoginActivity : AppCompatActivity(), UpdateListener {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.camera_preview)
    lateinit var preview: SurfaceView

    @BindView(R.id.block_layout)
    lateinit var blockLayout: ConstraintLayout

    private var barcodeOptions: BarcodeDetector? = null
    private var scanner: CameraSource? = null
    private var scanEnabled = false
    /**
     * Set only in sendLoginRequest and never cleared here, so each activity instance sends at most
     * one login request.
     */
    private var loginRequested = false

    /* 権限がないときに繰り返しトーストが出るのを防ぐ */
    private var permissionDenied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_login)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { finishIfAllowed() }

        onBackPressedDispatcher.addCallback(this) { finishIfAllowed() }
    }

    /**
     * Returning true consumes every key event while scanning is off, for example during a pending
     * login.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!scanEnabled)
            return true
        return super.dispatchKeyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // Once the permission is flagged as denied, resuming skips both the screen-view logging
        // and the camera request.
        if (permissionDenied)
            return
        AnalyticsTracker.ScreenViewLogger.screenQrReader(this)
        requestCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode, grantResults)
        Log.d(TAG, "$requestCode $permissions $grantResults")
        // This runs whatever grantResults holds. If no scanner has been built yet, the safe call
        // skips start, but scanEnabled still becomes true.
        startCamera()
        scanEnabled = true
    }

    override fun onUpdateRequired() {
        blockLayout.visibility = View.VISIBLE
        stopScanner()
        scanEnabled = false
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
        startCamera()
        scanEnabled = true
    }

    /**
     * The detector and camera source are built only while scanner is null. Removing the surface
     * callback before adding it keeps a single registration when this runs more than once.
     */
    fun initScanner() {
        if (permissionDenied)
            return
        if (scanner == null) {
            val builder = BarcodeDetector.Builder(this)
                    .setBarcodeFormats(Barcode.QR_CODE)
            barcodeOptions = builder.build()

            scanner = barcodeOptions?.let {
                CameraSource.Builder(this, it)
                        .setAutoFocusEnabled(true)
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .build()
            }
        }
        barcodeOptions?.setProcessor(barcodeCallback)
        preview.holder.removeCallback(surfaceCallback)
        preview.holder.addCallback(surfaceCallback)
    }

    /**
     * The toolbar icon and the back callback both route here, so neither can close the screen
     * while scanning is disabled.
     */
    fun finishIfAllowed() {
        if (!scanEnabled)
            return
        super.finish()
    }

    fun onPermissionDenied() {
        Log.d(TAG, "denied")
        Toast.makeText(this, getString(R.string.M3009_body_Android), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Only the first call shows the toast and sets the flag.
     */
    fun onPermissionNeverAsked() {
        if (permissionDenied)
            return
        Log.d(TAG, "neverask")
        Toast.makeText(this, getString(R.string.M3011_title_Android), Toast.LENGTH_SHORT).show()
        permissionDenied = true
    }

    /**
     * When no holder is passed, the preview's own holder is used. CameraSource.start can throw
     * IOException, and only surfaceCreated catches it here.
     */
    fun startCamera(holder: SurfaceHolder? = null) {
        Log.d(TAG, "startCamera")
        scanner?.start(holder ?: preview.holder)
        scanEnabled = true
    }

    private fun stopScanner() {
        scanner?.stop()
    }

    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.d(TAG, "surfaceCreated")
            try {
                startCamera(holder)
                scanEnabled = true
            } catch (ex: IOException) {
                Log.e(TAG, ex.message, ex)
            }
        }

        // Releasing the source and nulling it makes the next initScanner build a fresh camera
        // source.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.d(TAG, "surfaceDestroyed")
            if (scanner != null) {
                scanner?.release()
                scanner = null
            }
            scanEnabled = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.d(TAG, "surfaceChanged")
        }
    }

    /**
     * Detections arrive on the detector's worker thread. The flags are checked again on the UI
     * thread because they may change in between.
     */
    private val barcodeCallback = object : Detector.Processor<Barcode> {
        override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
            if (!scanEnabled || loginRequested)
                return
            // Takes the first detected item with the prefix. If no item has it, the method
            // returns.
            val barcode = detections?.detectedItems?.toList()?.firstOrNull {
                it.rawValue.startsWith(QR_PREFIX)
            } ?: return
            runOnUiThread {
                if (scanEnabled && !loginRequested) {
                    Log.i(TAG, "barcode scan")
                    // Shows the block layout, stops the camera and disables scanning, so later
                    // detections and close attempts are ignored.
                    onUpdateRequired()
                    val looper = android.os.Looper.myLooper()
                    if (looper != null) {
                        // The request is posted 320 ms later on the UI thread's looper.
                        Handler(looper).postDelayed({
                            // A raw value of QR_PREFIX followed by "abc" yields the uuid "abc".
                            val uuid = barcode.rawValue.substringAfter(QR_PREFIX)
                            // Calls finish directly rather than finishIfAllowed, because
                            // scanEnabled is false at this point.
                            sendLoginRequest(uuid) { code ->
                                setResult(code)
                                finish()
                            }
                        }, 320)
                    }
                }
            }
        }

        override fun release() {}
    }

    private fun sendLoginRequest(uuid: String, function: (Int) -> Unit) {
        if (loginRequested)
            return
        val callback = LoginResultCallback(function)
        loginRequested = true
        RequestManager.getInstance(this)
                .requestMachineLogin(callback, uuid)
    }

    /**
     * Casts the response data to Record. Success maps to RESULT_OK, and a failure maps its error
     * code, so "E7005" becomes 7005 and unknown codes become 7002. Any other style never invokes
     * the callback, and the screen stays blocked.
     */
    private class LoginResultCallback(private val callback: (Int) -> Unit) : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val record = data as Record
            when (record.style) {
                NotifyStatus.successed -> callback(Activity.RESULT_OK)
                NotifyStatus.failed -> callback(when (record.errorCode) {
                    "E7003" -> ERROR_PASSWORD_PERIOD
                    "E7004" -> ERROR_ADMIN
                    "E7005" -> ERROR_PASSWORD
                    else -> ERROR_FAILED
                })
                else -> {}
            }
        }
    }

    companion object Launcher {
        val TAG = QRLoginActivity::class.java.simpleName
        /**
         * Both the barcode filter and the uuid extraction use this prefix.
         */
        private const val QR_PREFIX = "https://www.vendor.example/app/?"

        /**
         * These are the result codes the caller receives through setResult when the login fails.
         */
        const val ERROR_FAILED = 7002
        const val ERROR_PASSWORD_PERIOD = 7003
        const val ERROR_ADMIN = 7004
        const val ERROR_PASSWORD = 7005

        fun createIntent(context: Context): Intent {
            return Intent(context, QRLoginActivity::class.java)
        }
    }
}
