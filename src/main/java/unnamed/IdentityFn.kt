/*
 * Returns its argument unchanged; flatMapImpl uses it as the identity transform.
 */
package unnamed

internal object IdentityFn : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = value
}
