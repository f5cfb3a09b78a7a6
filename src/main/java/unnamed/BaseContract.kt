/*
 * Declares a result plus factories for invoke, resume and exception handler functions.
 */
package unnamed

interface BaseContract {

    val result: Any

    /**
     *  Список обработчиков
     **/
    fun getInvokeHandler(): (Any, ActionHandler<*>, Any) -> Unit
    fun getResumeHandler(): (Any, Any, Any) -> Any
    fun getExceptionHandler(): (ActionHandler<*>, Any, Any) -> (Throwable) -> Unit
}
