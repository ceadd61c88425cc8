/*
 * Carries one brand's point entry as six strings so it can be passed between Android components
 * through a Parcel. The secondary constructor reads the fields in the same order that
 * writeToParcel writes them, and CREATOR is what the platform uses to rebuild instances.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class InvoicePoint(
    val brand_id: String,
    val brand_name: String,
    val description: String,
    val point: String,
    val point_status: String,
    val reference_type: String
) : Parcelable {
    /**
     * Every readString result is asserted non-null with !!, so a null in the parcel throws here.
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
        parcel.writeString(point)
        parcel.writeString(point_status)
        parcel.writeString(reference_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoicePoint> {
        override fun createFromParcel(parcel: Parcel): InvoicePoint = InvoicePoint(parcel)
        override fun newArray(size: Int): Array<InvoicePoint?> = arrayOfNulls(size)
    }
}
