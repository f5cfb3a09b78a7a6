/*
 * Holds gv0 values as static fields; factory reads n84.c again on each access.
 */
package unnamed

internal object ProviderRegistry {
    @JvmStatic
    val primary: gv0 = w81.i
    private val secondary: gv0 = kc7.c
    @JvmStatic
    val tertiary: gv0 = z71.d
    @JvmStatic
    val factory: j84
        get() = n84.c
}
