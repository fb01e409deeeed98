/*
 * Adds a suppressed exception through Throwable.addSuppressed, which is found by reflection. The
 * lookup runs once, when SuppressionMethods is first accessed. When the runtime lacks that method,
 * addSuppressed does nothing. Subclasses may override both open methods, including the default
 * random source.
 */
package util

import java.lang.reflect.Method
import randomness.DefaultRandomSource
import randomness.RandomSource

internal open class ThrowableSuppressor {
    // Resolved by reflection; each is null when the runtime does not provide the method
    private object SuppressionMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // The name check runs first, so single() is only applied to methods named
            // addSuppressed.
            addSuppressedMethod = methods.firstOrNull { method: Method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.single() == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull { method: Method -> method.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The safe call makes this a no-op when no matching method was found.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun getDefaultRandom(): RandomSource {
        return DefaultRandomSource()
    }
}
