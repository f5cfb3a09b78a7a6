/*
 * Keeps the menu and its hot news on the device. Hot news is saved with one call and watched as a
 * Flowable, and the menu is read back synchronously.
 */
package unnamed

import io.reactivex.Flowable
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

/**
 * The stored menu and its hot news.
 */
interface MenuStorage {
    fun observeHotNews(): Flowable<HotNews>

    /**
     * Replaces the stored menu with this one; false when it could not be written.
     */
    fun deleteMenu(menu: MenuStoredObject): Boolean

    fun saveHotNews(hotNews: HotNews)

    fun loadMenu(): RubricsFeedCache
}
