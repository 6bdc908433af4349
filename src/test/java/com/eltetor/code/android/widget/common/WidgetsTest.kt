/*
 * Exercises the custom widgets inside a Robolectric FragmentActivity. Each test puts a widget into
 * a new FrameLayout as the activity's content and idles the main looper so it is laid out. It then
 * drives the widget by clicks, touches, setters or simulated time, and checks its views and
 * callbacks. Some widgets are built from attribute sets made with Robolectric's builder, to take
 * the constructor path that reads attributes. The drawable tests run in native graphics mode, so
 * drawing writes real pixels that can be read back.
 */
package com.eltetor.code.android.widget.common

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.widget.common.basic.CcTabLayout
import com.eltetor.code.android.widget.common.progress.CcProgressButtonWidget
import com.eltetor.code.android.widget.common.progress.CcProgressTextWidget
import com.eltetor.code.android.widget.common.spinner.CcSectionSpinnerWidget
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.common.list.CcRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.eltetor.code.android.widget.common.picker.CcPickerView
import com.eltetor.code.android.widget.common.picker.CcTimePickerWidget
import com.eltetor.code.android.widget.common.input.CcCaptchaEditWidget
import com.eltetor.code.android.widget.common.input.CcCommonEditWidget
import com.eltetor.code.android.widget.common.input.CcPasswordEditWidget
import com.eltetor.code.android.widget.common.input.CcValidatorEditWidget
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable
import com.eltetor.code.android.widget.common.util.ClickDrawableWrapper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Each call replaces the activity's content view, so only the widget just passed in is
     * attached. Idling runs layout, so its views have sizes and positions.
     */
    private fun <V : View> show(view: V): V {
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /**
     * Unlike performClick, this sends the touch through the root's dispatch. Hit testing therefore
     * decides which child receives it.
     */
    private fun tapOn(root: View, target: View) {
        val r = IntArray(2).also(root::getLocationInWindow)
        val t = IntArray(2).also(target::getLocationInWindow)
        // The target's centre is taken relative to the root. For example, a root at (0, 50) and a
        // 40 by 20 target at (200, 60) give x = 200 − 0 + 20 = 220 and y = 60 − 50 + 10 = 20.
        val x = t[0] - r[0] + target.width / 2f
        val y = t[1] - r[1] + target.height / 2f
        // A down at time 0 and an up at 10 ms at the same point make a short press, which counts
        // as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        // A view posts its click on the up event, so the looper is idled to run it before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun titleBarShowsItsTitlesAndReportsClicks() {
        // Attribute values are given as strings, as they would appear in XML.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cc_title, "Files")
            .addAttribute(R.attr.cc_back_visible, "true")
            .addAttribute(R.attr.cc_leading_title, "Cancel")
            .addAttribute(R.attr.cc_leading_title_visible, "true")
            .addAttribute(R.attr.cc_trailing_title, "Done")
            .addAttribute(R.attr.cc_trailing_title_visible, "true")
            .build()
        val bar = show(CcTitleBarWidget(activity, attrs))
        val title = bar.findViewById<CcTextView>(R.id.title_bar_title)
        assertEquals("Files", title.text.toString())
        // Without cc_back_src the default back arrow stays.
        assertNotNull(bar.findViewById<View>(R.id.title_bar_back).findViewById<ImageView>(R.id.cc_image_view).drawable)
        assertEquals("Done", bar.findViewById<CcTextView>(R.id.title_bar_trailing_title).text.toString())
        // A null title clears the text to empty.
        bar.setTitle(null)
        assertEquals("", title.text.toString())
        val clicks = mutableListOf<Int>()
        // Each listener records the id of the view it received, so the list shows which part
        // answered.
        bar.setBackClick { clicks += it.id }
        bar.setLeadingTitleClick { clicks += it.id }
        bar.setTrailingTitleClick { clicks += it.id }
        // Each part is tapped where it is drawn, so a part lying over another would take its tap.
        val parts = listOf(R.id.title_bar_back, R.id.title_bar_leading_title, R.id.title_bar_trailing_title)
        parts.forEach { tapOn(bar, bar.findViewById(it)) }
        // The ids must come back once each, in tap order.
        assertEquals(parts, clicks)
    }

    @Test
    fun itemRowShowsItsTextAndToggles() {
        // No title attribute is given; the title is set in code below.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cc_subtitle, "Every day")
            .addAttribute(R.attr.cc_switch_visible, "true")
            .addAttribute(R.attr.cc_subtitle_visible, "true")
            .build()
        val item = show(CcItemWidget(activity, attrs))
        item.setTitle("Backup")
        assertEquals("Backup", item.findViewById<CcTextView>(R.id.item_title).text.toString())
        assertEquals("Every day", item.findViewById<CcTextView>(R.id.item_subtitle).text.toString())
        val switch = item.findViewById<CcSwitchImageView>(R.id.item_switch)
        assertEquals(View.VISIBLE, switch.visibility)
        // A tap reports the state it would switch to; the listener applies it.
        item.setSwitchChange { item.setSwitch(it) }
        // The switch starts off. Each click passes the next state to the listener, which applies
        // it, so two clicks bring it back to off.
        assertFalse(item.isSwitch())
        switch.performClick()
        assertTrue(item.isSwitch())
        switch.performClick()
        assertFalse(item.isSwitch())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shapeDrawableFillsItsBoundsForTheState() {
        // The colour state list maps pressed to blue and any other state to red. The first
        // matching entry wins, so the empty state set has to come last.
        val drawable = CcShapeDrawable(0f, ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(Color.BLUE, Color.RED)
        ))
        val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 20, 20)
        drawable.draw(Canvas(bitmap))
        // With no state set, the centre pixel of the 20 by 20 bitmap takes the default red.
        assertEquals(Color.RED, bitmap.getPixel(10, 10))
        // Setting the state makes the next draw use the pressed colour.
        drawable.state = intArrayOf(android.R.attr.state_pressed)
        drawable.draw(Canvas(bitmap))
        assertEquals(Color.BLUE, bitmap.getPixel(10, 10))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun clickDrawableWrapperDrawsItsContentAsItChanges() {
        // The wrapper has to pass state, bounds and alpha through to the shape it wraps.
        val wrapper = ClickDrawableWrapper(CcShapeDrawable(0f, ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(Color.BLUE, Color.RED)
        )))
        // Each check draws into a new bitmap, so pixels left by an earlier draw cannot make a
        // check pass.
        fun drawn(size: Int) = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { wrapper.draw(Canvas(it)) }
        wrapper.setBounds(0, 0, 20, 20)
        assertEquals(Color.RED, drawn(20).getPixel(10, 10))
        wrapper.state = intArrayOf(android.R.attr.state_pressed)
        assertEquals(Color.BLUE, drawn(20).getPixel(10, 10))
        wrapper.setBounds(0, 0, 40, 40)
        // Pixel (30, 30) lies outside the old 20-pixel bounds, so blue there proves the new bounds
        // reached the wrapped shape.
        assertEquals(Color.BLUE, drawn(40).getPixel(30, 30))
        wrapper.alpha = 0
        // Alpha 0 must leave the pixel fully transparent.
        assertEquals(Color.TRANSPARENT, drawn(40).getPixel(30, 30))
    }

    @Test
    fun loadingLayoutMovesThroughItsStates() {
        val layout = show(CcLoadingLayoutWidget(activity))
        val loading = layout.findViewById<View>(R.id.cc_loading_container)
        val empty = layout.findViewById<View>(R.id.cc_empty_container)
        val retry = layout.findViewById<View>(R.id.cc_retry_container)
        val content = layout.findViewById<View>(R.id.cc_content_container)
        layout.showLoading()
        // isShown also checks every ancestor, so it proves the container is visible in the window
        // and not just flagged visible.
        assertTrue(loading.isShown)
        layout.showLoadEmpty()
        assertTrue(empty.isShown)
        assertFalse(loading.isShown)
        var retried = 0
        // The retry action is stored and must run when the retry container is clicked.
        layout.showLoadFailure(isNetworkError = true) { retried++ }
        assertTrue(retry.isShown)
        retry.performClick()
        assertEquals(1, retried)
        // The state model's text replaces the empty view's text, and its action makes a click on
        // the empty container count as a retry.
        layout.showLoadEmptyWithData(CcLoadingLayoutStateModel(stateText = "Nothing here") { retried++ })
        assertEquals("Nothing here", layout.findViewById<TextView>(R.id.cc_empty_text_view).text.toString())
        empty.performClick()
        assertEquals(2, retried)
        layout.showLoadSuccess()
        assertEquals(View.VISIBLE, content.visibility)
        assertFalse(empty.isShown)
    }

    @Test
    fun inputWidgetsClearToggleAndCountDown() {
        val common = show(CcCommonEditWidget(activity))
        val input = common.findViewById<EditText>(R.id.cc_et_input)
        val clear = common.findViewById<View>(R.id.cc_et_clear)
        // The input is focused before text is set, so the clear button is checked while the field
        // has focus.
        input.requestFocus()
        common.setInput("hello", "name")
        assertEquals(View.VISIBLE, clear.visibility)
        // Clearing must empty the input and hide the clear button again.
        clear.performClick()
        assertEquals("", common.getInput().toString())
        assertEquals(View.GONE, clear.visibility)

        val password = show(CcPasswordEditWidget(activity))
        val secret = password.findViewById<EditText>(R.id.cc_et_input)
        val modes = mutableListOf<Boolean>()
        password.setClearTextChangeListener { modes += it }
        // Each mode change is reported to the listener. This call gives false and the eye click
        // below gives true.
        password.changeClearTextMode(false)
        // New input rules keep the password masked.
        password.setInputRule(arrayOf(InputFilter.LengthFilter(6)))
        assertTrue(secret.transformationMethod is PasswordTransformationMethod)
        password.findViewById<View>(R.id.cc_et_eye).performClick()
        assertTrue(secret.transformationMethod is HideReturnsTransformationMethod)
        assertEquals(listOf(false, true), modes)

        val captcha = show(CcCaptchaEditWidget(activity))
        val code = captcha.findViewById<CcCountDownView>(R.id.tv_captcha_code)
        var completed = false
        // A three-second countdown shows 3s at once and disables the view until it ends.
        captcha.startCountDown(3, errorText = "retry", completeText = "Send again") { completed = true }
        assertEquals("3s", code.text.toString())
        assertFalse(code.isEnabled)
        // After one second the text reads 2s. Three more seconds pass the end, where completeText
        // shows, the view is enabled again and the callback has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("2s", code.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("Send again", code.text.toString())
        assertTrue(code.isEnabled)
        assertTrue(completed)
    }

    @Test
    fun timePickerSelectsTheGivenTimeAndFollowsDrags() {
        val picker = show(CcTimePickerWidget(activity))
        val hours = picker.findViewById<CcPickerView>(R.id.cc_picker_hour)
        val minutes = picker.findViewById<CcPickerView>(R.id.cc_picker_minute)
        // Hour and minute come back as two-digit strings, so 7 reads 07.
        picker.setPickerViewValue("7:30")
        assertEquals("07", hours.getSelected())
        assertEquals("30", minutes.getSelected())
        // A value that does not parse sets the hour to 00.
        picker.setPickerViewValue("noon")
        assertEquals("00", hours.getSelected())
        val reported = mutableListOf<String>()
        // The listener gets the hour and minute strings after a drag.
        picker.pickerListener = { hour, minute -> reported += "$hour:$minute" }
        // The minute picker gets a fixed 500 px height, so the drag below covers a known number of
        // rows.
        minutes.layout(0, 0, 100, 500)
        // Dragging up by two rows of 100 px moves two minutes on.
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 300f, 0))
        // The up comes 200 px above the down. The report of 00:02 shows that the unparseable value
        // also reset the minute to 00, and that the drag moved it by two.
        minutes.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50f, 100f, 0))
        assertEquals(listOf("00:02"), reported)
    }

    @Test
    fun tabsSelectAndRefreshHeaderFollowsTheRefreshState() {
        val tabs = show(CcTabLayout(activity))
        tabs.addTab(tabs.newTab().setText("Files"))
        tabs.addTab(tabs.newTab().setText("Shared"))
        tabs.getTabAt(1)!!.select()
        // selectedTabPosition must follow the tab selected in code.
        assertEquals(1, tabs.selectedTabPosition)

        val header = CcRefreshHeader(activity)
        // The header must have exactly one ImageView child; this is the progress icon the test
        // watches.
        val progress = (0 until header.childCount).map { header.getChildAt(it) }.single { it is ImageView }
        var refreshed = 0
        val refresh = show(SmartRefreshLayout(activity).apply {
            setRefreshHeader(header)
            setRefreshContent(View(activity))
            setOnRefreshListener { refreshed++ }
        })
        // A second of looper time lets the automatic refresh reach Refreshing, show the icon and
        // call the listener once.
        refresh.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(RefreshState.Refreshing, refresh.state)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(1, refreshed)
        // finishRefresh(0) ends the refresh without delay. Two more seconds let the layout return
        // to None, and the icon must then be hidden.
        refresh.finishRefresh(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun progressButtonSwitchesStatesAndSpinnerReportsTheChoice() {
        val button = show(CcProgressButtonWidget(activity))
        val normal = button.findViewById<View>(R.id.cc_normal_state)
        val progress = button.findViewById<CcProgressTextWidget>(R.id.cc_progress_text)
        var clicks = 0
        button.setClickListener { clicks++ }
        button.setNormalState("Upload")
        // In the normal state, a click on the normal view reaches the click listener.
        normal.performClick()
        assertEquals(1, clicks)
        // changeState(false) swaps the normal view for the progress view.
        button.changeState(false)
        button.setMax(10)
        // The progress bar must hold 4, against the max of 10 set just before.
        button.setProgress(4, "40%")
        assertEquals(View.GONE, normal.visibility)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(4, progress.findViewById<ProgressBar>(R.id.cc_progress_bar).progress)

        val spinner = show(CcSectionSpinnerWidget(activity))
        val chosen = mutableListOf<Int>()
        // The position is the listener's third argument.
        spinner.setOnItemSelected { _, _, position, _ -> chosen += position }
        spinner.setData(arrayOf("Daily", "Weekly"))
        val spinnerView = spinner.findViewById<Spinner>(R.id.cc_spanner)
        spinnerView.setSelection(1)
        // The looper is idled so the selection callback can run. Only the last report is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, chosen.last())
    }

    @Test
    fun editFieldsGiveTheInputItsFullHeightWithOrWithoutATitle() {
        // Input mode 0 yields a plain edit with id cc_et_et, and mode 1 a password edit with id
        // cc_et_pwd. Both are checked the same way.
        for ((mode, editor) in listOf("0" to R.id.cc_et_et, "1" to R.id.cc_et_pwd)) {
            @Suppress("DEPRECATION")
            val widget = show(CcValidatorEditWidget(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.cc_input_mode, mode).build()))
            val edit = widget.findViewById<View>(editor)
            val input = edit.findViewById<EditText>(R.id.cc_et_input)
            // With no title, the EditText must fill the whole height of its edit field.
            assertEquals(edit.height, input.height)
            if (mode == "0") (edit as CcCommonEditWidget).setTitle("Name") else (edit as CcPasswordEditWidget).setTitle("PIN")
            shadowOf(Looper.getMainLooper()).idle()
            // After the title is set and laid out, the title must take up width and the input must
            // still fill the full height.
            assertTrue(edit.findViewById<View>(R.id.cc_et_title).width > 0)
            assertEquals(edit.height, input.height)
        }
    }

    @Test
    fun validatorShowsTheMessageForEachChange() {
        val widget = show(CcValidatorEditWidget(activity))
        // The first message is the one shown for empty input, as the last check below proves.
        widget.setValidator(true, "Required", "Invalid")
        // The rule returns whether the text fails and the message to show. Text shorter than three
        // characters fails with Too short.
        widget.validateInput { text -> (text.length < 3) to "Too short" }
        val input = widget.findViewById<EditText>(R.id.cc_et_input)
        val message = widget.findViewById<CcTextView>(R.id.cc_et_validator)
        input.setText("ab")
        // The rule's message shows as soon as the text changes, with no looper idle needed.
        assertEquals("Too short", message.text.toString())
        assertEquals(View.VISIBLE, message.visibility)
        input.setText("abcd")
        // abcd passes the rule, so the message is hidden.
        assertEquals(View.GONE, message.visibility)
        input.setText("")
        // Empty input shows the required message instead of the rule's message.
        assertEquals("Required", message.text.toString())
        assertEquals(View.VISIBLE, message.visibility)
    }
}
