/*
 * Turns a link into a record, asynchronously, through one load call.
 */
package unnamed

import io.reactivex.Single

interface LinkFacade {
    /**
     * Resolves a link with the URL regexes of the config; a link that none matches fails.
     */
    fun load(link: String): Single<BaseRecord>
}
