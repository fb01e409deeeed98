/*
 * Builds Android Handlers for a Looper, preferring asynchronous ones whose messages are not held
 * back by synchronization barriers. It also eagerly builds a main-looper dispatcher from such a
 * handler. createHandler first tries the public API, then a reflected constructor, and finally
 * falls back to a plain handler.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerProvider {
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, the static createAsync factory is looked up reflectively and
            // invoked with a null receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Before API 28 an async handler can only be made through a non-public constructor
        val ctor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            // Fallback to the normal handler
            return Handler(looper)
        }

        // Passes a null callback and true as the async flag.
        return ctor.newInstance(looper, null, true)
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any failure, including reflection errors, leaves this null, so callers must cope with no
     * dispatcher.
     */
    val mainDispatcher: HandlerDispatcherBase? = try {
        MainHandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }
}
