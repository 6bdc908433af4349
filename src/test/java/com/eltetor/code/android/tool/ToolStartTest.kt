/*
 * Checks start-up through the library's content provider. Resolving the provider's authority
 * creates it, which sets CcToolUtils.app; from then on, activity lifecycle callbacks track the top
 * activity and report moves into the foreground and background. The single test moves two
 * activities through creation, rotation and teardown, in that order.
 */
package com.eltetor.code.android.tool

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import com.eltetor.code.android.tool.app.OnAppStatusChangedListener
import com.eltetor.code.android.tool.app.appAuthorities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolStartTest {

    @Test
    fun providerStartTracksTopActivityAndForeground() {
        // Android creates the manifest's provider at start; Robolectric does it when the
        // authority is first resolved. Creating it installs the tools.
        val context = RuntimeEnvironment.getApplication()
        // getType is called only so that the provider gets created; its return value is ignored.
        context.contentResolver.getType(Uri.parse("content://${appAuthorities(context)}/cache/a.txt"))
        assertSame(RuntimeEnvironment.getApplication(), CcToolUtils.app)
        assertEquals("com.eltetor.code.android.widget.fileprovider", appAuthorities())
        val states = mutableListOf<String>()
        CcToolUtils.addOnAppStatusChangedListener(object : OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) { states += "foreground" }
            override fun onBackground(activity: Activity) { states += "background" }
        })
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        // Setting up the first activity moves the app into the foreground, which is where the
        // listener records foreground.
        assertTrue(CcToolUtils.isAppDidBecomeActive)
        // A rotation recreates the screen without leaving the foreground.
        first.configurationChange(Configuration(context.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertSame(first.get(), CcToolUtils.activity)
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The newest resumed activity becomes the top one.
        assertSame(second.get(), CcToolUtils.activity)
        second.pause().stop().destroy()
        // Destroying the second activity hands the top back to the first, so more than the latest
        // activity is tracked.
        assertSame(first.get(), CcToolUtils.activity)
        first.pause().stop()
        assertTrue(CcToolUtils.isAppDidEnterBackground)
        // Exactly one foreground and one background are reported across creation, rotation, a
        // second activity and teardown.
        assertEquals(listOf("foreground", "background"), states)
    }
}
