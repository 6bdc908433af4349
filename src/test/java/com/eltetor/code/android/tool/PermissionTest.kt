package com.eltetor.code.android.tool

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.tool.permission.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val camera = arrayOf(Manifest.permission.CAMERA)
    private val outcomes = mutableListOf<String>()

    private fun requestAndAnswer(result: Int) {
        PermissionUtils.requestAction(activity, { outcomes += "granted" }, { outcomes += "rationale" }, { outcomes += "denied" }, camera)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(camera.toList(), request.requestedPermissions.toList())
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(*camera)
        // The system answers through the activity result of its permission screen.
        val screen = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", camera)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun requestReportsGrantRationaleOrPermanentDenial() {
        PermissionUtils.checkAction(activity, camera) { outcomes += "has $it" }
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        requestAndAnswer(PackageManager.PERMISSION_DENIED)
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        requestAndAnswer(PackageManager.PERMISSION_DENIED)
        requestAndAnswer(PackageManager.PERMISSION_GRANTED)
        // Once granted, no request is made.
        PermissionUtils.requestAction(activity, { outcomes += "granted" }, null, null, camera)
        assertEquals(listOf("has false", "rationale", "denied", "granted", "granted"), outcomes)

        PermissionUtils.goAppDetailSetting(activity)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
