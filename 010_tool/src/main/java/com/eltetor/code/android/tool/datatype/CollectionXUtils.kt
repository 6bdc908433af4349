/*
 * Helpers that search a collection with a Predicate, test it for any match, drop matches into a
 * new list or in place, and print it as text. Each one walks the receiver once, in iteration
 * order; only the two lookups stop early.
 */
package com.eltetor.code.android.tool.datatype

import androidx.core.util.Predicate

fun <E> Collection<E>.searchPredicate(filter: Predicate<in E>): E?
{
    // This stays null when nothing passes, so a null result can also mean that a null element
    // matched.
    var found: E? = null

    for (item in this) {
        val ret = filter.test(item)
        if (ret) {
            found = item
            break
        }
    }

    return found
}

fun <E> Collection<E>.findPredicate(filter: Predicate<in E>): Boolean
{
    var matches = false
    for (item in this) {
        if (filter.test(item)) {
            matches = true
            break
        }
    }
    return matches
}


fun <E> Collection<E>.removePredicate(filter: Predicate<in E>): Collection<E>
{
    // The receiver is left untouched, and the kept elements go into a new ArrayList in their
    // original order.
    val temp = ArrayList<E>()
    for (data in this) {
        if (!filter.test(data)) {
            temp.add(data)
        }
    }
    return temp
}

fun <E> MutableCollection<E>.removePredicate_2(filter: Predicate<in E>): Boolean
{
    var modified = false

    // Use iterator() instead of "for" because we need to modify the collection
    // while walking it.
    val each = iterator()
    while (each.hasNext()) {
        if (filter.test(each.next())) {
            // This needs an iterator that supports remove, and a true result means at least one
            // element was removed.
            each.remove()
            modified = true
        }
    }

    return modified
}


fun <E> Collection<E>.description(): String
{
    val desc = with(StringBuffer()) {
        this@description.forEach {
            append(it.toString())
            // Every element is followed by ", ", the last one too.
            append(", ")
        }
        toString()
    }
    return desc
}
