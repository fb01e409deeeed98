/*
 * Walks an array from front to back, one element per next().
 */
package app.support.collections

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so a failed next() leaves the position at the end and hasNext()
            // still false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
