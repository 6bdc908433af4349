/*
 * A no-argument action that passes null to the wrapped BarcodeListCallback.
 */
package qualabex.analysis2

class EmptyResultCallback(private val callback: BarcodeListCallback) : () -> Unit {
    override fun invoke() {
        callback(null)
    }
}
