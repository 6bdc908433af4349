/*
 * RxJava consumer that only casts each received value to Throwable; one shared instance is
 * provided.
 */
package cymevo.ui

import io.reactivex.rxjava3.functions.Consumer

class ErrorLogConsumer<T> : Consumer<T> {
    companion object {
        val instance = ErrorLogConsumer<Any>()
    }

    override fun accept(t: T) {
        t as Throwable
    }
}
