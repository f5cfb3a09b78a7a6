/*
 * Implements CompanyStorage over Realm. save deletes every stored company object and writes one
 * new object in a single transaction, and load reads the first one back into CompanyData. Each
 * call opens its own Realm from the wrapper and closes it in finally, so no instance outlives the
 * call.
 */
package unnamed

import io.realm.RealmList
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.profile.data.storage.entity.CompanyDataStoredObject
import ru.fenroria.news.lib.profile.data.storage.entity.DataItemStoredObject

/**
 * The company data in the profile's Realm: one stored object, its links as title and link items.
 */
class CompanyDataStorageImpl(private val realmWrapper: RealmWrapper) : CompanyStorage {

    /**
     * Fails with DataNotFoundException when nothing is kept.
     */
    override fun load(): CompanyData {
        val realm = realmWrapper.getRealm()
        try {
            val stored = realm.where(CompanyDataStoredObject::class.java).findFirst() ?: throw DataNotFoundException("no company data kept")
            val links = linkedMapOf<String, String>()
            // Null titles or links become empty strings; two items with the same title keep only
            // the later link, and the linked map keeps the item order.
            stored.data?.forEach { item -> links[item.title ?: ""] = item.link ?: "" }
            // Every value is copied out into plain objects before the Realm closes in finally.
            return CompanyData(links, stored.legalInfo ?: "", stored.timeStamp)
        } finally {
            realm.close()
        }
    }

    /**
     * Replaces what was kept; false when the transaction failed and was cancelled.
     */
    override fun save(companyData: CompanyData): Boolean {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            // Every stored object is deleted first, so that load's findFirst can only see the new
            // one.
            realm.where(CompanyDataStoredObject::class.java).findAll().forEach { it.cascadeDelete() }
            val items = RealmList<DataItemStoredObject>()
            // DataItemStoredObject takes the link first and the title second, the reverse of the
            // map entry's order.
            companyData.links.forEach { (title, link) -> items.add(DataItemStoredObject(link, title)) }
            realm.copyToRealm(CompanyDataStoredObject(items, companyData.legalInfo, companyData.timeStamp))
            realm.commitTransaction()
            return true
        } catch (e: Exception) {
            // The transaction is cancelled only if one is open, since the failure may come from
            // beginTransaction itself.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            return false
        } finally {
            realm.close()
        }
    }
}
