/*
 * Exposes the stored user name from FilterStorage as the filter summary.
 */
package unnamed

class FilterHolder(private val filterStorage: FilterStorage) {
    fun getFilterSummary() = filterStorage.getUserName()
}
