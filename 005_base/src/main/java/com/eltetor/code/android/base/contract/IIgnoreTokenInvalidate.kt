package com.eltetor.code.android.base.contract

/**
 * token 失效时用于过滤需要忽略的接口
 */
interface IIgnoreTokenInvalidate
