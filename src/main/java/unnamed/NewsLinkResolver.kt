/*
 * Turns a site link into a BaseRecord through LinkLoader and hands it to
 * NavigationController.openLink on the router it was built with. resolve(link, title) subscribes
 * by itself and keeps one live subscription. resolve(link) and open let a caller run those two
 * steps separately. destroy drops a pending load when the owner goes away.
 */
package unnamed

import android.util.Patterns
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.fenroria.news.lib.news.domain.exception.LinkResolvingException

/**
 * Resolves a link of the site through the config's link patterns and opens what it points at.
 * Only the latest link is followed; one that does not resolve opens as a web page when it looks
 * like a URL (WEB_URL), else nothing.
 */
class NewsLinkResolver(
    private val useCase: LinkLoader,
    private val router: DefaultSetup,
    private val navigationController: NavigationController
) {
    /**
     * The pending resolve, replaced by each new one.
     */
    private var disposable: Disposable? = null

    fun resolve(link: String, title: String) {
        // Disposing the earlier load keeps a slow earlier link from opening after a later one.
        disposable?.dispose()
        disposable = useCase.observeLink(link).subscribe({
            navigationController.openLink(router, it, title)
        }, { onError(it) })
    }

    /** A link that did not resolve opens as a web page when it looks like a URL, else nothing. */
    fun onError(error: Throwable) {
        // Any other error, or a failed link that is not a web URL, is dropped without opening
        // anything.
        if (error is LinkResolvingException && Patterns.WEB_URL.matcher(error.failedLink).matches()) {
            navigationController.openLink(router, UrlHolder(error.failedLink), "")
        }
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
