/*
 * Sealed base that is both a main-thread coroutine dispatcher and a Delay.
 */
package mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class HandlerDispatcherBase : MainCoroutineDispatcher(), Delay
