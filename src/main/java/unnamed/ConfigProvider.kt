/*
 * Fetches a region's server settings from a config URL as a one-shot Single; ConfigProviderImpl
 * implements it.
 */
package unnamed

import io.reactivex.Single

interface ConfigProvider {
    fun fetch(regionId: Int, url: String): Single<ServerSettings>
}
