package com.eltetor.code.android.tool.app

/**
 * 监听返回按钮
 */
interface OnBackClickListener {
    /**
     * 返回真表示拦截操作
     */
    fun onBackClick(): Boolean
}
