package unnamed

/**
 * A social network of an editorial office's contacts block: which one and its address.
 */
data class SocialNetworkItem(val network: String, val url: String)
