/*
 * Starts suspend blocks with a receiver directly on the calling thread, without dispatching.
 * startUndispatched hands the outcome to a completion continuation. callAndAwait and
 * callAndAwaitTimeout use a cb6 scope as the continuation and either return COROUTINE_SUSPENDED or
 * the finished result, throwing on failure.
 */
package unnamed

import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object CoroutineRunner {
  fun <R, T> startUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
  ) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
      val context = completion.context
      // The value from updateThreadContext is handed back to restoreThreadContext in finally, so
      // the restore runs even when the block throws.
      val oldValue = updateThreadContext(context, null)
      try {
        block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
      } finally {
        restoreThreadContext(context, oldValue)
      }
    } catch (e: Throwable) {
      // A synchronous throw goes to the completion instead of the caller, and returning skips the
      // normal-result path below.
      actualCompletion.resumeWithException(e)
      return
    }
    // if the block completed without suspending, resume the completion with its result
    if (result !== COROUTINE_SUSPENDED) {
      @Suppress("UNCHECKED_CAST")
      actualCompletion.resume(result as T)
    }
  }

  fun <T, R> callAndAwait(
    scope: cb6<T>,
    receiver: R,
    block: suspend R.() -> T
  ): Any? {
    val value = try {
      block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
      // Wrapping a synchronous throw lets it pass through scope.C0 like any other completion
      // value.
      CompletedExceptionally(e)
    }
    return if (value === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
      val state = scope.C0(value) // see if it completed right away
      when {
        state === RESUME_TOKEN -> COROUTINE_SUSPENDED // suspended, but will be dispatched
        state is CompletedExceptionally -> throw state.cause
        else -> resultOf(state)
      }
    }
  }

  fun <T, R> callAndAwaitTimeout(
    scope: cb6<T>,
    receiver: R,
    block: suspend R.() -> T
  ): Any? {
    val value = try {
      block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
      CompletedExceptionally(e)
    }
    return if (value === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
      val state = scope.C0(value) // see if it completed right away
      when {
        state === RESUME_TOKEN -> COROUTINE_SUSPENDED // suspended, but will be dispatched
        state is CompletedExceptionally -> {
          val cause: Throwable = state.cause

          // a timeout of this very coroutine yields the block's own outcome instead of the timeout
          if (cause is TimeoutCancellationException && cause.coroutine === scope) {
            // Example: if the block returned 5 before its own timeout fired, 5 is returned; if the
            // block threw, its own exception is rethrown instead of the timeout.
            return when (value) {
              is CompletedExceptionally -> throw value.cause
              else -> value
            }
          }
          throw cause
        }
        else -> resultOf(state)
      }
    }
  }
}
