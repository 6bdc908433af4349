/*
 * Shows short on-screen toast messages, either the platform's plain toast or a custom view
 * inflated from one of three layouts. Each custom method builds a fresh Toast, inflates its
 * layout, writes the message into the view's toast_tv_message TextView, then sets duration and
 * placement before showing it. A null message is shown as empty text in every method. Placement
 * defaults to top-centre, offset vertically by yPos.
 */
package com.eltetor.code.android.widget.common.util

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import com.eltetor.code.android.tool.app.getLayout
import com.eltetor.code.android.widget.commonpopup.R
import com.eltetor.code.android.widget.util.PxSizeUtils

object ToastUtils {

    /**
     * Uses the platform's default toast look and position, so only the text and duration can be
     * chosen.
     */
    fun official(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(
            context,
            message ?: "",
            duration
        ).show()
    }

    fun toast(
        context: Context,
        message: String?,
        yPos: Float = 60f,
        gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        // A new Toast and view are created on every call, so calls share no state.
        val toast = Toast(context)
        val view = context.getLayout().inflate(
            R.layout.cc_widget_toast_view,
            null
        )
        val tv = view.findViewById<TextView>(R.id.toast_tv_message)
        // Clears all four compound drawables so only the text shows, whatever drawables the layout
        // declares.
        tv.setCompoundDrawables(
            null, null, null,
            null
        )
        tv.text = message ?: ""
        toast.view = view
        toast.duration = duration
        // The horizontal offset is always 0. yPos goes through PxSizeUtils.dp2px to become the
        // vertical offset from the gravity edge.
        toast.setGravity(
            gravity,
            0,
            PxSizeUtils.dp2px(
                context,
                yPos
            )
        )
        toast.show()


    }

    /**
     * Works like toast but inflates the success layout and leaves its drawables as set.
     */
    fun toastSuccess(
        context: Context,
        message: String?,
        yPos: Float = 60f,
        gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        val toast = Toast(context)
        val view = context.getLayout().inflate(
            R.layout.cc_widget_toast_success_view,
            null
        )
        val tv = view.findViewById<TextView>(R.id.toast_tv_message)
        tv.text = message ?: ""
        toast.view = view
        toast.duration = duration
        toast.setGravity(
            gravity,
            0,
            PxSizeUtils.dp2px(
                context,
                yPos
            )
        )
        toast.show()
    }

    /**
     * Works like toastSuccess but inflates the failure layout.
     */
    fun toastWarning(
        context: Context,
        message: String?,
        yPos: Float = 60f,
        gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        val toast = Toast(context)
        val view = context.getLayout().inflate(
            R.layout.cc_widget_toast_failure_view,
            null
        )
        val tv = view.findViewById<TextView>(R.id.toast_tv_message)
        tv.text = message ?: ""
        toast.view = view
        toast.duration = duration
        toast.setGravity(
            gravity,
            0,
            PxSizeUtils.dp2px(
                context,
                yPos
            )
        )
        toast.show()
    }
}
