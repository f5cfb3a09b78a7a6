package unnamed

import ru.fenroria.news.lib.core.exception.DataNotFoundException

class NewsLoader(
    private val jobScheduler: fa6,
    private val newsRepository: NewsRepository2,
    private val linkFacade: LinkFacade
) {

    fun loadContainer(parameter: NewsDetailsParams): ok6<NewsContainer> {
        return newsRepository.loadNews(parameter)
            .t(ContainerValidator)
            .n(this::resolveContainer)
            .B(jobScheduler)
    }

    /**
     * Turns unusable news into DataNotFoundException, so callers see one error type.
     */
    private object ContainerValidator : (NewsContainer) -> NewsContainer {

        override fun invoke(container: NewsContainer): NewsContainer {
            // News marked unavailable is rejected before its content is checked.
            if (container.news.isUnavailable) {
                throw DataNotFoundException("")
            }
            // News with no blocks, media, body or attachments has nothing to show, so it counts as
            // not found.
            if (container.news.blocks.isEmpty()
                && container.news.media.isEmpty()
                && !container.news.hasBody
                && container.news.attachments.isEmpty()
            ) {
                throw DataNotFoundException("")
            }
            return container
        }

    }

    private fun resolveContainer(container: NewsContainer): ok6<NewsContainer> {
        // Link news is replaced by the record it points to. All other news passes through
        // unchanged.
        return if (container.news.isLink) {
            linkFacade.resolve(container.news.link)
                .n { it ->
                    if (it is RecordIdPair) {
                        // This branch loads by numeric record id. A missing second id becomes 0.
                        newsRepository.loadNews(
                            NewsDetailsParams(
                                it.getRecordId().toLong(),
                                null, it.getOtherId()?.toInt() ?: 0
                            )
                        )
                    }
                    else if (it is RecordLink) {
                        // This branch loads by record id instead of a numeric one. A missing
                        // parent id becomes 0.
                        newsRepository.loadNews(
                            NewsDetailsParams(
                                null, it.getRecordId(),
                                it.getParentId()?.toInt() ?: 0
                            )
                        )
                    }
                    else {
                        // A link that resolves to neither type keeps the original container.
                        ok6.s(container)
                    }
                }
        } else {
            ok6.s(container)
        }
    }
}
