/*
 * Synchronous local store behind the news repositories: methods return plain values rather than
 * Singles, so callers choose the thread. It takes the server entities that NewsProvider returns
 * (digest bundles, article details, posts, poll results and poll images) and gives back the domain
 * types the screens read. Lists page by page number and page size.
 */
package unnamed

import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject

/**
 * The news kept on the device: digests, lists, articles with their local state (favorite, visits,
 * votes, polls), supercovers, opinions, photos and videos of the day.
 */
interface NewsStorage {
    fun getVideosOfTheDay(rubricName: String, limit: Int): List<VideoOfTheDay>
    fun getVisitedNews(page: Int, pageSize: Int): List<NewsDetails>
    fun getPhotosOfTheDay(rubricName: String, limit: Int): List<PhotoOfTheDay>
    fun getNewsByPath(params: NewsListParams): List<NewsDetails>
    /**
     * Reads by the same NewsPageParams type that cacheNewsList stores under.
     */
    fun getNewsList(parameters: NewsPageParams, page: Int, pageSize: Int): List<NewsDetails>
    fun cacheNewsList(newsList: List<NewsDetails>, parameters: NewsPageParams)
    fun addNewsPosts(newsId: Long, newsPostsStoredObject: NewsPostsStoredObject)
    fun saveNewsDetails(newsDetails: NewsDetailsStoredObject): Boolean
    fun getLastVisitedTimeStamp(newsId: Long): Long
    fun getUserVote(newsId: Long): String
    /**
     * Votes are plain strings: this stores one with an isActive flag, and getUserVote reads the
     * reader's vote back.
     */
    fun voteOnNews(newsId: Long, vote: String, isActive: Boolean)
    fun isNewsUnvisited(newsId: Long): Boolean
    /**
     * Takes no age or limit, so which news count as old is up to the implementation.
     */
    fun removeOldNews()

    /**
     * Drops all that the news module keeps on the device.
     */
    fun clear()
    fun markNewsViewed(newsId: Long, arg: Long): Boolean
    fun getNewsPoll(newsId: Long): ImagesPollItem
    fun setNewsFavorite(newsId: Long, isFavorite: Boolean): Boolean
    fun getFavoriteNews(page: Int, pageSize: Int): List<NewsDetails>
    fun getSupercovers(): List<SupercoverDetails>
    fun getOpinions(): List<OpinionItem>
    fun addPollResults(pollResults: List<PollResultStoredObject>, newsId: Long): Boolean
    fun updatePollResult(pollResultStoredObject: PollResultStoredObject, newsId: Long)
    /**
     * Poll results are read by news id and a string poll id, while the add and update methods take
     * only the news id.
     */
    fun getPollResult(newsId: Long, pollId: String): PollResult
    fun sentReaction(slideId: Long, status: String): Boolean
    fun updatePollImages(newsId: Long, pollImagesStoredObject: ImagesPollStoredObject)
    fun getWeatherBundle(): RubricsList
    /**
     * Nullable: callers must handle a missing digest for the given RubricConfig.
     */
    fun getDigest(parameters: RubricConfig): DigestConfig?
    fun getNewsByIdOrAlias(newsId: Long?, alias: String?): NewsContainer
    fun saveDigestBundle(bundle: ParsedDigestBundle): Boolean
}
