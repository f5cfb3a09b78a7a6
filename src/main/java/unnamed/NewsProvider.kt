package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/**
 * The news from the server.
 */
interface NewsProvider {
    fun getMenu(): Single<MenuStoredObject>
}
