/*
 * Holds one invoice and lets Android pass it through a Parcel. writeToParcel writes the fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Each list is written as its size followed by each element's own parcel form. Each
 * nullable Int is preceded by a 0/1 presence flag. Changing the order on one side without matching
 * it on the other breaks every read after that point.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Invoice constructor(
        val invoice_number: String,
        val issue_date: Date,
        val registered_date: String,
        val amount: String?,
        val status: Status,
        val seller_tax_id: String?,
        val seller_name: String?,
        val details: List<Detail>,
        val points: List<InvoicePoint>,
        val is_carrier: Boolean,
        val win_numbers: Int?,
        val price: Int?
) : Parcelable {

    /**
     * Reads must mirror writeToParcel exactly. The readInt() in each loop bound runs once, so the
     * count is consumed before its elements. A written 0 flag gives null, and any other flag makes
     * the next int the value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readString(),
            Status.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            mutableListOf<Detail>().apply { for (i in 0 until parcel.readInt()) add(Detail.CREATOR.createFromParcel(parcel)) },
            mutableListOf<InvoicePoint>().apply { for (i in 0 until parcel.readInt()) add(InvoicePoint.CREATOR.createFromParcel(parcel)) },
            if (parcel.readInt() == 0) false else true,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoice_number)
        parcel.writeSerializable(issue_date)
        parcel.writeString(registered_date)
        parcel.writeString(amount)
        parcel.writeString(status.name)
        parcel.writeString(seller_tax_id)
        parcel.writeString(seller_name)
        parcel.writeInt(details.size)
        details.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(points.size)
        points.forEach { it.writeToParcel(parcel, flags) }
        // A Boolean is stored as an int: 1 for true, 0 for false.
        parcel.writeInt(if (is_carrier) 1 else 0)

        // With win_numbers 3 this writes 1 then 3; with null it writes only 0.
        if (win_numbers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(win_numbers)
        }

        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, which is why the
     * companion has this name.
     */
    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(parcel)
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }
}
