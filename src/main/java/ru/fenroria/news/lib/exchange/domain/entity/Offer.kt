/*
 * Pairs a bank with one currency's buy and sell prices and two mutable best-price flags. It
 * parcels them as the bank's fields first, then the currency, prices and flags, and OfferCreator
 * reads them back in that order. createDefault gives a placeholder with empty strings, zero prices
 * and an empty location.
 */
package ru.fenroria.news.lib.exchange.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Offer(
        val bank: Bank,
        val currency: String,
        val buyPrice: Double,
        val sellPrice: Double,
        var bestBuyPrice: Boolean = false,
        var bestSellPrice: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        bank.writeToParcel(out, flags)
        out.writeString(currency)
        out.writeDouble(buyPrice)
        out.writeDouble(sellPrice)
        // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        out.writeInt((if (bestBuyPrice) 1 else 0))
        out.writeInt((if (bestSellPrice) 1 else 0))
    }

    class OfferCreator : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(Bank.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readDouble(),
                    parcel.readDouble(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }

    companion object {

        fun createDefault(): Offer {
                return Offer(
                    Bank("", "","", "",Location(0.0, 0.0, 0.0, 0.0), emptyList()),
                    "", 0.0, 0.0, false, false)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = OfferCreator()
    }
}
