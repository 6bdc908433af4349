/*
 * Looks up ARouter service providers by interface class or by route path, returning them as the
 * requested provider type.
 */
package com.eltetor.code.android.tool.router

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

object ModuleRouterUtils {

    fun <T : IProvider> getProvider(cls: Class<T>?): T? {
        return ARouter.getInstance().navigation(cls)
    }

    /**
     * Inline with reified T, so the cast below checks the real type at runtime instead of being
     * unchecked.
     */
    inline fun <reified T : IProvider> getProvider(path: String): T? {
        val obj = ARouter.getInstance().build(path)
            .navigation()
        // A provider of another type yields null instead of an exception
        return try {
            obj as T?
        } catch (e: Exception) {
            null
        }
    }

}
