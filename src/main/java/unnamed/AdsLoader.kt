/*
 * Contract for loading an ad, optionally by unit ID, and checking playability.
 */
package unnamed

interface AdsLoader {
    fun canPlayAd(): Boolean?

    fun load(adUnitId: String? = null)
}
