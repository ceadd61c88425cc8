/*
 * Pairs a brand name with a point amount and parcels them as a string followed by a double.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class BrandPoint(
    val brandName: String,
    val brandPoint: Double
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(brandName)
            writeDouble(brandPoint)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrandPoint> {
        override fun createFromParcel(parcel: Parcel): BrandPoint {
            // Reads the values in write order, and a null name fails on !! with a
            // NullPointerException.
            return BrandPoint(parcel.readString()!!, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<BrandPoint?> {
            return arrayOfNulls(size)
        }
    }
}
