package com.eltetor.code.android.mediaselector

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
import android.database.Cursor
import android.content.pm.ProviderInfo
import android.content.ContentValues
import android.content.ContentProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.eltetor.code.android.imageview.cropimageview.CropImageView
import com.eltetor.code.android.mediaselector.view.ImageCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaSelectorTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    @Test
    fun cropSavesTheViewportOfTheImageAndReturnsItsPath() {
        // Android creates the library's provider at start, which installs the tools.
        app.contentResolver.getType(Uri.parse("content://${app.packageName}.fileprovider/cache/a"))
        val source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(app.cacheDir, "portrait.png")
        FileOutputStream(file).use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(
            ImageCropActivity::class.java,
            Intent(app, ImageCropActivity::class.java).putExtra("FromImagePath", file.path)
        ).setup()
        val activity = controller.get()
        val cropView = activity.findViewById<CropImageView>(com.eltetor.code.android.module.mediaselector.R.id.cropView)
        // Glide decodes the image off the main thread; crop() works once the image is set.
        idleUntil { runCatching { cropView.crop() }.isSuccess }
        activity.findViewById<android.view.View>(com.eltetor.code.android.widget.R.id.title_bar_trailing_title).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra("ToImagePath")!!
        val saved = BitmapFactory.decodeFile(path)
        // The square viewport over a 2:1 image keeps the image's full height.
        assertEquals(saved.width, saved.height)
        val middle = saved.getPixel(saved.width / 2, saved.height / 2)
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16) // JPEG keeps the red nearly exact
    }

    @Test
    fun theLightThemeIsStoredAndReadBackAfterARestart() {
        val light = MediaSelectorConfig.themeFromMode(app, darkMode = false)
        assertTrue(light.commonPageStyle?.pagePrimaryColor != MediaPageStyle().commonPageStyle?.pagePrimaryColor)
        // A new process starts with no theme in memory and reads the stored one.
        MediaSelectorConfig::class.java.getDeclaredField("_themeData").apply { isAccessible = true }.set(MediaSelectorConfig, null)
        assertEquals(light.commonPageStyle?.pagePrimaryColor, MediaSelectorConfig.getThemeData(app).commonPageStyle?.pagePrimaryColor)
    }

    /** The device's media store: image rows for the albums a test gives, filtered by bucket. */
    class Images : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val columns = arrayOf(BaseColumns._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            return MatrixCursor(columns).apply {
                rows.filter { args == null || it[3] == args[0] }.sortedByDescending { it[0] as Long }.forEach { addRow(it) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            val rows = mutableListOf<Array<Any?>>()
        }
    }

    @Test
    fun theImageSelectorListsTheMediaStoreImagesAndReturnsTheOneTapped() {
        app.contentResolver.getType(Uri.parse("content://${app.packageName}.fileprovider/cache/a"))
        Images.rows.clear()
        Images.rows += arrayOf<Any?>(1L, "a", 100L, "b1", "Camera")
        Images.rows += arrayOf<Any?>(2L, "b", 100L, "b2", null)
        Images.rows += arrayOf<Any?>(3L, "c", 0L, "b1", "Camera") // an empty file is left out
        Robolectric.buildContentProvider(Images::class.java).create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        val activity = Robolectric.buildActivity(
            ImageSelectorActivity::class.java,
            Intent(app, ImageSelectorActivity::class.java)
                .putExtra("FromImageBean", ImageSelectorConfigBean(ImageMediaSelectorMode.Default, 1))
        ).setup().get()
        val grid = activity.findViewById<RecyclerView>(com.eltetor.code.android.module.mediaselector.R.id.imageListView)
        idleUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        val adapter = grid.adapter as ImageSelectorAdapter
        assertEquals(listOf(2L, 1L), adapter.data.map { it.id })
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(activity).resultIntent.getSerializableExtra("ToImageBean") as ImageSelectorResultBean
        assertEquals("content://media/external/images/media/1", result.imagePath)
        assertEquals(listOf(1L), result.imageBeans.map { it.id })
    }
}
