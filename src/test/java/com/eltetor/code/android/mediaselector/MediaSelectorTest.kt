/*
 * Drives the media selector screens end to end under Robolectric. Each test fills an in-process
 * media store provider with rows and files, runs a launch action from a host activity, then builds
 * each screen from the intent that was started and taps its views. Launch actions go through an
 * ExtraTransActivity bridge, so the helpers build that bridge from the host's next started
 * activity and wait for it to start the real screen for a result. Later they hand that screen's
 * result code and intent back to whoever started it. The started map and the Media companion lists
 * are shared state, and emptyMediaStore resets the media part at the start of each test. The main
 * looper is paused, so helpers idle it, and they poll with real sleeps where work runs off the
 * main thread.
 */
package com.eltetor.code.android.mediaselector

import android.Manifest
import android.app.Activity
import dalnelio.ui.ImageSelectorAdapter
import com.eltetor.code.android.mediaselector.view.ImageSelectorActivity
import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean
import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import androidx.recyclerview.widget.RecyclerView
import android.provider.MediaStore
import android.provider.BaseColumns
import android.database.MatrixCursor
import android.content.pm.ProviderInfo
import android.content.ContentValues
import android.content.ContentProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.mediaselector.model.ImageBean
import com.eltetor.code.android.mediaselector.model.ImageMediaFromType
import com.eltetor.code.android.mediaselector.model.ImageMediaPreviewMode
import com.eltetor.code.android.mediaselector.model.ImagePreviewConfigBean
import com.eltetor.code.android.mediaselector.model.ImagePreviewResultBean
import com.eltetor.code.android.mediaselector.view.AlbumSelectorActivity
import com.eltetor.code.android.mediaselector.view.ImagePreviewActivity
import com.eltetor.code.android.module.mediaselector.R
import com.eltetor.code.android.tool.app.ExtraTransActivity
import dalnelio.capture.CropLaunchAction
import dalnelio.capture.PreviewImageLaunchAction
import dalnelio.capture.SelectImageLaunchAction
import dalnelio.ui.AlbumAdapter
import dalnelio.ui.ImagePreviewAdapter
import com.eltetor.code.android.widget.R as WidgetR
import com.eltetor.code.android.imageview.cropimageview.CropImageView
import com.eltetor.code.android.mediaselector.view.ImageCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import androidx.media3.common.Player
import com.eltetor.code.android.mediaselector.model.VideoBean
import com.eltetor.code.android.mediaselector.model.VideoMediaPreviewMode
import com.eltetor.code.android.mediaselector.model.VideoMediaSelectorMode
import com.eltetor.code.android.mediaselector.model.VideoPreviewConfigBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorResultBean
import com.eltetor.code.android.mediaselector.view.VideoPreviewActivity
import com.eltetor.code.android.mediaselector.view.VideoSelectorActivity
import dalnelio.capture.CameraImageSaver
import dalnelio.capture.ImageCaptureLauncher
import dalnelio.capture.PickImageLaunchAction
import dalnelio.capture.PickVideoLaunchAction
import dalnelio.capture.PreviewVideoLaunchAction
import dalnelio.capture.SelectVideoLaunchAction
import dalnelio.capture.VideoCaptureIntentLauncher
import dalnelio.capture.VideoCaptureLauncher
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.time.Duration

/**
 * Native graphics mode lets real bitmaps be encoded, decoded and read pixel by pixel, which the
 * crop, camera and gallery tests rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaSelectorTest {

    /**
     * The application context used for cache files, the content resolver, permissions and intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Built on first use and fully set up so it can start activities and host dialog fragments;
     * every launch action starts from it unless another activity is given.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    /**
     * Filled by build with the intent each screen was created with; returnResult passes that
     * intent back so the receiver's pending request matches, and throws for a screen not built
     * through build.
     */
    private val started = mutableMapOf<Activity, Intent>()

    /**
     * Polls up to 200 times. Between checks it sleeps 20 ms of real time for background threads
     * and advances the paused main looper by 20 ms, so it waits about 4 seconds at most. It
     * returns quietly if the condition never holds, leaving the following assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Runs a launch action as the library does: the bridge starts and starts the screen it was given. */
    private fun <T : Activity> launch(action: () -> Unit, screen: Class<T>): Pair<ExtraTransActivity, T> {
        // The bridge's requested intent must name the expected screen, which build asserts before
        // creating it.
        val (bridge, asked) = ask(action = action)
        return bridge to build(asked, screen)
    }

    /** Runs a launch action that asks another app (camera, picker) for a result: the bridge and what it asked for. */
    private fun ask(from: Activity = host, action: () -> Unit): Pair<ExtraTransActivity, Intent> {
        // The action only records a start of the bridge on from, so the bridge is built here from
        // that recorded intent, which nextStartedActivity consumes.
        action()
        val bridge = Robolectric.buildActivity(ExtraTransActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The bridge may start its target after a delay; peek is used while waiting so the intent
        // is still there to take on the next line.
        idleUntil { shadowOf(bridge).peekNextStartedActivityForResult() != null }
        return bridge to shadowOf(bridge).nextStartedActivityForResult.intent
    }

    /**
     * Delivers the result as if the requested activity had finished, then drains the main looper
     * so result callbacks run before the test checks them.
     */
    private fun answer(bridge: Activity, asked: Intent, code: Int, data: Intent?) {
        shadowOf(bridge).receiveResult(asked, code, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One second of silent 16-bit mono PCM in a WAV file: media the real player can prepare. */
    private fun clip(name: String): File = File(app.cacheDir, name).also { file ->
        val pcm = ByteArray(88200)
        // A 44-byte WAV header. The RIFF size is the file length minus 8 (36 + 88200), and the fmt
        // chunk is 16 bytes with format 1 (PCM), one channel and 44100 samples per second. The
        // byte rate is 88200 (44100 × 2 bytes), each 16-bit sample takes a block of 2 bytes, and
        // the data size is the PCM length.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size)
        // The header buffer is filled exactly, so the file is 44 + 88200 bytes, and the zeroed
        // samples are silence.
        file.writeBytes(header.array() + pcm)
    }

    /** Builds the screen that [from] started for a result. */
    private fun <T : Activity> startedFrom(from: Activity, screen: Class<T>): T = build(shadowOf(from).nextStartedActivityForResult.intent, screen)

    /**
     * Fails the test if the intent targets another class, then creates, starts and resumes the
     * screen with that intent and records it for returnResult.
     */
    private fun <T : Activity> build(intent: Intent, screen: Class<T>): T {
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { started[it] = intent }
    }

    /** Hands the finished screen's result back to the activity that started it. */
    private fun returnResult(to: Activity, screen: Activity) {
        // An unfinished screen has no result yet, so this catches a tap that did nothing before
        // the result is routed back.
        assertTrue(screen.isFinishing)
        answer(to, started.getValue(screen), shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /**
     * Lists are loaded off the main thread, so this waits for items and then lays the list out at
     * 1080×1920 so that view holders exist for cell lookups.
     */
    private fun grid(activity: Activity, id: Int = R.id.imageListView): RecyclerView =
        activity.findViewById<RecyclerView>(id).also { grid ->
            idleUntil { (grid.adapter?.itemCount ?: 0) > 0 }
            grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        }

    /**
     * Lays out again before each lookup because taps or data changes may have left the list
     * needing layout; an unbound position gives null and the !! fails the test.
     */
    private fun cell(grid: RecyclerView, position: Int): View {
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks the selection marker inside the cell, not the cell itself (whose click may open a
     * preview or return a result), then idles so the selection and the counter update.
     */
    private fun tick(grid: RecyclerView, position: Int) {
        cell(grid, position).findViewById<View>(R.id.iv_selected).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Title bar texts live in the widget module, so their ids come from WidgetR.
     */
    private fun titleBarView(activity: Activity, id: Int) = activity.findViewById<TextView>(id)

    /**
     * A 400×200 solid PNG; its 2:1 shape is what the crop test relies on to get a square that
     * keeps the full height.
     */
    private fun image(name: String, color: Int): File = File(app.cacheDir, name).also { file ->
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The media store with a red image in "Camera" and a blue and a green one in "Shots". */
    private fun threeImages() {
        // Ids ascend, and Media.query sorts newest first, so grids list green (3), blue (2), red
        // (1); the tests tap by these positions.
        emptyMediaStore()
        media("images", 1L, 100L, "b1", "Camera", image("red.png", Color.RED))
        media("images", 2L, 100L, "b2", "Shots", image("blue.png", Color.BLUE))
        media("images", 3L, 100L, "b2", "Shots", image("green.png", Color.GREEN))
    }

    /**
     * CropLaunchAction gets a plain file path, and its callback receives the path of the saved
     * crop.
     */
    @Test
    fun cropSavesTheViewportOfTheImageAndReturnsItsPath() {
        // Called for its provider and FileProvider reset; no media row is added.
        emptyMediaStore()
        var path: String? = null
        val (bridge, activity) = launch(CropLaunchAction(host, image("portrait.png", Color.RED).path, ImagePathCallback { path = it }),
            ImageCropActivity::class.java)
        val cropView = activity.findViewById<CropImageView>(R.id.cropView)
        // Glide decodes the image off the main thread; crop() works once the image is set.
        idleUntil { runCatching { cropView.crop() }.isSuccess }
        // The trailing title confirms the crop; saving is not immediate, so the test waits for the
        // screen to finish.
        titleBarView(activity, WidgetR.id.title_bar_trailing_title).performClick()
        idleUntil { activity.isFinishing }
        returnResult(bridge, activity)
        // path is set only by the callback, which runs when returnResult hands the crop's result
        // to the bridge.
        val saved = BitmapFactory.decodeFile(path!!)
        // The square viewport over a 2:1 image keeps the image's full height.
        assertEquals(saved.width, saved.height)
        // The center pixel lies inside any crop of the solid image, whatever its exact bounds.
        val middle = saved.getPixel(saved.width / 2, saved.height / 2)
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16) // JPEG keeps the red nearly exact
    }

    @Test
    fun aThemeFromModeOrJsonIsStoredReadBackAfterARestartAndUsedByTheScreens() {
        // The light theme must differ from the built-in default so that reading it back later
        // proves the stored theme was used.
        val light = MediaSelectorConfig.themeFromMode(app, darkMode = false)
        assertTrue(light.commonPageStyle?.pagePrimaryColor != MediaPageStyle().commonPageStyle?.pagePrimaryColor)
        // A new process starts with no theme in memory and reads the stored one.
        MediaSelectorConfig::class.java.getDeclaredField("_themeData").apply { isAccessible = true }.set(MediaSelectorConfig, null)
        // With the in-memory field cleared, getThemeData reads storage, so a match shows the light
        // theme was persisted.
        assertEquals(light.commonPageStyle?.pagePrimaryColor, MediaSelectorConfig.getThemeData(app).commonPageStyle?.pagePrimaryColor)

        // Only two album page texts are set in this JSON.
        MediaSelectorConfig.themeFromJson(app, """{"albumPageStyle":{"title":"Albums","leadingTitle":"Back"}}""")
        // Clearing the field again makes the album screen load the JSON theme from storage.
        MediaSelectorConfig::class.java.getDeclaredField("_themeData").apply { isAccessible = true }.set(MediaSelectorConfig, null)
        // Built with no intent extra, so its titles can come only from the theme.
        val albums = Robolectric.buildActivity(AlbumSelectorActivity::class.java).setup().get()
        assertEquals("Albums", titleBarView(albums, WidgetR.id.title_bar_title).text.toString())
        assertEquals("Back", titleBarView(albums, WidgetR.id.title_bar_leading_title).text.toString())
        var error: String? = null
        // Malformed JSON reports through the error callback and still returns a theme whose album
        // title is the default one.
        assertEquals("手机相册", MediaSelectorConfig.themeFromJson(app, "{") { error = it }.albumPageStyle?.title)
        assertTrue(error != null)
    }

    /** The device's media store: the rows and files a test gives, by kind ("images", "video"), filtered by bucket. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            if (uri.lastPathSegment == "media" && failures-- > 0) throw IllegalStateException("media store unavailable") else MatrixCursor(projection).apply {
                rows.filter { it["kind"] == uri.pathSegments[1] && (args == null || it[MediaStore.MediaColumns.BUCKET_ID] == args[0]) }
                    .sortedByDescending { it[BaseColumns._ID] as Long }.forEach { row -> addRow(projection!!.map { row[it] }) }
            }
        /**
         * Files are found by the full uri string that media or insert stored them under; an
         * unknown uri raises FileNotFoundException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri.toString()] ?: throw FileNotFoundException(), ParcelFileDescriptor.parseMode(mode))
        /**
         * The new item's id is 100 plus the count saved so far, so the first insert into
         * …/images/media returns …/images/media/100. It is backed by an empty cache file named
         * saved1, which the caller then writes through openFile.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${100 + saved.size}").also {
            saved[it] = ContentValues(values)
            files[it.toString()] = File(context!!.cacheDir, "saved${saved.size}").apply { createNewFile() }
        }
        /**
         * Merges the new values into the inserted item, so later values such as IS_PENDING replace
         * those given at insert; a uri that was never inserted throws from getValue.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
            saved.getValue(uri).putAll(values)
            return 1
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

        /**
         * Shared by every provider instance and the tests; emptyMediaStore clears all four.
         */
        companion object {
            val rows = mutableListOf<Map<String, Any?>>()
            var failures = 0
            val files = mutableMapOf<String, File>()
            val saved = mutableMapOf<Uri, ContentValues>()
        }
    }

    /** Puts a row (and its file) into the media store. */
    private fun media(kind: String, id: Long, size: Long, bucket: String, album: String?, file: File? = null, vararg more: Pair<String, Any?>) {
        // Each row carries the kind matched by Media.query's path filter, a title built from the
        // id, and any extra columns such as a video's duration and MIME type; a null album stays a
        // null display name.
        Media.rows += mapOf("kind" to kind, BaseColumns._ID to id, MediaStore.MediaColumns.TITLE to "t$id", MediaStore.MediaColumns.SIZE to size,
            MediaStore.MediaColumns.BUCKET_ID to bucket, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to album) + more
        file?.let { Media.files["content://media/external/$kind/media/$id"] = it }
    }

    private fun emptyMediaStore() {
        // Android creates the library's provider at start, which installs the tools.
        app.contentResolver.getType(Uri.parse("content://${app.packageName}.fileprovider/cache/a"))
        // Drops rows, files, saved items and the failure count left by earlier tests, since the
        // companion outlives each test.
        Media.rows.clear(); Media.files.clear(); Media.saved.clear(); Media.failures = 0
        // FileProvider keeps the roots it first saw for the whole process, while each test has new app folders.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.buildContentProvider(Media::class.java).create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
    }

    /**
     * The selector lists only rows with a non-zero size, newest first, and in Default mode returns
     * the tapped image at once.
     */
    @Test
    fun theImageSelectorListsTheMediaStoreImagesAndReturnsTheOneTapped() {
        emptyMediaStore()
        media("images", 1L, 100L, "b1", "Camera")
        // A row with no album name is still listed.
        media("images", 2L, 100L, "b2", null)
        media("images", 3L, 0L, "b1", "Camera") // an empty file is left out
        val activity = Robolectric.buildActivity(
            ImageSelectorActivity::class.java,
            Intent(app, ImageSelectorActivity::class.java)
                .putExtra("FromImageBean", ImageSelectorConfigBean(ImageMediaSelectorMode.Default, 1))
        ).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.imageListView)
        idleUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        val adapter = grid.adapter as ImageSelectorAdapter
        // Row 2 comes before row 1 by descending id, and the 0-size row 3 is absent.
        assertEquals(listOf(2L, 1L), adapter.data.map { it.id })
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // In Default mode a tap on the cell itself returns the image with no preview.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The result travels as a Serializable extra under ToImageBean, holding both the path and
        // the beans.
        val result = shadowOf(activity).resultIntent.getSerializableExtra("ToImageBean") as ImageSelectorResultBean
        assertEquals("content://media/external/images/media/1", result.imagePath)
        assertEquals(listOf(1L), result.imageBeans.map { it.id })
    }

    @Test
    fun aTapOnTheRetryOfAListThatFailedToLoadLoadsItAgain() {
        emptyMediaStore()
        media("images", 1L, 100L, "b1", "Camera")
        // A video row gives the video selector one item to list once its retry succeeds.
        media("video", 2L, 100L, "v1", "Movies", null, MediaStore.Video.Media.DURATION to 1_000L, MediaStore.Video.Media.MIME_TYPE to "video/mp4")
        for ((screen, extra, list) in listOf(
            Triple(ImageSelectorActivity::class.java, "FromImageBean" to ImageSelectorConfigBean(ImageMediaSelectorMode.Default, 1), R.id.imageListView),
            Triple(VideoSelectorActivity::class.java, "FromVideoBean" to VideoSelectorConfigBean(VideoMediaSelectorMode.MultiplePreview, 1), R.id.videoListView))) {
            // The new screen's first media query throws, so it shows its retry view; the next
            // query succeeds.
            Media.failures = 1
            val activity = Robolectric.buildActivity(screen, Intent(app, screen).putExtra(extra.first, extra.second)).setup().get()
            val retry = activity.findViewById<View>(WidgetR.id.cc_retry_container)
            idleUntil { retry.isShown }
            // A finger tap in the middle of the retry, dispatched to the window as the screen gets it.
            val at = IntArray(2).also(retry::getLocationInWindow)
            val (x, y) = at[0] + retry.width / 2f to at[1] + retry.height / 2f
            // obtain(downTime, eventTime, action, x, y, metaState): a down, then an up 10 ms later
            // at the same point, which the retry view takes as a click.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
            // grid waits for the reloaded list, which holds the one row of that screen's kind.
            assertEquals(1, grid(activity, list).adapter!!.itemCount)
        }
    }

    /**
     * With a maximum of 2, ticks go to green (0) and red (2); a third tick on blue (1) raises the
     * limit dialog.
     */
    @Test
    fun theMultipleSelectorSelectsUpToItsMaximumAndReturnsTheBeansToTheLaunchAction() {
        threeImages()
        var result: ImageSelectorResultBean? = null
        val (bridge, selector) = launch(SelectImageLaunchAction(host, ImageSelectorConfigBean(ImageMediaSelectorMode.MultiplePreview, 2)) {
            result = it
        }, ImageSelectorActivity::class.java)
        val grid = grid(selector)
        val complete = selector.findViewById<TextView>(R.id.completeView)
        // Nothing is selected yet, so completion is disabled.
        assertFalse(complete.isEnabled)
        tick(grid, 0)
        tick(grid, 2)
        assertEquals("完成(2)", complete.text.toString())
        tick(grid, 1) // one more than the maximum is refused with a message
        val alert = selector.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("你最多只能选择2张图片", alert.requireView().findViewById<TextView>(R.id.alert_dlg_title).text.toString())
        alert.requireView().findViewById<View>(R.id.alert_dlg_sure).performClick()
        // Taking green out frees a slot, so the next tick on blue is accepted.
        tick(grid, 0) // a second tap takes the image back out
        tick(grid, 1)
        complete.performClick()
        returnResult(bridge, selector)
        // Red was kept from before and blue added after, giving ids 1 then 2; imagePath is red's
        // uri, the first bean.
        assertEquals(listOf(1L, 2L), result!!.imageBeans.map { it.id })
        assertTrue(result!!.imageBeans.all { it.selected })
        assertEquals("content://media/external/images/media/1", result!!.imagePath)
    }

    /**
     * Green is picked in the combined grid, the album list is opened, and Shots is chosen.
     */
    @Test
    fun theAlbumSelectorCountsTheSelectionAndSwitchesTheGridToTheChosenAlbumKeepingTheSelection() {
        threeImages()
        var result: ImageSelectorResultBean? = null
        val (bridge, selector) = launch(SelectImageLaunchAction(host, ImageSelectorConfigBean(ImageMediaSelectorMode.MultiplePreview, 3)) {
            result = it
        }, ImageSelectorActivity::class.java)
        val grid = grid(selector)
        tick(grid, 0)
        // The trailing title opens the album list for a result.
        titleBarView(selector, WidgetR.id.title_bar_trailing_title).performClick()
        val albums = startedFrom(selector, AlbumSelectorActivity::class.java)
        val list = grid(albums, R.id.contentContainer)
        val byName = (list.adapter as AlbumAdapter).data.associateBy { it.name }
        // The first album holds all three images; the others split them by bucket.
        assertEquals(mapOf("手机相册" to 3, "Camera" to 1, "Shots" to 2), byName.mapValues { it.value.mediaBeans.size })
        // Green sits in the combined album and in Shots, so each counts one selected and Camera
        // counts none.
        assertEquals(listOf(1, 0, 1), listOf("手机相册", "Camera", "Shots").map { byName.getValue(it).selectedCounts })
        assertEquals("手机相册", (list.adapter as AlbumAdapter).data[0].name)
        val shots = (list.adapter as AlbumAdapter).data.indexOf(byName.getValue("Shots"))
        cell(list, shots).performClick()
        returnResult(selector, albums)
        // On return the selector reloads the grid with Shots' two images, green (3) then blue (2).
        idleUntil { grid.adapter!!.itemCount == 2 }
        assertEquals(listOf(3L, 2L), (grid.adapter as ImageSelectorAdapter).data.map { it.id })
        assertEquals("Shots", titleBarView(selector, WidgetR.id.title_bar_title).text.toString())
        // The image picked before the switch shows picked, and a tap takes it out rather than adding it twice.
        assertEquals(listOf(true, false), (grid.adapter as ImageSelectorAdapter).data.map { it.selected })
        // Blue (1) is added, then green (0) is removed, leaving only blue.
        tick(grid, 1)
        tick(grid, 0)
        selector.findViewById<View>(R.id.completeView).performClick()
        returnResult(bridge, selector)
        assertEquals(listOf(2L), result!!.imageBeans.map { it.id })
    }

    /**
     * In SinglePreview a cell tap opens the preview, and completing there returns that one image.
     */
    @Test
    fun theSinglePreviewSelectorReturnsTheImageCompletedInItsPreview() {
        threeImages()
        var result: ImageSelectorResultBean? = null
        val (bridge, selector) = launch(SelectImageLaunchAction(host, ImageSelectorConfigBean(ImageMediaSelectorMode.SinglePreview, 1)) {
            result = it
        }, ImageSelectorActivity::class.java)
        // Position 1 is blue, id 2.
        cell(grid(selector), 1).performClick()
        val preview = startedFrom(selector, ImagePreviewActivity::class.java)
        val complete = preview.findViewById<TextView>(R.id.completeView)
        assertEquals("完成(1)", complete.text.toString())
        complete.performClick()
        // The preview's result goes to the selector, which then finishes and passes its own result
        // to the bridge.
        returnResult(selector, preview)
        returnResult(bridge, selector)
        assertEquals(listOf(2L), result!!.imageBeans.map { it.id })
        assertEquals("content://media/external/images/media/2", result!!.imagePath)
    }

    @Test
    fun aThemesSelectorTextsShowOnTheSelector() {
        emptyMediaStore()
        MediaSelectorConfig.themeFromJson(app, """{"imageSelectorPageStyle":{"title":"Pictures","loadingEmptyText":"Nothing yet"}}""")
        val (_, selector) = launch(SelectImageLaunchAction(host, ImageSelectorConfigBean(ImageMediaSelectorMode.Default, 1)) {},
            ImageSelectorActivity::class.java)
        val empty = selector.findViewById<TextView>(WidgetR.id.cc_empty_text_view)
        // No rows were added, so the selector ends its load on the empty view.
        idleUntil { empty.isShown }
        assertEquals("Pictures", titleBarView(selector, WidgetR.id.title_bar_title).text.toString())
        assertEquals("Nothing yet", empty.text.toString())
        // Stores a mode-based theme again so these JSON texts do not carry into later tests in the
        // process.
        MediaSelectorConfig.themeFromMode(app)
    }

    @Test
    fun thePreviewPagesThroughTheImagesAndReturnsThemSelected() {
        threeImages()
        // Ids 1 and 2 are the registered red and blue images, so the preview can load their files.
        val beans = listOf(1L, 2L).map { ImageBean(it, "b1", "Camera", "content://media/external/images/media/$it") }
        var result: ImagePreviewResultBean? = null
        // The config carries the paths and beans to page through and the completion label, which
        // is shown with the count.
        val config = ImagePreviewConfigBean(ImageMediaPreviewMode.ActionPreview, beans.map { it.path }.toMutableList(), beans.toMutableList(), "Done")
        val (bridge, preview) = launch(PreviewImageLaunchAction(host, config) { result = it }, ImagePreviewActivity::class.java)
        val title = titleBarView(preview, WidgetR.id.title_bar_title)
        // The title reads current page over total.
        assertEquals("1/2", title.text.toString())
        assertEquals("Done(2)", preview.findViewById<TextView>(R.id.completeView).text.toString())
        val strip = grid(preview, R.id.thumbnailListView)
        // Tapping the second thumbnail moves to that page; the strip then marks only it, while the
        // result still returns both images selected.
        cell(strip, 1).performClick()
        assertEquals("2/2", title.text.toString())
        assertEquals(listOf(false, true), (strip.adapter as ImagePreviewAdapter).data.map { it.selected })
        preview.findViewById<View>(R.id.completeView).performClick()
        returnResult(bridge, preview)
        assertEquals(listOf(1L, 2L), result!!.imageBeans.map { it.id })
        assertTrue(result!!.imageBeans.all { it.selected })
    }

    @Test
    fun thePortraitSheetOffersTheAlbumWhoseImageIsCroppedAndItsPathReturned() {
        threeImages()
        // Shown only to check the sheet's two item texts; its callback is not exercised.
        PersonalPortraitSheetAction(host) {}.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val texts = mutableListOf<String>()
        // Walks the sheet's view tree depth first, gathering the text of every TextView.
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(sheet.requireView())
        assertTrue(texts.containsAll(listOf("从相册选一张", "拍一张照片")))
        sheet.dismiss()
        // The album item starts the selector in portrait mode, as this launch action does.
        var path: String? = null
        val (bridge, selector) = launch(SelectImageLaunchAction(host, ImageSelectorConfigBean(ImageMediaSelectorMode.PersonalPortrait, 1),
            BeanImagePathMapper { path = it }), ImageSelectorActivity::class.java)
        // Position 2 is red, id 1; in PersonalPortrait mode a tap opens the crop screen instead of
        // returning.
        cell(grid(selector), 2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = startedFrom(selector, ImageCropActivity::class.java)
        val cropView = crop.findViewById<CropImageView>(R.id.cropView)
        idleUntil { runCatching { cropView.crop() }.isSuccess }
        titleBarView(crop, WidgetR.id.title_bar_trailing_title).performClick()
        idleUntil { crop.isFinishing }
        // The crop result goes to the selector, which then returns the cropped file's path to the
        // bridge.
        returnResult(selector, crop)
        returnResult(bridge, selector)
        val saved = BitmapFactory.decodeFile(path!!)
        // A crop of a solid red image is red at its center.
        assertTrue(Color.red(saved.getPixel(saved.width / 2, saved.height / 2)) > 240)
    }

    @Test
    fun theInnerCameraCellTakesAPhotoThatIsCroppedAndItsPathReturned() {
        threeImages()
        // cameraStyle 1 makes the portrait grid start with a camera cell, as the assertion on the
        // first bean's fromType checks.
        MediaSelectorConfig.themeFromJson(app, """{"personalPortraitPageStyle":{"cameraStyle":1}}""")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        var path: String? = null
        val (bridge, selector) = launch(SelectImageLaunchAction(host, ImageSelectorConfigBean(ImageMediaSelectorMode.PersonalPortrait, 1),
            BeanImagePathMapper { path = it }), ImageSelectorActivity::class.java)
        val grid = grid(selector)
        assertEquals(ImageMediaFromType.CAMERA, (grid.adapter as ImageSelectorAdapter).data[0].fromType)
        // The selector, not the host, starts the bridge for the capture, so ask is given the
        // selector.
        val (camera, asked) = ask(selector) { cell(grid, 0).performClick() }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        // The camera app writes a red photo where it was told to.
        app.contentResolver.openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Answering the capture makes the selector start another bridge, which asks for the crop
        // screen for the photo.
        val (cropBridge, asksCrop) = ask(selector) { answer(camera, asked, Activity.RESULT_OK, null) }
        val crop = build(asksCrop, ImageCropActivity::class.java)
        val cropView = crop.findViewById<CropImageView>(R.id.cropView)
        idleUntil { runCatching { cropView.crop() }.isSuccess }
        titleBarView(crop, WidgetR.id.title_bar_trailing_title).performClick()
        idleUntil { crop.isFinishing }
        // The crop's result goes to its own bridge; only afterwards does the selector finish with
        // the path.
        returnResult(cropBridge, crop)
        returnResult(bridge, selector)
        assertTrue(Color.red(BitmapFactory.decodeFile(path!!).let { it.getPixel(it.width / 2, it.height / 2) }) > 240)
        MediaSelectorConfig.themeFromMode(app)
    }

    /**
     * Only video rows are listed, each showing its formatted duration, and both picks come back
     * with their raw durations.
     */
    @Test
    fun theVideoSelectorListsTheVideosWithTheirDurationsAndReturnsTheChosenBeans() {
        emptyMediaStore()
        // Durations are in milliseconds.
        media("video", 1L, 100L, "v1", "Movies", null, MediaStore.Video.Media.DURATION to 59_200L, MediaStore.Video.Media.MIME_TYPE to "video/mp4")
        media("video", 2L, 100L, "v1", "Movies", null, MediaStore.Video.Media.DURATION to 3_725_000L, MediaStore.Video.Media.MIME_TYPE to "video/mp4")
        // This image row is of another kind and must not be listed.
        media("images", 3L, 100L, "b1", "Camera")
        var result: VideoSelectorResultBean? = null
        val (bridge, selector) = launch(SelectVideoLaunchAction(host, VideoSelectorConfigBean(VideoMediaSelectorMode.MultiplePreview, 2)) {
            result = it
        }, VideoSelectorActivity::class.java)
        val grid = grid(selector, R.id.videoListView)
        assertEquals(2, grid.adapter!!.itemCount)
        // Seconds round up without reaching 60, and minutes are padded after the hours.
        assertEquals(listOf("1:02:05", "1:00"), (0..1).map { cell(grid, it).findViewById<TextView>(R.id.tv_duration).text.toString() })
        tick(grid, 0)
        tick(grid, 1)
        assertEquals("完成(2)", selector.findViewById<TextView>(R.id.completeView).text.toString())
        selector.findViewById<View>(R.id.completeView).performClick()
        returnResult(bridge, selector)
        // Both ticks follow grid order, so the result is id 2 then id 1.
        assertEquals(listOf(2L, 1L), result!!.videoBeans.map { it.id })
        // The bean keeps the millisecond duration unrounded.
        assertEquals(59_200L, result!!.videoBeans[1].duration)
    }

    /**
     * The preview player prepares the clip without starting it, and only the play button sets it
     * playing.
     */
    @Test
    fun theVideoPreviewPreparesTheChosenVideoAndPlaysItFromTheButton() {
        emptyMediaStore()
        val path = "content://media/external/video/media/7"
        // The row's file is a playable WAV clip, so the player can actually prepare it through
        // openFile.
        media("video", 7L, 100L, "v1", "Movies", clip("clip.wav"))
        val bean = VideoBean(7L, "v1", "Movies", path, duration = 1000L)
        var result: VideoPreviewResultBean? = null
        val config = VideoPreviewConfigBean(VideoMediaPreviewMode.ActionPreview, mutableListOf(path), mutableListOf(bean), "Done")
        val (bridge, preview) = launch(PreviewVideoLaunchAction(host, config) { result = it }, VideoPreviewActivity::class.java)
        val button = preview.findViewById<View>(R.id.playerButton)
        // The play button shows once the player has prepared the video.
        idleUntil { button.visibility == View.VISIBLE }
        // player and viewModel are read directly from the activity.
        val player = preview.player!!
        assertEquals(Player.STATE_READY, player.playbackState)
        assertEquals(Uri.parse(path), player.currentMediaItem!!.localConfiguration!!.uri)
        // Preparing alone does not start playback.
        assertFalse(player.playWhenReady)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)
        assertTrue(preview.viewModel.isPlaying)
        assertEquals(View.GONE, button.visibility)
        preview.findViewById<View>(R.id.completeView).performClick()
        returnResult(bridge, preview)
        assertEquals(listOf(7L), result!!.videoBeans.map { it.id })
    }

    /**
     * A camera launcher reports its own output uri on RESULT_OK with no data intent. The recorder
     * launcher instead passes the returned intent, or null when cancelled.
     */
    @Test
    fun captureReturnsTheUriTheCameraWroteOrTheRecordersIntent() {
        emptyMediaStore()
        var photo: Uri? = null
        // On RESULT_OK with no data, the launcher reports the EXTRA_OUTPUT uri it gave the camera.
        val (bridge, asked) = ask(action = ImageCaptureLauncher(host, true, "CameraImage") { photo = it })
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        val output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The camera app writes the photo where it was told to.
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        answer(bridge, asked, Activity.RESULT_OK, null)
        assertEquals(output, photo)
        // Reading the 8×4 PNG back through the uri shows it points at writable storage.
        assertEquals(8, BitmapFactory.decodeStream(app.contentResolver.openInputStream(photo!!)).width)

        var video: Uri? = null
        val (videoBridge, videoAsked) = ask(action = VideoCaptureLauncher(host, true, "CameraVideo") { video = it })
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, videoAsked.action)
        val videoOutput = videoAsked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertTrue(videoOutput.path!!.endsWith(".mp4"))
        answer(videoBridge, videoAsked, Activity.RESULT_OK, null)
        // The output uri is reported even though nothing was written to it.
        assertEquals(videoOutput, video)

        val recorded = mutableListOf<Intent?>()
        repeat(2) { attempt ->
            val (recordBridge, recordAsked) = ask(action = VideoCaptureIntentLauncher(host) { recorded += it })
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recordAsked.action)
            assertFalse(recordAsked.hasExtra(MediaStore.EXTRA_OUTPUT))
            // The first recording is kept; the second is cancelled.
            answer(recordBridge, recordAsked, if (attempt == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                Intent().setData(Uri.parse("content://media/external/video/media/9")))
        }
        // The cancelled attempt yields null even though the camera sent data.
        assertEquals(listOf(Uri.parse("content://media/external/video/media/9"), null), recorded.map { it?.data })
    }

    @Test
    fun systemPickReturnsThePickedImageOrVideoUri() {
        emptyMediaStore()
        val picked = mutableListOf<Uri?>()
        val (imageBridge, imageAsked) = ask(action = PickImageLaunchAction(host) { picked += it })
        assertEquals(Intent.ACTION_PICK, imageAsked.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageAsked.data)
        answer(imageBridge, imageAsked, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        val (videoBridge, videoAsked) = ask(action = PickVideoLaunchAction(host) { picked += it })
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoAsked.data)
        answer(videoBridge, videoAsked, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/video/media/2")))
        assertEquals(listOf("content://media/external/images/media/1", "content://media/external/video/media/2"), picked.map { it.toString() })
    }

    @Test
    fun saveToGalleryWritesTheImageIntoTheMediaStoreAndReportsSuccess() {
        emptyMediaStore()
        media("images", 1L, 100L, "b1", "Camera", image("red.png", Color.RED))
        var saved: Boolean? = null
        // Reads image 1's PNG through the provider and writes it as JPEG into a new media store
        // item.
        CameraImageSaver(host, Uri.parse("content://media/external/images/media/1"), Bitmap.CompressFormat.JPEG) { saved = it }.invoke()
        // The callback may come after the call returns, so the test waits for it.
        idleUntil { saved != null }
        assertEquals(true, saved)
        // Exactly one item was inserted.
        val (uri, values) = Media.saved.entries.single()
        // IS_PENDING ends at 0, whether set at insert or by a later update, so the item is no
        // longer pending.
        assertEquals(0, values.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
        // The inserted item's backing file, created by insert, holds the bytes the saver wrote.
        val file = Media.files.getValue(uri.toString())
        // JPEG bytes start with FF D8.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), file.readBytes().take(2))
        assertTrue(Color.red(BitmapFactory.decodeFile(file.path).getPixel(0, 0)) > 240)
    }
}
