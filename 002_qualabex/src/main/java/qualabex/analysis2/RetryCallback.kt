/*
 * Wraps a barcode-list callback as a no-argument action that passes it null.
 */
package qualabex.analysis2

import com.google.mlkit.vision.barcode.common.Barcode

class RetryCallback(private val callback: (List<Barcode>?) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(null)
    }
}
