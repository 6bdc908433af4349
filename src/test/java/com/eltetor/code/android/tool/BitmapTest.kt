/*
 * Runs one bitmap through the tool library's scale, text watermark, save and sized decode,
 * checking sizes and pixels at each step.
 */
package com.eltetor.code.android.tool

import android.graphics.Bitmap
import android.graphics.Color
import com.eltetor.code.android.tool.resource.BitmapSaveUtils
import com.eltetor.code.android.tool.resource.BitmapTransformUtils
import com.eltetor.code.android.tool.resource.BitmapUtils
import com.eltetor.code.android.tool.resource.BitmapWatermarkUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bitmapIsScaledWatermarkedSavedAndReadBack() {
        val src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Scaling by 2 on both axes turns 40x20 into 80x40.
        val scaled = BitmapTransformUtils.scale(src, 2f, 2f)!!
        assertEquals(80, scaled.width)
        assertEquals(40, scaled.height)
        val marked = BitmapWatermarkUtils.addTextWatermark(scaled, "WWWW", 30f, Color.BLACK, 0f, 0f)!!
        assertEquals(Color.WHITE, scaled.getPixel(10, 20))
        // Counts the columns holding any non-white pixel; at least one shows the text landed on
        // the marked bitmap.
        val darkPixels = (0 until marked.width).count { x -> (0 until marked.height).any { y -> marked.getPixel(x, y) != Color.WHITE } }
        assertTrue(darkPixels > 0)
        val file = File(context.filesDir, "pictures/marked.png")
        // The test does not create the pictures folder, so save must create it and return true.
        assertTrue(BitmapSaveUtils.save(marked, file.path, Bitmap.CompressFormat.PNG))
        // Read back through a stream, scaled down to fit 40x20.
        val read = file.inputStream().use { BitmapUtils.getBitmap(it, 40, 20) }!!
        // An 80x40 image fitted to 40x20 comes back 40 wide; only a non-zero height is required.
        assertEquals(40, read.width)
        assertNotEquals(0, read.height)
        // A missing file yields null rather than a bitmap.
        assertNull(BitmapUtils.getBitmap(File(context.filesDir, "none.png")))
    }
}
