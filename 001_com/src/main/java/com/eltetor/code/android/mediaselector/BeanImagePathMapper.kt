package com.eltetor.code.android.mediaselector

import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean

/**
 * 将回调中的 bean 映射为 imagePath；若入参 null 则视为 null 结果。
 * 与 [BeanImagePathCallback] 语义完全相同。
 */
class BeanImagePathMapper(private val callback: ((String?)) -> Unit) : (ImageSelectorResultBean?) -> Unit {
    /**
     * Same mapping as BeanImagePathCallback: a null bean and a bean with a null imagePath both
     * reach the callback as null.
     */
    override fun invoke(bean: ImageSelectorResultBean?) {
        callback.invoke(bean?.imagePath)
    }
}
