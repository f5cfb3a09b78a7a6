/*
 * Stand-in for io.realm.Sort: the order of RealmResults.sort.
 */
package io.realm

enum class Sort { ASCENDING, DESCENDING }
