/*
 * Checks the view extension helpers from the util package under Robolectric: click throttling on
 * the wall clock, resizing through layout params and measuring, callbacks held back until layout
 * or attach, and colour parsing with a fallback.
 */
package com.eltetor.code.android.widget.util

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewUtilTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun repeatedClicksWithinHalfASecondCountOnce() {
        val view = View(activity)
        var clicks = 0
        // Two clicks in a row count once, because the second comes inside the throttle window.
        view.preventRepeatedClick { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // The throttle reads the wall clock.
        Thread.sleep(500)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun viewsResizeMeasureAndReportAttach() {
        val root = FrameLayout(activity)
        val text = View(activity)
        root.addView(text, ViewGroup.LayoutParams(10, 10))
        text.resize(120, 40)
        // setHeight changes only the height, so the size becomes 120 x 60.
        text.setHeight(60)
        assertEquals(120, text.layoutParams.width)
        assertEquals(60, text.layoutParams.height)
        // measureView is expected to return width then height as set by the layout params.
        assertArrayEquals(intArrayOf(120, 60), text.measureView())
        var size: IntArray? = null
        // The size callback does not run yet; size is only filled once the view is attached and
        // laid out after setContentView.
        text.getViewSize { size = it }
        var attached = 0
        // The callback returns true and is expected to run exactly once when the root is attached.
        root.doOnAttachedToWindow { attached++; true }
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(intArrayOf(120, 60), size)
        assertEquals(1, attached)
        assertEquals(Color.RED, compatParseColor("#FF0000", Color.BLACK))
        // A string that does not parse as a colour gives the fallback passed in.
        assertEquals(Color.BLACK, compatParseColor("red-ish", Color.BLACK))
    }
}
