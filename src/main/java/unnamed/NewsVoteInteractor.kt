/*
 * Runs NewsRepository2 loads and votes on the job scheduler and delivers their results on the UI
 * scheduler.
 */
package unnamed

class NewsVoteInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
  private val newsRepository: NewsRepository2) {

  /**
   * subscribeOn sets where the repository work runs, while observeOn moves only the emitted result
   * to uiScheduler.
   */
  fun loadNews(id: Long, alarm_id: Int, date: Long,  timestamp: Long) : Single<ImagesPollItem> = newsRepository.loadNews(id, alarm_id, date, timestamp)
      .subscribeOn(jobScheduler)
      .observeOn(uiScheduler)

  fun vote(id: Long, alarm_id: Int, vote: String): Single<Boolean> = newsRepository.vote(id, alarm_id, vote)
          .subscribeOn(jobScheduler)
          .observeOn(uiScheduler)
}
