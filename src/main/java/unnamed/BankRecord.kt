/*
 * Holds one bank location as a Realm-persisted object whose fields are private and read through
 * getter methods. Every constructor parameter has a default, which gives Realm the no-argument
 * constructor it needs to create instances.
 */
package unnamed

import io.realm.RealmObject
import io.realm.RealmList

open class BankRecord(
    private var bankName: String = "",
    private var street: String = "",
    private var house: String = "",
    private var workingHours: String = "",
    private var latitude: Double = 0.0,
    private var longitude: Double = 0.0,
    private var distance: Double = 0.0,
    private var radius: Double = 0.0,
    private var labels: RealmList<String>? = null,
    private var cityCode: String = ""
) : RealmObject() {
    fun readBankName(): String {
        return bankName
    }

    fun readHouse(): String {
        return house
    }

    fun readLatitude(): Double {
        return latitude
    }

    fun readLongitude(): Double {
        return longitude
    }

    /**
     * Labels default to null rather than an empty list, so callers must handle a missing list.
     */
    fun readLabels(): RealmList<String>? {
        return labels
    }

    fun readDistance(): Double {
        return distance
    }

    fun readRadius(): Double {
        return radius
    }

    fun readStreet(): String {
        return street
    }

    fun readWorkingHours(): String {
        return workingHours
    }

    companion object
}
