package unnamed

/**
 * Sent when a city from the list becomes the current one.
 */
class ChosenCityEvent(val cityId: Int) : SessionMarker
