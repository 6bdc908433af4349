/*
 * Error consumer for the gallery save chain: it disposes the shared subscription if the Ref has
 * been set, then reports false.
 */
package dalnelio.capture

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

class DisposeThenFailConsumer<T> constructor(
    val disposableRef: Ref.ObjectRef<Disposable?>,
    val callback: (Boolean) -> Unit):Consumer<T> {
    override fun accept(error: T) {
        // The cast throws ClassCastException if T is not a Throwable; the error is not passed on.
        error as Throwable
        disposableRef.element?.dispose()
        callback.invoke(false)
    }
}
