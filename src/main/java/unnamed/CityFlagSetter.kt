package unnamed

// Copies a city with its update flag set.
object CityFlagSetter : (City2) -> City2 {

    /**
     * Always builds a new instance and never modifies the passed city.
     */
    override fun invoke(item: City2): City2 =
        City2(
            item.id,
            item.name,
            item.country,
            item.latitude,
            item.longitude,
            true,
            item.timeZone
        )
}
