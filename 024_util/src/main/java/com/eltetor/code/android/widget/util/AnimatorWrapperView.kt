/*
 * Wraps a view so property animators can drive its layout width and height by name. Each write
 * changes the layout params and asks for a new layout.
 */
package com.eltetor.code.android.widget.util

import android.view.View

/**
 *
 * 使用方法如下：
 * ```
 * val view = findViewById(R.id.view)
 * val pos : Int = 0
 * val dataWrapper = AnimatorWrapperView(view)
 * ObjectAnimator.ofInt(dataWrapper,"height", pos).setDuration(1000).start()
 * ```
 */
class AnimatorWrapperView(
    private val mTarget: View
) {
    var width: Int
       get() {
           return mTarget.layoutParams.width
       }
       set( width ) {
           mTarget.layoutParams.width = width
           // Without requestLayout, the new size would not be measured and drawn.
           mTarget.requestLayout()
       }

    var height: Int
        get() {
            return mTarget.layoutParams.height
        }
        set( height ) {
            mTarget.layoutParams.height = height
            mTarget.requestLayout()
        }
}
