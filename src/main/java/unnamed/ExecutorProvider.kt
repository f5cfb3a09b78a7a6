/*
 * Groups the named thread pools so callers obtain each one from a single provider.
 */
package unnamed

interface ExecutorProvider {
    val ioExecutor: PoolExecutor
    val backgroundExecutor: PoolExecutor
    val loggerExecutor: PoolExecutor
    val apiExecutor: PoolExecutor
    val offloadExecutor: PoolExecutor
    val jobExecutor: PoolExecutor
    val downloaderExecutor: PoolExecutor
    val uaExecutor: PoolExecutor
}
