/*
 * Declares a continuation that carries a context and resumes with a result.
 */
package unnamed

interface Continuation<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Any?)
}
