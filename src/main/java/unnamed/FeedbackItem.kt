/*
 * Feedback record with contact fields and social links, treated as a FeedItem.
 */
package unnamed

data class FeedbackItem(
    val id: Long,
    val text: String,
    val title: String,
    val phone: String,
    val email: String,
    val socialNetworks: List<SocialNetworkItem>
) : FeedItem
