/*
 * Wraps a MutableList so that an owner hears about every change. Each add, addAll, remove,
 * removeAt, removeAll, retainAll and clear is passed to the wrapped list and then calls
 * onSizeChangeCallback. iterator() returns a MutableListIteratorDelegate, so removing through that
 * iterator also calls it. Reads, set, listIterator and subList go straight to the wrapped list and
 * never call it. The wrapped list is kept by reference and stays the real storage.
 */
package com.eltetor.code.android.tool.datatype

class MutableListDelegate<E>(
    private val listImpl: MutableList<E>,
    private val onSizeChangeCallback: () -> Unit
) : MutableList<E>
{
    override val size: Int
        get() = listImpl.size

    override fun clear()
    {
        listImpl.clear()
        // The callback runs only after the wrapped call returns, so it already sees the new size.
        // If that call throws, the callback is skipped.
        onSizeChangeCallback()
    }


    override fun contains(element: E): Boolean
    {
        return listImpl.contains(element)
    }

    override fun containsAll(elements: Collection<E>): Boolean
    {
        return listImpl.containsAll(elements)
    }


    override fun get(index: Int): E
    {
        return listImpl.get(index)
    }

    override fun indexOf(element: E): Int
    {
        return listImpl.indexOf(element)
    }

    override fun isEmpty(): Boolean
    {
        return listImpl.isEmpty()
    }

    override fun lastIndexOf(element: E): Int
    {
        return listImpl.lastIndexOf(element)
    }


    override fun listIterator(): MutableListIterator<E>
    {
        return listImpl.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<E>
    {
        return listImpl.listIterator(index)
    }


    override fun set(index: Int, element: E): E
    {
        // set replaces an element in place without changing the size, and no callback fires.
        return listImpl.set(index, element)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E>
    {
        return listImpl.subList(fromIndex, toIndex)
    }


    override fun add(element: E): Boolean
    {
        val ret = listImpl.add(element)
        // The callback runs whatever ret is.
        onSizeChangeCallback()
        return ret
    }

    override fun add(index: Int, element: E)
    {
        listImpl.add(index, element)
        onSizeChangeCallback()
    }

    override fun addAll(elements: Collection<E>): Boolean
    {
        val ret = listImpl.addAll(elements)
        onSizeChangeCallback()
        return ret
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean
    {
        val ret = listImpl.addAll(index, elements)
        onSizeChangeCallback()
        return ret
    }

    override fun remove(element: E): Boolean
    {
        val ret = listImpl.remove(element)
        // The callback still runs when the element was absent and ret is false.
        onSizeChangeCallback()
        return ret
    }

    override fun removeAt(index: Int): E
    {
        val element = listImpl.removeAt(index)
        onSizeChangeCallback()
        return element
    }

    override fun removeAll(elements: Collection<E>): Boolean
    {
        val ret = listImpl.removeAll(elements)
        onSizeChangeCallback()
        return ret
    }

    override fun retainAll(elements: Collection<E>): Boolean
    {
        val ret = listImpl.retainAll(elements)
        onSizeChangeCallback()
        return ret
    }


    override fun iterator(): MutableIterator<E>
    {
        val iteratorImpl = listImpl.iterator()

        // Only this plain iterator is wrapped, so removals made through it reach the callback.
        return MutableListIteratorDelegate(iteratorImpl, onSizeChangeCallback)
    }

}
