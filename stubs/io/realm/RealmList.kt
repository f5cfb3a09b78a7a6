/*
 * Stand-in for io.realm.RealmList: the list field of a stored class.
 */
package io.realm

class RealmList<E> : ArrayList<E>() {
    fun deleteAllFromRealm() {
        forEach { (it as? RealmObject)?.deleteFromRealm() }
        clear()
    }
}
