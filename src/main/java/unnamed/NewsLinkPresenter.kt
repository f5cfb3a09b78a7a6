/*
 * Turns news links into navigation on the router. Each link is resolved through the LinkLoader,
 * and the type of the resolved entity picks between a web page, a news details screen, a news
 * opened by id, or a URL screen. Only one resolution is tracked at a time, because each resolve
 * call disposes the previous subscription before storing the new one. When resolution fails with a
 * LinkResolvingException whose failed link matches a web URL, that link is opened directly.
 */
package unnamed

import android.util.Patterns
import ru.fenroria.news.lib.news.domain.exception.LinkResolvingException

class NewsLinkPresenter(private val resolveNewsLinkInteractor: LinkLoader,
                        private val router: DefaultSetup,
                        private val navigationController: NewsNavigator) {
    private var disposable: Disposable? = null

    /**
     * Entities of any other type, and null, open nothing.
     */
    fun openResolved(e: BaseEntity?, title: String) {
        when (e) {
            is StringPair -> openWebPage(e.secondary, title)
            is NewsItem -> openNewsDetails(e.regionTypeId, e.rubricId, e.newsTypeId, e.photoEmbed, e.videoEmbed, title, false, e.cinemaLink)
            is RecordIdPair -> openNewsById(e.otherId, e.recordId)
            is RecordLink -> openNewsById(e.parentId, e.recordId)
            is UrlHolder -> openUrl(e.url)
        }
    }

    fun handleError(exception: Throwable) {
        // Any other error, and any failed link not matching Patterns.WEB_URL, is dropped.
        if (exception is LinkResolvingException && exception.failedLink.isNotEmpty()) {
            if (Patterns.WEB_URL.matcher(exception.failedLink).matches()) {
                openUrl(exception.failedLink)
            }
        }
    }

    fun observeLink(link: String): ok6<BaseEntity> {
        return resolveNewsLinkInteractor.observeLink(link)
    }

    /**
     * Only NewsItem results open anything here, with useRubricOnly set to true. Errors go to
     * IgnoreErrorAction and are discarded.
     */
    fun resolveAndOpenLink(link: String, title: String) {
        disposable?.dispose()
        disposable = resolveNewsLinkInteractor.observeLink(link)
                .subscribe({
                    when (it) {
                        is NewsItem -> openNewsDetails(
                                it.regionTypeId, it.rubricId, it.newsTypeId,
                                it.photoEmbed, it.videoEmbed, title, true, it.cinemaLink)
                    }
                }, IgnoreErrorAction)
    }

    fun resolveAndShow(link: String, title: String) {
        disposable?.dispose()
        disposable = resolveNewsLinkInteractor.observeLink(link)
                .subscribe({
                    openResolved(it, title)
                }, {
                    handleError(it)
                })
    }

    fun cancelPending() {
        disposable?.dispose()
    }

    private fun openUrl(url: String) {
        router.e(WebScreenFactory.create(
                WebPage(url, "")))
    }

    private fun openNewsById(parentId: String?, recordId: String?) {
        // A null parentId gives region 0, and non-numeric text throws NumberFormatException. A
        // numeric recordId such as "42" opens news id 42, any other non-null value is passed as a
        // web link, and null opens nothing.
        val regionId = if (parentId != null) parentId.toInt() else 0
        if (recordId?.toLongOrNull() != null) {
            navigationController.openNews(router, NewsParams(regionId = regionId, newsId = recordId!!.toLong()))
        } else if (recordId != null) {
            navigationController.openNews(router, NewsParams(regionId = regionId, newsWebLink = recordId))
        }
    }

    private fun openNewsDetails(regionTypeId: String?, rubricId: String?, newsTypeId: String?, photoEmbed: String?, videoEmbed: String?, debateId: String?,
                                useRubricOnly: Boolean, cinemaLink: String?) {
        // Here a null regionTypeId maps to 0 and non-numeric text throws. Every other null string
        // becomes "".
        val childId = if (regionTypeId == null) 0 else Integer.parseInt(regionTypeId)
        val cinemaId = cinemaLink ?: ""
        val rubric = rubricId ?: ""
        val newsId = newsTypeId ?: ""
        val googleDriveId = photoEmbed ?: ""
        val imageId = videoEmbed ?: ""
        val debate = debateId ?: ""
        navigationController.openNewsScreen(router,
                NewsNavigator.NavigationParams(debate, rubric, newsId, googleDriveId, imageId, "", childId, cinemaId), useRubricOnly)
    }

    private fun openWebPage(title: String?, rubricId: String?) {
        // The last flag is true when rubricId is null or empty.
        val rubricItem = RubricItem(title ?: "", rubricId
                ?: "", rubricId == null || rubricId.isEmpty())
        router.e(digestScreen(rubricItem))
    }
}
