// Stand-in: the small working replacement of the PoPo app's REST backend, which can't be had here.
// The food court (restaurant guide): districts, the district home page, searches by text, place, tags
// and district, brands' branches and restaurant pages. These calls need no login.
package backend

import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Great-circle distance in kilometres. */
fun haversineKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}

private fun State.districtName(id: String) = food.cities.flatMap { it.districts }.find { it.ID == id }?.name ?: ""
private fun State.cityOf(districtId: String) = food.cities.find { c -> c.districts.any { it.ID == districtId } }
private fun State.open() = food.restaurants.filter { brand(it.brand_id)?.is_online == true }
private fun State.pointName(r: RestaurantRec) = "${brandName(r.brand_id)}點"
private fun State.ratio(r: RestaurantRec) = (brand(r.brand_id)?.point_reward_value ?: 0).toDouble()

private fun State.resultJson(r: RestaurantRec) = linkedMapOf(
    "badge" to (r.badge ?: ""), "description" to r.description, "id" to r.id, "image" to r.image, "lat" to r.lat, "lng" to r.lng,
    "point_name" to pointName(r), "point_ratio" to ratio(r), "popularity" to r.popularity, "region" to districtName(r.district_id),
    "tags" to r.tags, "title" to r.title,
)

private fun State.restaurantJson(r: RestaurantRec) = linkedMapOf(
    "id" to r.id, "image" to r.image, "title" to r.title, "point_name" to pointName(r), "point_ratio" to ratio(r),
    "description" to r.description, "badge" to r.badge, "lat" to r.lat, "lng" to r.lng, "popularity" to r.popularity,
)

fun State.districts() = food.cities.map { c -> mapOf("city" to c.city, "districts" to c.districts.map { mapOf("ID" to it.ID, "name" to it.name) }) }

/** The district home page: the city's restaurants, those in the district first, in sections by tag. */
fun State.foodCourt(districtId: String): Map<String, Any> {
    val city = cityOf(districtId) ?: fail(404, "找不到行政區 $districtId")
    val ids = city.districts.map { it.ID }
    val pool = open().filter { it.district_id in ids }.sortedWith(compareBy<RestaurantRec> { if (it.district_id == districtId) 0 else 1 }.thenByDescending { it.popularity })
    return linkedMapOf(
        "banners" to food.banners.filter { b -> pool.any { it.id == b.restaurant_id } }.map { mapOf("image_url" to it.image_url, "restaurant_id" to it.restaurant_id) },
        "regions" to food.regions.map { mapOf("img_url" to it.img_url, "search_text" to it.search_text) },
        "region_index" to food.region_index,
        "sections" to food.sections.map { s ->
            linkedMapOf("restaurants" to pool.filter { s.search_text in it.tags }.map { restaurantJson(it) }, "search_text" to s.search_text, "title" to s.title, "type" to s.type)
        },
    )
}

fun State.hotKeywords() = mapOf("recents" to recents.toList(), "hot" to searchCounts.entries.sortedByDescending { it.value }.take(8).map { it.key })

private fun State.matches(r: RestaurantRec, text: String): Boolean {
    val hay = (listOf(r.title, r.subtitle, r.description, brandName(r.brand_id), districtName(r.district_id), r.address) + r.tags).joinToString(" ").lowercase()
    return text.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }.all { hay.contains(it) }
}

private fun JsonObject.str(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asString
private fun JsonObject.dbl(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asDouble
private fun JsonObject.int(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asInt

/** Filters by place when lat, lng and radius (km) are all given (nearest first), else sorts by popularity; then pages. */
private fun State.finish(list: List<RestaurantRec>, body: JsonObject): Map<String, Any> {
    val lat = body.dbl("lat"); val lng = body.dbl("lng"); val radius = body.int("radius")
    val sorted = if (lat != null && lng != null && radius != null) {
        if (radius <= 0) fail(422, "radius 必須大於 0")
        list.map { it to haversineKm(lat, lng, it.lat, it.lng) }.filter { it.second <= radius }.sortedBy { it.second }.map { it.first }
    } else list.sortedByDescending { it.popularity }
    val page = body.int("page_no") ?: 1; val size = body.int("page_size") ?: 20
    if (page < 1 || size !in 1..100) fail(422, "page_no 必須 ≥ 1，page_size 必須介於 1 到 100")
    return mapOf("result" to sorted.drop((page - 1) * size).take(size).map { resultJson(it) })
}

fun State.search(body: JsonObject): Map<String, Any> {
    val text = body.str("search_text")?.trim().orEmpty()
    if (text.isNotEmpty()) {
        searchCounts[text] = (searchCounts[text] ?: 0) + 1
        recents.remove(text); recents.addFirst(text); while (recents.size > 5) recents.removeLast()
    }
    return finish(open().filter { matches(it, text) }, body)
}

/** Restaurants with any of the tags (all when none given); byRegion also keeps only the district_id. */
fun State.searchByTags(body: JsonObject, byRegion: Boolean): Map<String, Any> {
    val tags = body.get("tags")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: fail(422, "缺少 tags")
    val district = body.str("district_id") ?: "9"
    if (byRegion && cityOf(district) == null) fail(404, "找不到行政區 $district")
    val list = open().filter { r -> (tags.isEmpty() || r.tags.any { it in tags }) && (!byRegion || r.district_id == district) }
    return finish(list.sortedByDescending { r -> r.tags.count { it in tags } }, body)
}

fun State.searchByDistrict(body: JsonObject): Map<String, Any> {
    val district = body.str("district_id") ?: "9"
    if (cityOf(district) == null) fail(404, "找不到行政區 $district")
    val text = body.str("search_text")?.trim().orEmpty()
    return finish(open().filter { it.district_id == district && matches(it, text) }, body)
}

private fun State.restaurantBrand(id: String) = brand(id)?.takeIf { it.type.startsWith("restaurant") } ?: fail(404, "找不到餐廳品牌 $id")

fun State.branches(brandId: String): Map<String, Any?> {
    val b = restaurantBrand(brandId)
    return linkedMapOf("brand_id" to b.id, "brand_name" to b.name, "cover_image" to b.cover_image, "official_website" to b.official_website,
        "eshop_url" to b.eshop_url, "menu_url" to b.menu_url, "branches" to food.restaurants.filter { it.brand_id == b.id }.map { r ->
            linkedMapOf("branch_id" to r.id, "branch_name" to r.title, "phone_number" to r.phone_number, "address" to r.address, "open_time" to r.open_time,
                "can_accumulate_point" to r.can_accumulate_point, "can_redeem_ticket" to r.can_redeem_ticket, "is_expanded" to false)
        })
}

fun State.restaurantsOfBrand(brandId: String?) = restaurantBrand(brandId.orEmpty()).let { b ->
    mapOf("result" to food.restaurants.filter { it.brand_id == b.id }.sortedByDescending { it.popularity }.map { resultJson(it) })
}

fun State.restaurantInfo(id: String): Map<String, Any?> {
    val r = food.restaurants.find { it.id == id } ?: fail(404, "找不到餐廳 $id")
    val b = brand(r.brand_id)!!
    val own = tickets.filter { it.brand_id == b.id && it.is_online }
    val welcome = own.find { it.type == "7" }
    return linkedMapOf("cover" to r.cover, "title" to r.title, "subtitle" to r.subtitle, "brand_id" to b.id, "point_ratio" to ratio(r),
        "welcome_reward" to mapOf("ticket_id" to (welcome?.id ?: ""), "img_url" to (welcome?.image_url ?: "")),
        "address" to r.address, "latitude" to r.lat, "longitude" to r.lng, "open_time" to r.open_time, "phone_number" to r.phone_number,
        "other_restaurants" to if (food.restaurants.count { it.brand_id == b.id } > 1) "brand_id=${b.id}" else null,
        "external_menu_url" to b.menu_url, "eshop_url" to b.eshop_url.ifEmpty { null },
        "tickets" to own.filter { it.type != "7" }.map { mapOf("img_url" to (it.image_url ?: ""), "ticket_id" to it.id) },
        "id" to r.id, "district_id" to r.district_id)
}
