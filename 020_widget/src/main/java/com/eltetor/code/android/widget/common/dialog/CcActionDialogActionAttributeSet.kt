package com.eltetor.code.android.widget.common.dialog

import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * 对象：对话框-操作-属性集合
 */
open class CcActionDialogActionAttributeSet(

    /**
     * 宽度（默认填充）
     */
    var width: Float = -1f,

    /**
     * 高度（默认包裹）
     */
    var height: Float = -2f,

    /**
     * 左边距
     */
    var leftMargin: Float = 16f,

    /**
     * 顶部边距
     */
    var topMargin: Float = 24f,

    /**
     * 右边距
     */
    var rightMargin: Float = 16f,

    /**
     * 底部边距
     */
    var bottomMargin: Float = 24f,

    /**
     * 左内边距
     */
    var leftPadding: Float = 16f,

    /**
     * 顶部内边距
     */
    var topPadding: Float = 0f,

    /**
     * 右内边距
     */
    var rightPadding: Float = 16f,

    /**
     * 底部内边距
     */
    var bottomPadding: Float = 0f,

    /**
     * 布局重心
     */
    var layoutGravity: Int = Gravity.CENTER,

    /**
     * 布局权重
     */
    var layoutWeight: Float = 1f,

    /**
     * 背景图标
     */
    @DrawableRes
    var background: Int? = null,

    /**
     * 背景颜色
     */
    @ColorRes
    var backgroundColor: Int? = null

)
