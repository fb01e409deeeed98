/*
 * Sealed base for data errors, so subclasses stay in this module and package and when checks can
 * be exhaustive.
 */
package com.welmelio.guudjob.data.repository

sealed class DataException(
    cause: Exception? = null
): Exception(cause)
