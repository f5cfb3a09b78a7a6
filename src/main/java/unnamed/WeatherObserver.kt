/*
 * Saves cities through the repository on the job scheduler and delivers results on the UI
 * scheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

class WeatherObserver(private val jobScheduler: Scheduler, private val uiScheduler: Scheduler, private val weatherRepository: WeatherRepository) {

    fun observeCityWeather(cities: Collection<City>): Observable<Boolean> {
        return weatherRepository.saveCityCollection(cities)
                .onErrorResumeNext(Observable.just(false))
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }
}
