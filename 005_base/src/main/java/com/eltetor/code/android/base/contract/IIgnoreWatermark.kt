package com.eltetor.code.android.base.contract

/**
 * 用于控制当Activity需要加载水印时忽略加载的操作
 */
interface IIgnoreWatermark
