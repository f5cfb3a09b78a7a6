/*
 * Builds a VoteState for one news article. It loads the details, may load them again with
 * forceLong = true, and then combines the news's voting variants and status with the user's vote
 * from the repository. Both detail requests use the same articleId, category and index. Articles
 * without voting variants skip the vote lookup entirely.
 */
package unnamed

class NewsDetailsUseCase(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val newsRepository: NewsRepository,
) {

    fun fetchNewsDetails(
        articleId: Long?,
        category: String?,
        index: Int,
    ): ok6<VoteState> {

        return newsRepository
            .getNewsDetails(
                NewsRequest(
                    articleId = articleId,
                    category = category,
                    index = index,
                ),
            )
            .n {
                // The second request is made only when the news has voting variants and
                // VoteState.isVotingActive accepts its status. Otherwise the first response goes
                // on unchanged through ok6.s.
                if (it.news.votingVariantList.isNotEmpty()
                    &&
                    VoteState.isVotingActive(it.news.votingStatus)
                ) {
                    newsRepository
                        .getNewsDetails(
                            NewsRequest(
                                articleId = articleId,
                                category = category,
                                index = index,
                                forceLong = true,
                            ),
                        )
                } else {

                    ok6.s(it)
                }
            }
            .n { newsDetails ->
                if (newsDetails.news.votingVariantList.isEmpty()) {
                    // With no variants there is no vote to look up, so VoteState.empty() is
                    // returned and getUserVote is never called.
                    ok6.s(VoteState.empty())
                } else {
                    // The same index sent in both NewsRequest calls is passed here as categoryId,
                    // and the returned vote becomes userVotingVariantId.
                    newsRepository
                        .getUserVote(
                            newsId = newsDetails.news.id,
                            categoryId = index,
                        ).t { userVote ->
                            VoteState(
                                votingVariantList = newsDetails.news.votingVariantList,
                                userVotingVariantId = userVote,
                                votingStatus = newsDetails.news.votingStatus,
                            )
                        }
                }
            }
            .B(jobScheduler)
            .u(uiScheduler)
    }
}
