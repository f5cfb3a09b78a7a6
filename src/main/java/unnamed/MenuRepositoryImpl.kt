/*
 * Serves the app's menu and relays hot news. It reads the menu from local storage while that copy
 * is fresh, and otherwise fetches it from the server and stores it. The constructor subscribes to
 * the socket's hot news stream and saves each complete item, and observeHotNews reads those items
 * back from storage. observeVisibility tries the cached menu first, falls back to the network, and
 * appends a test digest entry when that preference is on.
 */
package unnamed

import android.annotation.SuppressLint
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService

@SuppressLint("CheckResult")
class MenuRepositoryImpl(private val menuStorage: MenuStorage,
                         private val newsProvider: NewsProvider,
                         private val networkManager: NetworkManager,
                         private val preferencesFacade: PreferencesFacade,
                         socketService: HotNewsSocketService
) : MenuRepository {
    /**
     * Items lacking a type or text are dropped. The text is trimmed, and a missing url or
     * absoluteUrl is stored as an empty string.
     */
    init {
        socketService.observeHotNews()
            .subscribe {
                if (it.type != null && it.text != null){
                    menuStorage.saveHotNews(HotNews(
                        it.type ?: "",
                        it.text?.trim() ?: "",
                        it.url ?: "",
                        it.absoluteUrl ?: ""))
                }
            }
    }

    override fun observeHotNews(): Observable<HotNews> {
        return menuStorage.observeHotNews().toObservable().doOnError { HotNews("", "", "", "") }
    }

    override fun observeVisibility(forceRefresh: Boolean): Single<RubricsFeedCache> = checkCachedMenuExists(forceRefresh)
            .switchIfEmpty(loadMenuFromServer())
            .map {
                if (preferencesFacade.isTestMenuEnabled()) {
                    addTestItem(it)
                } else {
                    it
                }
            }

    /**
     * Emits the stored menu only when it has rubrics, is not expired and no refresh was forced.
     * Otherwise, or if reading storage throws, it completes empty so observeVisibility falls
     * through to loadMenuFromServer.
     */
    private fun checkCachedMenuExists(forceRefresh: Boolean): Maybe<RubricsFeedCache> {
        return Maybe
                .fromCallable {
                    menuStorage.loadMenu()
                }
                .filter {
                    it.rubrics.isNotEmpty() && !it.isExpired && !forceRefresh
                }
                .onErrorResumeNext { _: Throwable -> Maybe.empty() }
    }

    /**
     * When offline, fails with NoInternetConnectionException. If deleteMenu returns false, the
     * stored menu is not reread and the Single fails with DataNotFoundException.
     */
    private fun loadMenuFromServer(): Single<RubricsFeedCache> = Single.just(networkManager.isOnline())
            .flatMap {
                return@flatMap when (networkManager.isOnline()) {
                    true -> newsProvider.getMenu()
                    else -> Single.error(NoInternetConnectionException())
                }
            }
            .map {
                // The loaded menu replaces the stored one, and the menu returned is reread from storage.
                if (menuStorage.deleteMenu(it)) {
                    menuStorage.loadMenu()
                } else {
                    throw DataNotFoundException("")
                }
            }


    /**
     * Builds a new container with one extra feed entry at the end, leaving the original
     * container's feed list unchanged.
     */
    private fun addTestItem(container: RubricsFeedCache): RubricsFeedCache {
        val list = ArrayList<SectionLinkAction>()
        list.addAll(container.feed)
        list.add(SectionLinkAction("ТЕСТОВЫЙ ДАЙДЖЕСТ",
                "test",
                "test", ""))
        return RubricsFeedCache(container.rubrics, container.themes, list, container.source, container.timestamp)
    }
}
