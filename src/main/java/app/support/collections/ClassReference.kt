package app.support.collections

import app.functional.DeclarationContainer

/**
 * Gives access to the Java class behind a declaration container.
 */
interface ClassReference : DeclarationContainer {
    /**
     * Returns the original Java class corresponding to this Kotlin class.
     */
    val javaClass: Class<*>
}
