/*
 * When the Result succeeds, passes its list to setList on strategy.a(). A failed Result is
 * ignored, so setList is not called.
 */
package com.eltetor.code.android.mediaselector.view

// 加载成功时把结果列表交给适配器
class ImageSelectorResultHandler(private val strategy: ImageSelectorActivity.c): (Result<List<LibMediaItemImageBean>>) -> Unit {
    override fun invoke(result: Result<List<LibMediaItemImageBean>>) {
        if (result.isSuccess) {
            val list = result.getOrNull()
            strategy.a().setList(list)
        }
    }
}
