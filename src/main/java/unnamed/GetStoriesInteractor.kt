/*
 * Loads stories and sends slide reactions. ResultResolver builds each request, the API service is
 * called with the request's string form and query parameters, and stories are parsed and mapped
 * into the viewer's StoryUser and Story objects.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.news.data.response.StatusResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.StoriesStoredObject
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data.Story
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.data.StoryUser

/**
 * The stories of the stories strip from the server, as the story viewer pages them (a story's
 * slides in their order), and a reader's reactions to the slides. Requests run on jobScheduler,
 * results come on uiScheduler.
 */
class GetStoriesInteractor(
    private val newsApiService: NewsApiService,
    private val requestFacade: ResultResolver,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {

    /**
     * Each parsed story becomes one StoryUser, in the order parse returns them.
     */
    fun getStories(): Single<ArrayList<StoryUser>> = requestFacade
        .resolveTo(StoriesRequest())
        .flatMap { newsApiService.getStories(it.toString(), it.queryParams()) }
        .map { response -> response.parse().mapTo(ArrayList()) { it.toStoryUser() } }
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)

    /**
     * The reaction goes out as the request's string form and query parameters, and the server's
     * status comes back as it is.
     */
    fun sendReaction(slideId: Long, reaction: String): Single<StatusResponse> = requestFacade
        .resolveTo(StoryReactionRequest(slideId, reaction))
        .flatMap { newsApiService.putStoryReaction(it.toString(), it.queryParams()) }
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)

    /**
     * Missing texts and links become empty strings. Slides are sorted by their position field
     * before they become Story items, each slide takes its story's viewTimestamp as its date, and
     * slidePosition is always 0 here.
     */
    private fun StoriesStoredObject.toStoryUser() = StoryUser(
        id = storyId,
        username = storyTitle ?: "",
        profilePicUrl = urlPreview ?: "",
        stories = slides.orEmpty().sortedBy { it.position }.mapTo(ArrayList()) { slide ->
            Story(
                url = slide.imageLink ?: "",
                storyDate = viewTimestamp,
                referenceText = slide.underLink?.text ?: "",
                referenceUrl = slide.underLink?.url ?: "",
                status = slide.status ?: "",
                id = slide.id
            )
        },
        slidePosition = 0
    )
}
