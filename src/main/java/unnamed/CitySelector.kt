package unnamed

object CitySelector {
    // Takes the last city flagged as selected, otherwise the first city of the list.
    operator fun invoke(cityList: List<City>): City {
        // An empty list throws a NullPointerException at the non-null assertion.
        val selected = cityList.lastOrNull { city -> city.isSelected }
        val firstCity = if (cityList.isNotEmpty()) cityList[0] else null
        return selected ?: firstCity!!
    }
}
