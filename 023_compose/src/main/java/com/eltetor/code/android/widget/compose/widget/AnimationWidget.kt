package com.eltetor.code.android.widget.compose.widget

/**
 * 动画类控件
 */
class AnimationWidget {
}
