package unnamed

// Copies a city with its update flag set.
object CityFlagSetter : (City) -> City {

    /**
     * Always builds a new instance and never modifies the passed city.
     */
    override fun invoke(item: City): City =
        City(
            item.id,
            item.alias,
            item.title,
            item.region,
            item.updateTime,
            true,
            item.timezone
        )
}
