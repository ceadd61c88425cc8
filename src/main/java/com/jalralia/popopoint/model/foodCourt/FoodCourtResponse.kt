/*
 * Bundles banners, regions, a region index and sections into one response.
 */
package com.jalralia.popopoint.model.foodCourt

data class FoodCourtResponse(
    val banners: List<RestaurantBanner>,
    val regions: List<Region>,
    val region_index: Int,
    val sections: List<Section>
)
