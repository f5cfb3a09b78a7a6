/*
 * Holds either an S or the object returned by ym0.a(). c() tests for that object, and b() returns
 * the value as S or throws IllegalStateException when it is that object.
 */
package unnamed

@JvmInline
value class oc6<S : nc6<S>>(private val value: Any?) {

    @Suppress("UNCHECKED_CAST")
    fun b(): S {
        if (value === ym0.a()) {
            throw IllegalStateException("Does not contain segment".toString())
        }
        return value as S
    }

    fun c(): Boolean =
        value === ym0.a()
}
