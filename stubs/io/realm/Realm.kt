/*
 * Stand-in for io.realm.Realm (the real one needs an Android-only native library): an in-memory
 * object store. Stored objects live per configuration name until an app with other files inits it.
 */
package io.realm

import android.content.Context
import io.reactivex.processors.PublishProcessor
import java.io.Closeable
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

/** The objects kept under one configuration name, shared by every instance opened on it. */
internal class RealmStore {
    val objects = CopyOnWriteArrayList<RealmObject>()
    val changes: PublishProcessor<Unit> = PublishProcessor.create()
    /** One writer at a time, as Realm's write lock: another thread's transaction waits for this one's end. */
    private val writeLock = ReentrantLock()
    val inTransaction: Boolean get() = writeLock.isHeldByCurrentThread
    private var saved: List<RealmObject> = emptyList()

    fun begin() {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        writeLock.lock()
        saved = ArrayList(objects)
    }

    fun end(commit: Boolean) {
        check(inTransaction) { "The Realm is not in a write transaction" }
        // Cancelling brings back the set of stored objects (not the field values set on them).
        if (!commit) {
            objects.clear()
            objects.addAll(saved)
        }
        writeLock.unlock()
        if (commit) changes.onNext(Unit)
    }

    fun checkWrite() = check(inTransaction) { "Cannot modify managed objects outside of a write transaction" }

    fun remove(obj: RealmObject) {
        checkWrite()
        objects.removeIf { it === obj }
    }

    /** Stores a managed copy of [obj] and of the objects it holds; with [update] an object of the same primary key is overwritten. */
    fun <E : RealmObject> manage(obj: E, update: Boolean): E {
        if (obj.store === this) return obj
        checkWrite()
        val key = primaryKey(obj.javaClass)
        val existing = key?.let { k -> objects.firstOrNull { it.javaClass == obj.javaClass && k.get(it) == k.get(obj) } }
        // A duplicate primary key throws IllegalArgumentException here, where Realm throws its
        // RealmPrimaryKeyConstraintException.
        require(existing == null || update) { "Primary key value already exists: ${key!!.get(obj)}" }
        @Suppress("UNCHECKED_CAST")
        val target = (existing ?: newInstance(obj.javaClass)) as E
        copyFields(obj, target) { manage(it, update) }
        if (existing == null) {
            target.store = this
            objects.add(target)
        }
        return target
    }

    companion object {
        fun <E> newInstance(clazz: Class<E>): E =
            clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

        fun fields(clazz: Class<*>): List<Field> = generateSequence(clazz) { it.superclass }
            .takeWhile { it != RealmObject::class.java && it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .onEach { it.isAccessible = true }
            .toList()

        fun field(clazz: Class<*>, name: String): Field = fields(clazz).firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("Invalid field name: '$name' in ${clazz.simpleName}")

        fun primaryKey(clazz: Class<*>): Field? =
            fields(clazz).firstOrNull { it.isAnnotationPresent(io.realm.annotations.PrimaryKey::class.java) }

        /** Copies every stored field, passing the Realm objects held (alone or in lists) through [child]. */
        fun copyFields(from: Any, to: Any, child: (RealmObject) -> RealmObject) {
            for (f in fields(from.javaClass)) {
                f.set(to, when (val value = f.get(from)) {
                    is RealmObject -> child(value)
                    is RealmList<*> -> value.mapTo(RealmList<Any?>()) { if (it is RealmObject) child(it) else it }
                    else -> value
                })
            }
        }
    }
}

class Realm private constructor(val configuration: RealmConfiguration) : Closeable {
    private val store = stores.getOrPut(configuration.name) { RealmStore() }
    private var closed = false

    val path: String get() = configuration.path

    val isInTransaction: Boolean get() = store.inTransaction

    fun beginTransaction() = open().begin()

    fun commitTransaction() = open().end(true)

    fun cancelTransaction() = open().end(false)

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(open(), clazz)

    fun <E : RealmObject> createObject(clazz: Class<E>): E = open().manage(RealmStore.newInstance(clazz), false)

    fun <E : RealmObject> copyToRealm(obj: E): E = open().manage(obj, false)

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E = open().manage(obj, true)

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun insert(obj: RealmObject) {
        copyToRealm(obj)
    }

    fun insertOrUpdate(obj: RealmObject) {
        copyToRealmOrUpdate(obj)
    }

    /** An unmanaged copy of a stored object and of the objects it holds. */
    fun <E : RealmObject> copyFromRealm(obj: E): E {
        // An unmanaged object, or one from a closed instance, is copied here too, where Realm
        // throws IllegalArgumentException for anything but a valid managed object.
        val copy = RealmStore.newInstance(obj.javaClass)
        RealmStore.copyFields(obj, copy) { copyFromRealm(it) }
        return copy
    }

    override fun close() {
        closed = true
    }

    /**
     * Any thread can use an instance here, while Realm throws IllegalStateException when an
     * instance is used on a thread other than the one that opened it.
     */
    private fun open(): RealmStore {
        check(!closed) { "This Realm instance has already been closed, making it unusable." }
        return store
    }

    companion object {
        private val stores = HashMap<String, RealmStore>()
        internal var filesDir: File? = null

        @JvmStatic
        fun init(context: Context) {
            // A new app's files start empty, as its Realm files under its own files dir would.
            synchronized(stores) { if (filesDir != context.filesDir) stores.clear() }
            filesDir = context.filesDir
        }

        /**
         * Every call builds a new instance here, closed on its own. Realm hands back its cached
         * instance for the thread and counts opens, so it needs one close per open.
         */
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm = synchronized(stores) { Realm(configuration) }

        /** Removes every object kept under the configuration's name. */
        @JvmStatic
        fun deleteRealm(configuration: RealmConfiguration): Boolean = synchronized(stores) {
            // The objects are cleared even with instances still open, while Realm's deleteRealm
            // throws IllegalStateException while any instance of the configuration is open.
            stores.remove(configuration.name)?.objects?.clear()
            true
        }

        /** The objects are kept in memory, with no file to compact. */
        @JvmStatic
        fun compactRealm(configuration: RealmConfiguration): Boolean = true
    }
}
