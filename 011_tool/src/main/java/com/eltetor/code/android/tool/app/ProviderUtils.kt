package com.eltetor.code.android.tool.app

import android.content.Context

/**
 * 根据自定义provider后缀获取 [FileProvider] 的authority，默认为fileprovider
 */
fun appAuthorities(context: Context = app(), suffix: String = "fileprovider") =
    context.applicationContext.packageName + "." + suffix
