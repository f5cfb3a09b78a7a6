/*
 * Lets a screen in a tab hand navigation up to the bottom bar activity. navigateToDetails has the
 * same shape as NavigationController's: a router, the picked item, and whether the comments open.
 */
package unnamed

/**
 * What the screens in the tabs ask of the bottom bar activity: an article, the navigation state and
 * the notification count.
 */
interface NavigationCallbacks {
    fun showDetails(id: Long, showComments: Int)
    fun navigateToDetails(router: DefaultSetup, detailsParams: DetailsParams, opensComments: Boolean)
    fun resetNavigation()
    fun setAppFlag(state: Boolean)
    fun subscribeNotifications()
}
