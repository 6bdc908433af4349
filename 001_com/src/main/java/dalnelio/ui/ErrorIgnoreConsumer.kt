/*
 * Rx error consumer that accepts any Throwable and does nothing with it.
 */
package dalnelio.ui

import io.reactivex.rxjava3.functions.Consumer

object ErrorIgnoreConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
