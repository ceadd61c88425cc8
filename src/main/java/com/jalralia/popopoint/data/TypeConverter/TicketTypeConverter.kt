/*
 * Lets Room store a TicketType as the text form of its value and map the stored text back to a
 * type.
 */
package com.jalralia.popopoint.data.TypeConverter

import androidx.room.TypeConverter
import com.jalralia.popopoint.model.Ticket.TicketType

class TicketTypeConverter {

    @TypeConverter
    fun fromTicketType(type: TicketType): String = type.value.toString()

    @TypeConverter
    fun toTicketType(int: String): TicketType {
        // Matching is on exact text, so only "0" through "11" give a named type; anything else,
        // such as "03" or "12", falls to TYPE_UNKNOWN rather than failing. Each new TicketType
        // needs both its value and a branch here, or stored rows of that type read back as
        // TYPE_UNKNOWN.
        return when (int) {
            "0" -> {
                TicketType.TYPE_BUNDLE
            }
            "1" -> {
                TicketType.TYPE_EC
            }
            "2" -> {
                TicketType.TYPE_PANDA
            }
            "3" -> {
                TicketType.TYPE_FAMILY
            }
            "4" -> {
                TicketType.TYPE_ONLY_COUPON
            }
            "5" -> {
                TicketType.TYPE_E_SHOP_PRODUCT
            }
            "6" -> {
                TicketType.TYPE_OFF_LINE
            }
            "7" -> {
                TicketType.TYPE_WELCOME_REWARD
            }
            "8" -> {
                TicketType.TYPE_RESTAURANT
            }
            "9" -> {
                TicketType.TYPE_BUNDLE_SHOPEE
            }
            "10" -> {
                TicketType.TYPE_E_SHOP_PRODUCT_SHOPEE
            }
            "11" -> {
                TicketType.TYPE_EC_SHOPEE
            }
            else -> {
                TicketType.TYPE_UNKNOWN
            }
        }
    }
}
