/*
 * Sends app analytics events to two back ends, Firebase Analytics and Mixpanel, from a single
 * call. Callers pass an Event, whose string value is the event name, and an optional EventContent
 * subtype that carries that event's fields. sendEvent hands the content to contentParse, which
 * builds the parameter Bundle. For some subtypes, contentParse also identifies the user, changes
 * the Mixpanel people profile, registers a super property or starts a Mixpanel timer. The Bundle
 * always goes to Firebase, and it goes to Mixpanel as JSON unless the content is the starting half
 * of a timed scan or scanner pair. Mixpanel work needs mTraceTool, which init sets; until then
 * every Mixpanel call is skipped through safe calls, while Firebase logging still runs.
 */
package com.jalralia.popopoint.trace

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.jalralia.popopoint.R
import com.jalralia.popopoint.model.Coupon as PoPoCoupon
import java.util.Date
import org.json.JSONObject

/**
 * Its only state is one Mixpanel handle. Calls depend on each other only through the identity,
 * profile, super-property and timer changes made on that handle, so a starting timed event must
 * come through the same instance as its finishing event.
 */
class TraceTool {

    /**
     * Null until init runs, and every use goes through ?., so a tool built with the no-argument
     * constructor and never initialised sends events to Firebase only. It is public and mutable,
     * so callers can also replace it directly.
     */
    var mTraceTool: MixpanelAPI? = null

    /**
     * Leaves mTraceTool null. Call init before Mixpanel events, profile updates or timers are
     * expected to take effect.
     */
    constructor()

    /**
     * Gets the Mixpanel instance during construction, so the tool is ready for both back ends at
     * once.
     */
    constructor(ctx: Context) {
        init(ctx)
    }

    /**
     * Looks up the Mixpanel instance for the project token stored in string resources. Calling it
     * again overwrites mTraceTool with the instance for that same token.
     */
    fun init(ctx: Context) {
        mTraceTool = MixpanelAPI.getInstance(
            ctx, ctx.getString(R.string.mixpanel_token)
        )
    }

    /**
     * 用於記錄 EventContent.InvoiceScannedSuccessfully、
     * EventContent.ScannerOpened 的 isStart 欄位
     *
     * 預設為 null，表示沒有 EventContent 且不需要比對 isStart
     */
    fun sendEvent(event: Event, content: EventContent? = null) {

        // Parsing must come first because contentParse can identify the user, change profile
        // properties or start a Mixpanel timer. Both back ends then receive the same Bundle, which
        // is null for content that has no parameters.
        val paramBundle = contentParse(content)
        // Firebase gets every event, including the starting half of a timed pair, whose Bundle is
        // null.
        firebaseTrace(event.value, paramBundle)

        // Stays null unless the content is a scan-success or scanner-opened event whose isStart
        // flag is false.
        var isStart: Boolean? = null

        when (content) {
            is EventContent.InvoiceScannedSuccessfully -> {
                // takeIf keeps the flag only when it is false. So isStart = true gives null, and
                // isStart = false gives false, which marks the finishing half of the pair.
                isStart = content.isStart.takeIf { !it }
            }
            is EventContent.ScannerOpened -> {
                // Same rule as the scan case: only a false flag survives, and it marks the closing
                // scanner event.
                isStart = content.isStart.takeIf { !it }
            }
            else -> {}
        }

        // Mixpanel receives the event when the content is any other type, null included, or when
        // it is the finishing half of a timed pair. For a starting half, contentParse has already
        // called timeEvent. Skipping track here lets Mixpanel attach the elapsed time to the later
        // track that uses the same event name.
        if ((content is EventContent.InvoiceScannedSuccessfully ||
                    content is EventContent.ScannerOpened).not() ||
            isStart != null
        ) { mixPanelTrace(event.value, BundleToJsonObject.parse(paramBundle)) }
    }

    /**
     * Logs to Firebase with a Bundle the caller builds. It skips contentParse and Mixpanel
     * entirely, so no profile side effects happen.
     */
    fun firebaseLogEvent(event: String, paramBundle: Bundle? = null) { firebaseTrace(event, paramBundle) }

    /**
     * The value string becomes the points_earning_method parameter of a PointEarned event.
     */
    enum class EarnedMethod(val value: String) {
        SCAN("scan"),
        TASK("task"),
        REWARD("reward"),
        MGM("mgm")
    }

    /**
     * Typed payloads for sendEvent. Each subtype is matched in contentParse, which picks the
     * parameter keys and any Mixpanel side effects. Adding a subtype needs a matching branch
     * there, because that when is used as an expression and must stay exhaustive.
     */
    sealed class EventContent {

        //None & Test
        object None : EventContent()

        /**
         * Sends no parameters. In contentParse it identifies the profile under a fixed id and
         * changes test properties on it.
         */
        object Test : EventContent()

        //Landing & Login
        object Login : EventContent()

        //Shop
        class Coupon(val value: PoPoCoupon) : EventContent()

        /**
         * id is sent under the sku key. confirmed may be null, and then the Bundle holds a null
         * value under that key.
         */
        class RedeemConfirm(val id: String, val confirmed: Int?) : EventContent()

        /**
         * The caller's Bundle goes to both back ends with its keys unchanged.
         */
        class SelectItem(val bundle: Bundle?) : EventContent()


        /**
         * Forwards the caller's Bundle unchanged, just as SelectItem does.
         */
        class FirebasePurchase(val bundle: Bundle?) : EventContent()

        /**
         * Sent with the camel-case keys isFollow and brandID, unlike the snake-case keys of most
         * other payloads.
         */
        class Follow(val isFollow: Boolean, val brandID: String) : EventContent()

        //PoPoint
        class PointEarned(val earnedPoint: Int, val earnedMethod: EarnedMethod) : EventContent()

        /**
         * Sent as points and brand_id. The profile counter rises by one per event, whatever the
         * number of points.
         */
        class PointsSpent(val points: Int, val brandID: String) : EventContent()

        //Food Ticket
        class FoodTicketSearched(val searchTerm: String) : EventContent()

        /**
         * Sent as category_name, the same key that BrandTicketCategoryClicked uses.
         */
        class FoodTicketCategoryClicked(val category: String) : EventContent()

        /**
         * Has no fields, so contentParse maps it to a null Bundle and the event is logged without
         * parameters.
         */
        class FoodTicketFilterApplied() : EventContent()

        /**
         * Has no fields and yields a null Bundle, just like the filter event.
         */
        class FoodTicketRestaurantViewed() : EventContent()

        /**
         * viewedOnMap and owned default to false, so callers can omit them. exchangeable has no
         * default, and only this payload's Bundle includes it.
         */
        class FoodTicketViewed(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val exchangeable: Boolean,
            val owned: Boolean = false,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * Same fields as FoodTicketViewed without exchangeable. Its Bundle still includes
         * ticket_owned.
         */
        class FoodTicketPurchaseClicked(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val owned: Boolean = false,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * Sends the same key set as the purchase-click payload.
         */
        class FoodTicketPurchaseCancelled(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val owned: Boolean = false,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * Has no fields, so the error is logged with a null Bundle.
         */
        class FoodTicketPurchaseError() : EventContent()

        /**
         * Has no owned field. Handling a purchase also updates a counter and two de-duplicated
         * lists on the Mixpanel profile.
         */
        class FoodTicketPurchased(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * This payload and the redeem, code and purchase-again payloads that follow share
         * FoodTicketPurchased's field list. Each one is sent with the same eight Bundle keys.
         */
        class FoodTicketRedeemLaterClicked(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class FoodTicketRedeemNowClicked(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class FoodTicketRedeemClicked(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class FoodTicketCodeInputViewed(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class FoodTicketCodeSubmitted(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * Besides the shared keys, each code error adds one to a profile error counter.
         */
        class FoodTicketCodeError(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * Redemption also updates profile lists, a counter and a last-redeemed timestamp.
         */
        class FoodTicketRedeemed(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class FoodTicketPurchaseAgainClicked(
            val viewedOnMap: Boolean = false,
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * visibleNodes is sent unchanged as visible_nodes.
         */
        class FoodTicketMapViewed(val visibleNodes: Int) : EventContent()
        
        // Brand Ticket
        class BrandTicketCategoryClicked(val categoryName: String) : EventContent()

        /**
         * Brand-ticket payloads have no viewedOnMap or owned fields. In the Bundle their keys
         * carry the brand_ticket_ prefix.
         */
        class BrandTicketViewed(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class BrandTicketPurchaseClicked(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class BrandTicketPurchaseCancelled(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        /**
         * Purchase also updates brand and category lists, a counter and a last-purchase timestamp
         * on the profile.
         */
        class BrandTicketPurchased(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class BrandTicketRedeemClicked(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        class BrandTicketPurchasedAgain(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
        ) : EventContent()

        // Family Ticket
        class FamilyTicketViewed(
            val name: String,
            val category: String,
            val brand: String,
            val originalPrice: Int,
            val discountedPrice: Int,
            val pointsCost: Int,
            val ticketID: String,
            val ticketType: String,
            val barcodeShown: Boolean,
        ) : EventContent()

        //Notification
        class NotificationRead() : EventContent()

        //Profile
        class ProfileRegistered(val userID: String, val phone: String) : EventContent()

        /**
         * Unlike ProfileRegistered, it has no phone. Handling it raises a login counter and stores
         * a last-login date.
         */
        class ProfileLoggedIn(val userID: String) : EventContent()

        //Receipt & Lottery
        class InvoiceScannedSuccessfully(val isStart: Boolean, val name: String) : EventContent()

        /**
         * errorReason is sent under error_reason, the same key the manual-input error uses.
         */
        class InvoiceScanError(val errorReason: String) : EventContent()

        /**
         * receiptStatus is forwarded as receipt_status.
         */
        class InvoiceStatusViewed(val receiptStatus: String) : EventContent()

        /**
         * Has no fields. It only counts manual inputs on the profile and sends no parameters.
         */
        class InvoiceManuallyInputted() : EventContent()

        class InvoiceManuallyInputtedError(val errorReason: String) : EventContent()

        /**
         * true is reported as "finished" and false as "not started".
         */
        class LotteryClicked(val lotteryStatus: Boolean) : EventContent()

        /**
         * The amount is sent as an event parameter and is also written to two profile properties.
         */
        class LotteryWon(val lotteryWinnings: Int) : EventContent()

        //Scanner
        class ScannerOpened(val isStart: Boolean) : EventContent()

        /**
         * The state becomes a Mixpanel super property as well as an event parameter.
         */
        class CloudCarrierRegistered(val registeredState: Boolean) : EventContent()
        
        /**
         * value is sent under the plain key value.
         */
        class BannerAdClicked(val bannerType: String, val value: String) : EventContent()

        /**
         * Sent as instruction_step and instruction_name.
         */
        class InstructionScreenViewed(val step: String, val name: String) : EventContent()
    }

    /**
     * Each value string is the event name that both back ends receive. contentParse reuses the
     * INVOICE_SCANNED_SUCCESSFULLY and SCANNER_OPENED values as Mixpanel timer names, so the timer
     * only closes when the finishing call passes the same Event.
     */
    enum class Event(val value: String) {
        LOGIN("login"),
        COUPON("coupon"),
        REDEEM_CONFIRM("redeem_confirm"),
        SELECT_ITEM("select_item"),
        FIREBASE_PURCHASE("purchase"),
        FOLLOW("follow"),
        PUSH_ACTION("push_action"),
        POINT_SCAN("point_scan"),
        POINT_MANUAL("point_manual"),
        POINT_BIND("point_bind"),
        POINT_CARRIER("point_carrier"),
        POINT_RECORD("point_record"),
        BRAND_FOLLOW("brand_follow"),
        BRAND_EXPLORE("brand_explore"),
        BRAND_ACTION("brand_action"),
        BRAND_DIAL("brand_dial"),
        BRAND_NAVIGATE("brand_navigate"),
        RESTAURANT_KEYWORD("restaurant_keyword"),
        RESTAURANT_DISTRICT("restaurant_district"),
        RESTAURANT_BROWSELIST("restaurant_browselist"),
        RESTAURANT_BROWSEDETAIL("restaurant_browsedetail"),
        GENERAL_LIST("general_list"),
        GENERAL_ACTION("general_action"),
        GENERAL_OPEN("general_open"),
        ITEM_BROWSELIST("item_browselist"),
        ITEM_BROWSEDETAIL("item_browsedetail"),
        ITEM_REDEEM("item_redeem"),
        ITEM_WRITEOFF("item_writeoff"),
        TASK_BROWSELIST("task_browselist"),
        TASK_BROWSEDETAIL("task_browsedetail"),
        TASK_ACTION("task_action"),
        ACCOUNT_REGISTER("account_register"),
        ACCOUNT_LOGIN("account_login"),
        ACCOUNT_PROFILE("account_profile"),
        ACCOUNT_LOGOUT("account_logout"),
        FORCEUPDATE_ANNOUNCEMENT("forceupdate_announcement"),
        MGM_QRCODE("mgm_qrcode"),
        MGM_COPYSHARE("mgm_copyshare"),
        MGM_MESSAGE("mgm_message"),
        INVOICE_MOFCHECK("invoice_mofcheck"),
        INVOICE_BROWSELIST("invoice_browselist"),
        INVOICE_BROWSEDETAIL("invoice_browsedetail"),
        POINTS_EARNED("points_earned"),
        POINTS_SPENT("points_spent"),
        FOOD_TICKET_SEARCHED("food_ticket_searched"),
        FOOD_TICKET_CATEGORY_CLICKED("food_ticket_category_clicked"),
        FOOD_TICKET_FILTER_APPLIED("food_ticket_filter_applied"),
        FOOD_TICKET_RESTAURANT_VIEWED("food_ticket_restaurant_viewed"),
        FOOD_TICKET_VIEWED("food_ticket_viewed"),
        FOOD_TICKET_PURCHASE_CLICKED("food_ticket_purchase_clicked"),
        FOOD_TICKET_PURCHASE_CANCELLED("food_ticket_purchase_cancelled"),
        FOOD_TICKET_PURCHASE_ERROR("food_ticket_purchase_error"),
        FOOD_TICKET_PURCHASED("food_ticket_purchased"),
        FOOD_TICKET_REDEEM_LATER_CLICKED("food_ticket_redeem_later_clicked"),
        FOOD_TICKET_REDEEM_NOW_CLICKED("food_ticket_redeem_now_clicked"),
        FOOD_TICKET_REDEEM_CLICKED("food_ticket_redeem_clicked"),
        FOOD_TICKET_CODE_INPUT_VIEWED("food_ticket_code_input_viewed"),
        FOOD_TICKET_CODE_SUBMITTED("food_ticket_code_submitted"),
        FOOD_TICKET_CODE_ERROR("food_ticket_code_error"),
        FOOD_TICKET_REDEEMED("food_ticket_redeemed"),
        FOOD_TICKET_PURCHASE_AGAIN_CLICKED("food_ticket_purchase_again_clicked"),
        FOOD_TICKET_MAP_VIEWED("food_ticket_map_viewed"),
        BRAND_TICKET_CATEGORY_CLICKED("brand_ticket_category_clicked"),
        BRAND_TICKET_VIEWED("brand_ticket_viewed"),
        BRAND_TICKET_PURCHASE_CLICKED("brand_ticket_purchase_clicked"),
        BRAND_TICKET_PURCHASE_CANCELLED("brand_ticket_purchase_cancelled"),
        BRAND_TICKET_PURCHASED("brand_ticket_purchased"),
        BRAND_TICKET_REDEEM_CLICKED("brand_ticket_redeem_clicked"),
        BRAND_TICKET_PURCHASED_AGAIN("brand_ticket_purchased_again"),
        NOTIFICATION_READ("notification_read"),
        PROFILE_REGISTERED("profile_registered"),
        PROFILE_LOGGED_IN("profile_logged_in"),
        HOME_SCREEN_VIEWED("home_screen_viewed"),
        SHOP_SCREEN_VIEWED("shop_screen_viewed"),
        FOOD_SCREEN_VIEWED("food_screen_viewed"),
        WALLET_SCREEN_VIEWED("wallet_screen_viewed"),
        TASKS_SCREEN_VIEWED("tasks_screen_viewed"),
        MY_COUPONS_SCREEN_VIEWED("my_coupons_screen_viewed"),
        MY_POINTS_SCREEN_VIEWED("my_points_screen_viewed"),
        MY_INVOICES_SCREEN_VIEWED("my_invoices_screen_viewed"),
        /**
         * This value is also the Mixpanel timer name, started when InvoiceScannedSuccessfully
         * arrives with isStart true.
         */
        INVOICE_SCANNED_SUCCESSFULLY("invoice_scanned_successfully"),
        INVOICE_SCAN_ERROR("invoice_scan_error"),
        INVOICE_STATUS_VIEWED("invoice_status_viewed"),
        INVOICE_MANUALLY_INPUTTED("invoice_manually_inputted"),
        INVOICE_MANUALLY_INPUTTED_ERROR("invoice_manually_inputted_error"),
        LOTTERY_CLICKED("lottery_clicked"),
        LOTTERY_WON("lottery_won"),
        /**
         * This value is also the timer name started by a ScannerOpened payload whose isStart is
         * true.
         */
        SCANNER_OPENED("scanner_opened"),
        SCANNER_LIGHT_CLICKED("scanner_light_clicked"),
        SCANNER_MANUAL_INPUT_CLICKED("scanner_manual_input_clicked"),
        INVOICE_BARCODE_DISPLAYED("invoice_barcode_displayed"),
        INVOICE_BARCODE_INFO_CLICKED("invoice_barcode_info_clicked"),
        CLOUD_CARRIER_REGISTERED("cloud_carrier_registered"),
        BANNER_AD_CLICKED("banner_ad_clicked"),
        INSTRUCTION_SCREEN_VIEWED("instruction_screen_viewed"),
        FAMILY_TICKET_VIEWED("family_ticket_viewed")
    }

    /**
     * Builds the parameter Bundle for one content value and performs that subtype's Mixpanel side
     * effects. It returns null for null, None, Login, Test, field-less subtypes, manual input,
     * scanner events and the starting scan event. Numbers, strings and booleans keep their own
     * types in the Bundle.
     */
    private fun contentParse(content: EventContent?): Bundle? {

        return when (content) {

            //Shop
            is EventContent.Coupon -> {

                // Only the coupon's brand_id is sent. No other field of the Coupon model goes into
                // the event.
                bundleOf("brand_id" to content.value.brand_id)
            }
            is EventContent.SelectItem -> { content.bundle }

            is EventContent.FirebasePurchase -> { content.bundle }

            is EventContent.Follow -> {

                // Keys here keep the payload's own camel-case names.
                bundleOf(
                    "isFollow" to content.isFollow,
                    "brandID" to content.brandID
                )
            }
            is EventContent.RedeemConfirm -> {

                // The coupon or item id travels as sku next to the possibly null confirmed value.
                bundleOf(
                    "sku" to content.id,
                    "confirmed" to content.confirmed
                )
            }

            //Login
            is EventContent.ProfileRegistered -> {

                // Identifying the main instance links later tracked events to this userID.
                mTraceTool?.identify(content.userID)

                mTraceTool?.people?.apply {

                    // The people identify runs before the set calls so they land on this user's
                    // profile. registration_date is Unix time in seconds; for example,
                    // 1,700,000,123,456 ms divided by 1000 gives 1,700,000,123.
                    identify(content.userID)

                    set("user_id", content.userID)
                    set("registration_date", (Date().time / 1000))
                    set("phone", content.phone)
                }

                // Firebase and Mixpanel events get only user_id. The phone number goes only to the
                // profile.
                bundleOf("user_id" to content.userID)
            }
            is EventContent.ProfileLoggedIn -> {

                // Same identify order as registration, so the counter and dates below attach to
                // this user.
                mTraceTool?.identify(content.userID)

                mTraceTool?.people?.apply {

                    identify(content.userID)

                    // Each login adds one to the total. last_login_date is stored in seconds, the
                    // same way as registration_date.
                    increment("total_logins", 1.0)

                    set("user_id", content.userID)
                    set("last_login_date", (Date().time / 1000))
                }

                // Only user_id is sent as an event parameter.
                bundleOf("user_id" to content.userID)
            }

            //PoPoint
            is EventContent.PointEarned -> {

                mTraceTool?.people?.apply {
                    // Counts earning events, not points: earning 50 points still adds 1.0.
                    increment("total_popoints_earned", 1.0)
                }

                // The enum is stored as its lowercase value string, for example "scan".
                bundleOf(
                    "points_earned" to content.earnedPoint,
                    "points_earning_method" to content.earnedMethod.value
                )
            }
            is EventContent.PointsSpent -> {

                mTraceTool?.people?.apply {
                    // Counts spending events by one each, regardless of points spent.
                    increment("total_brand_points_spent", 1.0)
                }

                // points and brand_id are stored exactly as given.
                bundleOf(
                    "points" to content.points,
                    "brand_id" to content.brandID
                )
            }

            //Food Ticket
            is EventContent.FoodTicketSearched -> {

                mTraceTool?.people?.apply {
                    // Counts every search, repeated terms included.
                    increment("food_ticket_searches", 1.0)
                    // Removing the term before appending it keeps one copy of each term in the
                    // list, with the latest search at the end.
                    remove("Food_ticket_Searched_List", content.searchTerm)
                    append("Food_ticket_Searched_List", content.searchTerm)
                }

                // The raw term is sent with no trimming or case change.
                bundleOf("search_term" to content.searchTerm)
            }

            is EventContent.FoodTicketCategoryClicked -> {

                // Uses category_name, so food and brand category clicks share one key.
                bundleOf("category_name" to content.category)
            }

            is EventContent.FoodTicketFilterApplied -> { null }

            is EventContent.FoodTicketRestaurantViewed -> { null }

            is EventContent.FoodTicketViewed -> {

                // food_ticket_free is true when the discounted price is not below the original.
                // Prices 100 and 100 give 0, so true; 100 and 80 give 20, so false.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost,
                    "ticket_owned" to content.owned,
                    "exchangeable" to content.exchangeable
                )
            }

            is EventContent.FoodTicketPurchaseClicked -> {

                // Same keys as the viewed payload, minus exchangeable.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost,
                    "ticket_owned" to content.owned
                )
            }

            is EventContent.FoodTicketPurchaseCancelled -> {

                // Same keys as the purchase-click payload.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost,
                    "ticket_owned" to content.owned
                )
            }

            is EventContent.FoodTicketPurchaseError -> { null }

            is EventContent.FoodTicketPurchased -> {

                mTraceTool?.people?.apply {
                    // One more purchase for every purchase event, whatever the price.
                    increment("total_food_tickets_purchased", 1.0)
                    // The remove-then-append pairs keep each brand and category once per list and
                    // move the latest to the end.
                    remove("food_ticket_brands_purchased", content.brand)
                    append("food_ticket_brands_purchased", content.brand)
                    remove("food_ticket_categories_purchased", content.category)
                    append("food_ticket_categories_purchased", content.category)
                }

                // Purchase and later food-ticket payloads drop ticket_owned and send eight keys.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketRedeemLaterClicked -> {

                // No profile side effect; just the eight shared food-ticket keys.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketRedeemNowClicked -> {

                // Same eight keys, no profile change.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketRedeemClicked -> {

                // Same eight keys, no profile change.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketCodeInputViewed -> {

                // Same eight keys, no profile change.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketCodeSubmitted -> {

                // Same eight keys, no profile change.
                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketCodeError -> {

                mTraceTool?.people?.apply {
                    // Adds one to the input-error total each time a code is rejected.
                    increment("total_food_ticket_input_errors", 1.0)
                }

                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketRedeemed -> {

                mTraceTool?.people?.apply {
                    // Besides the counter, the brand and category lists are de-duplicated the same
                    // way as on purchase. The redemption time is stored in seconds.
                    increment("total_food_tickets_redeemed", 1.0)
                    remove("food_ticket_brands_redeemed", content.brand)
                    append("food_ticket_brands_redeemed", content.brand)
                    remove("food_ticket_categories_redeemed", content.category)
                    append("food_ticket_categories_redeemed", content.category)
                    set("date_of_last_food_ticket_redeemed", (Date().time / 1000))
                }

                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketPurchaseAgainClicked -> {

                mTraceTool?.people?.apply {
                    // Raises the same profile counter that FoodTicketRedeemed raises, by one.
                    increment("total_food_tickets_redeemed", 1.0)
                }

                bundleOf(
                    "viewed_on_map" to content.viewedOnMap,
                    "food_ticket_name" to content.name,
                    "food_ticket_category" to content.category,
                    "food_ticket_brand" to content.brand,
                    "food_ticket_original_price" to content.originalPrice,
                    "food_ticket_discounted_price" to content.discountedPrice,
                    "food_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FoodTicketMapViewed -> {

                // The map count is forwarded as is.
                bundleOf("visible_nodes" to content.visibleNodes)
            }

            // Brand Ticket
            is EventContent.BrandTicketCategoryClicked -> {

                // Shares category_name with the food-ticket category event.
                bundleOf("category_name" to content.categoryName)
            }

            is EventContent.BrandTicketViewed -> {

                // brand_ticket_free uses the same price test as the food-ticket payloads.
                bundleOf(
                    "brand_ticket_name" to content.name,
                    "brand_ticket_category" to content.category,
                    "brand_ticket_brand" to content.brand,
                    "brand_ticket_original_price" to content.originalPrice,
                    "brand_ticket_discounted_price" to content.discountedPrice,
                    "brand_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.BrandTicketPurchaseClicked -> {

                // Same seven brand-ticket keys as the viewed payload.
                bundleOf(
                    "brand_ticket_name" to content.name,
                    "brand_ticket_category" to content.category,
                    "brand_ticket_brand" to content.brand,
                    "brand_ticket_original_price" to content.originalPrice,
                    "brand_ticket_discounted_price" to content.discountedPrice,
                    "brand_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.BrandTicketPurchaseCancelled -> {

                // Same seven keys, no profile change.
                bundleOf(
                    "brand_ticket_name" to content.name,
                    "brand_ticket_category" to content.category,
                    "brand_ticket_brand" to content.brand,
                    "brand_ticket_original_price" to content.originalPrice,
                    "brand_ticket_discounted_price" to content.discountedPrice,
                    "brand_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.BrandTicketPurchased -> {

                mTraceTool?.people?.apply {
                    // Lists are de-duplicated by removing and then appending. The last-purchase
                    // time is stored in seconds since the epoch.
                    increment("total_brand_tickets_purchased", 1.0)
                    remove("brand_ticket_brands_purchased", content.brand)
                    append("brand_ticket_brands_purchased", content.brand)
                    remove("brand_ticket_categories_purchased", content.category)
                    append("brand_ticket_categories_purchased", content.category)
                    set("date_of_last_brand_ticket_purchased", (Date().time / 1000))
                }

                // Parameters match the other brand-ticket payloads.
                bundleOf(
                    "brand_ticket_name" to content.name,
                    "brand_ticket_category" to content.category,
                    "brand_ticket_brand" to content.brand,
                    "brand_ticket_original_price" to content.originalPrice,
                    "brand_ticket_discounted_price" to content.discountedPrice,
                    "brand_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.BrandTicketRedeemClicked -> {

                // Same seven keys, no profile change.
                bundleOf(
                    "brand_ticket_name" to content.name,
                    "brand_ticket_category" to content.category,
                    "brand_ticket_brand" to content.brand,
                    "brand_ticket_original_price" to content.originalPrice,
                    "brand_ticket_discounted_price" to content.discountedPrice,
                    "brand_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.BrandTicketPurchasedAgain -> {

                mTraceTool?.people?.apply {
                    // Raises total_brand_tickets_redeemed by one, while the Bundle matches the
                    // other brand-ticket payloads.
                    increment("total_brand_tickets_redeemed", 1.0)
                }

                bundleOf(
                    "brand_ticket_name" to content.name,
                    "brand_ticket_category" to content.category,
                    "brand_ticket_brand" to content.brand,
                    "brand_ticket_original_price" to content.originalPrice,
                    "brand_ticket_discounted_price" to content.discountedPrice,
                    "brand_ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost
                )
            }

            is EventContent.FamilyTicketViewed -> {

                // Only this payload sends ticket_id, ticket_type and barcode_shown, and it uses
                // unprefixed ticket_ keys.
                bundleOf(
                    "ticket_name" to content.name,
                    "ticket_category" to content.category,
                    "ticket_brand" to content.brand,
                    "ticket_original_price" to content.originalPrice,
                    "ticket_discounted_price" to content.discountedPrice,
                    "ticket_free" to ((content.originalPrice - content.discountedPrice) <= 0),
                    "points_cost" to content.pointsCost,
                    "ticket_id" to content.ticketID,
                    "ticket_type" to content.ticketType,
                    "barcode_shown" to content.barcodeShown
                )
            }

            //Receipt & Lottery
            is EventContent.InvoiceScannedSuccessfully -> {

                // With isStart true, it only starts the Mixpanel timer and returns null: Firebase
                // logs a bare event and sendEvent skips Mixpanel. With isStart false, it counts
                // the receipt and returns the name, and the Mixpanel track that follows closes the
                // timer.
                when (content.isStart) {

                    true -> {
                        mTraceTool?.timeEvent(Event.INVOICE_SCANNED_SUCCESSFULLY.value)
                        null
                    }

                    false -> {
                        mTraceTool?.people?.apply {
                            increment("total_receipts_scanned", 1.0)
                        }

                        // This key has a space and capitals, unlike the snake-case keys elsewhere,
                        // so reports must query it exactly.
                        bundleOf("Receipt Name" to content.name)
                    }
                }
            }

            is EventContent.InvoiceScanError -> {

                // Shares error_reason with the manual-input error payload.
                bundleOf("error_reason" to content.errorReason)
            }

            is EventContent.InvoiceStatusViewed -> { bundleOf("receipt_status" to content.receiptStatus) }

            is EventContent.InvoiceManuallyInputted -> {

                // Counts the manual input on the profile; the event itself carries no parameters.
                mTraceTool?.people?.apply {
                    increment("total_receipts_manually_inputted", 1.0)
                }

                null
            }

            is EventContent.InvoiceManuallyInputtedError -> {

                // Same key as the scan-error payload.
                bundleOf("error_reason" to content.errorReason)
            }

            is EventContent.LotteryClicked -> {

                // Converts the boolean to a readable string: true gives "finished", false gives
                // "not started".
                val lotteryStatus = when (content.lotteryStatus) {
                    true -> "finished"
                    false -> "not started"
                }

                bundleOf("lottery_status" to lotteryStatus)
            }

            is EventContent.LotteryWon -> {

                // First sets the total to this win's amount, then raises the win counter by the
                // same amount as a double. For example, winnings of 200 set total_lottery_winnings
                // to 200 and add 200.0 to total_lotteries_won.
                mTraceTool?.people?.apply {
                    set("total_lottery_winnings", content.lotteryWinnings)
                    increment("total_lotteries_won", content.lotteryWinnings.toDouble())
                }

                bundleOf("lottery_winnings" to content.lotteryWinnings)
            }

            //Notification
            is EventContent.NotificationRead -> { null }

            //Scanner
            is EventContent.ScannerOpened -> {

                // Only the starting call starts the timer. The finishing call does nothing here,
                // and sendEvent then tracks it, so Mixpanel reports the time between the two
                // calls.
                when (content.isStart) {
                    true -> { mTraceTool?.timeEvent(Event.SCANNER_OPENED.value) }

                    false -> {  }
                }

                // Returns null in both cases, so scanner events never carry parameters.
                null
            }
            is EventContent.CloudCarrierRegistered -> {

                // A super property is attached by Mixpanel to every later event from this
                // instance, not just to this one.
                mTraceTool?.registerSuperProperties(
                    JSONObject().apply {
                        put(
                            "cloud_receipt_registered", content.registeredState
                        )
                    }
                )

                // Firebase only gets the state as a parameter of this event.
                bundleOf("cloud_receipt_registered" to content.registeredState)
            }

            is EventContent.BannerAdClicked -> {

                // Both strings are forwarded unchanged.
                bundleOf(
                    "banner_type" to content.bannerType,
                    "value" to content.value
                )
            }

            is EventContent.InstructionScreenViewed -> {

                // The payload's step and name are renamed to instruction_step and
                // instruction_name.
                bundleOf(
                    "instruction_step" to content.step,
                    "instruction_name" to content.name
                )
            }

            //None & Test
            is EventContent.None -> { null }

            is EventContent.Test -> {

                // Identifies the profile under a fixed test id, then runs increment, remove and
                // append on test properties.
                mTraceTool?.people?.apply {
                    identify("j_test")
                    increment("Po_increment", 1.0)
                    remove("Po_list", 1)
                    append("Po_list", 1)
                }
                null
            }

            //Login
            is EventContent.Login -> { null }

            // Null content yields a null Bundle, so a call that relies on sendEvent's default
            // argument logs a parameterless event to both back ends.
            null -> { null }
        }
    }

    /**
     * Uses the shared Firebase Analytics instance, so it works whether or not init was called.
     */
    private fun firebaseTrace(event: String, paramBundle: Bundle?) {
        Firebase.analytics.logEvent(event, paramBundle)
    }

    /**
     * Tracks without properties when the converted JSON is null and with them otherwise. Every
     * call goes through mTraceTool, so nothing is tracked before init.
     */
    private fun mixPanelTrace(eventName: String, property: JSONObject? = null) {
        when (property) {
            null -> { mTraceTool?.track(eventName) }
            else -> { mTraceTool?.track(eventName, property) }
        }
        // Flushing after each event asks Mixpanel to send its queued data now instead of waiting
        // for its own batch schedule.
        mTraceTool?.flush()
    }
}
