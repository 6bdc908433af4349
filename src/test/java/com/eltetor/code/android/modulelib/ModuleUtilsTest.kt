/*
 * Robolectric tests that drive the module library's permission, dialog, resource and toast helpers
 * against a real FragmentActivity host. Requests leave the host through a transparent
 * ExtraTransActivity bridge: startBridge builds the activity the host asked to start, and
 * answerCamera plays the system permission screen by sending a result back to whichever activity
 * launched it. Dialog buttons are found by their visible text in the added DialogFragments and
 * clicked, and idle() must follow each step so the main-thread work it posts actually runs. Each
 * test records its callbacks in outcomes and compares the whole list, so an extra or missing
 * callback also fails.
 */
package com.eltetor.code.android.modulelib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.modulelib.util.ListenActivityProviders
import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest
import com.eltetor.code.android.modulelib.util.ModuleAlertDialogStyle
import com.eltetor.code.android.modulelib.util.ModuleDialogUtils
import com.eltetor.code.android.modulelib.util.ModuleResUtils
import com.eltetor.code.android.modulelib.util.ModuleSheetsDialogStyle
import com.eltetor.code.android.modulelib.util.PermissionAdaptStyle
import com.eltetor.code.android.modulelib.util.PermissionAdaptUtils
import com.eltetor.code.android.modulelib.util.ToastGlobalUtils
import com.eltetor.code.android.tool.app.ExtraTransActivity
import com.eltetor.code.android.tool.permission.PermissionUtils
import com.eltetor.code.android.widget.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ModuleUtilsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own host, already resumed by
     * setup().
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The same one-element array supplies the names extra and the grant, so names and results line
     * up index by index.
     */
    private val camera = arrayOf(Manifest.permission.CAMERA)
    private val outcomes = mutableListOf<String>()
    /**
     * These labels are what tap() searches for, so they must differ from each other and from any
     * other text in the dialogs.
     */
    private val style = PermissionAdaptStyle(requestSureText = "Ask", explainSureText = "Again", explainCancelText = "No",
        settingsSureText = "Settings", settingsCancelText = "Later")

    /**
     * Runs everything queued on the main looper; without it, posted dialogs and callbacks would
     * never run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the transparent activity the host was asked to start, then lets the 10 ms polling find it. */
    private fun startBridge(): ExtraTransActivity {
        // nextStartedActivity takes the intent the host asked to start, so the bridge is built
        // with the extras meant for it; the 60 ms sleep spans six polling periods before idle()
        // runs what they posted.
        val bridge = Robolectric.buildActivity(ExtraTransActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Thread.sleep(60)
        idle()
        return bridge
    }

    /** The system's permission screen answers: denied, granted, or nothing at all when interrupted. */
    private fun answerCamera(bridge: Activity, result: Int? = PackageManager.PERMISSION_DENIED) {
        // The grant is recorded on the application before the answer, so later permission checks
        // also see it, as the third request in the first test relies on.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(host.application).grantPermissions(*camera)
        // The bridge's pending request for a result is the system screen; passing its intent back
        // lets receiveResult match the request.
        val screen = shadowOf(bridge).nextStartedActivityForResult.intent
        // The extras use the platform's permission-result keys; a null result sends empty arrays,
        // as an interrupted request does.
        shadowOf(bridge).receiveResult(screen, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", if (result == null) emptyArray() else camera)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", if (result == null) intArrayOf() else intArrayOf(result)))
        idle()
    }

    private fun denyCamera(bridge: Activity) = answerCamera(bridge)

    private fun dialogText(text: String): TextView {
        // Depth-first search, so the first match in child order wins.
        fun find(v: View): TextView? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Dismissed dialogs are skipped by isAdded; firstNotNullOf throws, failing the test, when
        // no shown dialog holds the text.
        return host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.isAdded }
            .firstNotNullOf { find(it.requireView()) }
    }

    private fun tap(text: String) {
        // The idle lets the dismissal and the callbacks the click posts run before the next step.
        dialogText(text).performClick()
        idle()
    }

    @Test
    fun activityResultReachesTheCallerThroughTheBridge() {
        var request: ListenActivityResultRequest? = null
        // getOrThrow rethrows a failed result, so a failure to reach the bridge fails the test
        // here.
        ListenActivityProviders.listenActivityResultAsync(host) { request = it.getOrThrow() }
        val bridge = startBridge()
        var result: Pair<Int, Uri?>? = null
        request!!.startActivity(Intent(Intent.ACTION_PICK), 7) { code, data -> result = code to data?.data }
        // The pick is launched by the bridge, not the host, so its result must be sent to the
        // bridge.
        val pick = shadowOf(bridge).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(bridge).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        idle()
        assertEquals(Activity.RESULT_OK to Uri.parse("content://media/1"), result)
        // After delivering its single result, the bridge finishes.
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun aFirstPlainCameraRefusalIsExplainedAndEndsAsTheUserAnswers() {
        // A first plain refusal: the system would still ask again.
        shadowOf(host.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        // With a camera request, the explanation dialog carrying "Ask" comes before the system is
        // asked.
        PermissionAdaptUtils.requestCameraPermission(host, style, { outcomes += "denied" }) { outcomes += "granted" }
        idle()
        tap("Ask")
        denyCamera(startBridge())
        // "No" on the dialog after a refusal ends the request with only the denied callback.
        tap("No")
        assertEquals(listOf("denied"), outcomes)

        PermissionAdaptUtils.requestCameraPermission(host, style, { outcomes += "denied" }) { outcomes += "granted" }
        idle()
        tap("Ask")
        denyCamera(startBridge())
        // "Again" asks the system a second time, and that answer grants.
        tap("Again")
        answerCamera(startBridge(), PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("denied", "granted"), outcomes)

        // Once granted, no one is asked.
        PermissionAdaptUtils.requestCameraPermission(host, style, { outcomes += "denied" }) { outcomes += "granted" }
        // No idle or tap here: with the permission already held, the granted callback runs at
        // once.
        assertEquals(listOf("denied", "granted", "granted"), outcomes)
    }

    @Test
    fun cameraPermissionRefusedTwiceOffersTheSettingsPage() {
        // No rationale flag is set here, yet the first refusal still offers "Again"; only the
        // second refusal leads to the settings dialog.
        PermissionAdaptUtils.requestCameraPermission(host, style, { outcomes += "denied" }) { outcomes += "granted" }
        idle()
        tap("Ask")
        denyCamera(startBridge())
        tap("Again")
        denyCamera(startBridge())
        tap("Settings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).nextStartedActivity.action)
        // Opening the settings page runs neither callback.
        assertTrue(outcomes.isEmpty())
    }

    @Test
    fun aRefusalTheSystemWouldAskAgainIsARationaleElseADenial() {
        // A refusal with the flag false is reported as denied, with it true as a rationale.
        for (rationale in listOf(false, true)) {
            shadowOf(host.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, rationale)
            PermissionUtils.requestAction(host, { outcomes += "granted" }, { outcomes += "rationale" }, { outcomes += "denied" }, camera)
            // PermissionUtils asks from the host itself, so the host, not a bridge, receives the
            // answer.
            denyCamera(host)
        }
        // An interrupted request is a refusal.
        PermissionUtils.requestAction(host, { outcomes += "granted" }, { outcomes += "rationale" }, { outcomes += "denied" }, camera)
        // The flag is still true from the loop's last pass, so this empty answer counts as a
        // refusal the system would ask again, the third entry.
        answerCamera(host, null)
        assertEquals(listOf("denied", "rationale", "rationale"), outcomes)
    }

    @Test
    fun alertAndSheetsDialogsReturnTheClick() {
        var sure = 0
        ModuleDialogUtils.alertDialog(host, ModuleAlertDialogStyle(backgroundColor = "#202024", titleColor = "#FFFFFF"), "Title", "Message", "OK") { sure++ }
        idle()
        tap("OK")
        assertEquals(1, sure)

        var picked: Pair<Int, String>? = null
        // Both lambdas return true; the item callback records index and text, so "Album" is index
        // 1.
        ModuleDialogUtils.sheetsDialog(host, ModuleSheetsDialogStyle(itemTitleColor = "#FFFFFF"), "Pick", "Cancel", { true },
            listOf("Camera", "Album")) { i, s -> picked = i to s; true }
        idle()
        tap("Album")
        assertEquals(1 to "Album", picked)
        // After the item click no added dialog fragment remains: the sheet dismissed itself.
        assertTrue(host.supportFragmentManager.fragments.none { it is DialogFragment && it.isAdded })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resourceHelpersLoadColoursAndDrawables() {
        // Native graphics mode makes the draw below write real pixels; a solid background fills
        // the 4x4 bitmap, so the centre pixel (2, 2) must be opaque red.
        val view = View(host)
        ModuleResUtils.loadResToView(host, resColor = "#FF0000", target = view)
        val pixels = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        view.background.apply { setBounds(0, 0, 4, 4) }.draw(Canvas(pixels))
        assertEquals(0xFFFF0000.toInt(), pixels.getPixel(2, 2))
        // A drawable id with a null first argument and a tint colour still yields a drawable.
        assertNotNull(ModuleResUtils.getDrawable(host, null, R.drawable.cc_widget_dialog_loading, "#FF0000"))
    }

    @Test
    fun globalToastShowsAndUpdatesItsText() {
        ToastGlobalUtils.showRecentToast(host, "first")
        // The first toast is kept so the next call can be checked against it.
        val toast = ShadowToast.getLatestToast()
        ToastGlobalUtils.showRecentToast(host, "second")
        // showRecentToast rewrote the text of the toast already shown rather than replacing it.
        assertEquals("second", (toast.view as TextView).text.toString())
        ToastGlobalUtils.cancelToast()
        // After cancelToast, showSingleToast brings up its own toast with the new text.
        ToastGlobalUtils.showSingleToast(host, "single")
        assertEquals("single", ShadowToast.getTextOfLatestToast())
    }
}
