/*
 * Pairs one brand's name, cover image and optional links with its BranchInfo branches; the links
 * default to null.
 */
package com.jalralia.popopoint.model.foodCourt

data class RestaurantResult(val brand_id: String, val brand_name: String, val cover_image: String, val official_website : String? = null, val eshop_url : String? = null, val menu_url : String? = null, val branches: List<BranchInfo>)
