/*
 * Exercises the Compose widgets and helpers under Robolectric, with a paused Choreographer that
 * only ticks as the looper clock advances. Each test sets content on a FragmentActivity and
 * advances the main looper with idle. It then finds semantics nodes across every window held by
 * the activity's WindowManager and every shown dialog. Clicks and text entry call the nodes'
 * semantics actions directly instead of using touch, except in the keyboard test. The init block
 * runs before the activity field is set, because Kotlin runs initialisers in declaration order.
 * The loading result and the click throttle time themselves by the wall clock, so those tests
 * sleep the thread.
 */
package com.eltetor.code.android.widget.compose

import android.content.Context
import android.os.Looper
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.core.animateModal
import com.eltetor.code.android.widget.compose.core.stillModal
import com.eltetor.code.android.widget.compose.util.LoadingDialogUtils
import com.eltetor.code.android.widget.compose.util.failure
import com.eltetor.code.android.widget.compose.util.loading
import com.eltetor.code.android.widget.compose.util.toast
import com.eltetor.code.android.widget.compose.util.toastSuccess
import com.eltetor.code.android.widget.compose.widget.AlertDialog
import com.eltetor.code.android.widget.compose.widget.BottomBar
import com.eltetor.code.android.widget.compose.widget.BottomBarItemIconAndTextData
import com.eltetor.code.android.widget.compose.widget.BottomDialog
import com.eltetor.code.android.widget.compose.widget.BottomDialogAction
import com.eltetor.code.android.widget.compose.widget.BottomInputDialog
import com.eltetor.code.android.widget.compose.widget.CheckBoxSync
import com.eltetor.code.android.widget.compose.widget.ConfirmDialog
import com.eltetor.code.android.widget.compose.widget.BottomInputDialogTitle
import com.eltetor.code.android.widget.compose.widget.InputTextFieldUnitClear
import com.eltetor.code.android.widget.compose.widget.ItemAction
import com.eltetor.code.android.widget.compose.widget.ItemSwitch
import com.eltetor.code.android.widget.compose.widget.TopBarCommon
import com.eltetor.code.android.widget.compose.widget.throttleFirstClick
import com.eltetor.code.android.widget.compose.widget.autoCloseKeyboard
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.flow.MutableStateFlow
import com.eltetor.code.android.widget.compose.util.LoadingDialogData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class ComposeWidgetsTest {

    init {
        // Frames come every 16 ms of the test clock, so infinite animations cannot spin forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Robolectric drops the main looper's messages and makes a new Choreographer for each test,
        // while Compose's process-wide main dispatcher keeps the old Choreographer and the flags of
        // the posts that were dropped: point it at this test's Choreographer again.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Sets a private field by reflection. getDeclaredField looks only at the object's own
        // class, so each field named here must be declared there.
        fun set(o: Any, name: String, value: Any?) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(o, value)
        set(main, "choreographer", Choreographer.getInstance())
        set(main, "scheduledTrampolineDispatch", false)
        set(main, "scheduledFrameDispatch", false)
        set(AndroidUiDispatcher::class.java.getDeclaredField("frameClock").apply { isAccessible = true }.get(main), "choreographer", Choreographer.getInstance())
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * With ms = 0, only messages already due are run; larger values also move the paused clock,
     * and with it frames and timers.
     */
    private fun idle(ms: Long = 0) {
        // State written outside a composition reaches the recomposers through the global snapshot.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /**
     * Walks the view tree depth-first and collects Compose roots; it stops descending once a view
     * is a root.
     */
    private fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gathers the views the shadow WindowManager holds and the decor views of dialogs that are
     * still showing. distinct keeps a window reached both ways from being searched twice. Passing
     * true asks for the merged tree, so text under a clickable item belongs to that item's node.
     */
    private fun nodes(): List<SemanticsNode> =
        Shadow.extract<ShadowWindowManagerImpl>(activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .views.plus(ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }).distinct()
            .flatMap { composeRoots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun clickables() = nodes().filter { it.config.contains(SemanticsActions.OnClick) }

    /**
     * The !! fails the test if the node's click action is null; the 100 ms idle lets recomposition
     * and short animations run before the next check.
     */
    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        idle(100)
    }

    /**
     * A node matches when any of its Text entries equals text exactly or its editable text does.
     * The first match is returned, so null means no window currently shows that text.
     */
    private fun node(text: String): SemanticsNode? = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.EditableText)?.text == text
    }

    private fun click(text: String) {
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(100)
    }

    /**
     * setContent replaces any earlier content; 300 ms of looper time lets the first composition
     * and any enter animations settle.
     */
    private fun content(body: @androidx.compose.runtime.Composable () -> Unit) {
        activity.setContent { body() }
        idle(300)
    }

    /**
     * Returns the ComposeView that setContent placed under android.R.id.content, which the modal
     * and toast helpers take as their anchor.
     */
    private fun hostView(): View {
        content { Text("host") }
        return activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    }

    @Test
    fun modalsShowOverTheActivityAndDismissOnBackOrOutsideClick() {
        val host = hostView()
        var dismissed = 0
        // The dismiss counter is shared by both modals, so it goes from 0 to 1 after the back
        // press and to 2 after the mask click.
        val still = host.stillModal(true) { Text("still modal") }.addOnDismissListener { dismissed++ }.show()
        idle(300)
        assertNotNull(node("still modal"))
        // Showing it again keeps it up.
        still.show()
        idle(300)
        assertTrue(still.isShowing())
        activity.onBackPressedDispatcher.onBackPressed()
        idle(300)
        assertEquals(1, dismissed)
        assertNull(node("still modal"))
        assertFalse(still.isShowing())

        // The animated modal gets 500 ms for its enter animation before its text is looked up.
        host.animateModal(true) { Box { Text("animated modal") } }.addOnDismissListener { dismissed++ }.show()
        idle(500)
        assertNotNull(node("animated modal"))
        // The mask is the clickable node that holds no text.
        clickables().single().click()
        // A full second is allowed for the exit animation before the modal is expected to be gone.
        idle(1000)
        assertEquals(2, dismissed)
        assertNull(node("animated modal"))
    }

    @Test
    fun toastsShowTheirTextAndGoAwayAfterTheirDuration() {
        val host = hostView()
        host.toast("saved")
        idle(100)
        assertNotNull(node("saved"))
        // The plain toast is expected to be gone 2100 ms after it was shown, and the success toast
        // below after 1600 ms.
        idle(2000)
        assertNull(node("saved"))
        host.toastSuccess("done")
        idle(100)
        assertNotNull(node("done"))
        idle(1500)
        assertNull(node("done"))
    }

    @Test
    fun alertAndConfirmDialogsReportTheirButtons() {
        val results = mutableListOf<String>()
        // The flags are snapshot state written outside the composition; idle sends the apply
        // notifications that make the dialogs recompose.
        var confirm by mutableStateOf(false)
        var alert by mutableStateOf(false)
        content {
            ConfirmDialog(confirm, title = "Delete?", message = "Gone for good", positiveLabel = "Yes", negativeLabel = "No",
                onPositiveClick = { results += "yes"; confirm = false }, onNegativeClick = { results += "no"; confirm = false })
            AlertDialog(alert, title = "Done", message = null, buttonLabel = "OK", onPositiveClick = { results += "ok"; alert = false })
        }
        confirm = true
        idle(300)
        assertNotNull(node("Gone for good"))
        // Each button callback records its result and clears its own flag, which is what removes
        // the dialog.
        click("No")
        assertNull(node("Delete?"))
        alert = true
        idle(300)
        click("OK")
        assertEquals(listOf("no", "ok"), results)
        assertNull(node("Done"))
    }

    @Test
    fun loadingDialogFollowsItsFlowAndHidesAResult() {
        lateinit var flow: MutableStateFlow<LoadingDialogData>
        // loadingDialog is called inside composition and hands back its flow, so the flow is only
        // ready after content has run.
        content { flow = LoadingDialogUtils.loadingDialog() }
        assertNull(node("Saving"))
        flow.loading("Saving")
        idle(300)
        assertNotNull(node("Saving"))
        // failure replaces the loading text with the result text in the same dialog.
        flow.failure("Failed")
        idle(300)
        assertNotNull(node("Failed"))
        // The result's timer runs on the effect dispatcher's wall clock.
        Thread.sleep(1300)
        idle(100)
        assertNull(node("Failed"))
    }

    @Test
    fun bottomDialogsReportTheirActionAndInput() {
        var picked = ""
        var show by mutableStateOf(false)
        var value by mutableStateOf("12")
        var showInput by mutableStateOf(false)
        content {
            // contents takes a list of composable lambdas, each drawn as one row of the sheet.
            BottomDialog(show, contents = listOf { BottomDialogAction("Share", onClick = { picked = "Share"; show = false }) })
            BottomInputDialog(showInput, contents = listOf({
                BottomInputDialogTitle("Rate", positiveLabel = "OK", positiveEnabled = true, onPositiveClick = { showInput = false }, negativeLabel = "Cancel")
            }, {
                InputTextFieldUnitClear(inputValue = value, contentUnit = "Mbps", errorText = "1-3000", onValueChange = { value = it })
            }))
        }
        show = true
        idle(300)
        click("Share")
        idle(500)
        assertEquals("Share", picked)
        assertNull(node("Share"))
        showInput = true
        idle(300)
        // SetText replaces the field's text with "300". onValueChange writes it into value, whose
        // change recomposes the field with the new text.
        node("12")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("300"))
        idle(300)
        assertNotNull(node("Mbps"))
        assertNotNull(node("300"))
        assertEquals("300", value)
        // The OK callback clears showInput, which removes the input sheet along with its title.
        click("OK")
        idle(500)
        assertNull(node("Rate"))
    }

    @Test
    fun barsRowsSwitchesAndCheckBoxReportTheirChanges() {
        val events = mutableListOf<String>()
        val style = TextStyle()
        val tabs = listOf("Home", "Me").map {
            BottomBarItemIconAndTextData(selectedIcon = R.drawable.cc_widget_check_image_checked, unselectedIcon = R.drawable.cc_widget_check_image_normal,
                label = it, selectedLabelStyle = style, unselectedLabelStyle = style)
        }
        // All three toggles keep their state inside the composition, so each callback writes the
        // new value and records an event.
        content {
            var tab by remember { mutableIntStateOf(0) }
            var on by remember { mutableStateOf(false) }
            var checked by remember { mutableStateOf(false) }
            Column {
                TopBarCommon("Settings") { events += "back" }
                ItemAction("About", onItemClick = { events += "about" })
                ItemSwitch("Wifi", on, onCheckedChange = { on = it; events += "wifi:$it" })
                CheckBoxSync(checked, onCheckedChange = { checked = it; events += "check:$it" })
                BottomBar(tabs, initialPosition = tab) { tab = it; events += "tab:$it" }
            }
        }
        // The icon buttons are the clickable nodes that carry no text.
        fun images() = clickables().filter { it.config.getOrNull(SemanticsProperties.Text) == null }
        // The back icon is picked by its content description; the test expects its click to record
        // "back" first.
        images().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("返回") }.click()
        click("About")
        // The switch, then the check box: the images with an empty description, in layout order.
        images().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }[0].click()
        images().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }[1].click()
        // Clicking the "Me" label selects tab 1, which the bar reports as "tab:1".
        click("Me")
        assertEquals(listOf("back", "about", "wifi:true", "check:true", "tab:1"), events)
    }

    @Test
    fun aPressOnAnAutoCloseKeyboardAreaHidesTheKeyboard() {
        content { Box(Modifier.fillMaxSize().autoCloseKeyboard(LocalView.current)) }
        val view = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        val keyboard = activity.getSystemService(InputMethodManager::class.java)
        // The shadow InputMethodManager records show and hide requests, so visibility can be read
        // back without a real keyboard.
        keyboard.showSoftInput(view, 0)
        assertTrue(shadowOf(keyboard).isSoftInputVisible)
        // A plain DOWN and UP 50 ms apart at (10, 10) lands inside the full-size box that carries
        // the modifier.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(100)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    @Test
    fun throttledClickKeepsItsWindowAcrossRecomposition() {
        var clicks = 0
        var label by mutableStateOf("tap")
        content {
            // Each counted click changes the label, so the Text recomposes with a new lambda; the
            // test checks that the throttle window survives this.
            Text(label, Modifier.throttleFirstClick { clicks++; label = "tap $clicks" })
        }
        click("tap")
        // The second click comes at once and is dropped, so the count stays at 1.
        click("tap 1")
        assertEquals(1, clicks)
        // The throttle reads the wall clock, so after 900 ms of real time the next click counts
        // again.
        Thread.sleep(900)
        click("tap 1")
        assertEquals(2, clicks)
    }
}
