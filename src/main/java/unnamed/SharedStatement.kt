/*
 * Gives one lazily compiled statement to one caller at a time, and any caller arriving while it is
 * held gets a freshly compiled statement. Calls to acquire and release go in pairs, and only
 * releasing the cached instance frees the lock.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(private val database: Database) {
    private val lock = AtomicBoolean(false)

    private val stmt by lazy {
        createNewStatement()
    }

    private fun createNewStatement(): SupportStatement =
        database.compileStatement(createQuery())

    private fun getStmt() = stmt

    open fun acquire(): SupportStatement {
        assertNotMainThread()

        // compareAndSet succeeds for one holder only, so two overlapping acquires get the cached
        // statement and a new one.
        return getStmt(lock.compareAndSet(false, true))
    }

    protected open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    open fun release(statement: SupportStatement) {
        if (statement === getStmt())
            lock.set(false)
    }

    protected abstract fun createQuery(): String

    // The cached statement is handed out only while no one else holds it
    private fun getStmt(canUseCached: Boolean) =
        if (canUseCached) getStmt() else createNewStatement()
}
