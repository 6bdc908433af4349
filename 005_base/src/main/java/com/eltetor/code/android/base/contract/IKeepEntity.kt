package com.eltetor.code.android.base.contract

/**
 * 用于通过代码混淆时要保留的实体类
 */
interface IKeepEntity
