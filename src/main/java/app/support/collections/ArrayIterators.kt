package app.support.collections

/**
 * Returns a read-only [Iterator] over the elements of [array].
 */
fun <T> iteratorOf(array: Array<T>): Iterator<T> = ArrayIterator(array)
