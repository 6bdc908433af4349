/*
 * Exercises the data-type extensions: a list wrapper that reports size changes, escape and
 * unescape of text, small string helpers, predicate search and removal on lists, and map
 * transformation. The assertions pin the exact encoded form and show which helpers return a copy
 * and which change the list in place.
 */
package com.eltetor.code.android.tool

import com.eltetor.code.android.tool.datatype.MapUtils
import com.eltetor.code.android.tool.datatype.MutableListDelegate
import com.eltetor.code.android.tool.datatype.escape
import com.eltetor.code.android.tool.datatype.findPredicate
import com.eltetor.code.android.tool.datatype.removePredicate
import com.eltetor.code.android.tool.datatype.removePredicate_2
import com.eltetor.code.android.tool.datatype.searchPredicate
import com.eltetor.code.android.tool.datatype.toInt
import com.eltetor.code.android.tool.datatype.unescape
import com.eltetor.code.android.tool.datatype.upperFirstLetter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTypeTest {

    @Test
    fun listDelegateReportsEverySizeChange() {
        var calls = 0
        val list = MutableListDelegate(mutableListOf("a", "b"), { calls++ })
        list.add("c")
        list.removeAt(0)
        list[0] = "x"
        // add and removeAt change the size and each fire the callback once; assigning through set
        // keeps the size, so the count stays at 2.
        assertEquals(2, calls)
        val iterator = list.iterator()
        iterator.next()
        iterator.remove()
        // Removal through the iterator also counts, so the wrapper's iterator has to report its
        // remove to the callback.
        assertEquals(3, calls)
        assertEquals(listOf("c"), list.toList())
        list.clear()
        assertEquals(4, calls)
    }

    @Test
    fun escapedTextComesBackUnchanged() {
        val text = "a b&\u02d9中\n"
        assertEquals("a%20b%26%u02d9%u4e2d%0a", text.escape())
        assertEquals(text, text.escape().unescape())
        assertEquals("Abc", "abc".upperFirstLetter())
        // Text that is not a number gives back the default passed in, here 7.
        assertEquals(7, "x".toInt(7))
    }

    @Test
    fun collectionsAndMapsFilterAndTransform() {
        val numbers = mutableListOf(1, 2, 3, 4)
        assertEquals(2, numbers.searchPredicate { it % 2 == 0 })
        assertFalse(numbers.findPredicate { it > 4 })
        // removePredicate returns a new list without the matches and leaves numbers untouched, as
        // the size check shows; removePredicate_2 removes in place and returns whether anything
        // was removed.
        assertEquals(listOf(1, 3), numbers.removePredicate { it % 2 == 0 })
        assertEquals(4, numbers.size)
        assertTrue(numbers.removePredicate_2 { it % 2 == 0 })
        assertEquals(listOf(1, 3), numbers)
        // The lambda returns a new key and value pair, so keys and values can both change in one
        // pass: 1 to 1 becomes "1" to 2.
        assertEquals(mapOf("1" to 2), MapUtils.transform(mapOf(1 to 1)) { k, v -> k.toString() to v * 2 })
    }
}
