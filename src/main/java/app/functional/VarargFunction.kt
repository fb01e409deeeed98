/*
 * Functional interface whose invoke operator accepts any number of nullable arguments.
 */
package app.functional

fun interface VarargFunction<out R> {
    operator fun invoke(vararg args: Any?): R
}
