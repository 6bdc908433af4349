package com.eltetor.code.android.base.contract

/**
 * 用于响应BackPressed action
 */
interface IBackPressed {

    /**
     * @return false 当前类忽略处理BackPress的事件，默认为false
     */
    fun onBackPressed(): Boolean = false
}
