/*
 * Fetches news data from the server, each call returning an RxJava Single that emits once or
 * fails. It covers the menu, saved token, paged lists, article details, digests, polls, posts,
 * votes and mistake reports. Several results are the stored-object entity types that NewsStorage's
 * save and update methods take, such as digest bundles, details, posts, poll results and poll
 * images.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/**
 * The news from the server.
 */
interface NewsProvider {
    fun getMenu(): Single<MenuStoredObject>
    fun getSavedToken(): Single<String>
    /**
     * Pages by offset and limit, unlike NewsStorage.getNewsList, which pages by page number and
     * page size.
     */
    fun getNewsList(params: NewsPageParams, offset: Int, limit: Int): Single<List<NewsDetails>>
    fun getImagesPoll(pollId: Long, pollType: Int, serverId: Long, timestamp: Long): Single<ImagesPollStoredObject>
    fun getNewPosts(newPostsParams: NewPostsParams): Single<NewsPostsStoredObject>
    fun getDeltaLoaded(brandId: Int, timeStamp: Long): Single<Long>
    fun sendMistake(params: MistakeParams): Single<Boolean>
    fun getArticleVotes(articleId: Long, voteType: Int): Single<String>
    fun sendArticleVote(articleId: Long, voteType: Int, vote: String): Single<Boolean>
    /**
     * newsId may be null, leaving url and sourceId as the other arguments that name the article.
     */
    fun getNewsDetails(newsId: Long?, url: String, sourceId: Int): Single<NewsDetailsStoredObject>
    fun getDigest(rubricName: String): Single<ParsedDigestBundle>
    /**
     * getPollResult takes PollData and gives one result, while getPollResults takes PollParams and
     * gives a list.
     */
    fun getPollResult(pollParams: PollData): Single<PollResultStoredObject>
    fun getPollResults(pollParams: PollParams): Single<List<PollResultStoredObject>>
    fun getPollImages(pollId: Long, pollType: Int, serverId: Long): Single<ImagesPollStoredObject>
}
