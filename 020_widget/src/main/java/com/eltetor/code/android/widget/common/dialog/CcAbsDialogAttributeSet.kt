/*
 * Parcelable, mutable window settings for CcAbsDialog. The defaults are not cancelable, width from
 * matchParent(), height from wrapContent(), bottom gravity, 0.5 dim and a bottom-to-top animation.
 * Sizes of zero or more are dp, and setWindowAttrs may change the dim in place.
 */
package com.eltetor.code.android.widget.common.dialog

import android.os.Parcelable
import android.view.Gravity

import com.eltetor.code.android.widget.util.ViewGroupUtils.matchParent
import com.eltetor.code.android.widget.util.ViewGroupUtils.wrapContent
import com.eltetor.code.android.widget.R

import kotlinx.parcelize.Parcelize

@Parcelize
data class CcAbsDialogAttributeSet(
    var isCancelable: Boolean = false,
    var windowWidth: Float = matchParent(),
    var windowHeight: Float = wrapContent(),
    var windowGravity: Int = Gravity.BOTTOM,
    var windowDimAmount: Float = 0.5f,
    var windowAnimations: Int? = R.style.DialogBottomToTopDuration200Anim,
    // Window y offset in px from the gravity edge
    var top: Int = 0
) : Parcelable
