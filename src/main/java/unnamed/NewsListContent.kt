package unnamed

/**
 * What a news list shows: its rows in order.
 */
class NewsListContent(val items: List<NewsItem>)
