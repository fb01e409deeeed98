/*
 * Wraps a Java class as a ClassReference. Equality and hash code depend only on that class, so
 * instances with different module names compare equal.
 */
package app.support.collections

class ClassReferenceImpl(
        private val jClass: Class<*>,
        private val moduleName: String
    ) : ClassReference {

        override val javaClass: Class<*>
            get() = jClass

        override fun equals(other: Any?): Boolean =
                other is ClassReferenceImpl && javaClass == other.javaClass

        override fun hashCode(): Int = javaClass.hashCode()
        override fun toString(): String =
                javaClass.toString() + " (Kotlin reflection is not available)"
    }
