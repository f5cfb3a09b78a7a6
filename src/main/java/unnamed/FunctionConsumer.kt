/*
 * Forwards each accepted value to the wrapped Kotlin function.
 */
package unnamed

internal class FunctionConsumer<T : Any>(private val function: Function1<T, Unit>) :
    kr0<T> {

    override fun accept(value: T) {
        function.invoke(value)
    }

}
