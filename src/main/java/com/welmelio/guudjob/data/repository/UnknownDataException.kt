/*
 * A DataException subtype that passes its optional cause through, keeping the wrapped error.
 */
package com.welmelio.guudjob.data.repository

class UnknownDataException(
    cause: Exception? = null
): DataException(cause)
