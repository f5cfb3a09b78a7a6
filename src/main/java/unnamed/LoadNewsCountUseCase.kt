package unnamed

class LoadNewsCountUseCase(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val newsRepository: NewsRepository2
) {
    /**
     * The count is fetched on jobScheduler and delivered on uiScheduler; note second is passed
     * before first.
     */
    fun loadNewsCount(parameter: CountRequest): ok6<Long> =
        newsRepository.count(parameter.second, parameter.first)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}
