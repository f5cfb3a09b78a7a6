package unnamed

class CityWeatherUpdater(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository
) {

    /**
     * Emits false when the repository emits nothing; an empty collection still reaches the
     * repository as an empty list.
     */
    fun updateCities(cities: Collection<City2>): Observable<Boolean> {
        return Observable.fromIterable(cities)
            .map(CityFlagSetter)
            .toList()
            .toObservable()
            .flatMap(weatherRepository::updateCities)
            .switchIfEmpty(Observable.just(false))
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

}
