/*
 * Holds a brand's confirmed, historical and unconfirmed point balances as strings, plus display
 * flags, and passes them between components as a Parcelable. The balances default to "0.00" and
 * the fields are mutable, so a received copy can be updated in place.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class Point(
    val brand_id: String,
    val brand_name: String,
    var confirmed_point: String = "0.00",
    var historical_point: String = "0.00",
    var unconfirmed_point: String = "0.00",
    var isIncrease: Boolean = false,
    var expirePoints: Int = 0,
    var isFollowed: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Point> {
        /**
         * Arguments are read positionally in constructor order, matching writeToParcel; a Boolean
         * is true for any nonzero int.
         */
        override fun createFromParcel(source: Parcel): Point = Point(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt(),
            source.readInt() != 0
        )


        override fun newArray(size: Int): Array<Point?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand_id)
        dest.writeString(brand_name)
        dest.writeString(confirmed_point)
        dest.writeString(historical_point)
        dest.writeString(unconfirmed_point)
        // Parcel has no Boolean write here, so the flag is stored as 1 or 0 and restored by
        // comparing with zero.
        dest.writeInt(if (isIncrease) 1 else 0)
        dest.writeInt(expirePoints)
        dest.writeInt(if (isFollowed) 1 else 0)
    }
}
