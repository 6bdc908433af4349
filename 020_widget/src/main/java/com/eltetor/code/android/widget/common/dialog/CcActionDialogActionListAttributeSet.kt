package com.eltetor.code.android.widget.common.dialog

import com.eltetor.code.android.widget.common.list.CcRecyclerAdapter
import com.eltetor.code.android.widget.common.list.CcViewHolder

/**
 * desc :CcActionDialog中ACTION_LIST的属性
 */
data class CcActionDialogActionListAttributeSet(
			/**
			 * 显示的数据集合
			 */
			var dataList: List<CcActionDialogListItem>,
			/**
			 * 显示时的最大高度
			 */
			var maxHeight: Int = 0,
			/**
			 * 长按事件
			 * param: p0为适配器，p1为CcViewHolder,p2为数据
			 */
			var itemLongClick: (CcRecyclerAdapter<CcActionDialogListItem>, CcViewHolder<*>, CcActionDialogListItem) -> Boolean = { _, _, _ -> false },
			/**
			 * 点击事件
			 * param: p0为适配器，p1为CcViewHolder,p2为数据
			 */
			var itemClick: (CcRecyclerAdapter<CcActionDialogListItem>, CcViewHolder<*>, CcActionDialogListItem) -> Unit = { _, _, _ -> }
) : CcActionDialogActionAttributeSet()
