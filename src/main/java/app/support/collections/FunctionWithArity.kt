package app.support.collections

/**
 * Represents a function with a fixed number of arguments.
 */
interface FunctionWithArity<out R> : Function<R> {
    /** Returns the number of expected function arguments. */
    val arity: Int
}
