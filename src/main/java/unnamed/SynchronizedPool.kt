/*
 * Runs each acquire and release under one private lock, so pool calls never overlap.
 */
package unnamed

open class SynchronizedPool<T : Any>(size: Int) : ObjectPool<T>(size) {
    private val lock = Any()

    override fun acquire(): T? = synchronized(lock) { super.acquire() }

    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }
}
