/*
 * Holds one bank branch's name, address, hours, map location and phone numbers, and makes it
 * Parcelable by writing its fields in a fixed order that BankCreator reads back in the same order.
 * The Location is written inline through its own writeToParcel, not as a nested Parcelable.
 */
package ru.fenroria.news.lib.exchange.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Bank(
        val bankName: String,
        val street: String,
        val house: String,
        val workingHours: String,
        val location: Location,
        val phones: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bankName)
        out.writeString(street)
        out.writeString(house)
        out.writeString(workingHours)
        location.writeToParcel(out, flags)
        out.writeStringList(phones)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Bank> = BankCreator()
    }

    class BankCreator : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            // Fields are read in exactly the order writeToParcel wrote them, so any change on one
            // side must be mirrored on the other.
            return Bank(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    Location.CREATOR.createFromParcel(parcel), parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<Bank?> = arrayOfNulls(size)
    }
}
