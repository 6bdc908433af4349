package dalnelio.imagecrop;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts an Rx string consumer to a Kotlin callback taking a Result, so every emitted value
 * arrives as a success and errors never pass through here.
 */
public final class StringResultConsumer<T> implements Consumer<String> {
    public final Function1<Result<String>, Unit> $callback;

    public StringResultConsumer(Function1<Result<String>, Unit> function1) {
        this.$callback = function1;
    }

    // Hands each emitted string to the callback as a successful Result.
    public final void accept(String it) {
        Function1<Result<String>, Unit> function1 = this.$callback;
        Result.Companion companion = Result.Companion;
        // Result is an inline class, so the value is constructed and then boxed before being
        // passed through the generic Function1.
        function1.invoke(Result.box_impl(Result.constructor_impl(it)));
    }
}
