package unnamed

/**
 * Plain value holder; banner and native parameters may be null.
 */
data class AdBlock(
        val allowed: List<String>,
        val blockID: String,
        val network: String,
        val parameters: AdParameters,
        val bannerParameters: BannerParameters?,
        val nativeParameters: AdSettings?,
        val type: String,
        val adPlaceName: String
)
