/*
 * Coroutine exception handler that, on Android below API 28, forwards exceptions to the thread's
 * uncaught-exception pre-handler. That pre-handler is found once by reflection and cached.
 */
package unnamed

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext

class ThreadPreHandlerExceptionHandler :
    ContextElement(ExceptionHandler), ExceptionHandler {
    // Holds this instance until the lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    private fun findPreHandler(): Method? {
        val result = _preHandler
        // Any value other than the sentinel is the cached outcome, including null when the lookup
        // failed.
        if (result !== this) return result as Method?
        return try {
            val get =
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // Only a public static getter is accepted, since it is invoked with a null receiver.
            if (!Modifier.isPublic(get.modifiers) || !Modifier.isStatic(get.modifiers)) null else get
        } catch (ignored: Throwable) {
            null
        }.also { _preHandler = it }
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT < 28) {
            val preHandler = findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler
            preHandler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
