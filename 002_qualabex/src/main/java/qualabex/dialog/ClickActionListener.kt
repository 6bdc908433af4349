package qualabex.dialog

import android.view.View

/**
 * @dec Dialog action click handler: runs the callback and reports the click as handled.
 */
class ClickActionListener(private val clickCallback: () -> Unit) : (View) -> Boolean {
    /**
     * Returning true marks the click as consumed on every call, whatever the callback does.
     */
    override fun invoke(view: View): Boolean {
        clickCallback()
        return true
    }
}
