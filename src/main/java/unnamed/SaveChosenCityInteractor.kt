package unnamed

class SaveChosenCityInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository
) {

    /**
     * Work subscribes on the job scheduler; results arrive on the UI scheduler.
     */
    fun observeAvailability(city: City2): Observable<Boolean> {
        return weatherRepository.observeAvailability(city)
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }

}
