package unnamed

/**
 * The ad slot of a list; position tells the ad storage which of the list's ads it shows.
 */
class AdsListItem(val position: Int = 0)
