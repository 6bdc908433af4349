/*
 * Mutable intent action, category and image-path-key strings; only the category has a non-empty
 * default.
 */
package com.eltetor.code.android.scancode

/**
 * 功能描述: 调用相册插件配置
 *
 */
class AlbumPluginConfig {
    var action: String = ""
    var category: String = "android.intent.category.DEFAULT"
    var imagePathKey: String = ""
}
