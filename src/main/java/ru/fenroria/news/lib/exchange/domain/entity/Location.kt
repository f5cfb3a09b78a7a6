/*
 * Holds four map coordinates and parcels them as four consecutive doubles, which LocationCreator
 * reads back in the same order. Bank embeds these values directly inside its own parcel.
 */
package ru.fenroria.news.lib.exchange.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Location(
    val mapX: Double,
    val mapY: Double,
    val spanX: Double,
    val spanY: Double
) : Parcelable {
    override fun describeContents() = 0

    /**
     * True only when all four values are exactly 0.0, as in the placeholder built by
     * Offer.createDefault.
     */
    fun isEmpty() = mapX == 0.0 && mapY == 0.0 && spanX == 0.0 && spanY == 0.0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(mapX)
        out.writeDouble(mapY)
        out.writeDouble(spanX)
        out.writeDouble(spanY)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Location> = LocationCreator()
    }

    class LocationCreator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
