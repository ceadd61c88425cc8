/*
 * Task model carrying dates and an optional brand, parcelled by hand. writeToParcel and
 * CREATOR.createFromParcel must list the fields in the same order. Dates go through Java
 * serialization, and the brand is preceded by a presence flag. It also exposes brand_id and title
 * through TaskBasicInfo.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Task(
    override val brand_id: String,
    val content: String?,
    val cover_image_url: String,
    val created_at: Date,
    val deleted_at: Date?,
    val end_at: String,
    val id: Int,
    val points: String,
    val start_at: String,
    override val title: String,
    val type: String,
    val updated_at: Date,
    val brand: Brand?
) : Parcelable, TaskBasicInfo {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_id)
        parcel.writeString(content)
        parcel.writeString(cover_image_url)
        // Date is Serializable, so each date is written as a serialized object. deleted_at may be
        // null.
        parcel.writeSerializable(created_at)
        parcel.writeSerializable(deleted_at)
        parcel.writeString(end_at)
        parcel.writeInt(id)
        parcel.writeString(points)
        parcel.writeString(start_at)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeSerializable(updated_at)
        // A 0 or 1 marker tells createFromParcel whether Brand data follows.
        if (brand == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            brand.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            // Arguments mirror writeToParcel's order. The non-null String reads use !!, so a null
            // in those slots throws.
            return Task(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null else Brand.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
