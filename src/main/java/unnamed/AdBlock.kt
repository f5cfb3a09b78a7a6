/*
 * Holds the settings for one ad block: allowed list, network, id, parameters, optional banner size
 * and settings, type and placement.
 */
package unnamed

data class AdBlock(
        val allowed: List<String>,
        val blockId: String,
        val network: String,
        val parameters: NativeAdParameters,
        val bannerSize: BannerParameters?,
        val settings: AdSettings?,
        val type: String,
        val placement: String
)
