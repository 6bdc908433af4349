/*
 * Robolectric tests for the scan-code screen, from a camera frame or an album photo through to the
 * success callback, plus the permission dialogs, the torch and the edge filter. start() grants the
 * chosen permissions and launches ScanCodeActivity; camera frames are grey-scale pages with QR
 * codes drawn by ZXing, wrapped in the Frame ImageProxy and passed straight to the analyzer read
 * out of the CameraX controller. ScanCodeConfig is global state: setUp installs a callback that
 * appends each result to scanned, and tearDown must release it and reset the page settings so the
 * next test starts clean. Time moves only through idle(ms), which is why the tests wait out
 * animation and beep durations explicitly.
 */
package com.eltetor.code.android.scancode

import android.Manifest
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import android.util.Size
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraCharacteristics
import android.content.Context
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.eltetor.code.android.module.scancode.R
import com.eltetor.code.android.scancode.view.ScanCodeActivity
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.time.Duration

/**
 * At mdpi one dp is one pixel, so the screen is 1080x1920 px, the same size as the frames, and one
 * coordinate space serves pages, taps and bounding boxes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCodeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val scanned = mutableListOf<String>()

    @Before
    fun setUp() {
        // Returning true accepts the result; the second argument is ignored.
        ScanCodeConfig.onScanResultSuccessCallback = { text, _ -> scanned += text; true }
    }

    @After
    fun tearDown() {
        // Without this reset, the album action set by startWithAlbum and this test's callback
        // would carry over to the next test.
        ScanCodeConfig.releaseCallback()
        ScanCodeConfig.resetPageConfig()
    }

    /**
     * idleFor advances the paused main-looper clock by ms and runs what falls due; the default 0
     * runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun start(vararg granted: String): ScanCodeActivity {
        // Android creates the library's provider at start, which installs the tools.
        app.contentResolver.getType(Uri.parse("content://${app.packageName}.fileprovider/cache/a"))
        // Permissions are granted before the activity is built, so its start-up checks see them;
        // start() with none reaches the permission dialog.
        shadowOf(app).grantPermissions(*granted)
        return Robolectric.buildActivity(ScanCodeActivity::class.java, Intent(app, ScanCodeActivity::class.java))
            .setup().get().also { idle() }
    }

    /** Draws QR codes, each at its top-left corner, on a white grey-scale page. */
    private fun page(width: Int, height: Int, vararg codes: Pair<String, Rect>): Array<ByteArray> {
        // 0xFF is white in a grey-scale plane and 0 black, so the page starts blank and codes are
        // drawn in as zeros.
        val rows = Array(height) { ByteArray(width) { 0xFF.toByte() } }
        for ((text, at) in codes) {
            // The matrix covers exactly the rect's size, quiet zone included; the rect must lie
            // inside the page, or the row indexing below throws.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, at.width(), at.height())
            for (y in 0 until at.height()) for (x in 0 until at.width()) {
                if (matrix[x, y]) rows[at.top + y][at.left + x] = 0
            }
        }
        return rows
    }

    /** A camera frame as CameraX hands it: a Y plane with a row stride wider than the frame. */
    private class Frame(private val rows: Array<ByteArray>) : ImageProxy {
        var closed = false
        /**
         * Sixteen padding bytes per row make the code under test follow rowStride: a 1080-wide
         * frame has stride 1096 and a buffer of 1096 x 1920 bytes.
         */
        private val stride = rows[0].size + 16
        /**
         * Tests check closed to prove the analyzer released each frame.
         */
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, width, height)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getHeight() = rows.size
        override fun getWidth() = rows[0].size
        override fun getImage(): Image? = null
        /**
         * Only a Y plane is provided, holding the page's grey values.
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            // Each call builds a fresh buffer at position 0, so repeated reads start over; row y
            // begins at byte y * stride.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(ByteArray(stride * rows.size).also { data ->
                rows.forEachIndexed { y, row -> row.copyInto(data, y * stride) }
            })
        })
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            // Rotation 0 keeps frame coordinates upright, equal to screen coordinates.
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }

    /** The analyzer the scan camera set on its CameraX controller, which the camera feeds. */
    private fun cameraAnalyzer(activity: ScanCodeActivity): ImageAnalysis.Analyzer {
        val controller = ScanCodeActivity.bindingOf(activity).scanCodeFinderView.previewView.controller!!
        // Reading the controller's stored analyzer lets the test feed frames with no real camera
        // bound.
        val field = androidx.camera.view.CameraController::class.java.getDeclaredField("mAnalysisAnalyzer")
        field.isAccessible = true
        return field.get(controller) as ImageAnalysis.Analyzer
    }

    private fun feed(activity: ScanCodeActivity, frame: Frame) {
        // analyze runs on the test thread; idle then runs the main-thread work it posted.
        cameraAnalyzer(activity).analyze(frame)
        idle()
    }

    @Test
    fun aFrameWithOneQrCodeReachesTheSuccessCallback() {
        val activity = start(Manifest.permission.CAMERA)
        // The 400x400 code spans x 340 to 740 and y 760 to 1160, centred on (540, 960), the middle
        // of the 1080x1920 frame.
        val frame = Frame(page(1080, 1920, "hello scan" to Rect(340, 760, 740, 1160)))
        feed(activity, frame)
        assertTrue(frame.closed)
        // One code found stops the camera and shows the overlay, but the callback waits for the
        // fade-in duration.
        assertFalse(activity.control.camera.active)
        assertEquals(View.VISIBLE, ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.visibility)
        idle(ScanCodeConfig.resultPageConfig.indicatorFadeInAnimDuration)
        assertEquals(listOf("hello scan"), scanned)
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart form a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun aFrameWithTwoCodesShowsGuidesAndATapDeliversTheCodeTapped() {
        val activity = start(Manifest.permission.CAMERA)
        // Two 400x400 codes side by side: x 100 to 500 and x 580 to 980, both at y 700 to 1100.
        feed(activity, Frame(page(1080, 1920, "left code" to Rect(100, 700, 500, 1100), "right code" to Rect(580, 700, 980, 1100))))
        val overlay = ScanCodeActivity.bindingOf(activity).scanCodeOverlayView
        assertEquals(setOf("left code", "right code"), overlay.barcodes.map { it.displayValue }.toSet())
        // With two codes nothing is delivered on its own, even after a second.
        idle(1000)
        assertTrue(scanned.isEmpty())
        // (780, 900) is the centre of the right code: (580 + 980) / 2 and (700 + 1100) / 2.
        tap(ScanCodeActivity.bindingOf(activity).scanCodeFinderView.previewView, 780f, 900f)
        assertEquals(listOf("right code"), scanned)
    }

    @Test
    fun aFrameWithNoCodeKeepsScanning() {
        val activity = start(Manifest.permission.CAMERA)
        val frame = Frame(page(1080, 1920))
        feed(activity, frame)
        assertTrue(frame.closed)
        // A blank frame leaves the camera running and the overlay hidden.
        assertTrue(activity.control.camera.active)
        assertEquals(View.GONE, ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.visibility)
        assertTrue(scanned.isEmpty())
    }

    /** The scan screen with the album plugin set, its permissions granted. */
    private fun startWithAlbum(): ScanCodeActivity {
        // The album is started by this action, and its answer must put the image path under this
        // key.
        ScanCodeConfig.albumPluginConfig.action = "test.album.PICK"
        ScanCodeConfig.albumPluginConfig.imagePathKey = "path"
        return start(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /** A white photo with a QR code in its middle, saved where the album hands it over. */
    private fun albumPhoto(activity: Activity, width: Int, height: Int): File {
        // The 600x600 code image is painted from a grey-scale page, zero bytes black and the rest
        // white.
        val code = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        page(600, 600, "from the album" to Rect(100, 100, 500, 500)).forEachIndexed { y, row ->
            row.forEachIndexed { x, v -> code.setPixel(x, y, if (v == 0.toByte()) Color.BLACK else Color.WHITE) }
        }
        val photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The code is centred: in a 2160x3840 photo its top-left lands at (780, 1620).
        Canvas(photo).drawBitmap(code, (width - 600) / 2f, (height - 600) / 2f, null)
        // PNG is lossless, so the module edges stay sharp for decoding.
        return File(activity.cacheDir, "photo.png").also { file -> FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Taps the album button and answers the album's request with [file]. */
    private fun pickFromAlbum(activity: ScanCodeActivity, file: File) {
        activity.findViewById<View>(R.id.scanPhoto).performClick()
        idle()
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals("test.album.PICK", album.intent.action)
        // The path goes under the key set in startWithAlbum, so the screen can find the file.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().putExtra("path", file.path))
        idle()
    }

    @Test
    fun aLargePhotoPickedFirstFromTheAlbumIsDecoded() {
        val activity = startWithAlbum()
        // A camera-sized photo, far larger than the screen.
        pickFromAlbum(activity, albumPhoto(activity, 2160, 3840))
        assertEquals(View.VISIBLE, ScanCodeActivity.bindingOf(activity).scanCodePhotoView.visibility)
        idle(ScanCodeConfig.resultPageConfig.indicatorFadeInAnimDuration)
        assertEquals(listOf("from the album"), scanned)
    }

    @Test
    fun eachAlbumPhotoWithACodePlaysItsBeepToTheEnd() {
        // The beep lasts 300 ms; each player the screen makes is watched.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        // Each new player is added in order, so players.last() is the one made for the latest
        // photo.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val activity = startWithAlbum()
        val photo = albumPhoto(activity, 1080, 1920)
        repeat(2) {
            pickFromAlbum(activity, photo)
            // 400 ms outlasts the 300 ms beep, so a beep that started must have completed.
            idle(400)
            assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.last().state)
            // The second pass checks the newest player, so the beep for a later photo must also
            // play to its end.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Collects every TextView's text depth-first, in child order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownDialog(activity: ScanCodeActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()

    private fun clickText(view: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(view)!!.performClick()
        idle()
    }

    @Test
    fun aDeniedCameraPermissionEndsInTheSettingsDialog() {
        // With no permission granted, the first dialog shown is the camera request.
        val activity = start()
        val styles = ScanCodeConfig.permissionAdaptStyleConfig
        clickText(shownDialog(activity).requireView(), styles.cameraRequestSureText)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(-1)))
        idle()
        // After the refusal, the newest dialog is the settings dialog.
        val settings = shownDialog(activity).requireView()
        assertTrue(texts(settings).containsAll(listOf(styles.settingsTitle, styles.cameraSettingsMessage)))
        clickText(settings, styles.settingsSureText)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Sending the user to settings also finishes the scan screen.
        assertTrue(activity.isFinishing)
    }

    /** A back camera with a flash unit, as the device's camera service lists it. */
    private fun addBackCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
            // Internal formats: YUV_420_888, BLOB (JPEG) and IMPLEMENTATION_DEFINED (PRIVATE).
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x23, Size(1920, 1080)).addOutputSize(0x21, Size(1920, 1080))
                .addOutputSize(0x22, Size(1920, 1080)).build())
        }
        // Registered as camera "0" with the shadow camera service, so CameraX enumerates it when
        // its provider starts.
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
    }

    @Test
    fun theTorchButtonTogglesTheTorchThroughTheCameraControl() {
        // CameraX's provider lives on in the process: start it afresh so that it finds this camera.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
        addBackCamera()
        val activity = start(Manifest.permission.CAMERA)
        val camera = activity.control.camera
        // Up to 100 rounds of 20 ms sleep and 20 ms idle wait for the camera, opened on other
        // threads, to reach OPEN.
        repeat(100) { if (camera.getCameraInfo()?.cameraState?.value?.type != CameraState.Type.OPEN) { Thread.sleep(20); idle(20) } }
        val flashlight = activity.findViewById<View>(R.id.flashlight)
        val text = activity.findViewById<TextView>(R.id.flashlightText)
        assertEquals(View.VISIBLE, flashlight.visibility)
        // The torch state comes back from the camera thread.
        fun tapAndWait(on: Boolean) {
            flashlight.performClick()
            // Same polling, until the torch state reported back matches the wanted one or 100
            // rounds pass.
            repeat(100) { if (camera.isTorchOn() != on) { Thread.sleep(20); idle(20) } }
        }
        tapAndWait(true)
        assertTrue(camera.isTorchOn())
        // While the torch is on, the label shows the configured off text.
        assertEquals(ScanCodeConfig.scanPageConfig.flashlightOffText, text.text.toString())
        tapAndWait(false)
        assertFalse(camera.isTorchOn())
        // CameraX's provider lives on in the process: later tests start without a camera.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
    }

    @Test
    fun codesNearTheScreenEdgesAreFilteredOutAndGetNoGuides() {
        val activity = start(Manifest.permission.CAMERA)
        // Builds a QR barcode with empty values and the given bounding box.
        fun code(left: Int, top: Int, right: Int, bottom: Int) = Barcode(Barcode.FORMAT_QR_CODE, "", "", null, Rect(left, top, right, bottom))
        // Boxes may start 10 px from the left or top edge and still be kept.
        val kept = listOf(code(400, 800, 700, 1100), code(10, 800, 250, 1100), code(400, 10, 700, 250))
        // Dropped are boxes reaching 1000 on the 1080-wide screen or 1900 on the 1920-high one,
        // boxes crossing below zero, and a barcode with no box.
        val dropped = listOf(
            code(800, 800, 1000, 1100), // right edge
            code(-10, 800, 250, 1100), // across the left edge
            code(10, 1700, 250, 1900), // near the left edge, at the bottom edge
            code(400, 1700, 700, 1900), // bottom edge
            code(400, -10, 700, 250), // across the top edge
            Barcode(Barcode.FORMAT_QR_CODE, "", "", null, null)
        )
        // The dropped codes come first in the input, yet the result is exactly kept, in its order.
        assertEquals(kept, activity.viewModel.value.filterBarcodes(activity, dropped + kept))
        // The edge code spans x 800 to 1070 on the 1080-wide frame, so only the middle code gets a
        // guide.
        feed(activity, Frame(page(1080, 1920, "middle" to Rect(340, 760, 740, 1160), "edge" to Rect(800, 760, 1070, 1030))))
        assertEquals(listOf("middle"), ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.barcodes.map { it.displayValue })
    }
}
