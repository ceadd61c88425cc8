/*
 * Declares the app's HTTP endpoints for Retrofit: sign-up and login, the user profile, points and
 * their transactions, shop redemption, invoices, missions, remote configuration and restaurant
 * search. Each method maps to one request. Suspend methods return the decoded body, or nothing
 * when no type is declared. getOTP instead returns a Call that the caller runs itself. Calls that
 * need the user's credentials take the full Authorization header value as a parameter, and every
 * URL is absolute, built from the companion constants or written out in full, so the hosts are
 * defined here rather than by RetrofitManager's base URL.
 */
package com.jalralia.popopoint.retrofit

import com.jalralia.popopoint.model.AccountExistenceResponse
import com.jalralia.popopoint.model.ActiveDays
import com.jalralia.popopoint.model.AddInvoiceRequest
import com.jalralia.popopoint.model.AddInvoiceResponse
import com.jalralia.popopoint.model.AuthResponse
import com.jalralia.popopoint.model.BrandRewardRules
import com.jalralia.popopoint.model.Brands
import com.jalralia.popopoint.model.CommonMission
import com.jalralia.popopoint.model.ConfigResponse
import com.jalralia.popopoint.model.DistrictResult
import com.jalralia.popopoint.model.ECTrackReq
import com.jalralia.popopoint.model.ExecuteMissionRequest
import com.jalralia.popopoint.model.ExpirePointSummary
import com.jalralia.popopoint.model.ExtensionsConfig
import com.jalralia.popopoint.model.FirstOfferReward
import com.jalralia.popopoint.model.GoogleAccessRequest
import com.jalralia.popopoint.model.GoogleAccessResponse
import com.jalralia.popopoint.model.HomeConfig
import com.jalralia.popopoint.model.Invoice
import com.jalralia.popopoint.model.InvoicesResponse
import com.jalralia.popopoint.model.LineTaskDetail
import com.jalralia.popopoint.model.Lottery
import com.jalralia.popopoint.model.Me
import com.jalralia.popopoint.model.MissionBasicInfo
import com.jalralia.popopoint.model.NotificationResponse
import com.jalralia.popopoint.model.PoPoRule
import com.jalralia.popopoint.model.Point
import com.jalralia.popopoint.model.PointSummary
import com.jalralia.popopoint.model.PointTransactionResponse
import com.jalralia.popopoint.model.RedeemResponse
import com.jalralia.popopoint.model.RedeemReward
import com.jalralia.popopoint.model.ScannerConfig
import com.jalralia.popopoint.model.ScheduleMission
import com.jalralia.popopoint.model.Task
import com.jalralia.popopoint.model.Tasks
import com.jalralia.popopoint.model.TicketResponse
import com.jalralia.popopoint.model.Voucher
import com.jalralia.popopoint.model.foodCourt.ExecuteSearchRestaurant
import com.jalralia.popopoint.model.foodCourt.ExecuteSearchRestaurantDistrict
import com.jalralia.popopoint.model.foodCourt.ExecuteSearchRestaurantTags
import com.jalralia.popopoint.model.foodCourt.FoodCourtKeyWords
import com.jalralia.popopoint.model.foodCourt.FoodCourtResponse
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointReq
import com.jalralia.popopoint.model.foodCourt.RedeemMixPointResponse
import com.jalralia.popopoint.model.foodCourt.RestaurantInfo
import com.jalralia.popopoint.model.foodCourt.RestaurantResult
import com.jalralia.popopoint.model.foodCourt.SearchResult
import com.jalralia.popopoint.model.foodCourt.Trial
import com.jalralia.popopoint.utils.SharedPreferenceUtils

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Instances come from RetrofitManager.getApiInterface(). Because the suspend methods return bodies
 * rather than Response wrappers, a non-2xx status is thrown as a retrofit2.HttpException and a
 * network error as an IOException, so callers must catch both.
 */
interface ApiInterface {

    /**
     * Sends the phone number under the form key username, together with birthday and gender. There
     * is no Authorization header, and nothing is decoded from the reply.
     */
    @POST("${BASEURL_V1}auth/reset-password")
    @FormUrlEncoded
    suspend fun resetPassword(
        @Field("username") phone: String,
        @Field("birthday") birthday: String,
        @Field("gender") gender: String,
    )


        /**
         * This is the only non-suspend method: the Call does nothing until execute() or enqueue()
         * is invoked, and it can be enqueued with a CallbackWrapper<Void> to dispatch on the
         * status code.
         */
        @GET("${BASEURL_V1}auth/otp")
    fun getOTP(
        @Query("integrator") integrator: String,
        @Query("carrier") carrier: String
    ): Call<Void>

    /**
     * All four values are form fields, and the AuthResponse is decoded by Gson.
     */
    @POST("${BASEURL_V1}auth/signup")
    @FormUrlEncoded
    suspend fun signUp(
            @Field("mobile") mobile: String,
            @Field("password") password: String,
            @Field("code") code: String,
            @Field("mgm") mgm: String
    ): AuthResponse

    @POST("${BASEURL_V1}auth/login")
    @FormUrlEncoded
    suspend fun login(
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("firebase_push_token") pushToken: String?,
    ): AuthResponse

    /**
     * Sends the access token as a form field alongside the Authorization header. Success is only
     * the absence of a thrown exception.
     */
    @POST("${BASEURL_V1}auth/facebook-login")
    @FormUrlEncoded
    suspend fun facebookLogin(
            @Header(value = "Authorization") authorization: String,
            @Field("access_token") accessToken: String,
    )

    /**
     * Same shape as facebookLogin on a separate path: a form field plus a header, with no decoded
     * body.
     */
    @POST("${BASEURL_V1}auth/google-login")
    @FormUrlEncoded
    suspend fun googleLogin(
            @Header(value = "Authorization") authorization: String,
            @Field("access_token") accessToken: String,
    )

    /**
     * Form-encoded PUT to the profile resource carrying only firebase_token. updateMgmInvitedState
     * writes to the same path with a JSON body.
     */
    @PUT("${BASEURL_V1}me")
    @FormUrlEncoded
    suspend fun updatePushToken(
            @Header(value = "Authorization") authorization: String,
            @Field("firebase_token") pushToken: String,
    )

    /**
     * The String body passes through the scalars converter unchanged and is sent with the JSON
     * content type declared above, so the caller must supply already-encoded JSON text.
     */
    @Headers("Content-Type: application/json")
    @PUT("${BASEURL_V1}me")
   suspend fun updateMgmInvitedState(
        @Header(value = "Authorization") authorization: String,
        @Body body:String
    )

    /**
     * Stores invoice carrier credentials as the phone and carrier_password form fields.
     */
    @PUT("${BASEURL_V1}invoice-carrier")
    @FormUrlEncoded
    suspend fun updateCarrier(
            @Header(value = "Authorization") authorization: String,
            @Field("phone") phone: String,
            @Field("carrier_password") password: String
    )

    /**
     * Logout is a GET carrying only the header, and nothing is read back.
     */
    @GET("${BASEURL_V1}auth/logout")
    suspend fun logout(
            @Header(value = "Authorization") authorization: String
    )

    @GET("${BASEURL_V1}me")
    suspend fun getMe(
            @Header(value = "Authorization") authorization: String
    ): Me

    /**
     * A bodyless POST that decodes a list. ecTracks decodes into the same FirstOfferReward list
     * type.
     */
    @POST("${BASEURL_V1}me/rewards/first_offer")
    suspend fun getFirstOffer(
            @Header(value = "Authorization") authorization: String
    ): List<FirstOfferReward>


    /**
     * The data argument is sent as given under the single form key event.
     */
    @FormUrlEncoded
    @POST("${BASEURL_V1}me/event")
    suspend fun event(
            @Header(value = "Authorization") authorization: String,
            @Field("event") data: String,
    )

    /**
     * The id is an Int path segment, so it cannot carry a non-numeric task key.
     */
    @GET("${BASEURL_V1}tasks/{id}")
    suspend fun getTask(
            @Header(value = "Authorization") authorization: String,
            @Path("id") id: Int
    ): Task

    @GET("${BASEURL_V1}tasks")
    suspend fun getTasks(
        @Header(value = "Authorization") authorization: String,
             @Query("type") type: String,
        @Query("brand_id") brandId:String?,
        @Query("page") page:String
    ):Tasks

    /**
     * brand_id is required here, unlike in getTasks. getPoints returns the summary without any
     * brand filter.
     */
    @GET("${BASEURL_V1}point")
    suspend fun getPoint(
            @Header(value = "Authorization") authorization: String,
             @Query("brand_id") id: String
    ): Point

    @GET("${BASEURL_V1}points")
    suspend fun getPoints(
            @Header(value = "Authorization") authorization: String
    ): PointSummary

    @GET("${BASEURL_V1}settings")
    suspend fun getPoPointRule(
            @Header(value = "Authorization") authorization: String
    ): PoPoRule

    /**
     * Despite the get prefix, this is a form POST with cursor paging. A null nextPageCursor is
     * omitted from the form, while limit and brand_id are always sent.
     */
    @FormUrlEncoded
    @POST("${BASEURL_V1}points-transactions")
    suspend fun getPointTransactions(
            @Header(value = "Authorization") authorization: String,
            @Field("next_page_cursor") nextPageCursor: String?,
            @Field("limit") limit: Int,
        @Field("brand_id") brandId:String
    ): PointTransactionResponse

    /**
     * This list and getUsedVoucher both decode into Voucher; only the path differs.
     */
    @GET("${BASEURL_V1}shop/coupons")
    suspend fun getVoucher(
            @Header(value = "Authorization") authorization: String
    ): Voucher

    @GET("${BASEURL_V1}shop/used-coupons")
    suspend fun getUsedVoucher(
            @Header(value = "Authorization") authorization: String
    ): Voucher

    /**
     * The id is a String inserted as a path segment after shop/ticket/trial.
     */
    @GET("${BASEURL_V1}shop/ticket/trial/{id}")
    suspend fun getSuggest(
        @Header(value = "Authorization") authorization: String,
        @Path("id") id: String,
    ): Trial

    @GET("${BASEURL_V1}shop/tickets")
    suspend fun getTickets(
            @Header(value = "Authorization") authorization: String,
    ): TicketResponse

    /**
     * ticket_id, brand_id and point all travel as strings, so a numeric point amount must be
     * converted by the caller.
     */
    @POST("${BASEURL_V1}shop/redeem")
    @FormUrlEncoded
    suspend fun redeem(
        @Header(value = "Authorization") authorization: String,
        @Field("ticket_id") ticketId: String,
        @Field("brand_id") brandId: String,
        @Field("point") point: String,
    ): RedeemResponse

    /**
     * Unlike the other shop calls, this one targets the v2 API and sends JSON. Gson serialises the
     * Map as an object; for example, mapOf("a" to "1") becomes {"a":"1"}.
     */
    @POST("${BASEURL_V2}shop/offline-redeem")
    suspend fun offlineRedeem(
        @Header(value = "Authorization") authorization: String,
        @Body reqBody: Map<String, String>,
    ): RedeemReward

    /**
     * Because the defaulted type parameter comes before cypher, callers that keep the default must
     * pass cypher as a named argument. Success is judged only by the status code.
     */
    @POST("${BASEURL_V1}shop/offline-redeem-check")
    @FormUrlEncoded
    suspend fun offlineRedeemCheck(
        @Header(value = "Authorization") authorization: String,
        @Field("type") type: String = "cypher",
        @Field("cypher") cypher: String,
    )

    @GET("${BASEURL_V1}shop/brand-rules")
    suspend fun getBrandRules(
        @Header(value = "Authorization") authorization: String,
    ): BrandRewardRules


    @GET("${BASEURL_V1}shop/brands")
    suspend fun getBrands(
        @Header(value = "Authorization") authorization: String,
    ): Brands

    /**
     * ECTrackReq is serialised by Gson as the JSON request body.
     */
    @POST("${BASEURL_V1}ec-tracks")
    suspend fun ecTracks(
        @Header(value = "Authorization") authorization: String,
        @Body reqBody: ECTrackReq
    ): List<FirstOfferReward>


    /**
     * Posts nickname, gender and birthday as form fields under auth/reward, and decodes nothing.
     */
    @POST("${BASEURL_V1}auth/reward")
    @FormUrlEncoded
    suspend fun reward(
            @Header(value = "Authorization") authorization: String,
            @Field("nickname") nickname: String,
            @Field("gender") gender: String,
            @Field("birthday") birthday: String,
    )

    @GET("${BASEURL_V1}notifications")
    suspend fun getNotifications(
            @Header(value = "Authorization") authorization: String
    ): NotificationResponse

    /**
     * The period goes in the query string; getLotteryResult takes its period the same way.
     */
    @GET("${BASEURL_V1}invoices")
    suspend fun getInvoices(
            @Header(value = "Authorization") authorization: String,
        @Query("period") id: String
    ):InvoicesResponse

    /**
     * The invoice number is inserted into the path, and Retrofit URL-encodes it.
     */
    @GET("${BASEURL_V1}invoices/{number}")
    suspend fun getInvoice(
            @Header(value = "Authorization") authorization: String,
            @Path("number") number: String,
    ): Invoice

    /**
     * AddInvoiceRequest is sent as a JSON body.
     */
    @POST("${BASEURL_V1}invoices")
    suspend fun addInvoice(
            @Header(value = "Authorization") authorization: String,
            @Body requestBody: AddInvoiceRequest
    ): AddInvoiceResponse

    @GET("${BASEURL_V1}line-task/{id}")
    suspend fun getLineTaskDetail(
            @Header(value = "Authorization") authorization: String,
            @Path("id") id: Int,
    ): LineTaskDetail

    @GET("${BASEURL_V1}lottery")
    suspend fun getLotteryResult(
            @Header(value = "Authorization") authorization: String,
            @Query("period") period: String,
    ): Lottery

    @GET("${BASEURL_V1}scan-invoice-task")
    suspend fun scanInvoiceTask(
            @Header(value = "Authorization") authorization: String,
    ): ActiveDays

    /**
     * No Authorization header is needed, so this can run before login. The username is exposed in
     * the query string.
     */
    @GET("${BASEURL_V1}auth/account")
    suspend fun accountExistence(
            @Query("username") username: String,
    ): AccountExistenceResponse

    /**
     * All four filters are strings, so the caller formats the start_at and end_at values and the
     * page and limit numbers itself.
     */
    @GET("${BASEURL_V1}expiring-points")
    suspend fun getExpirePoints(
            @Header(value = "Authorization") authorization: String,
            @Query("start_at") startAt: String,
            @Query("end_at") endAt: String,
            @Query("page") page: String,
            @Query("limit") limit: String,
    ): ExpirePointSummary

    /**
     * Common and schedule missions have parallel endpoints. Progress posts the same
     * ExecuteMissionRequest body to both, but the replies decode into CommonMission and
     * ScheduleMission respectively.
     */
    @POST("${BASEURL_V1}missions/common/{mission_id}/progress")
    suspend fun executeCommonMission(
            @Header(value = "Authorization") authorization: String,
            @Path("mission_id") id: String,
            @Body reqBody: ExecuteMissionRequest
    ): CommonMission

    @POST("${BASEURL_V1}missions/schedule/{mission_id}/progress")
    suspend fun executeScheduleMission(
            @Header(value = "Authorization") authorization: String,
            @Path("mission_id") id: String,
            @Body reqBody: ExecuteMissionRequest
    ): ScheduleMission

    /**
     * Only schedule missions have an accept endpoint. It posts no body and decodes a
     * ScheduleMission.
     */
    @POST("${BASEURL_V1}missions/schedule/{mission_id}/accept")
    suspend fun acceptMission(
            @Header(value = "Authorization") authorization: String,
            @Path("mission_id") id: String,
    ):ScheduleMission

    /**
     * Returns only MissionBasicInfo. Details are fetched per id through fetchCommonMission or
     * fetchScheduleMission.
     */
    @GET("${BASEURL_V1}missions")
    suspend fun fetchMissions(
            @Header(value = "Authorization") authorization: String,
    ): List<MissionBasicInfo>

    @GET("${BASEURL_V1}missions/common/{mission_id}")
    suspend fun fetchCommonMission(
            @Header(value = "Authorization") authorization: String,
            @Path("mission_id") id: String,
    ): CommonMission

    @GET("${BASEURL_V1}missions/schedule/{mission_id}")
    suspend fun fetchScheduleMission(
            @Header(value = "Authorization") authorization: String,
            @Path("mission_id") id: String,
    ): ScheduleMission

    /**
     * Both defaults are Kotlin default arguments, evaluated at each call that omits them. The
     * token is therefore read from SharedPreferenceUtils at call time and sent in the query string
     * rather than as a header.
     */
    @GET("${BASEURL_V1}configs")
    suspend fun getConfig(
            @Query("platform") platform: String = "android",
            @Query("token") token: String = SharedPreferenceUtils.token,
    ): ConfigResponse

    /**
     * These remote configuration files are fetched from fixed full URLs, with no headers or
     * parameters.
     */
    @GET("https://resources.rewards-app.example/extensions_production_config.json")
    suspend fun getExtensionsConfig(): ExtensionsConfig

    @GET("https://resources.rewards-app.example/scanner_production_config.json")
    suspend fun getScannerConfig(): ScannerConfig

    /**
     * getShopConfig and getMainConfig decode into the same HomeConfig type from two different
     * sources.
     */
    @GET("https://cms.rewards-app.example/api/v3/setting_json")
    suspend fun getShopConfig(): HomeConfig

    @GET("https://resources.rewards-app.example/home_production_config.json")
    suspend fun getMainConfig(): HomeConfig

    /**
     * Posts the request as JSON to Google's OAuth 2.0 token endpoint, outside the app's own API.
     */
    @POST("https://www.googleapis.com/oauth2/v4/token")
    suspend fun getGoogleAccessToken(
            @Body googleAccessRequest: GoogleAccessRequest
    ):GoogleAccessResponse

    /**
     * Restaurant search runs on a separate host and carries no Authorization header. The
     * food_court/search path is a POST for queries and a GET for hot keywords.
     */
    @POST("${FC_BASE_URL_V1}food_court/search")
    suspend fun foodCourtSearch(
        @Body body: ExecuteSearchRestaurant
    ): SearchResult

    @GET("${FC_BASE_URL_V1}food_court/search")
    suspend fun foodCourtSearchHotKeyWords(
    ): FoodCourtKeyWords

    /**
     * The trailing slash stays part of the requested path.
     */
    @GET("${FC_BASE_URL_V1}food_court/{district_id}/")
    suspend fun fetchFoodCourt(
        @Path("district_id") id: String
    ):FoodCourtResponse

    /**
     * Follows the same food_court/{id} pattern as fetchFoodCourt, but on v2.1, with the segment
     * filled by a brand id.
     */
    @GET("${FC_BASE_URL_V2_1}food_court/{brand_id}")
    suspend fun fetchBranchRestaurant(
        @Path("brand_id") id: String
    ):RestaurantResult

    /**
     * Passes brand_id as a query parameter and decodes the same SearchResult as the POST searches.
     */
    @GET("${FC_BASE_URL_V1}restaurant")
    suspend fun foodCourtSearchByBrand(
        @Query("brand_id") id: String
    ): SearchResult

    @GET("${FC_BASE_URL_V1}restaurant/{id}")
    suspend fun fetchRestaurantInfo(
        @Path("id") id: String
    ): RestaurantInfo

    @GET("${FC_BASE_URL_V1}food_court/districts")
    suspend fun fetchDistrict(
    ): List<DistrictResult>

    @POST("${FC_BASE_URL_V2_3}food_court/district/search")
    suspend fun foodCourtSearchByDistrict(
        @Body body: ExecuteSearchRestaurantDistrict
    ): SearchResult

    @POST("${FC_BASE_URL_V1}food_court/search_by_tags")
    suspend fun foodCourtSearchByTags(
        @Body body: ExecuteSearchRestaurantTags
    ): SearchResult

    /**
     * Takes the same ExecuteSearchRestaurantTags body as foodCourtSearchByTags, but targets v2.3
     * and a region path.
     */
    @POST("${FC_BASE_URL_V2_3}food_court/search_by_region")
    suspend fun foodCourtSearchByRegion(
        @Body body: ExecuteSearchRestaurantTags
    ): SearchResult

    /**
     * Mixed-point redemption goes back to the main API host with the Authorization header and
     * posts RedeemMixPointReq as JSON.
     */
    @POST("${BASEURL_V1}shop/redeem/mix")
    suspend fun redeemMixPoint(
        @Header(value = "Authorization") authorization: String,
        @Body mixPoints: RedeemMixPointReq
    ): RedeemMixPointResponse

    /**
     * These constants are inlined into the annotation strings above. Each ends with a slash, so
     * the relative paths append directly.
     */
    companion object {
        private const val BASEURL_V1 = "https://api.rewards-app.example/api/v1/"
        private const val BASEURL_V2 = "https://api.rewards-app.example/api/v2/"

        // FC ----------------------
        private const val FC_BASE_URL_V1 = "https://search.rewards-app.example/api/v1/"
        /**
         * The search host is versioned per endpoint: v2.1 serves only fetchBranchRestaurant, and
         * v2.3 serves district and region search.
         */
        private const val FC_BASE_URL_V2_1 = "https://search.rewards-app.example/api/v2.1/"
        private const val FC_BASE_URL_V2_3 = "https://search.rewards-app.example/api/v2.3/"
        // FC ----------------------
    }
}
