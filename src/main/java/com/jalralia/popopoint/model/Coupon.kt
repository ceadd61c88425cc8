/*
 * Coupon record that Android can pass through a Parcel, optionally carrying its Ticket.
 * writeToParcel and the Parcel constructor must handle fields in the same order, with an int flag
 * of 0 or 1 written before the optional ticket.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class Coupon(
    val brand_id: String,
    val code: String,
    val expiry_date: String?,
    val id: String,
    val purchase_date: String?,
    val ticket_id: String,
    val ticket: Ticket? = null
) : Parcelable {
    /**
     * Fields read with !! throw if the parcel holds null there, while both dates and the ticket
     * may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        // A leading int flag tells whether a ticket follows
        if (parcel.readInt() == 0) null else Ticket.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_id)
        parcel.writeString(code)
        parcel.writeString(expiry_date)
        parcel.writeString(id)
        parcel.writeString(purchase_date)
        parcel.writeString(ticket_id)
        // The reader checks this flag to decide whether to call Ticket.CREATOR, so the flag must
        // come before the ticket's own fields.
        if (ticket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ticket.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon = Coupon(parcel)
        override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
    }
}
