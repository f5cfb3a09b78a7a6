/*
 * Pairs one NewsDetails with its list position as a NewsItem.
 */
package unnamed

class NewsPositionItem(val newsData: NewsDetails, val position: Int) : NewsItem {}
