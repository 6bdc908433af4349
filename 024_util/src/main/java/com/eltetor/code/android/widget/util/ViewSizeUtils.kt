/*
 * Extension helpers write a view's width and height into its existing layout params, or post a
 * size callback onto the view's message queue.
 */
package com.eltetor.code.android.widget.util

import android.view.View
import android.view.ViewGroup

/**
 * @description View拓展, 设置View的宽高
 */
fun View.resize(width: Int, height: Int) {
    // When layoutParams is null nothing is changed; assigning the same object back makes the view
    // request a new layout.
    layoutParams?.apply {
        this.width = width
        this.height = height
        layoutParams = this
    }
}

fun View.setWidth(value: Int) {
    layoutParams?.apply {
        this.width = value
        layoutParams = this
    }
}

fun View.setHeight(value: Int) {
    layoutParams?.apply {
        this.height = value
        layoutParams = this
    }
}

@JvmName("setHeightOf")
fun setHeight(view: View, value: Int) = view.setHeight(value)

/**
 * 计算View宽高(在View的消息队列中执行)
 */
fun View.getViewSize(action: (intArray: IntArray) -> Unit) {
    post { action.invoke(measureView()) }
}
