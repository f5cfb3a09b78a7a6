/*
 * Stand-in for io.realm.RealmObject: the base of the stored classes; a managed object is one held by
 * a Realm stand-in store.
 */
package io.realm

abstract class RealmObject {
    @Transient
    internal var store: RealmStore? = null

    /** False once a managed object was deleted from its Realm (or its Realm was deleted). */
    val isValid: Boolean get() = store == null || store!!.objects.any { it === this }

    /**
     * Works outside a write transaction here; Realm throws IllegalStateException there.
     */
    fun deleteFromRealm() {
        checkNotNull(store) { "Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()" }
            .remove(this)
    }
}
