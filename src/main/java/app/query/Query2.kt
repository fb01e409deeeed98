/*
 * Base for a cancellable query that carries an optional id and coordinates and is configured
 * through chained setters returning the same instance. Subclasses implement execute and can read
 * successAction, errorAction and isCancelled, but only this class can change them. The setters
 * must run before execute for the actions to be present.
 */
package app.query

import app.error.ErrorKind

abstract class Query2<T>
    constructor(
        val id: String?,
        val latitude: Double?,
        val longitude: Double?
    ) {

    protected var successAction: ((List<T>) -> Unit)? = null
        private set
    protected var errorAction: ((ErrorKind) -> Unit)? = null
        private set
    protected var isCancelled = false
        private set

    fun cancel(): Query2<T> {
        isCancelled = true
        return this
    }

    abstract fun execute()

    fun setErrorAction(action: (ErrorKind) -> Unit): Query2<T> {
        errorAction = action
        return this
    }

    fun setSuccessAction(action: (List<T>) -> Unit): Query2<T> {
        successAction = action
        return this
    }

}
