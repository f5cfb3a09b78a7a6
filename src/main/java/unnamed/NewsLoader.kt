/*
 * Loads news details on the job scheduler and follows a custom link to another news record when
 * the details carry one. It then rejects results that are placeholders or have no content. Because
 * validation runs after resolveContainer, it checks the redirected container whenever a redirect
 * happens.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException

class NewsLoader(
    private val jobScheduler: Scheduler,
    private val newsRepository: NewsRepository2,
    private val linkFacade: LinkFacade
) {

    fun loadContainer(parameter: NewsDetailsParams): Single<NewsContainer> {
        return newsRepository.loadNews(parameter)
            .flatMap(this::resolveContainer)
            .map(ContainerValidator)
            .subscribeOn(jobScheduler)
    }

    /**
     * Throws DataNotFoundException for a placeholder container, or for one whose details, lead,
     * posts and card lists are all empty. Otherwise it returns the container unchanged.
     */
    private object ContainerValidator : (NewsContainer) -> NewsContainer {

        override fun invoke(container: NewsContainer): NewsContainer {
            if (container.newsDetails.isPlaceholder) {
                throw DataNotFoundException("")
            }
            if (container.newsDetails.detailsList.isEmpty()
                && container.newsDetails.leadList.isEmpty()
                && container.newsDetails.posts.isEmpty()
                && container.newsDetails.cardList.isEmpty()
            ) {
                throw DataNotFoundException("")
            }
            return container
        }

    }

    private fun resolveContainer(container: NewsContainer): Single<NewsContainer> {
        // The custom URL is resolved through linkFacade. A RecordIdPair loads by its numeric
        // record id, and a RecordLink passes its recordId in the second parameter slot. Each uses
        // its optional extra id, defaulting to 0. Any other link keeps the original container.
        return if (container.newsDetails.hasCustomUrl) {
            linkFacade.load(container.newsDetails.customUrl)
                .flatMap { it ->
                    if (it is RecordIdPair) {
                        newsRepository.loadNews(
                            NewsDetailsParams(
                                it.recordId.toLong(),
                                null, it.otherId?.toInt() ?: 0
                            )
                        )
                    }
                    else if (it is RecordLink) {
                        newsRepository.loadNews(
                            NewsDetailsParams(
                                null, it.recordId,
                                it.parentId?.toInt() ?: 0
                            )
                        )
                    }
                    else {
                        Single.just(container)
                    }
                }
        } else {
            Single.just(container)
        }
    }
}
