/*
 * Holds a mission's description, dates, reward, status, sub-missions and title, and flattens them
 * to and from an Android Parcel. writeToParcel writes the fields in a fixed order, and the private
 * parcel constructor reads them back in exactly that order, so the two must change together.
 * Nested RewardRef and SubMission values are written inline by their own writeToParcel and rebuilt
 * through their CREATOR objects.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import com.jalralia.popopoint.enum_.MissionStatus

data class Children(
    val description: String,
    val end_date: String,
    val reward_ref: RewardRef,
    val reward_type: String,
    val start_date: String,
    val status: MissionStatus,
    val sub_missions: List<SubMission>,
    val title: String
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        RewardRef.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        MissionStatus.valueOf(parcel.readString()!!),
        mutableListOf<SubMission>().apply {
            // This is the count that writeToParcel writes before the items; for example, 2 means
            // two SubMission records follow.
            val size = parcel.readInt()
            repeat(size) {
                add(SubMission.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(end_date)
        reward_ref.writeToParcel(parcel, flags)
        parcel.writeString(reward_type)
        parcel.writeString(start_date)
        // The status is stored by constant name, and the constructor rebuilds it with valueOf,
        // which throws if no constant matches.
        parcel.writeString(status.name)
        parcel.writeInt(sub_missions.size)
        sub_missions.forEach { subMission ->
            subMission.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Children> {
        override fun createFromParcel(parcel: Parcel): Children {
            return Children(parcel)
        }

        override fun newArray(size: Int): Array<Children?> {
            return arrayOfNulls(size)
        }
    }
}
