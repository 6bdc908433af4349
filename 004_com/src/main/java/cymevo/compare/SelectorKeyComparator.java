/*
 * Compares two objects by keys that keySelector extracts, using Kotlin's compareValues, so two
 * null keys are equal and a null key sorts first.
 */
package cymevo.compare;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class SelectorKeyComparator<T> implements Comparator {
    public final Function1 keySelector;

    public SelectorKeyComparator(Function1 keySelector) {
        this.keySelector = keySelector;
    }

    @Override
    public final int compare(Object a, Object b) {
        Function1 selector = this.keySelector;
        // Keys are cast to Comparable, so a selector returning a non-Comparable value makes
        // compare throw ClassCastException.
        return ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
    }
}
