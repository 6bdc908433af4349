/*
 * Passes traversal straight through to the wrapped iterator and calls the callback after each
 * remove that returns normally.
 */
package com.eltetor.code.android.tool.datatype

class MutableListIteratorDelegate<E>(
    private val iteratorImpl: MutableIterator<E>,
    private val onSizeChangeCallback: () -> Unit
) : MutableIterator<E>
{

    override fun hasNext(): Boolean
    {
        return iteratorImpl.hasNext()
    }


    override fun next(): E
    {
        return iteratorImpl.next()
    }


    override fun remove()
    {
        iteratorImpl.remove()
        onSizeChangeCallback()
    }
}
