/*
 * Listens to an ImageLoader load and only writes one debug log line for each stage: cache hit or
 * miss, start, progress, finish, success and failure.
 */
package com.eltetor.code.android.mediaselector.view

import com.eltetor.code.android.modulelib.util.ModuleLogUtils
import com.github.piasy.biv.loader.ImageLoader
import java.io.File

class ImagePreviewLoadCallback(

) : ImageLoader.Callback {

    override fun onCacheHit(imageType: Int, image: File?) {
        ModuleLogUtils.dcc("onCacheHit")

    }

    override fun onCacheMiss(imageType: Int, image: File?) {
        ModuleLogUtils.dcc("onCacheMiss")

    }

    override fun onStart() {
        ModuleLogUtils.dcc("开始加载")
    }

    override fun onProgress(progress: Int) {
        ModuleLogUtils.dcc("正在加载，进度：$progress")

    }

    override fun onFinish() {
        ModuleLogUtils.dcc("加载结束")

    }

    override fun onSuccess(image: File?) {
        ModuleLogUtils.dcc("加载成功")

    }

    /**
     * The error is neither logged nor rethrown, so a failure shows only as this log line.
     */
    override fun onFail(error: Exception?) {
        ModuleLogUtils.dcc("加载失败")

    }

}
