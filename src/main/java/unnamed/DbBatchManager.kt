/*
 * Queues passes over a list of CacheCleaner objects onto one worker thread, so passes run one
 * after another in submission order, while isRunning reports whether their combined size is large.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Runs the close and flush passes over all databases on a single background thread
class DbBatchManager(private val dbList: List<CacheCleaner>) : SessionControl {

    private val executor = Executors.newSingleThreadExecutor()

    override fun start() {
        executor.submit {
            for (db in dbList) {
                try {
                    // A failing close is swallowed so the remaining entries in the list still get
                    // closed.
                    db.close()
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun stop() {
        executor.submit {
            for (db in dbList) {
                db.flush()
            }
        }
    }

    /**
     * The limit is 10,485,760 bytes; for example, sizes of 6 MiB and 5 MiB sum above it and give
     * true.
     */
    override fun isRunning(): Boolean = dbList.sumOf { it.sizeBytes() } > 10 * 1024 * 1024
}
