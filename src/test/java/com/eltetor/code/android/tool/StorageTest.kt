/*
 * Covers writing and reading files, memory-mapped writes, size formatting and cache cleaning. It
 * also covers storing JSON in shared preferences and resolving uni-app static image paths under
 * the app's asset folder. Files go into the Robolectric application's cache directory, which the
 * first test empties at its end.
 */
package com.eltetor.code.android.tool

import com.eltetor.code.android.tool.storage.CleanUtils
import com.eltetor.code.android.tool.storage.FileUtils
import com.eltetor.code.android.tool.storage.JsonUtils
import com.eltetor.code.android.tool.storage.SpUtils
import com.eltetor.code.android.tool.storage.formatSize
import com.eltetor.code.android.tool.storage.readByteArray
import com.eltetor.code.android.tool.storage.readLines
import com.eltetor.code.android.tool.storage.readString
import com.eltetor.code.android.tool.storage.writeFile
import com.eltetor.code.android.tool.storage.writeFileByMap
import com.eltetor.code.android.tool.uniapp.util.DCloudControlParser
import com.eltetor.code.android.tool.uniapp.util.DCloudStaticImageLoader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * All parameters have defaults, so Kotlin also generates a no-argument constructor; being a
     * data class, it compares by value after the JSON round trip.
     */
    data class Style(val color: String = "#000000", val size: Int = 0)

    @Test
    fun filesAreWrittenReadAndCleaned() {
        // The notes folder does not exist yet, so the write below returns true only if parent
        // folders are created.
        val file = File(context.cacheDir, "notes/today.txt")
        assertTrue("one\ntwo\nthree".writeFile(file))
        assertTrue("\nfour".writeFile(file, append = true))
        assertEquals(listOf("two", "three"), file.readLines(2, 3))
        // The appended "\nfour" follows "three", which had no newline of its own, so the text
        // reads back joined exactly.
        assertEquals("one\ntwo\nthree\nfour", file.readString(context))
        assertTrue(byteArrayOf(1, 2, 3).writeFile(File(context.cacheDir, "data.bin")))
        assertArrayEquals(byteArrayOf(1, 2, 3), File(context.cacheDir, "data.bin").readByteArray(context))
        // Through a memory map: a new write replaces the bytes, an appended one follows them.
        assertTrue(byteArrayOf(4, 5).writeFileByMap(File(context.cacheDir, "data.bin")))
        // Appending puts 6 after the two bytes just written, giving 4, 5, 6 and not the earlier 1,
        // 2, 3.
        assertTrue(byteArrayOf(6).writeFileByMap(File(context.cacheDir, "data.bin"), append = true))
        assertArrayEquals(byteArrayOf(4, 5, 6), File(context.cacheDir, "data.bin").readByteArray(context))
        // A file that does not exist reads as null rather than as an empty array.
        assertNull(File(context.cacheDir, "missing.bin").readByteArray(context))
        assertEquals("txt", FileUtils.getFileExtension(file.name))
        // Sizes are divided by 1024 and kept to two decimals: 1536 / 1024 = 1.5, shown as 1.50KB.
        assertEquals("1.50KB", formatSize(1536.0))
        assertTrue(CleanUtils.cleanInternalCache(context))
        // Cleaning empties the cache folder but keeps the folder itself, so it still exists and
        // lists no entries.
        assertTrue(context.cacheDir.exists())
        assertEquals(0, context.cacheDir.list()!!.size)
    }

    @Test
    fun styleRoundTripsThroughJsonAndPreferences() {
        val sp = SpUtils.getInstance(context, "Cc_Module_Theme_SP")
        // A key that was never stored returns the default given.
        assertEquals("", sp.getString("MediaPageStyle", ""))
        sp.put("MediaPageStyle", JsonUtils.toJson(Style("#FFFFFF", 3)), true)
        // A new getInstance for the same name reads the value back, so the stored string does not
        // depend on the first handle.
        val stored = SpUtils.getInstance(context, "Cc_Module_Theme_SP").getString("MediaPageStyle", "")!!
        assertEquals(Style("#FFFFFF", 3), JsonUtils.fromJson(stored, Style::class.java))
        // Malformed JSON throws instead of returning null or a default object.
        assertThrows(Exception::class.java) { JsonUtils.fromJson("{not json", Style::class.java) }
    }

    @Test
    fun uniAppStaticPathsResolveUnderTheAppIdAssets() {
        assertEquals("__UNI__MODULES", DCloudControlParser.getAppId(context))
        val prefix = "file:///android_asset/apps/__UNI__MODULES/www/static"
        // A leading /static/ and a bare file name map to the same asset URL under the app id's
        // www/static folder.
        assertEquals("$prefix/icon.png", DCloudStaticImageLoader.handleImagePath(context, "/static/icon.png"))
        assertEquals("$prefix/icon.png", DCloudStaticImageLoader.handleImagePath(context, "icon.png"))
        // A full https URL passes through unchanged.
        assertEquals("https://host/icon.png", DCloudStaticImageLoader.handleImagePath(context, "https://host/icon.png"))
        // A static path with no matching asset yields null.
        assertNull(DCloudStaticImageLoader.getDrawable(context, "/static/missing.png"))
        // A content URI that resolves to nothing counts as not existing rather than throwing.
        assertFalse(FileUtils.isFileExists(context, "content://nothing/here"))
    }
}
