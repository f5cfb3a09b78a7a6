/*
 * Serves the news interactors from the news storage, first refreshing it from the provider when
 * one was given. A server result is written to storage and the answer is then read back from
 * storage, so both paths return the stored form. Without a provider, the server step becomes
 * Single.just(false) and only storage is read. Reads from storage happen inside fromCallable, at
 * subscription.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The news that the app keeps, as the interactors ask for it: read from and written to the news
 * storage, which the digest and list loads fill.
 */
class InMemoryNewsRepository @JvmOverloads constructor(
    private val newsStorage: NewsStorage,
    private val newsProvider: NewsProvider? = null
) : NewsRepository2, NewsRepository {

    /**
     * The article from the server (when this repository has one), kept in the storage with the
     * reader's state and the alias it was asked by, then read back from the storage.
     */
    override fun loadNews(params: NewsDetailsParams): Single<NewsContainer> =
        (newsProvider?.getNewsDetails(params.newsId, params.alias ?: "", params.regionId)
            ?.map { newsStorage.saveNewsDetails(it.apply { alias = params.alias }) } ?: Single.just(false))
            .map { newsStorage.getNewsByIdOrAlias(params.newsId, params.alias) }

    /**
     * The record marked read here, and its hit counted by the server (when this repository has
     * one), which gives the hits counted since; LoadNewsCountUseCase hands the record before the region.
     */
    override fun count(recordId: Long, regionId: Int): Single<Long> =
        Single.fromCallable { newsStorage.markNewsViewed(recordId, System.currentTimeMillis()) }
            .flatMap { newsProvider?.getDeltaLoaded(regionId, recordId) ?: Single.just(0L) }

    /**
     * The server's poll results are stored under the news id, then read back by news id and poll
     * id.
     */
    override fun loadPoll(pollParams: PollParams): Single<PollResult> =
        (newsProvider?.getPollResults(pollParams)?.map { newsStorage.addPollResults(it, pollParams.id) } ?: Single.just(false))
            .map { newsStorage.getPollResult(pollParams.id, pollParams.pollId) }

    /**
     * A vote's result replaces the stored result under the server id; the true only gives map a
     * value before storage is read back.
     */
    override fun fetchPoll(pollParams: PollData): Single<PollResult> =
        (newsProvider?.getPollResult(pollParams)?.map { newsStorage.updatePollResult(it, pollParams.serverId); true } ?: Single.just(false))
            .map { newsStorage.getPollResult(pollParams.serverId, pollParams.pollId) }

    /**
     * No interstitial over a commercial news, which carries its own advertising.
     */
    override fun isAdAllowed(newsId: Long): Single<Boolean> =
        Single.fromCallable { !newsStorage.getNewsByIdOrAlias(newsId, null).newsDetails.isCommercial }

    /**
     * True only when storage accepts the change and the news is now bookmarked, so removing a
     * bookmark always gives false.
     */
    override fun setBookmark(newsId: Long, favorite: Boolean): Single<Boolean> =
        Single.fromCallable { newsStorage.setNewsFavorite(newsId, favorite) && favorite }

    /**
     * A rubric's photos of the day, newest first: the caption is the photo's header.
     */
    override fun getPhotosOfTheDay(rubricName: String, limit: Int): Single<ThumbnailData> = Single.fromCallable {
        ThumbnailData(newsStorage.getPhotosOfTheDay(rubricName, limit).map {
            // The header is used for both fields of the thumbnail info and again as the caption.
            ThumbnailItem(it.photo, ThumbnailInfo(it.header, it.header), it.publishAt, it.header)
        })
    }

    /**
     * A rubric's videos of the day, newest first, with the article each belongs to.
     */
    override fun getVideosOfTheDay(rubricName: String, limit: Int): Single<RubricPage> = Single.fromCallable {
        RubricPage(newsStorage.getVideosOfTheDay(rubricName, limit).map {
            // The fields that a stored video lacks are filled with an empty string, null and 0.
            NewsArticle(it.id, it.header, it.publishAt, "", it.url, it.videoUrl, it.sourceName, it.author, it.description, null, 0)
        })
    }

    /**
     * Picks a page of stored news by the list parameters; nothing is fetched from the server.
     */
    override fun getNewsList(params: NewsListParams): Single<NewsList> =
        Single.fromCallable { NewsList(newsStorage.getNewsByPath(params)) }

    override fun getSupercover(): Single<List<SupercoverDetails>> = Single.fromCallable { newsStorage.getSupercovers() }

    /**
     * Emits the stored opinions once, then completes.
     */
    override fun getOpinions(): Observable<List<OpinionItem>> = Observable.fromCallable { newsStorage.getOpinions() }

    /**
     * Like the opinions, this gives a single emission, here of the stored weather bundle.
     */
    override fun getWidgetDetails(): Observable<RubricsList> = Observable.fromCallable { newsStorage.getWeatherBundle() }
}
