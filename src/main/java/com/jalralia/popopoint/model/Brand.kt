/*
 * Holds one brand's shop, link, logo and reward data as a Room entity keyed by id, and passes it
 * between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * stay in step. Fields are written and read in one fixed order with no tags, so changing the order
 * or the fields on one side only shifts every later value.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity
data class Brand(
    @PrimaryKey val id: String,
    val eshop_name: String,
    val eshop_url: String,
    val food_panda_url: String?,
    val intro: String,
    val name: String,
    val reward: String,
    val is_online: Boolean,
    val facebook_fanpage_url: String?,
    val line_official_account: String?,
    val type: BrandType,
    val alias: String?,
    val about: String?,
    val small_logo: String?,
    val large_logo: String?,
    val subbrands_img: String?
): Parcelable {
    /**
     * This order is the parcel format, and createFromParcel reads the same sixteen values back in
     * this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(eshop_name)
            writeString(eshop_url)
            writeString(food_panda_url)
            writeString(intro)
            writeString(name)
            writeString(reward)
            // The boolean travels as an int, 1 for true and 0 for false, and reading treats any
            // nonzero value as true.
            writeInt(if(is_online) 1 else 0)
            writeString(facebook_fanpage_url)
            writeString(line_official_account)
            // The enum is stored by constant name, such as "RESTAURANT500", and valueOf throws on
            // reading if the name is not a BrandType constant.
            writeString(type.name)
            writeString(alias)
            writeString(about)
            writeString(small_logo)
            writeString(large_logo)
            writeString(subbrands_img)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            // Slots for non-null properties use !!, so a null string there ends the read with a
            // NullPointerException.
            return Brand(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                BrandType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }
    }

    enum class BrandType(val value: String) {
        @SerializedName("retail")
        RETAIL("retail"),
        @SerializedName("restaurant")
        RESTAURANT("restaurant"),
        @SerializedName("restaurant500")
        RESTAURANT500("restaurant500"),
        UNKNOWN("unknown")
    }
}
