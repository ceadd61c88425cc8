/*
 * Holds one reward reference as six non-null strings and makes it Parcelable so it can be passed
 * between Android components. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class RewardRef(
    val brand_id: String,
    val brand_name:String,
    val description:String,
    val expiry_date:String,
    val ref_type:String,
    val tx_point:String,
) : Parcelable {
    /**
     * Reads the strings back in the order writeToParcel wrote them; each !! throws if a null
     * string is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_id)
        parcel.writeString(brand_name)
        parcel.writeString(description)
        parcel.writeString(expiry_date)
        parcel.writeString(ref_type)
        parcel.writeString(tx_point)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardRef> {
        override fun createFromParcel(parcel: Parcel): RewardRef {
            return RewardRef(parcel)
        }

        override fun newArray(size: Int): Array<RewardRef?> {
            return arrayOfNulls(size)
        }
    }
}
