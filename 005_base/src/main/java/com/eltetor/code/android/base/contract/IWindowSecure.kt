package com.eltetor.code.android.base.contract

/**
 * 用于标识Activity的内容不出现在截图或最近的应用程序预览图中
 */
interface IWindowSecure
