package com.eltetor.code.android.widget.common.dialog

import androidx.annotation.DrawableRes
import com.eltetor.code.android.widget.R

/**
 * desc :CcActionDialog中ACTION_EDIT的属性
 */
data class CcActionDialogActionEditAttributeSet(
			/**
			 * 输入的文字
			 */
			var input: String = "",
			/**
			 * 输入框的提示
			 */
			var inputHint: String = "",
			/**
			 * 输入框的副标题
			 */
			var inputSubtitle: String = "",
			/**
			 * 输入框的背景id
			 */
			@DrawableRes var inputBackgroundId: Int = R.drawable.shape_round_4_rectangle_000000,
			/**
			 * 是否进行验证
			 */
			var showValidator: Boolean = false,
			/**
			 * 输入为空的提示文字
			 */
			var validatorEmpty: String = "",
			/**
			 * 输入错误的提示文字
			 */
			var validatorError: String = ""
) : CcActionDialogActionAttributeSet()
