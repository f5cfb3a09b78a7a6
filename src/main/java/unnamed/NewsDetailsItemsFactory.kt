/*
 * Has a single method, build, which returns an article's NewsDetailsContent and takes the
 * preferences facade alongside the ads hook.
 */
package unnamed

/**
 * Turns a loaded article into the blocks its screen shows, in the given order of its live posts;
 * adsHandler may place ads among the blocks.
 */
interface NewsDetailsItemsFactory {
    fun build(
        newsDetailsContainer: NewsContainer, order: SortOrder3,
        adsHandler: Consumer2<Any>, preferencesFacade: PreferencesFacade
    ): NewsDetailsContent
}
