/*
 * Checks under Robolectric that the confirm dialog shows its title, message and button texts in
 * that order and colours the message, and that a tap on the button runs the callback once and
 * removes the dialog.
 */
package qualabex

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import qualabex.dialog.ConfirmDialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogsTest {

    @Test
    fun scanErrorDialogShowsItsTextInTheConfiguredColoursAndReportsSure() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var sure = 0
        ConfirmDialogs.showConfirmDialog(activity, "错误提示", "遇到错误，请重新扫描", "知道了") { sure++ }
        // Runs pending main-looper work, such as a committed fragment transaction, before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // Collects every TextView depth first, in child order, so the list follows the layout
        // order that the assertions below expect.
        fun texts(v: View): List<TextView> = when (v) {
            is TextView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        val views = texts(dialog.requireView())
        assertEquals(listOf("错误提示", "遇到错误，请重新扫描", "知道了"), views.map { it.text.toString() })
        assertEquals(Color.parseColor("#80FFFFFF"), views[1].currentTextColor)
        views[2].performClick()
        // The dismissal and the callback may be posted, so the looper is idled again before
        // counting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sure)
        assertTrue(!dialog.isAdded)
    }
}
