/*
 * Carries a mission's brand id, description, id, module, status and title so it can be passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must list the six
 * fields in the same order.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import com.jalralia.popopoint.enum_.MissionModule
import com.jalralia.popopoint.enum_.MissionStatus

data class MissionBasicInfo(
    override val brand_id: String,
    val description: String,
    val id: String,
    val module: MissionModule,
    val status: MissionStatus,
    override val title: String
) : TaskBasicInfo,Parcelable {
    companion object CREATOR : Parcelable.Creator<MissionBasicInfo> {
        /**
         * Reads each field in the order writeToParcel wrote it; a null string fails the !! check.
         */
        override fun createFromParcel(source: Parcel): MissionBasicInfo = MissionBasicInfo(
            brand_id = source.readString()!!,
            description = source.readString()!!,
            id = source.readString()!!,
            module = MissionModule.valueOf(source.readString()!!),
            status = MissionStatus.valueOf(source.readString()!!),
            title = source.readString()!!
        )

        override fun newArray(size: Int): Array<MissionBasicInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand_id)
        dest.writeString(description)
        dest.writeString(id)
        // Enums are written by constant name and read back with valueOf, which throws if that name
        // no longer exists.
        dest.writeString(module.name)
        dest.writeString(status.name)
        dest.writeString(title)
    }
}
