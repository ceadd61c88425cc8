// Stand-in: the small working replacement of the PoPo app's REST backend, which can't be had here.
// Records kept in memory, and the shapes of the seed files in stubs/backend/data that fill them.
// Every class has defaults for all fields, so Gson builds it through the no-argument constructor.
package backend

import java.time.Instant

class UserRec(
    var id: String = "", var phone: String = "", var password: String = "", var name: String = "",
    var nickname: String? = null, var birthday: String? = null, var gender: String? = null,
    var status: String = "active", var role: String = "user", var created: String = "-30",
    var mgm_code: String = "", var mgm: String? = null, var mgm_invited_opened: Boolean = false,
    var carrier: String = "", var has_rewarded: Boolean = false, var push_token: String? = null,
    var campaign: String? = null, var source: String? = null, var medium: String? = null,
)

class BrandRec(
    var id: String = "", var name: String = "", var eshop_name: String = "", var eshop_url: String = "",
    var food_panda_url: String? = null, var intro: String = "", var reward: String = "", var is_online: Boolean = true,
    var facebook_fanpage_url: String? = null, var line_official_account: String? = null, var type: String = "retail",
    var alias: String? = null, var about: String? = null, var small_logo: String? = null, var large_logo: String? = null,
    var subbrands_img: String? = null,
    // rule and store data (not part of the app's Brand model)
    var point_reward_value: Int = 0, var keywords: List<List<String>> = emptyList(),
    var excluded_keywords: List<List<String>> = emptyList(), var seller_taxids: List<String> = emptyList(),
    var first_offer_point: Double = 0.0, var clerk_code: String = "", var store_cyphers: List<String> = emptyList(),
    var cover_image: String = "", var official_website: String? = null, var menu_url: String? = null,
)

class TicketRec(
    var id: String = "", var brand_id: String = "", var title: String = "", var description: String = "",
    var image_url: String? = null, var content_img: String? = null, var exchange_rule: String? = null,
    var point: Int = 0, var type: String = "4", var amount: Int = 0, var discount_amount: Int? = null,
    var is_online: Boolean = true, var eshop_url: String? = null, var limitation: Int? = null,
    var minimum_charge: Int? = null, var group_id: String? = null, var unit_name: String? = null,
    var stock: Int? = null, var valid_days: Long = 30, var redeem_reward_point: Double = 0.0,
)

class CouponRec(
    var id: String = "", var user_id: String = "", var ticket_id: String = "", var code: String = "",
    var purchased: String = "-1", var expiry: String = "+30", var used: String? = null,
)

/** A ledger line; the balance of a brand is the sum of its lines. */
class TxRec(
    var id: String = "", var user_id: String = "", var brand_id: String = "", var point: Double = 0.0,
    var type: String = "admin_adjusted", var description: String = "", var date: String = "-1",
) { @Transient var at: Instant = Instant.EPOCH; @Transient var expires: Instant = Instant.EPOCH }

class NotifRec(var id: Int = 0, var user_id: String = "", var title: String = "", var message: String = "", var date: String = "-1")

class DetailRec(var description: String = "", var quantity: String = "1", var unit_price: String = "0")

/** An invoice as seed (user_id, registered) or as the e-invoice platform knows it (carrier). */
class InvoiceSeed(
    var user_id: String = "", var invoice_number: String = "", var random_number: String = "",
    var issue_date: String = "", var seller_tax_id: String? = null, var details: List<DetailRec> = emptyList(),
    var amount: Double? = null, var carrier: String? = null, var registered: String = "-1",
)

class InvPoint(val brandId: String, val point: Double, val refType: String, val description: String)

class InvoiceRec(
    val userId: String, val number: String, val random: String, val issueDate: java.time.LocalDate,
    val period: String, val registered: Instant, val amount: Double?, val sellerTaxId: String?,
    val sellerName: String?, val details: List<DetailRec>, val points: List<InvPoint>, val isCarrier: Boolean,
) { var status = "not_confirm" }

class SubRec(var id: String = "1", var title: String = "", var description: String? = null, var complete_number: Int = 1, var is_mannually_get_reward: Boolean = false)

class MissionRec(
    var id: String = "", var module: String = "mission_common", var brand_id: String = "", var title: String = "",
    var description: String = "", var img_url: String? = null, var logo_url: String? = null, var banner_img_url: String? = null,
    var action_url: String? = null, var is_promoting: Boolean = false, var order_weighting: Int = 0,
    var reward_point: Double = 0.0, var start: String = "-1", var end: String = "+30", var reward_limit: Int = 1,
    var sub_missions: List<SubRec> = emptyList(),
)

class TaskRec(
    var id: Int = 0, var brand_id: String = "", var type: String = "general", var title: String = "",
    var content: String? = null, var cover_image_url: String = "", var points: String = "0",
    var start: String = "-1", var end: String = "+30",
)

class LotteryRec(
    var period: String = "", var draw_date: String = "", var special: String = "", var grand: String = "",
    var first: List<String> = emptyList(), var additional: List<String> = emptyList(),
)

class CarrierRec(var phone: String = "", var password: String = "", var code: String = "")
class ConfigRec(var ns: String = "", var platform: String = "android", var value: String = "")

class Settings(
    var po_per_invoice_point: String = "1", var po_invoice_point_daily_limit: String = "10",
    var po_onboarding_point: String = "50", var popo_brand_id: String = "17",
    var invoice_confirm_after_seconds: Long = 60, var point_valid_days: Long = 180,
    var otp_valid_seconds: Long = 300, var mgm_inviter_point: Double = 0.0, var low_stock: Int = 5,
    var task_per_page: Int = 3, var configs: List<ConfigRec> = emptyList(),
)

class AccountsSeed(
    var users: List<UserRec> = emptyList(), var transactions: List<TxRec> = emptyList(),
    var invoices: List<InvoiceSeed> = emptyList(), var coupons: List<CouponRec> = emptyList(),
    var notifications: List<NotifRec> = emptyList(),
)

class CatalogSeed(
    var settings: Settings = Settings(), var brands: List<BrandRec> = emptyList(), var tickets: List<TicketRec> = emptyList(),
    var missions: List<MissionRec> = emptyList(), var tasks: List<TaskRec> = emptyList(),
)

class RegistrySeed(
    var sellers: Map<String, String> = emptyMap(), var carriers: List<CarrierRec> = emptyList(),
    var invoices: List<InvoiceSeed> = emptyList(), var lottery: List<LotteryRec> = emptyList(),
)

class DistrictRec(var ID: String = "", var name: String = "")
class CityRec(var city: String = "", var districts: List<DistrictRec> = emptyList())

class RestaurantRec(
    var id: String = "", var brand_id: String = "", var title: String = "", var subtitle: String = "",
    var description: String = "", var image: String = "", var cover: String = "", var badge: String? = null,
    var lat: Double = 0.0, var lng: Double = 0.0, var popularity: Double = 0.0, var district_id: String = "",
    var tags: List<String> = emptyList(), var address: String = "", var open_time: String = "",
    var phone_number: String = "", var can_accumulate_point: Boolean = true, var can_redeem_ticket: Boolean = true,
)

class SectionRec(var title: String = "", var type: String = "medium", var search_text: String = "")
class RegionRec(var img_url: String = "", var search_text: String = "")
class BannerRec(var image_url: String = "", var restaurant_id: String = "")

class FoodSeed(
    var cities: List<CityRec> = emptyList(), var restaurants: List<RestaurantRec> = emptyList(),
    var banners: List<BannerRec> = emptyList(), var regions: List<RegionRec> = emptyList(), var region_index: Int = 1,
    var sections: List<SectionRec> = emptyList(), var hot_keywords: Map<String, Int> = emptyMap(),
)
