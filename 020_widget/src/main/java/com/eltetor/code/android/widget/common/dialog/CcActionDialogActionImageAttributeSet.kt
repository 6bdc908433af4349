package com.eltetor.code.android.widget.common.dialog

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * desc :CcActionDialog中ACTION_IMAGE的属性
 */
data class CcActionDialogActionImageAttributeSet(
			/**
			 * 图片的资源id
			 */
			@DrawableRes var src: Int,
			/**
			 * 是否是gif图片
			 */
			var isGif:Boolean = false,
			/**
			 * 图片的缩放
			 */
			var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
) : CcActionDialogActionAttributeSet()
