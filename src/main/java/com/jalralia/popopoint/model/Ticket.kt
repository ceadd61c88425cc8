/*
 * Describes a ticket both as a Room row in table ticket, with brand_id stored in column brandID,
 * and as a Parcelable for Android bundles. writeToParcel and CREATOR.createFromParcel must handle
 * fields in the same order and encoding, because a Parcel carries no field names. TicketType maps
 * JSON numeric strings to enum constants through Gson annotations.
 */
package com.jalralia.popopoint.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "ticket")
data class Ticket(
        @PrimaryKey val id: String,
        val description: String,
        val image_url: String?,
        val point: Int,
        val title: String,
        val type: TicketType,
        val amount: Int,
        @ColumnInfo(name = "brandID") val brand_id: String?,
        val content_img: String?,
        val exchange_rule: String?,
        val discount_amount: Int?,
        val is_online: Boolean,
        val eshop_url: String?,
        val limitation: Int?,
        val minimum_charge: Int?,
        val group_id: String?,
        val unit_name: String?
) : Parcelable {

    /**
     * CREATOR rebuilds a Ticket by reading fields back in exactly the sequence writeToParcel wrote
     * them.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {
            // Non-null strings are forced with !!, so a parcel holding null for id, description,
            // title or type throws here; type is restored from its constant name with valueOf.
            override fun createFromParcel(parcel: Parcel): Ticket = Ticket(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    TicketType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    // nullable ints are written as a presence flag followed by the value
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int): Array<Ticket?> = arrayOfNulls(size)
        }
    }

    /**
     * Gson reads the type from JSON strings "0" to "11", and value keeps the same number for use
     * in code.
     */
    enum class TicketType(val value: Int){
        @SerializedName("0") TYPE_BUNDLE(0),
        @SerializedName("1") TYPE_EC(1),
        @SerializedName("2") TYPE_PANDA(2),
        @SerializedName("3") TYPE_FAMILY(3),
        @SerializedName("4") TYPE_ONLY_COUPON(4),
        @SerializedName("5") TYPE_E_SHOP_PRODUCT(5),
        @SerializedName("6") TYPE_OFF_LINE(6),
        @SerializedName("7") TYPE_WELCOME_REWARD(7),
        @SerializedName("8") TYPE_RESTAURANT(8),
        @SerializedName("9") TYPE_BUNDLE_SHOPEE(9),
        @SerializedName("10") TYPE_E_SHOP_PRODUCT_SHOPEE(10),
        @SerializedName("11") TYPE_EC_SHOPEE(11),
        /**
         * Has no serialized alias, so Gson matches it only by its constant name.
         */
        TYPE_UNKNOWN(-1)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(image_url)
        parcel.writeInt(point)
        parcel.writeString(title)
        // Written as the constant name rather than value, so createFromParcel can pass it to
        // valueOf.
        parcel.writeString(type.name)
        parcel.writeInt(amount)
        parcel.writeString(brand_id)
        parcel.writeString(content_img)
        parcel.writeString(exchange_rule)
        // Writes a presence flag and then the value: 50 is written as 1 followed by 50, while null
        // is written as a single 0.
        if(discount_amount == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(discount_amount!!)
        }
        // Booleans are written as 1 or 0, and reading treats any non-zero as true.
        parcel.writeInt(if(is_online) 1 else 0)
        parcel.writeString(eshop_url)
        if(limitation == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(limitation!!)
        }
        if(minimum_charge == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(minimum_charge!!)
        }
        parcel.writeString(group_id)
        parcel.writeString(unit_name)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

}
