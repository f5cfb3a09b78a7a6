/*
 * Deletes a city through WeatherRepository, running the call on jobScheduler and delivering its
 * result on uiScheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Removes a city from the stored weather cities.
 */
class DeleteCityInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository
) {

    /**
     * The repository's Boolean passes through unchanged; only the threads are set here.
     */
    fun deleteCity(city: City): Observable<Boolean> {
        return weatherRepository.removeCityItem(city)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
