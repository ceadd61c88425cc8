/*
 * Lets Room store a BrandType as its value string and read it back by matching known strings.
 */
package com.jalralia.popopoint.data.TypeConverter

import androidx.room.TypeConverter
import com.jalralia.popopoint.model.Brand.BrandType

class BrandTypeConverter {
    @TypeConverter
    fun fromBrandType(brandType: BrandType): String = brandType.value

    @TypeConverter
    fun toBrandType(type: String): BrandType {

        // Only these three strings map to named types; any other stored text becomes UNKNOWN
        // instead of throwing.
        return when(type) {
            "retail" -> BrandType.RETAIL
            "restaurant500" -> BrandType.RESTAURANT500
            "restaurant" -> BrandType.RESTAURANT
            else -> {
                BrandType.UNKNOWN
            }
        }
    }
}
