/*
 * Holds the settings for a Lottie animation used as a dialog action, as a mutable attribute set.
 */
package com.eltetor.code.android.widget.common.dialog

import android.widget.ImageView
import com.airbnb.lottie.LottieDrawable

/**
 * By default the animation loops forever and is fit-centered.
 */
data class CcActionDialogActionLottieAttributeSet constructor(
    var assetName: String,
    var repeatCount: Int = LottieDrawable.INFINITE,
    var lastFrame: Int = 0,
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
): CcActionDialogActionAttributeSet()
