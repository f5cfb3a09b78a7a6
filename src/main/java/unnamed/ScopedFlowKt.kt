/*
 * runScoped wraps the caller's continuation in an o13 and hands it, together with block, to nc7.b
 * inside suspendCoroutineUninterceptedOrReturn. scopedFlow builds a Flow whose every collect runs
 * b with the collector through runScoped.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun<R> runScoped(block: suspend CoroutineScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val scopedCoroutine = o13<R>(continuation.context, continuation)
        nc7.b(scopedCoroutine, scopedCoroutine, block)
    }
}

fun<R> scopedFlow(b: suspend CoroutineScope.(FlowCollector<R>) -> Unit): Flow<R> {
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            runScoped { b(collector) }
        }
    }
}
