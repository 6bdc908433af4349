/*
 * Adapts a path callback to take a result bean, passing on the bean's imagePath, or null for a
 * null bean.
 */
package com.eltetor.code.android.mediaselector

import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean

class BeanImagePathCallback(private val callback: ((String?)) -> Unit) : (ImageSelectorResultBean?) -> Unit {
    override fun invoke(bean: ImageSelectorResultBean?) {
        callback.invoke(bean?.imagePath)
    }
}
