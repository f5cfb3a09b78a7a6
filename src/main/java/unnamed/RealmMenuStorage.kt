/*
 * Stores and reads a news menu of rubrics, themes and one hot-news item in Realm, and maps the
 * stored objects to domain types. Each call takes a Realm from the wrapper. The one-shot methods
 * close it with use, while observeHotNews leaves it open for the stream. deleteMenu swaps the
 * stored menu for a given one, saveHotNews attaches hot news to the first stored menu, and
 * loadMenu builds a RubricsFeedCache. Errors end in false, in silence, in an empty stream or in an
 * empty cache.
 */
package unnamed

import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmList
import java.util.Collections
import ru.fenroria.news.lib.news.data.storage.entities.menu.HotNewStoreObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.RubricStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.ThemeStoredObject

class RealmMenuStorage(
    private val realmWrapper: RealmWrapper
) : MenuStorage {

    /**
     * Emits a HotNews each time the menu query results change. With no stored menu or no hot news,
     * the emission is a HotNews of four empty strings.
     */
    override fun observeHotNews(): Flowable<HotNews> {
        // the realm stays open while the stream is observed
        val realm = realmWrapper.getRealm()
        return try {
            realm.where(MenuStoredObject::class.java).findAll().asFlowable()
                .map { hotNewsPojos ->
                    hotNewsPojos.firstOrNull()?.hotNew.toHotNews() ?: HotNews("", "", "", "")
                }
        } catch (e: Exception) {
            // Any failure while building the query yields the empty stream instead of throwing.
            Flowable.empty()
        }
    }

    /**
     * Replaces the stored menu with the given one and returns true once committed. Any exception
     * cancels an open transaction and returns false.
     */
    override fun deleteMenu(menu: MenuStoredObject): Boolean {
        realmWrapper.getRealm().use {
            try {
                it.beginTransaction()
                replaceMenu(it, menu)
                it.commitTransaction()
            } catch (e: Exception) {
                // The check matters because beginTransaction itself may have thrown, and then no
                // transaction is open to cancel.
                if (it.isInTransaction) {
                    it.cancelTransaction()
                }
                return false
            }
        }
        return true
    }

    override fun saveHotNews(hotNews: HotNews) {
        realmWrapper.getRealm().use { realm ->
            try {
                val menuPojo =
                    realm.where(MenuStoredObject::class.java).findFirst()
                val rubricPojos = menuPojo?.rubrics
                // Skips the write when there is no menu or its rubric list is empty. A null rubric
                // list still lets the write go ahead.
                if (menuPojo == null || rubricPojos != null && rubricPojos.isEmpty()) return
                realm.beginTransaction()
                val hotNewPojo =
                    realm.createObject(HotNewStoreObject::class.java).apply {
                        type = hotNews.type
                        text = hotNews.text
                        url = hotNews.url
                        absoluteUrl = hotNews.absoluteUrl
                    }
                menuPojo.hotNew = hotNewPojo
                realm.commitTransaction()
            } catch (excp: Exception) {
            }
        }

    }

    override fun loadMenu(): RubricsFeedCache =
        realmWrapper.getRealm().use { realm ->
            try {
                val menuPojo =
                    realm.where(MenuStoredObject::class.java).findFirst()
                // A stored menu with an empty rubric list counts as no data and yields an empty
                // cache, even if it has themes or hot news.
                if (menuPojo != null && menuPojo.rubrics?.isEmpty() == true) {
                    return@use RubricsFeedCache()
                }
                // With no stored menu, every mapper gets null and returns an empty list, hot news
                // becomes null and the timestamp falls back to 0.
                val rubrics = mapRubrics(menuPojo?.rubrics)
                val themes = mapThemeItems(menuPojo?.themes)
                // The same stored themes are mapped twice: once as menu items and once as
                // section-link cards.
                val themeCards = mapThemeCards(menuPojo?.themes)
                val hotNews = menuPojo?.hotNew.toHotNews()
                val timestamp = menuPojo?.timeStamp ?: 0L
                return@use RubricsFeedCache(
                    rubrics,
                    themes,
                    themeCards,
                    hotNews,
                    timestamp
                )
            } catch (excp: Exception) {
                return@use RubricsFeedCache()
            }
        }

    /**
     * A null or empty list gives an empty list. A null path, title or url on a rubric becomes an
     * empty string.
     */
    private fun mapRubrics(rubricPojos: RealmList<RubricStoredObject>?): List<MenuItem2> {
        return if (rubricPojos.isNullOrEmpty()) Collections.emptyList() else {
            rubricPojos.map { rubricPojo ->
                RubricItem(
                    rubricPojo.id,
                    rubricPojo.path ?: "",
                    rubricPojo.title ?: "",
                    rubricPojo.url ?: ""
                )
            }
        }
    }

    /**
     * Yields the same SectionLinkAction values as mapThemeCards, typed as MenuItem2 for the menu
     * list.
     */
    private fun mapThemeItems(themePojos: RealmList<ThemeStoredObject>?): List<MenuItem2> {
        return if (themePojos.isNullOrEmpty()) Collections.emptyList() else {
            themePojos.map { themePojo ->
                SectionLinkAction(
                    themePojo.title ?: "",
                    themePojo.status ?: "",
                    themePojo.link ?: "",
                    themePojo.imageUrl ?: ""
                )
            }
        }
    }

    private fun mapThemeCards(themePojos: RealmList<ThemeStoredObject>?): List<SectionLinkAction> {
        return if (themePojos.isNullOrEmpty()) Collections.emptyList() else {
            themePojos.map { themePojo ->
                SectionLinkAction(
                    themePojo.title ?: "",
                    themePojo.status ?: "",
                    themePojo.link ?: "",
                    themePojo.imageUrl ?: ""
                )
            }
        }
    }

    /**
     * Must run inside an open transaction, as deleteMenu ensures. The first stored menu is
     * cascade-deleted before the given menu is copied in.
     */
    private fun replaceMenu(realm: Realm, menu: MenuStoredObject) {
        realm.where(MenuStoredObject::class.java).findFirst()?.let {
            it.cascadeDelete()
        }
        realm.copyToRealm(menu)
    }

    /**
     * A null receiver maps to null, and any null field becomes an empty string.
     */
    private fun HotNewStoreObject?.toHotNews(): HotNews? =
        if (this == null) null else HotNews(
            this.type ?: "",
            this.text ?: "",
            this.url ?: "",
            this.absoluteUrl ?: ""
        )
}
