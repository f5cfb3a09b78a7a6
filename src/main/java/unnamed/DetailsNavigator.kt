package unnamed

/**
 * An activity that opens an article's details screen by its record id and region id.
 */
interface DetailsNavigator {
    fun openDetails(recordId: Long, regionId: Int)
}
