/*
 * Three singleton constants; COROUTINE_SUSPENDED is exposed through a top-level property.
 */
package coroutine.intrinsics

internal enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
