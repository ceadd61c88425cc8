/*
 * Sub-mission model whose defaults describe a completed, rewarded mission, and which can be passed
 * between components as a Parcelable. The secondary constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR routes all unparcelling through that constructor.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import com.jalralia.popopoint.enum_.MissionStatus

data class SubMission(
    val complete_number: Int = 1,
    val description: String? = null,
    val id: String = "1",
    val is_mannually_get_reward: Boolean = false,
    val progress: Int = 1,
    val status: String = MissionStatus.COMPLETE_REWARDED.value,
    val title: String = "",
    val reward_type: String? = null
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order. id, status and title are asserted non-null, so a
     * null in any of those slots throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(complete_number)
        parcel.writeString(description)
        parcel.writeString(id)
        // The flag is written as 1 or 0 and reads back as true when non-zero.
        parcel.writeInt(if (is_mannually_get_reward) 1 else 0)
        parcel.writeInt(progress)
        parcel.writeString(status)
        parcel.writeString(title)
        parcel.writeString(reward_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubMission> {
        override fun createFromParcel(parcel: Parcel): SubMission {
            return SubMission(parcel)
        }

        override fun newArray(size: Int): Array<SubMission?> {
            return arrayOfNulls(size)
        }
    }
}
