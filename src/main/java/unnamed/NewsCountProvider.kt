/*
 * Exposes the repository's news-count stream, handing it the job scheduler first and then the UI
 * scheduler.
 */
package unnamed

class NewsCountProvider(private val jobScheduler: fa6, private val uiScheduler: fa6, private val newsRepository: NewsRepository2) {
    fun observeCount(): rb4<Int> = newsRepository.observeNewsCount().q(jobScheduler).l(uiScheduler)
}
