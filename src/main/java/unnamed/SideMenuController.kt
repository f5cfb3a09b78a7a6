/*
 * Runs the side menu. loadMenu fetches the menu through the interactor and passes it, with the
 * progress state, to the Listener; it also starts one lasting hot news subscription, and destroy
 * ends both. The open methods send the user's picks to the NavigationController with the router,
 * or, for links and themes, to resolveLink with their URL and title.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The side menu of a news screen: loads the menu and hot news for its listener and opens what the
 * user picks in it. Links go through resolveLink, so they open as the screen resolves its links.
 */
class SideMenuController(
    private val interactor: GetMenuInteractor,
    private val resolveLink: (String, String) -> Unit,
    private val listener: Listener,
    private val router: DefaultSetup,
    private val navigationController: NavigationController
) {
    private var menuDisposable: Disposable? = null
    private var hotNewsDisposable: Disposable? = null

    /**
     * A forced load asks the server again; otherwise a cached menu that has not expired is used.
     * A new load replaces one still running.
     */
    fun loadMenu(force: Boolean = false) {
        // Disposing the previous load first keeps an older, slower result from replacing a newer
        // menu.
        menuDisposable?.dispose()
        listener.showProgress(true)
        menuDisposable = interactor.getMenu(force).subscribe({
            listener.showProgress(false)
            listener.showMenu(it)
        }, {
            // A failed load only hides the progress, so whatever menu was shown stays.
            listener.showProgress(false)
        })
        // Hot news is subscribed once per controller, not once per load, and its errors are
        // dropped.
        if (hotNewsDisposable == null) {
            hotNewsDisposable = interactor.observeHotNews().subscribe({ listener.onHotNews(it) }, {})
        }
    }

    fun destroy() {
        // Wraps whichever subscriptions exist and disposes them together; a null one is left out.
        CompositeDisposable(listOfNotNull(menuDisposable, hotNewsDisposable)).dispose()
    }

    fun openSettings() {
        navigationController.openSettings(router)
    }

    fun openAbout() {
        navigationController.openAbout(router)
    }

    fun openSearch() {
        navigationController.openSearch(router)
    }

    fun openLink(url: String, title: String) {
        resolveLink(url, title)
    }

    fun openTheme(themeItem: SectionLinkAction) {
        resolveLink(themeItem.link, themeItem.title)
    }

    fun openRubric(rubricItem: RubricItem) {
        navigationController.navigate(router, NavigationController.Target(title = rubricItem.title, rubric = rubricItem.id.toString()))
    }

    fun openSection(id: Long, title: String) {
        navigationController.navigate(router, NavigationController.Target(title = title, rubric = id.toString()))
    }

    interface Listener {
        fun onHotNews(hotNew: HotNews)

        fun showMenu(container: RubricsFeedCache)

        fun showProgress(show: Boolean)
    }
}
