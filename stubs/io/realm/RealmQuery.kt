/*
 * Stand-in for io.realm.RealmQuery: filters on field values of the objects in a Realm stand-in
 * store; conditions join with AND, and or() starts an alternative.
 */
package io.realm

class RealmQuery<E : RealmObject> internal constructor(private val store: RealmStore, private val clazz: Class<E>) {
    private val alternatives = mutableListOf(mutableListOf<(Any?) -> Boolean>())

    private fun where(fieldName: String, test: (Any?) -> Boolean) = apply {
        val field = RealmStore.field(clazz, fieldName)
        alternatives.last().add { test(field.get(it)) }
    }

    fun equalTo(fieldName: String, value: Any?) = where(fieldName) { compare(it, value) == 0 }

    fun contains(fieldName: String, value: String) = where(fieldName) { (it as String?)?.contains(value) == true }

    fun greaterThan(fieldName: String, value: Number) = where(fieldName) { it != null && compare(it, value) > 0 }

    fun lessThan(fieldName: String, value: Number) = where(fieldName) { it != null && compare(it, value) < 0 }

    fun and() = this

    fun or() = apply { alternatives.add(mutableListOf()) }

    fun findAll(): RealmResults<E> = RealmResults(store, clazz, ::matches, null)

    fun findFirst(): E? = findAll().firstOrNull()

    private fun matches(obj: RealmObject) =
        clazz.isInstance(obj) && alternatives.any { conditions -> conditions.all { it(obj) } }

    internal companion object {
        /** Numbers compare by value whatever their type; nulls come first. */
        @Suppress("UNCHECKED_CAST")
        fun compare(a: Any?, b: Any?): Int = when {
            a == null || b == null -> (if (a == null) 0 else 1) - (if (b == null) 0 else 1)
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            else -> (a as Comparable<Any>).compareTo(b)
        }
    }
}
