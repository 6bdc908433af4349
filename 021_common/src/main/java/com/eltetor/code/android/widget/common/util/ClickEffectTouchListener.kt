/*
 * Gives views a press effect driven by view tags: on touch down a view grows and takes its pressed
 * alpha, and on up or cancel it scales back to 1 and gets its stored alpha back. A view lacking
 * the tags is left unchanged, and moves are ignored.
 */
package com.eltetor.code.android.widget.common.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.eltetor.code.android.widget.common.R

object ClickEffectTouchListener : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                processScale(v, true)
                processAlpha(v, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                processScale(v, false)
                processAlpha(v, false)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run.
        return false
    }

    /**
     * Implementation of the scaling effect.
     */
    private fun processScale(view: View, isDown: Boolean) {
        val scale = view.getTag(R.id.tag_cc_pressed_view_scale) as? Float ?: return
        // The tag holds an increment, so a tag of 0.1F scales to 1.1F on down; up always returns
        // to 1F, not to any scale set earlier.
        val newScale = if (isDown) scale + 1F else 1F
        view.animate().scaleX(newScale).scaleY(newScale).setDuration(200).start()
    }

    /**
     * Realization of transparency effect.
     */
    private fun processAlpha(view: View, isDown: Boolean) {
        val keyId = if (isDown) {
            R.id.tag_cc_pressed_view_alpha
        } else {
            R.id.tag_cc_pressed_view_src_alpha
        }
        // A missing or non-Float tag skips the alpha change.
        val alpha = view.getTag(keyId) as? Float ?: return
        view.alpha = alpha
    }

}
