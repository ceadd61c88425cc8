// Stand-in: the small working replacement of the PoPo app's REST backend, which can't be had here.
// HTTP plumbing on loopback: the routes of the app's four hosts (api, search, resources, cms) by method
// and path, token checks, JSON and form bodies, errors as {"message": "..."}, and generated PNG images.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

private fun decode(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    val k = it.substringBefore('='); val v = it.substringAfter('=', "")
    URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
}

/** One request: path parameters, query, form or JSON body, and the signed-in user on authenticated routes. */
class Req(val ex: HttpExchange, val params: List<String>) {
    val query = decode(ex.requestURI.rawQuery)
    val body = String(ex.requestBody.readBytes(), Charsets.UTF_8)
    val contentType: String = ex.requestHeaders.getFirst("Content-Type").orEmpty().lowercase()
    val isJson get() = contentType.contains("json")
    val form: Map<String, String> by lazy { if (contentType.contains("x-www-form-urlencoded")) decode(body) else emptyMap() }
    val json: JsonElement by lazy { runCatching { JsonParser.parseString(body) }.getOrNull()?.takeIf { !it.isJsonNull } ?: fail(422, "請求內容不是有效的 JSON") }
    val obj: JsonObject get() = json.takeIf { it.isJsonObject }?.asJsonObject ?: fail(422, "請求內容必須是 JSON 物件")
    lateinit var user: UserRec
    var token = ""
    fun q(k: String) = query[k]
    fun f(k: String) = form[k]
    fun p(i: Int) = params[i]
}

private class Raw(val status: Int, val type: String, val bytes: ByteArray)

private class Route(val method: String, pattern: String, val auth: Boolean, val handle: State.(Req) -> Any?) {
    val regex = Regex("^" + pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) } + "$")
}

private fun routes(): List<Route> {
    val r = mutableListOf<Route>()
    fun get(p: String, auth: Boolean = true, h: State.(Req) -> Any?) { r += Route("GET", p, auth, h) }
    fun post(p: String, auth: Boolean = true, h: State.(Req) -> Any?) { r += Route("POST", p, auth, h) }
    fun put(p: String, auth: Boolean = true, h: State.(Req) -> Any?) { r += Route("PUT", p, auth, h) }
    val v1 = "/api/v1/"
    // accounts
    get("${v1}auth/account", false) { accountExists(it.q("username")) }
    get("${v1}auth/otp", false) { sendOtp(it.q("integrator"), it.q("carrier")) }
    post("${v1}auth/signup", false) { signup(it.f("mobile"), it.f("password"), it.f("code"), it.f("mgm")) }
    post("${v1}auth/login", false) { login(it.f("username"), it.f("password"), it.f("firebase_push_token")) }
    post("${v1}auth/reset-password", false) { resetPassword(it.f("username"), it.f("birthday"), it.f("gender")) }
    post("${v1}auth/facebook-login", false) { fail(400, "目前不支援 Facebook 登入，請使用手機號碼登入") }
    post("${v1}auth/google-login", false) { fail(400, "目前不支援 Google 登入，請使用手機號碼登入") }
    get("${v1}auth/logout") { logout(it.token) }
    post("${v1}auth/reward") { reward(it.user, it.f("nickname"), it.f("gender"), it.f("birthday")) }
    get("${v1}me") { me(it.user, it.token) }
    // the same path takes a form (push token) or a JSON body (invite flag); the content type tells them apart
    put("${v1}me") { updateMe(it.user, it.f("firebase_token"), if (it.isJson) it.json else null); me(it.user, it.token) }
    post("${v1}me/rewards/first_offer") { takeFirstOffers(it.user) }
    post("${v1}me/event") { event(it.user, it.f("event")) }
    put("${v1}invoice-carrier") { bindCarrier(it.user, it.f("phone"), it.f("carrier_password")) }
    // invoices
    post("${v1}invoices") {
        val o = it.obj
        val details = o.get("details")?.takeIf { d -> d.isJsonArray }?.asJsonArray?.map { d -> d.asJsonObject.let { x ->
            DetailRec(x.get("description")?.asString.orEmpty(), x.get("quantity")?.asString ?: "1", x.get("unit_price")?.asString ?: "0") } }
        fun s(k: String) = o.get(k)?.takeIf { e -> e.isJsonPrimitive }?.asString
        addInvoice(it.user, s("invoice_number"), s("random_number"), s("issue_date"), s("seller_tax_id"), details, java.time.Instant.now(), false)
    }
    get("${v1}invoices") { invoicesOf(it.user, it.q("period")) }
    get("${v1}invoices/{number}") { invoiceOf(it.user, it.p(0)) }
    get("${v1}lottery") { lottery(it.user, it.q("period")) }
    get("${v1}scan-invoice-task") { activeDays(it.user) }
    // brands, rules, points
    get("${v1}shop/brands") { mapOf("brands" to brands.map { b -> brandJson(b) }) }
    get("${v1}shop/brand-rules") { brandRules() }
    get("${v1}settings") { poRule() }
    get("${v1}points") { points(it.user) }
    get("${v1}point") { point(it.user, it.q("brand_id")) }
    post("${v1}points-transactions") { transactions(it.user, it.f("brand_id"), it.f("limit"), it.f("next_page_cursor")) }
    get("${v1}expiring-points") { expiring(it.user, it.q("start_at"), it.q("end_at"), it.q("page"), it.q("limit")) }
    // shop
    get("${v1}shop/tickets") { ticketsGrouped() }
    get("${v1}shop/ticket/trial/{id}") { trial(it.user, it.p(0)) }
    post("${v1}shop/redeem/mix") {
        val o = it.obj
        val parts = o.get("deduct_points")?.takeIf { d -> d.isJsonArray }?.asJsonArray?.map { d -> d.asJsonObject.let { x ->
            x.get("brand_id")?.asString.orEmpty() to (x.get("deduct_point")?.asString?.toDoubleOrNull() ?: fail(422, "deduct_point 必須是數字")) } }
            ?: fail(422, "缺少 deduct_points")
        redeem(it.user, o.get("ticket_id")?.asString, parts)
    }
    post("${v1}shop/redeem") {
        val point = it.f("point")?.toDoubleOrNull() ?: fail(422, "point 必須是數字")
        mapOf("coupon_id" to redeem(it.user, it.f("ticket_id"), listOf(it.f("brand_id").orEmpty() to point))["coupon_id"])
    }
    get("${v1}shop/coupons") { coupons(it.user, used = false) }
    get("${v1}shop/used-coupons") { coupons(it.user, used = true) }
    post("${v1}shop/offline-redeem-check") { offlineCheck(it.user, it.f("type"), it.f("cypher")) }
    post("/api/v2/shop/offline-redeem") { offlineRedeem(it.user, it.obj) }
    // missions and tasks
    get("${v1}missions") { missions(it.user) }
    get("${v1}missions/common/{id}") { commonMission(it.user, it.p(0)) }
    get("${v1}missions/schedule/{id}") { scheduleMission(it.user, it.p(0)) }
    post("${v1}missions/common/{id}/progress") { progressCommon(it.user, it.p(0), it.obj) }
    post("${v1}missions/schedule/{id}/progress") { progressSchedule(it.user, it.p(0), it.obj) }
    post("${v1}missions/schedule/{id}/accept") { acceptMission(it.user, it.p(0)) }
    get("${v1}tasks") { tasks(it.q("type"), it.q("brand_id"), it.q("page")) }
    get("${v1}tasks/{id}") { task(it.p(0)) }
    get("${v1}line-task/{id}") { lineTask(it.user, it.p(0)) }
    // notifications, configs, tracking
    get("${v1}notifications") { notifications(it.user) }
    get("${v1}configs", false) { configs(it.q("platform"), it.q("token")) }
    post("${v1}ec-tracks") { ecTrack(it.user, it.obj) }
    // static documents (resources and cms hosts)
    for (n in listOf("extensions_production_config.json", "scanner_production_config.json", "home_production_config.json"))
        get("/$n", false) { staticDoc(n) }
    get("/api/v3/setting_json", false) { staticDoc("setting_json.json") }
    // food court (search host)
    get("${v1}food_court/districts", false) { districts() }
    get("${v1}food_court/search", false) { hotKeywords() }
    post("${v1}food_court/search", false) { search(it.obj) }
    post("${v1}food_court/search_by_tags", false) { searchByTags(it.obj, byRegion = false) }
    post("/api/v2.3/food_court/search_by_region", false) { searchByTags(it.obj, byRegion = true) }
    post("/api/v2.3/food_court/district/search", false) { searchByDistrict(it.obj) }
    get("${v1}food_court/{district_id}/", false) { foodCourt(it.p(0)) }
    get("/api/v2.1/food_court/{brand_id}", false) { branches(it.p(0)) }
    get("${v1}restaurant", false) { restaurantsOfBrand(it.q("brand_id")) }
    get("${v1}restaurant/{id}", false) { restaurantInfo(it.p(0)) }
    // images referenced by the seed data
    get("/img/{name}", false) { Raw(200, "image/png", png(it.p(0).removeSuffix(".png"))) }
    return r
}

private val pngCache = mutableMapOf<String, ByteArray>()

/** A small solid-colour PNG whose colour follows from the name. */
private fun png(name: String): ByteArray = synchronized(pngCache) {
    pngCache.getOrPut(name) {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((name.hashCode() and 0xffff) / 65536f, 0.45f, 0.9f)
        g.fillRect(0, 0, 96, 96); g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}

class BackendServer private constructor(private val server: HttpServer, private val pool: ExecutorService) {
    val port: Int get() = server.address.port
    lateinit var state: State
        private set

    fun stop() { server.stop(0); pool.shutdownNow() }

    private fun handle(ex: HttpExchange) {
        val out: Raw = try {
            val path = ex.requestURI.rawPath
            val hits = ROUTES.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it.groupValues.drop(1).map { v -> URLDecoder.decode(v, Charsets.UTF_8) } } }
            val (route, params) = hits.find { it.first.method == ex.requestMethod } ?: if (hits.isEmpty()) fail(404, "找不到 $path") else fail(405, "$path 不支援 ${ex.requestMethod}")
            val req = Req(ex, params)
            val result = synchronized(state) {
                if (route.auth) state.authUser(ex.requestHeaders.getFirst("Authorization")).let { (u, t) -> req.user = u; req.token = t }
                route.handle(state, req)
            }
            when (result) {
                is Raw -> result
                null, is Unit -> Raw(200, "application/json", ByteArray(0))
                else -> Raw(200, "application/json; charset=utf-8", gson.toJson(result).toByteArray())
            }
        } catch (e: ApiError) {
            Raw(e.status, "application/json; charset=utf-8", gson.toJson(mapOf("message" to e.message)).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Raw(500, "application/json; charset=utf-8", gson.toJson(mapOf("message" to "伺服器錯誤：${e.message}")).toByteArray())
        }
        System.err.println("${ex.requestMethod} ${ex.requestURI} -> ${out.status}")
        ex.responseHeaders.set("Content-Type", out.type)
        ex.sendResponseHeaders(out.status, if (out.bytes.isEmpty()) -1 else out.bytes.size.toLong())
        if (out.bytes.isNotEmpty()) ex.responseBody.use { it.write(out.bytes) } else ex.close()
    }

    companion object {
        private val ROUTES = routes()

        /** Starts on 127.0.0.1 (port 0 = any free port) with a fresh state seeded from the data files. */
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val pool = Executors.newFixedThreadPool(4)
            val s = BackendServer(http, pool)
            s.state = State("http://127.0.0.1:${s.port}", DataDir("http://127.0.0.1:${s.port}"))
            http.executor = pool
            http.createContext("/") { s.handle(it) }
            http.start()
            return s
        }
    }
}

fun main(args: Array<String>) {
    val server = BackendServer.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("PoPo backend stand-in listening on http://127.0.0.1:${server.port}/")
    System.out.flush()
    Thread.currentThread().join()
}
