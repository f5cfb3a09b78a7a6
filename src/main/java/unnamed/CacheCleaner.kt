/*
 * Contract that each module's storage implements so that its cache can be measured, compacted and
 * emptied.
 */
package unnamed

/**
 * One module's database as the app's db handler (DbBatchManager) sees it: close compacts the
 * realm, flush drops what the module keeps in it, and sizeBytes is the file's size on disk.
 */
interface CacheCleaner {
    fun close()
    fun flush()
    fun sizeBytes(): Long
}
