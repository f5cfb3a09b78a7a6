package unnamed

/**
 * Nullable properties may be unset; timeout and scale always hold a value.
 */
interface FilterStorage {
    var region: OrderSide?
    var locale: String?
    var label: String?
    var tag: String?
    var timeout: Double
    var scale: Double
    var favoriteIds: Set<String>?
}
