package com.eltetor.code.android.tool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.tool.app.ExtraTransActivity
import com.eltetor.code.android.tool.app.ExtraTransActivityDelegate
import com.eltetor.code.android.tool.app.OnAppStatusChangedListener
import com.eltetor.code.android.tool.app.appAuthorities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolStartTest {

    @Test
    fun providerStartTracksTopActivityAndForeground() {
        // Android creates the manifest's provider at start; Robolectric does it when the
        // authority is first resolved. Creating it installs the tools.
        val context = RuntimeEnvironment.getApplication()
        context.contentResolver.getType(Uri.parse("content://${appAuthorities(context)}/cache/a.txt"))
        assertSame(RuntimeEnvironment.getApplication(), CcToolUtils.app)
        assertEquals("com.eltetor.code.android.widget.fileprovider", appAuthorities())
        val states = mutableListOf<String>()
        CcToolUtils.addOnAppStatusChangedListener(object : OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) { states += "foreground" }
            override fun onBackground(activity: Activity) { states += "background" }
        })
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), CcToolUtils.activity)
        assertTrue(CcToolUtils.isAppDidBecomeActive)
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(second.get(), CcToolUtils.activity)
        second.pause().stop().destroy()
        assertSame(first.get(), CcToolUtils.activity)
        first.pause().stop()
        assertTrue(CcToolUtils.isAppDidEnterBackground)
        assertEquals(listOf("foreground", "background"), states)
    }

    class RecordingDelegate : ExtraTransActivityDelegate() {
        override fun onCreated(activity: ExtraTransActivity, savedInstanceState: Bundle?) { events += "created" }
        override fun onActivityResult(activity: ExtraTransActivity, requestCode: Int, resultCode: Int, data: Intent?) {
            events += "result $requestCode"
        }
        override fun dispatchTouchEvent(activity: ExtraTransActivity, ev: MotionEvent?): Boolean {
            activity.finish()
            return true
        }
        override fun onDestroy(activity: ExtraTransActivity) { events += "destroyed" }

        companion object { val events = mutableListOf<String>() }
    }

    @Test
    fun transparentActivityHandsItsEventsToTheDelegate() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ExtraTransActivity.start(host, RecordingDelegate())
        val intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(ExtraTransActivity::class.java, intent).setup()
        val activity = controller.get()
        val request = Intent("pick")
        activity.startActivityForResult(request, 5)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        assertFalse(activity.isFinishing)
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)))
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        assertEquals(listOf("created", "result 5", "destroyed"), RecordingDelegate.events)
    }
}
