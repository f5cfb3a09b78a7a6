package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The news that the app keeps and loads, as the interactors ask for it.
 */
interface NewsRepository2 {
    /**
     * Marks the news as a favourite or not; gives whether it is one now.
     */
    fun setBookmark(newsId: Long, favorite: Boolean): Single<Boolean>

    /**
     * A rubric's photos of the day, at most limit of them.
     */
    fun getPhotosOfTheDay(rubricName: String, limit: Int): Single<ThumbnailData>

    /**
     * A rubric's videos of the day, at most limit of them.
     */
    fun getVideosOfTheDay(rubricName: String, limit: Int): Single<RubricPage>

    /**
     * The news of a digest section, as the last digest load placed them.
     */
    fun getNewsList(params: NewsListParams): Single<NewsList>

    /**
     * The digest's supercovers.
     */
    fun getSupercover(): Single<List<SupercoverDetails>>

    /**
     * The digest's opinion columns.
     */
    fun getOpinions(): Observable<List<OpinionItem>>

    /**
     * The digest's widgets: weather, currency rates and traffic.
     */
    fun getWidgetDetails(): Observable<RubricsList>

    /**
     * An article by id or alias, loaded afresh and kept with the reader's state; a placeholder
     * (NewsDetails.getDefault) when it is nowhere.
     */
    fun loadNews(params: NewsDetailsParams): Single<NewsContainer>

    /**
     * Marks the news read at timestamp; gives the timestamp kept.
     */
    fun count(timestamp: Long, newsId: Int): Single<Long>

    /**
     * The results of a news item's poll, loaded afresh.
     */
    fun loadPoll(pollParams: PollParams): Single<PollResult>

    /**
     * Sends the reader's answers to a poll; gives its results.
     */
    fun fetchPoll(pollParams: PollData): Single<PollResult>
}
