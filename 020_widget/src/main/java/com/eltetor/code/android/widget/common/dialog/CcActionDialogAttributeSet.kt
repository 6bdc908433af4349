package com.eltetor.code.android.widget.common.dialog

import android.os.Parcelable
import android.view.Gravity
import android.widget.LinearLayout
import com.eltetor.code.android.widget.util.ViewGroupUtils.matchParent
import com.eltetor.code.android.widget.util.ViewGroupUtils.wrapContent
import com.eltetor.code.android.widget.R
import kotlinx.parcelize.Parcelize

/**
 * 对话框内部元素属性集合
 */
@Parcelize
data class CcActionDialogAttributeSet(
    /**
     * 内容框宽度
     */
    var contentWidth: Float = matchParent(),

    /**
     * 内容框高度
     */
    var contentHeight: Float = wrapContent(),

    /**
     * 内容框左侧外边距
     */
    var contentLeftMargin: Float = 0f,

    /**
     * 内容框顶部外边距
     */
    var contentTopMargin: Float = 0f,

    /**
     * 内容框右侧外边距
     */
    var contentRightMargin: Float = 0f,

    /**
     * 内容框底部外边距
     */
    var contentBottomMargin: Float = 0f,

    /**
     * 内容框内容内部对其方式
     */
    var contentGravity: Int = Gravity.CENTER,

    /**
     * 内容框背景
     */
    var contentBackground: Int = R.drawable.shape_round_12_rectangle_alpha_60_47474d,

    /**
     * 内容框排列方式
     */
    var containerOrientation: Int = LinearLayout.VERTICAL,

    /**
     * 内容框背景颜色（颜色值，设置后替代contentBackground）与圆角
     */
    var backgroundColor: Int? = null,
    var radius: Float = 0f,

    /**
     * 内容框内边距
     */
    var paddingLeft: Float = 0f,
    var paddingTop: Float = 0f,
    var paddingRight: Float = 0f,
    var paddingBottom: Float = 0f,
) : Parcelable
