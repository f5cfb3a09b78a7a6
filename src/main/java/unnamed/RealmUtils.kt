/*
 * Helpers over Realm data: a page slice of a list, and a merge of category lists by id that writes
 * only the added categories into the realm.
 */
package unnamed

import io.realm.Realm
import io.realm.RealmList
import ru.fenroria.news.lib.news.data.storage.entities.details.CategoryStoredObject

/**
 * Helpers for the news kept in Realm.
 */
object RealmUtils {

    /**
     * The part of list that starts at offset and holds at most limit items.
     */
    fun <T> paginate(list: List<T>, limit: Int, offset: Int): List<T> =
        if (offset >= list.size) emptyList() else list.subList(offset, minOf(list.size, offset + limit))

    /**
     * The stored categories followed by the incoming ones they do not have yet (by id), the new
     * ones kept in the realm.
     */
    fun mergeLists(
        stored: RealmList<CategoryStoredObject>?,
        incoming: RealmList<CategoryStoredObject>?,
        realm: Realm
    ): RealmList<CategoryStoredObject>? {
        // Null or empty incoming returns stored as it is, possibly null, with no write to the
        // realm.
        if (incoming.isNullOrEmpty()) return stored
        val merged = RealmList<CategoryStoredObject>()
        stored?.let { merged.addAll(it) }
        // Each id is checked against merged as it grows, so an id in stored or repeated in
        // incoming is added once; copyToRealm needs an open write transaction.
        incoming.filter { category -> merged.none { it.id == category.id } }
            .forEach { merged.add(realm.copyToRealm(it)) }
        return merged
    }
}
