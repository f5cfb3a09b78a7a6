package unnamed

import io.reactivex.Scheduler as fa6
import io.reactivex.Single as ok6

class CommentsLoader2(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val commentsRepository: CommentsRepository2
) {
    /**
     * Fetching is subscribed on jobScheduler, and results are delivered on uiScheduler.
     */
    fun loadComments(): ok6<String> {
        return commentsRepository.getProfileId()
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
