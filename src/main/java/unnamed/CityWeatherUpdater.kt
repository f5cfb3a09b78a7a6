/*
 * Sets the update flag on every city, passes the flagged list to the repository's
 * removeCityCollection, and delivers its Boolean results on the UI scheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

class CityWeatherUpdater(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository
) {

    fun updateCities(cities: Collection<City>): Observable<Boolean> {
        // If the repository emits nothing, the caller gets a single false.
        return Observable.fromIterable(cities)
            .map(CityFlagSetter)
            .toList()
            .toObservable()
            .flatMap(weatherRepository::removeCityCollection)
            .switchIfEmpty(Observable.just(false))
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }

}
