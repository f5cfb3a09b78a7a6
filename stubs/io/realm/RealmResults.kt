/*
 * Stand-in for io.realm.RealmResults: the live result of a RealmQuery stand-in, read again from the
 * store at each access; an iterator walks a snapshot, so objects can be deleted while iterating.
 */
package io.realm

import io.reactivex.Flowable

class RealmResults<E : RealmObject> internal constructor(
    private val store: RealmStore,
    private val clazz: Class<E>,
    private val filter: (RealmObject) -> Boolean,
    private val order: Comparator<E>?
) : AbstractList<E>() {

    @Suppress("UNCHECKED_CAST")
    private fun current(): List<E> = (store.objects.filter(filter) as List<E>)
        .let { if (order == null) it else it.sortedWith(order) }

    override val size: Int get() = current().size

    override fun get(index: Int): E = current()[index]

    override fun iterator(): Iterator<E> = current().iterator()

    fun sort(fieldName: String, sortOrder: Sort = Sort.ASCENDING): RealmResults<E> {
        val field = RealmStore.field(clazz, fieldName)
        val ascending = Comparator<E> { a, b -> RealmQuery.compare(field.get(a), field.get(b)) }
        return RealmResults(store, clazz, filter, if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed())
    }

    /**
     * Deletes without a write transaction here; Realm throws IllegalStateException when none is
     * open.
     */
    fun deleteAllFromRealm(): Boolean {
        val all = current()
        all.forEach { it.deleteFromRealm() }
        return all.isNotEmpty()
    }

    /** These results now and again after each committed transaction. */
    fun asFlowable(): Flowable<RealmResults<E>> = store.changes.startWith(Unit).map { this }
}
