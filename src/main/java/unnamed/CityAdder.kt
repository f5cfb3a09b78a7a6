/*
 * Passes each city it receives straight to the weather repository's removeCity.
 */
package unnamed

class CityAdder(private val weatherRepository: WeatherRepository) {

    fun addCity(city: City) {
        weatherRepository.removeCity(city)
    }

}
