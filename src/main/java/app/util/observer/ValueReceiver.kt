package app.util.observer

/**
 * Receiver that takes pushed values of one type.
 */
interface ValueReceiver<T> {
    /**
     * passes on a T object
     * @param value of a concrete Type
     */
    fun setValue(value: T)
}
