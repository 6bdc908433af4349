/*
 * Orders objects by a key that keySelector extracts from each, comparing keys with Kotlin's
 * compareValues, which puts null keys before non-null ones.
 */
package cymevo.compare;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class KeyComparator<T> implements Comparator {

    public final Function1 keySelector;

    public KeyComparator(Function1 keySelector) {
        this.keySelector = keySelector;
    }

    @Override
    public final int compare(Object a, Object b) {
        Function1 selector = this.keySelector;
        // Each key must be Comparable or the cast throws ClassCastException; the selector runs
        // once per argument on every comparison.
        return ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
    }
}
