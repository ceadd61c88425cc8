/*
 * Describes a scheduled mission with child entries, dates, a reward limit and a status, exposes
 * brand_id and title through TaskBasicInfo, and flattens itself into a Parcel. The Parcel
 * constructor reads values in exactly the order writeToParcel writes them, so adding or moving a
 * field means changing both.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import com.jalralia.popopoint.enum_.MissionStatus

data class ScheduleMission(
    override val brand_id: String,
    val children: List<Children>,
    val description: String,
    val end_date: String,
    val id: String,
    val reward_limit: Int,
    val start_date: String,
    val status: MissionStatus,
    override val title: String,
    val logo_url: String,
    val is_promoting: Boolean = false,
    val order_weighting : Int = 0,
    val banner_img_url: String? = null
) : TaskBasicInfo, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        arrayListOf<Children>().apply {
            // The count written first tells how many Children records follow, and each is read
            // through Children's own creator.
            val size = parcel.readInt()
            repeat(size) {
                add(Children.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        MissionStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_id)
        parcel.writeInt(children.size)
        children.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(description)
        parcel.writeString(end_date)
        parcel.writeString(id)
        parcel.writeInt(reward_limit)
        parcel.writeString(start_date)
        // Status is stored by its enum name, and the reader's valueOf throws if that name matches
        // no MissionStatus constant.
        parcel.writeString(status.name)
        parcel.writeString(title)
        parcel.writeString(logo_url)
        // Written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (is_promoting) 1 else 0)
        parcel.writeInt(order_weighting)
        // The reader reads this without !!, so a null banner survives the round trip.
        parcel.writeString(banner_img_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleMission> {
        override fun createFromParcel(parcel: Parcel): ScheduleMission {
            return ScheduleMission(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleMission?> {
            return arrayOfNulls(size)
        }
    }
}
