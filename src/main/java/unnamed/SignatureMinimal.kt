package unnamed

/**
 * The signature under a post of an online translation.
 */
data class SignatureMinimal(val signature: String) : FeedItem
