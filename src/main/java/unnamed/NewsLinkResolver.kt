package unnamed

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Resolves a link of the site through the config's link patterns and opens what it points at.
 * Only the latest link is followed; one that does not resolve opens nothing.
 */
class NewsLinkResolver(
    private val useCase: LinkLoader,
    private val router: DefaultSetup,
    private val navigationController: NavigationController
) {
    private var disposable: Disposable? = null

    fun resolve(link: String, title: String) {
        disposable?.dispose()
        disposable = useCase.observeLink(link).subscribe({
            navigationController.openLink(router, it, title)
        }, {})
    }

    /**
     * What the link points at, for a caller that opens it itself (see open).
     */
    fun resolve(link: String): Single<BaseRecord> = useCase.observeLink(link)

    fun open(record: BaseRecord, title: String) {
        navigationController.openLink(router, record, title)
    }

    fun destroy() {
        disposable?.dispose()
    }
}
