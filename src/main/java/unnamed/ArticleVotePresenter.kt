/*
 * Loads an article's vote tallies and sends the user's vote, passing the results to an attached
 * view. onProgress records the article id and index and fetches the tallies. removeView attaches a
 * view and shows any tallies already loaded. onError sends a vote for the stored article and
 * index, and onDestroy detaches the view and disposes every pending subscription.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

class ArticleVotePresenter(
        private val getArticleVotesInteractor: GetArticleVotesInteractor,
        private val sendUserVoteInteractor: SendUserVoteInteractor
) : SupportPresenter {
    /**
     * Holds every subscription so onDestroy can cancel them together; once disposed, anything
     * added later is disposed at once.
     */
    private var disposables = CompositeDisposable()
    var listener: SupportPresenter.View2? = null
    var votes: VoteState? = null
    /**
     * True while a fetch started by onProgress is in flight, so removeView skips showing and the
     * fetch's own callback shows the result.
     */
    var loading: Boolean = false
    private var voteLocked = false
    private var voteIndex: Int = 0
    private var articleId: Long? = null

    /**
     * Detaches only when the given listener is the one attached, so a call from an older view
     * cannot detach a newer one.
     */
    override fun setView(listener: SupportPresenter.View2?) {
        if (this.listener == listener) {
            this.listener = null
        }
    }

    override fun onError(vote: String) {
        if (voteLocked) return

        listener?.setLoading(true)
        // articleId must already be set by onTimeout or onProgress, or the !! throws. On success
        // the vote is merged into the cached tallies and shown; a false result or an error cancels
        // instead.
        disposables.add(
                sendUserVoteInteractor.sendVote(articleId!!, voteIndex, vote)
                        .subscribe({ success ->
                            if (success) {
                                votes = votes?.withVote(vote)
                                notifyVotesLoaded()
                                AnalyticsBroadcaster.sendVote(vote)
                            } else {
                                listener?.onCancel()
                            }
                            listener?.setLoading(false)
                        }, {
                            listener?.setLoading(false)
                            listener?.onCancel()
                        })
        )
    }

    override fun onTimeout(articleId: Long) {
        this.articleId = articleId
    }

    override fun onProgress(articleId: Long?, source: String?, index: Int) {
        loading = true
        this.articleId = articleId
        voteIndex = index
        disposables.add(getArticleVotesInteractor.getVotes(articleId, source, index)
                .subscribe({ votes ->
                    loading = false
                    this.votes = votes
                    notifyVotesLoaded()
                }, {
                    loading = false
                    notifyVotesLoaded()
                }))
    }

    override fun removeView(listener: SupportPresenter.View2?) {
        this.listener = listener
        if (!loading) {
            notifyVotesLoaded()
        }

    }

    override fun onDestroy() {
        listener = null
        disposables.dispose()
    }

    /**
     * Shows nothing while the tallies are null or empty, so a failed or empty fetch leaves the
     * view as it was.
     */
    private fun notifyVotesLoaded() {
        votes?.run {
            if (votes.isNotEmpty()) {
                listener?.showItem(this)
            }
        }
    }
}
