/*
 * Holds offers and banks with creation and update times, and can report staleness.
 */
package unnamed

import ru.fenroria.news.lib.exchange.domain.entity.Bank
import ru.fenroria.news.lib.exchange.domain.entity.Offer

class ExchangeSnapshot(
    val offers: List<Offer>,
    val banks: List<Bank>,
    val createdAt: Long,
    val updatedAt: Long,
    val cached: Boolean = true
) {
    /**
     * True once the last update is over 30 minutes old; e.g. updatedAt = now − 31 min gives true.
     */
    val isStale: Boolean
        get() = updatedAt < System.currentTimeMillis() - 30*60*1000

    companion object
}
