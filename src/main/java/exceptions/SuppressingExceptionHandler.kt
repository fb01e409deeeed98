package exceptions

import util.ThrowableSuppressor

/**
 * Classe per aggiungere come suppressed le exception
 */
open class SuppressingExceptionHandler : ThrowableSuppressor() {

    /**
     * Keeps exception attached to cause through the standard addSuppressed mechanism.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}
