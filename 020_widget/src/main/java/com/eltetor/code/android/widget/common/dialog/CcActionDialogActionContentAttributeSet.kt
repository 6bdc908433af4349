package com.eltetor.code.android.widget.common.dialog

import androidx.recyclerview.widget.RecyclerView

/**
 * desc :CcActionDialog中ACTION_CONTENT的属性
 */
data class CcActionDialogActionContentAttributeSet(
			/**
			 * 表单的Action集合
			 */
			var actions: MutableList<CcActionDialogAction> = mutableListOf(),
			/**
			 * action布局的方向
			 */
			@RecyclerView.Orientation var orientation: Int = RecyclerView.HORIZONTAL
) : CcActionDialogActionAttributeSet()
