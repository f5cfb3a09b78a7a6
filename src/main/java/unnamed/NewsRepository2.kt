package unnamed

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
}
