/*
 * An Application that stores itself on creation so app() can return it anywhere; app() is null
 * until onCreate runs.
 */
package com.eltetor.code.android.base

import android.app.Application

/**
 * 可作为宿主的 Application, 创建后通过 [app] 获取
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        sApp = this
    }

    companion object {
        private var sApp: Application? = null

        @JvmStatic
        fun app(): Application? = sApp
    }
}
