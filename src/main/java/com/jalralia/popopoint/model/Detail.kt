/*
 * Line item that can cross a Parcel or be built from a colon-separated string. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and stores point_status as its
 * enum name, which Status.valueOf turns back into the value.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable

data class Detail(
    val description: String,
    val quantity: String,
    val unit_price: String,
    val point_status: Status,
    val amount: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Status.valueOf(parcel.readString()!!),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(quantity)
        parcel.writeString(unit_price)
        parcel.writeString(point_status.name)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Detail> = object : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(parcel)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Splits the string on colons: the first piece becomes the description, the second becomes
         * quantity and the third becomes unit_price.
         */
        fun create(string : String): Detail? {
            // A leading colon is dropped before splitting, so ":x:2:5" and "x:2:5" both give [x,
            // 2, 5].
            val items = if(string[0].toString() == ":") string
            .substring(1)
            .split(":") else string
            .split(":")
            return try{
                val description = items[0]
                val unitPrice = items[1]
                val amount = items[2]
                // With fewer than three pieces, indexing throws inside the try, which logs the
                // error and returns null. A description containing the asterisk run also yields
                // null. Otherwise status starts as NOTCONFIRM and amount as null.
                if(description.contains("*******")) null else Detail(
                    description,
                    unitPrice,
                    amount,
                    Status.NOTCONFIRM,
                    null
                )
            } catch(t: Throwable) {
                t.printStackTrace()
                null
            }
        }
    }
}
