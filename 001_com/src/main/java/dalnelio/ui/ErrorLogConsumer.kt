/*
 * RxJava Throwable consumer whose accept ignores each error; one shared static instance.
 */
package dalnelio.ui

import io.reactivex.rxjava3.functions.Consumer

class ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }

    companion object {
        @JvmField
        val instance = ErrorLogConsumer()
    }
}
