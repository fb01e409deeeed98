/*
 * Holds two private marker symbols and returns them through internal getters.
 */
package coroutines

import kotlinx.coroutines.internal.Symbol

/**
 *  常用值对象
 * */
private val REMOVED_TASK = Symbol("REMOVED_TASK")
private val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

internal fun getClosedEmpty() = CLOSED_EMPTY

internal fun getRemovedTask() = REMOVED_TASK
