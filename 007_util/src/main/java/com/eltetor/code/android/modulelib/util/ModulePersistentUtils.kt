package com.eltetor.code.android.modulelib.util

/**
 * [ModulePersistentUtils] 包内相关持久化配置文件管理类，用于管理整个包内相关配置文件
 */

object ModulePersistentUtils {
    /**
     * 主题插件的sp在这里统一管理
     */
    const val themeSpName: String = "Cc_Module_Theme_SP"
}
