/*
 * Parcelable pair of a point name and a point amount, written and read as a string followed by a
 * long.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class RedeemRewardContent(
    val point_name: String,
    val point_amount: Long
) : Parcelable {
    /**
     * The reads must match the write order. A null string read here fails the non-null assertion
     * and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(point_name)
        parcel.writeLong(point_amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedeemRewardContent> {
        override fun createFromParcel(parcel: Parcel): RedeemRewardContent {
            return RedeemRewardContent(parcel)
        }

        override fun newArray(size: Int): Array<RedeemRewardContent?> {
            return arrayOfNulls(size)
        }
    }
}
