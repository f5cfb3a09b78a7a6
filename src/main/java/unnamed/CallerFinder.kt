/*
 * Each read of caller builds a fresh Exception, so the stack is captured at the moment of access.
 */
package unnamed

class CallerFinder() {
    val caller: StackTraceElement
        get() {
            val callStack = Exception()
            return StackTraceUtils.findCallerElement(callStack, CallerTracker::class.java.simpleName)
        }
}
