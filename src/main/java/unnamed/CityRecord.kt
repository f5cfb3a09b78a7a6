/*
 * Realm-persisted record of a city name, code, enabled flag and timestamp.
 */
package unnamed

import io.realm.RealmObject

open class CityRecord(
    var city: String = "",
    var code: String = "",
    var enabled: Boolean = false,
    var timeStamp: Long = 0
) : RealmObject()
