package com.eltetor.code.android.base.contract

/**
 * [androidx.appcompat.app.AppCompatActivity]的Splash接口
 */
interface ISplash
