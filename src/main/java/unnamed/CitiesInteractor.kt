/*
 * Searches cities through the repository and wraps each emitted result as a Resource. An empty
 * city list becomes an error Resource, the same as any upstream failure.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler
import ru.fenroria.news.lib.core.exception.DataNotFoundException

class CitiesInteractor(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val weatherRepository: WeatherRepository
) {
    fun observeCities(searchQuery: String): Observable<Resource<City>> {
        return weatherRepository.searchCities(searchQuery)
            .map { data ->
                if (data.cities.isEmpty()) {
                    // The exception is thrown inside map so that onErrorReturn below turns it into
                    // Resource.error. After emitting that error item, the stream completes.
                    throw DataNotFoundException("")
                } else {
                    Resource.success(data.cities)
                }
            }
            .onErrorReturn { t: Throwable ->
                Resource.error(t)
            }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
