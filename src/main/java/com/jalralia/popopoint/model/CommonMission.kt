/*
 * Describes a brand's mission with its reward, status, sub-missions and optional display fields,
 * and satisfies TaskBasicInfo through brand_id and title. It moves between Android components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in the same order, and they
 * read nested RewardRef and SubMission data inline through those types' own creators.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import com.jalralia.popopoint.enum_.MissionStatus

data class CommonMission(
    override val brand_id: String,
    val description: String,
    val id: String,
    val img_url: String? = null,
    val reward_ref: RewardRef,
    val reward_type: String,
    val status: MissionStatus,
    val sub_missions: List<SubMission>,
    override val title: String,
    val logo_url: String? = null,
    val is_promoting: Boolean = false,
    val order_weighting:Int = 0,
    val action_url: String? = null
) : TaskBasicInfo, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_id)
        parcel.writeString(description)
        parcel.writeString(id)
        // img_url may be null, and writeString accepts null; the creator reads it back without !!,
        // just as it does for logo_url and action_url.
        parcel.writeString(img_url)
        reward_ref.writeToParcel(parcel, flags)
        parcel.writeString(reward_type)
        parcel.writeString(status.name)
        // This length prefix tells createFromParcel how many SubMission records to read; an empty
        // list writes 0 and nothing else.
        parcel.writeInt(sub_missions.size)
        sub_missions.forEach { subM: SubMission ->
            subM.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(logo_url)
        // The Boolean is written as an Int, so true becomes 1 and false becomes 0; reading maps
        // any non-zero value back to true.
        parcel.writeInt(if (is_promoting) 1 else 0)
        parcel.writeInt(order_weighting)
        parcel.writeString(action_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonMission> {
        override fun createFromParcel(parcel: Parcel): CommonMission {
            // The arguments are positional and follow the write order; a null read for a non-null
            // field fails at !! with a NullPointerException.
            return CommonMission(
                parcel.readString()!!,     // brand_id
                parcel.readString()!!,     // description
                parcel.readString()!!,     // id
                parcel.readString(),       // img_url
                RewardRef.CREATOR.createFromParcel(parcel), // reward_ref
                parcel.readString()!!,     // reward_type
                MissionStatus.valueOf(parcel.readString()!!), // status
                mutableListOf<SubMission>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(SubMission.CREATOR.createFromParcel(parcel))
                    }
                }, // sub_missions
                parcel.readString()!!,     // title
                parcel.readString(),       // logo_url
                parcel.readInt() != 0,     // is_promoting
                parcel.readInt(),          // order_weighting
                parcel.readString()        // action_url
            )
        }

        override fun newArray(size: Int): Array<CommonMission?> {
            return arrayOfNulls(size)
        }
    }
}
