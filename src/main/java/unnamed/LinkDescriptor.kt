/*
 * Feed item holding a link's type, description and URL as plain strings.
 */
package unnamed

class LinkDescriptor(public val type: String, val description: String, val url: String) : FeedItem
