/*
 * Pairs a nullable list of NewsArticle with a count; count defaults to 0 and is set separately,
 * not derived from the list.
 */
package unnamed

class ItemPage(val items: List<NewsArticle>? = null, val count: Int = 0)
