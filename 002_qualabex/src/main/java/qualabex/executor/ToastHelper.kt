/*
 * Shows at most one custom text toast at a time, tracked in currentToast. showToast either
 * rewrites the text of the current toast or builds a new one from a rounded black TextView. It
 * then schedules cancelToast on the main looper, which clears currentToast so the next call builds
 * afresh.
 */
package qualabex.executor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import com.eltetor.code.android.scancode.view.ScanCodeActivity
import com.eltetor.code.android.widget.util.PxSizeUtils

internal object ToastHelper {
    private var currentToast: Toast? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun cancelToast() {
        currentToast?.cancel()
        currentToast = null
    }

    fun showToast(context: ScanCodeActivity, message: String?, gravity: Int, duration: Int) {
        // A toast is already showing: only update its text
        if (currentToast != null) {
            (currentToast!!.view as? TextView)?.text = message
            // The pending cancel is not rescheduled, so updated text disappears when the first
            // toast's timer fires.
            return
        }

        val background = GradientDrawable().apply {
            setColor(Color.BLACK)
            // Eight values give the x and y radii for each of the four corners, all 20 px.
            setCornerRadii(floatArrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f))
        }

        val horizontalPadding = PxSizeUtils.dp2px(context, 36f)
        val verticalPadding = PxSizeUtils.dp2px(context, 12f)
        val textView = TextView(context).apply {
            text = message
            this.background = background
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setTextColor(Color.WHITE)
            textSize = 16f
            maxLines = 3
            maxWidth = PxSizeUtils.dp2px(context, 300f)
        }

        currentToast = Toast(context).apply {
            // Horizontal offset is 0 and vertical offset is 64 dp.
            setGravity(gravity, 0, PxSizeUtils.dp2px(context, 64f))
            setDuration(duration)
            view = textView
            show()
        }

        // LENGTH_SHORT gives 2000 ms, and any other duration, such as LENGTH_LONG, gives 3000 ms.
        val delayDuration = if (duration == Toast.LENGTH_SHORT) 2000L else 3000L
        mainHandler.postDelayed({ cancelToast() }, delayDuration)
    }
}
