/*
 * Pairs an enabled flag with an Int limit; DEFAULT is disabled with a limit of zero.
 */
package unnamed

class CacheOptions(val enabled: Boolean, val limit: Int) {
    companion object {
        @JvmField
        val DEFAULT = CacheOptions(false, 0)
    }
}
