/*
 * Drives the widget library's dialogs and toasts inside a Robolectric FragmentActivity. Each test
 * builds a dialog, shows it on the activity's fragment manager, clicks its views, and checks the
 * callbacks and whether the fragment is still added. Showing and dismissing run as fragment
 * transactions on the main looper, so the looper is idled after each show and each closing click
 * before any state is read. Small helpers walk the view tree to find views by type or by text
 * where no id is at hand. Toasts are read through ShadowToast, and the global toast through the
 * window manager's shadow.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.dialog.CcActionDialogAction
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionButtonAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionContentAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionEditAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionImageAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionListAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionSpanTextAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogActionTextAttributeSet
import com.eltetor.code.android.widget.common.dialog.CcActionDialogListItem
import com.eltetor.code.android.widget.common.dialog.CcLoadingDialog
import com.eltetor.code.android.widget.common.dialog.SpanClickableSpan
import com.eltetor.code.android.widget.common.input.CcValidatorEditWidget
import com.eltetor.code.android.widget.common.util.CcDialogUtils
import com.eltetor.code.android.widget.common.util.ToastGlobalUtils
import com.eltetor.code.android.widget.common.util.ToastUtils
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity and
     * fragment manager.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Runs the tasks queued on the main looper, which is where fragment transactions and posted
     * work wait.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Commits the pending show transaction and fails at once if the dialog was not added. This
     * ensures that later requireView calls have a view to return.
     */
    private fun <D : DialogFragment> shown(dialog: D): D {
        idle()
        assertTrue(dialog.isAdded)
        return dialog
    }

    /**
     * Searches the whole subtree depth first, checking each child before its own children. A
     * matching child that is itself a ViewGroup is still searched, so nested matches are found in
     * tree order.
     */
    private fun <V : View> ViewGroup.all(type: Class<V>): List<V> =
        (0 until childCount).flatMap { i ->
            val child = getChildAt(i)
            (if (type.isInstance(child)) listOf(type.cast(child)!!) else emptyList()) +
                (if (child is ViewGroup) child.all(type) else emptyList())
        }

    /**
     * Returns the first TextView whose text equals the string exactly. first throws
     * NoSuchElementException when nothing matches, which fails the test.
     */
    private fun textView(root: View, text: String): TextView =
        (root as ViewGroup).all(TextView::class.java).first { it.text.toString() == text }

    @Test
    fun alertDialogShowsItsMessageAndSureClosesIt() {
        var sure = 0
        // show returns the dialog fragment, and shown idles the looper so the fragment's view
        // exists before it is read.
        val dialog = shown(CcDialogUtils.showAlertSimpleDialog("Title", "Message", "OK") { sure++ }
            .show(activity.supportFragmentManager))
        val view = dialog.requireView()
        assertEquals("Message", view.findViewById<TextView>(R.id.tv_mf_alert_dlg_msg).text.toString())
        // The sure click must run the callback once and also dismiss. Idling lets the dismissal
        // transaction finish before isAdded is checked.
        view.findViewById<View>(R.id.btn_mf_alert_dlg_sure).performClick()
        idle()
        assertEquals(1, sure)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun confirmDialogReportsSureOrCancel() {
        val results = mutableListOf<String>()
        val fm = activity.supportFragmentManager
        // The empty message must hide the message view. The cancel action is the lambda in the
        // argument list, and the sure action is the trailing lambda.
        val first = shown(CcDialogUtils.showConfirmSimpleDialog("T", "", "No", "Yes", { results += "cancel" }) { results += "sure" }.show(fm))
        assertEquals(View.GONE, first.requireView().findViewById<View>(R.id.tv_mf_confirm_dlg_msg).visibility)
        first.requireView().findViewById<View>(R.id.btn_mf_confirm_dlg_cancel).performClick()
        idle()
        // The second dialog goes on the same manager after the first was cancelled. results keeps
        // click order, so cancel must come before sure.
        val second = shown(CcDialogUtils.showConfirmSimpleDialog("T", "M", "No", "Yes", { results += "cancel" }) { results += "sure" }.show(fm))
        second.requireView().findViewById<View>(R.id.btn_mf_confirm_dlg_sure).performClick()
        idle()
        assertEquals(listOf("cancel", "sure"), results)
        assertFalse(second.isAdded)
    }

    @Test
    fun actionDialogRunsItsTextSpanEditListAndImageActions() {
        val events = mutableListOf<String>()
        // spanClick gets the span as its second argument, and s.span holds the span text, terms.
        val span = CcActionDialogActionSpanTextAttributeSet.SpanText("terms", spanClick = { _, s -> events += "span:" + s.span })
        // Actions are chained with addAction. The text action's handler returns false, and the
        // test expects the dialog to stay open after it runs.
        val dialog = CcDialogUtils.showActionDialog()
            .addAction(CcActionDialogAction(CcActionDialogActionTextAttributeSet("stay open")) { events += "text"; false })
            .addAction(CcActionDialogAction(CcActionDialogActionSpanTextAttributeSet(listOf(span)).apply { text = "read the terms" }))
            .addAction(CcActionDialogAction(CcActionDialogActionEditAttributeSet(input = "typed", inputHint = "hint")))
            .addAction(CcActionDialogAction(CcActionDialogActionImageAttributeSet(R.drawable.cc_widget_dialog_loading_success)))
            .addAction(CcActionDialogAction(CcActionDialogActionListAttributeSet(
                listOf(CcActionDialogListItem(1, "one", "1"), CcActionDialogListItem(2, "two", "2", true)),
                itemClick = { _, _, item -> events += "item:" + item.name })))
        shown(dialog.show(activity.supportFragmentManager))
        val root = dialog.requireView()

        // The text action's handler runs, and since it returned false the dialog must still be
        // added.
        textView(root, "stay open").performClick()
        assertTrue(dialog.isAdded)

        // The span text action turns its text into a Spanned with exactly one SpanClickableSpan.
        val spanned = textView(root, "read the terms").text as Spanned
        val clickable = spanned.getSpans(0, spanned.length, SpanClickableSpan::class.java).single()
        // terms starts at index 9 of read the terms: read plus a space takes 5 characters, and the
        // plus a space takes 4 more.
        assertEquals(9, spanned.getSpanStart(clickable))
        val paint = TextPaint()
        // updateDrawState writes the span's colour into the paint, and it must be the
        // app_color_FF_FF4700 resource.
        clickable.updateDrawState(paint)
        assertEquals(activity.getColor(R.color.app_color_FF_FF4700), paint.color)
        // Calling onClick directly fires spanClick without any touch.
        clickable.onClick(root)

        // The edit action renders one CcValidatorEditWidget, and its inner EditText must hold the
        // input passed in.
        val edit = (root as ViewGroup).all(CcValidatorEditWidget::class.java).single()
        assertEquals("typed", edit.findViewById<EditText>(R.id.cc_et_input).text.toString())
        // At least one ImageView in the tree must carry a drawable, which comes from the image
        // action.
        assertNotNull(root.all(ImageView::class.java).firstOrNull { it.drawable != null })

        val list = root.all(RecyclerView::class.java).single()
        // The RecyclerView is measured at 1080 wide and at most 1920 high, then laid out by hand.
        // Until it is laid out, findViewHolderForAdapterPosition has no holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is the item named two. The event list then shows each action firing once, in
        // the order it was clicked.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("text", "span:terms", "item:two"), events)
    }

    @Test
    fun confirmActionDialogRowClicksOnceAndItsSureButtonCloses() {
        var sure = 0
        var cancel = 0
        var rowClicks = 0
        // showConfirmActionDialog returns a broader type, and the cast to CcActionDialog gives
        // access to addAction.
        val dialog = CcDialogUtils.showConfirmActionDialog("Title", "Message", "No", "Yes", { cancel++ }) { sure++ }
            as com.eltetor.code.android.widget.common.dialog.CcActionDialog
        // A content action wraps a button action. The row's handler counts clicks and returns
        // false.
        dialog.addAction(CcActionDialogAction(CcActionDialogActionContentAttributeSet(
            mutableListOf(CcActionDialogAction(CcActionDialogActionButtonAttributeSet().apply { text = "inner" })))) { rowClicks++; false })
        shown(dialog.show(activity.supportFragmentManager))
        (textView(dialog.requireView(), "inner").parent as View).performClick()
        // Clicking the inner button's parent must run the content handler exactly once.
        assertEquals(1, rowClicks)
        // Yes is the sure button text. It must call only the sure callback and then dismiss.
        textView(dialog.requireView(), "Yes").performClick()
        idle()
        assertEquals(1, sure)
        assertEquals(0, cancel)
        assertFalse(dialog.isAdded)
        // Shown again, the dialog holds its actions once, and they answer.
        shown(dialog.show(activity.supportFragmentManager))
        // sure reaches 2 only if the re-shown dialog wired its Yes button again.
        textView(dialog.requireView(), "Yes").performClick()
        idle()
        assertEquals(2, sure)
    }

    @Test
    fun bottomInputDialogReturnsTheTypedText() {
        // input pre-fills the field and inputHint sets its hint.
        val dialog = CcDialogUtils.showInputDialog("Name", "Cancel", "Save", input = "old", inputHint = "name")
        val changes = mutableListOf<String>()
        var saved: String? = null
        // textChanges receives the new text first; the second argument is not used here.
        dialog.textChanges = { text, _ -> changes += text }
        dialog.sureTextClick = { saved = it }
        // The tip text and its colour are set before show, and the view must pick them up when it
        // is created.
        dialog.applyValidateText("Use letters only", Color.RED)
        shown(dialog.show(activity.supportFragmentManager))
        val root = dialog.requireView()
        val tips = root.findViewById<TextView>(R.id.tv_mf_bottom_dlg_bottom_tips)
        assertEquals("Use letters only", tips.text.toString())
        assertEquals(Color.RED, tips.currentTextColor)
        val sure = root.findViewById<View>(R.id.bt_mf_bottom_dlg_sure)
        // The pre-filled input does not count as a change, and the sure button starts out not
        // clickable.
        assertTrue(changes.isEmpty())
        assertFalse(sure.isClickable)
        // setText fires the change listener at once: exactly one event, after which the sure
        // button becomes clickable.
        root.findViewById<EditText>(R.id.cc_et_input).setText("new name")
        assertEquals(listOf("new name"), changes)
        assertTrue(sure.isClickable)
        // sureTextClick receives the current text, and the dialog then dismisses itself.
        sure.performClick()
        idle()
        assertEquals("new name", saved)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun loadingDialogShowsResultThenClosesItself() {
        val dialog = CcLoadingDialog()
        // updateTips is called before any view exists. The tips shown afterwards come from the
        // message passed to loading.
        dialog.updateTips("early")
        dialog.loading(activity.supportFragmentManager, "Loading")
        shown(dialog)
        val tips = dialog.requireView().findViewById<TextView>(R.id.tv_loading_tips)
        assertEquals("Loading", tips.text.toString())
        // The icon must have an animation set while the dialog is loading.
        assertNotNull(dialog.requireView().findViewById<ImageView>(R.id.iv_loading_icon).animation)
        // failure replaces the tips text at once but leaves the dialog up.
        dialog.failure("Failed")
        assertEquals("Failed", tips.text.toString())
        assertTrue(dialog.isAdded)
        // After 1.3 seconds of main-looper time the delayed dismissal must have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun sheetsDialogReturnsThePickedItem() {
        var picked: Pair<Int, String>? = null
        // The callback gets the index and text of the tapped item. With the callback returning
        // true, the sheet must be gone after the click.
        val dialog = CcDialogUtils.showSheetsDialog("More", "Cancel", null, listOf("Share", "Path")) { i, s -> picked = i to s; true }
        shown(dialog.show(activity.supportFragmentManager))
        textView(dialog.requireView(), "Path").performClick()
        idle()
        // Path is the second item, so its index is 1.
        assertEquals(1 to "Path", picked)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun toastsShowTheirMessageInTheirOwnView() {
        // toastSuccess and toastWarning show a custom view whose toast_tv_message holds the text.
        ToastUtils.toastSuccess(activity, "saved")
        assertEquals("saved", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv_message).text.toString())
        // A null message must show as empty text rather than fail.
        ToastUtils.toastWarning(activity, null)
        assertEquals("", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv_message).text.toString())
        ToastUtils.toast(activity, "plain")
        // The plain toast's text is read either from the toast itself or from the custom view, and
        // either source must give plain.
        assertEquals("plain", ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv_message).text.toString())

        // The global toast is added to the window manager as a view, so it is found among the
        // views the shadow holds.
        val wm = Shadow.extract<ShadowWindowManagerImpl>(activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        ToastGlobalUtils.show("global")
        // Views are matched on the text of android.R.id.message, so other windows do not count.
        fun globalViews() = wm.views.filter { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "global" }
        assertEquals(1, globalViews().size)
        // After 2.1 seconds of looper time the global toast must have removed its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertTrue(globalViews().isEmpty())
    }
}
