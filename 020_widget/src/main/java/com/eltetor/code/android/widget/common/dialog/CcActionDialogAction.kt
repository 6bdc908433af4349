package com.eltetor.code.android.widget.common.dialog

import android.view.View
import java.lang.ref.WeakReference

/**
 * 对象：对话框-操作
 */
data class CcActionDialogAction(
    /**
     * 属性
     */
    var attrs: CcActionDialogActionAttributeSet = CcActionDialogActionAttributeSet(),
    /**
     * 单击（返回 true 时关闭对话框）
     */
    var click: (view: View) -> Boolean = { true },

    ) {

    /**
     * 目标视图
     */
    var targetView: WeakReference<View>? = null

}
