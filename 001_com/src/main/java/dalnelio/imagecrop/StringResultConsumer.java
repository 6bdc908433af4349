package dalnelio.imagecrop;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Method;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts an Rx string consumer to a Kotlin callback taking a Result, so every emitted value
 * arrives as a success and errors never pass through here.
 */
public final class StringResultConsumer<T> implements Consumer<String> {
    public final Function1<Result<String>, Unit> $callback;

    /**
     * Result is an inline class: Java reaches the boxing of a success only through the method
     * Kotlin names "box-impl".
     */
    private static final Method BOX_RESULT;

    static {
        try {
            BOX_RESULT = Result.class.getMethod("box-impl", Object.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public StringResultConsumer(Function1<Result<String>, Unit> function1) {
        this.$callback = function1;
    }

    // Hands each emitted string to the callback as a successful Result.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void accept(String it) throws Exception {
        ((Function1) this.$callback).invoke(BOX_RESULT.invoke(null, it));
    }
}
