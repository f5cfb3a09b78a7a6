/*
 * Declares what a handler must provide: callback handling, change notification, tag equality
 * checks and a scope context.
 */
package unnamed

interface ActionHandler<R> {
    fun handleAction(argument: ResumeCallback)

    fun notifyChanged(argument: Any)

    fun isEqualValue(tag: Any, reference: Any): Boolean

    val context: CoroutineScopeContext
}
