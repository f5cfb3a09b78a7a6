package unnamed

import ru.fenroria.news.lib.core.exception.DataNotFoundException

class CitiesInteractor(
    private val jobScheduler: fa6,
    private val uiScheduler: fa6,
    private val weatherRepository: WeatherRepository
) {
    fun observeCities(searchQuery: String): j75<Resource<City>> {
        return weatherRepository.findCities(searchQuery)
            .N { data ->
                if (data.cities.isEmpty()) {
                    // An empty result becomes an error, so the caller sees Resource.error instead
                    // of an empty success.
                    throw DataNotFoundException("")
                } else {
                    Resource.success(data.cities)
                }
            }
            .S { t: Throwable ->
                Resource.error(t)
            }
            .a0(jobScheduler)
            .O(uiScheduler)
    }
}
