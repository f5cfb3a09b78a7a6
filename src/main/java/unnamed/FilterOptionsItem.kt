package unnamed

/**
 * The filter screen's row of options: the city whose offers are shown.
 */
class FilterOptionsItem
