package unnamed

/**
 * This has only two values, so a caller that needs to flip the order maps between ASC and DESC.
 */
enum class SortOrder {
    /**
     * Ascending order.
     */
    ASC,

    /**
     * Descending order.
     */
    DESC;
}
