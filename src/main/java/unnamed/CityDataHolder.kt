/*
 * Holds a single City value given at construction, exposed read-only.
 */
package unnamed

class CityDataHolder(weatherCityData: City) {
    val cityData = weatherCityData;
}
