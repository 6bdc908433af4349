/*
 * Wraps a nullable-path callback as a function object and passes each path on unchanged.
 */
package com.eltetor.code.android.mediaselector

class ImagePathCallback(private val callback: ((String?)) -> Unit) : (String?) -> Unit {
    override fun invoke(path: String?) {
        callback.invoke(path)
    }
}
