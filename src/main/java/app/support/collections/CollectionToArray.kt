/*
 * Copies a collection into an array and allows its size to change during iteration. The array
 * starts at the reported size, grows by about half when more elements arrive, and is trimmed when
 * fewer do. The second overload fills the caller's array when it is big enough and otherwise
 * allocates one of the same component type.
 */
package app.support.collections

import java.lang.reflect.Array as ReflectArray

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

fun toArray(collection: Collection<*>): Array<Any?> {
    val capacity = collection.size;
    if (capacity == 0) return EMPTY_ARRAY
    val it = collection.iterator();
    if (!it.hasNext()) return EMPTY_ARRAY
    var objs: Array<Any?> = arrayOfNulls(capacity)
    var i = 0
    while (true) {
        objs[i++] = it.next()
        if (i >= objs.size) {
            if (!it.hasNext()) return objs;
            // overflow-conscious code
            var newCapacity = (i * 3 + 1) ushr 1
            if (newCapacity <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newCapacity = MAX_ARRAY_SIZE
            }
            objs = objs.copyOf(newCapacity);
        } else if (!it.hasNext()) {
            // Trims to the elements actually read: a reported size of 5 with only 3 elements
            // yielded gives an array of 3.
            return objs.copyOf(i);
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    var objs = array
    val capacity = collection.size;
    if (capacity == 0) {
        if (objs.size > 0)
            objs[0] = null;
        return objs;
    }
    val it = collection.iterator();
    if (!it.hasNext()) {
        if (objs.size > 0)
            objs[0] = null;
        return objs;
    }
    val len = objs.size;
    // reuse the given array when it is large enough, otherwise allocate one of the same component type
    var result: Array<Any?> = if (capacity <= len) objs else
        ReflectArray.newInstance(objs::class.java.getComponentType(), capacity) as Array<Any?>
    var i = 0;
    while (true) {
        result[i++] = it.next();
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            // overflow-conscious code
            var newCapacity = (i * 3 + 1) ushr 1
            if (newCapacity <= i) {
                if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                newCapacity = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newCapacity)
        } else if (!it.hasNext()) {
            if (result === objs) {
                // The caller's array is returned with a null just after the last element, and the
                // slots beyond that keep their old values.
                objs[i] = null;
                return objs
            }
            return result.copyOf(i)
        }
    }
}
