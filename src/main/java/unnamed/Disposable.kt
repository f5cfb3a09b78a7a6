/*
 * Extends a coroutine Continuation with cancellation, state queries, cancellation handlers and
 * several ways to resume, either with a value or with an exception.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

interface Disposable<T> : Continuation<T> {
    fun cancel(cause: Throwable? = null): Boolean
    fun isActive(): Boolean
    fun isCompleted(): Boolean
    fun invokeOnCancellation(handler: Function1<Throwable, Unit>)
    fun dispatchResume(dispatcher: CoroutineDispatcher, value: T)
    fun tryResume(value: T, idempotent: Any?, onCancellation: Function1<Throwable, Unit>?): Any?
    fun resume(value: T, onCancellation: Function1<Throwable, Unit>)
    fun completeResume(state: Any)
    fun tryResumeWithException(exception: Throwable): Any?

}
