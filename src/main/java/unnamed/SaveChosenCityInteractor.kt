/*
 * Asks the weather repository whether a city is available, running the check on jobScheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

class SaveChosenCityInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository
) {

    /**
     * The reply is delivered on uiScheduler.
     */
    fun save(city: City): Observable<Boolean> {
        return weatherRepository.isCityAvailable(city)
                .subscribeOn(jobScheduler)
                .observeOn(uiScheduler)
    }

}
