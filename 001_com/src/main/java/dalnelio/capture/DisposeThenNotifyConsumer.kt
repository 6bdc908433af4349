/*
 * Success consumer for the gallery save chain: it disposes the shared subscription if set, then
 * forwards the emitted value as a Boolean.
 */
package dalnelio.capture

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import kotlin.jvm.internal.Ref

class DisposeThenNotifyConsumer<T> constructor(
    val disposableRef: Ref.ObjectRef<Disposable?>,
    val callback: (Boolean) -> Unit):Consumer<T>{
    override fun accept(boolean: T) {
        disposableRef.element?.dispose()
        // Any T other than a Boolean makes this cast throw.
        callback(boolean as Boolean)
    }
}
