// Stand-in: the small working replacement of the PoPo app's REST backend, which can't be had here.
// In-memory state seeded from stubs/backend/data, and the rules that answer the app's requests:
// accounts, invoices and their points, the point ledger, the shop, missions, tasks and notifications.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.floor
import kotlin.math.min

class ApiError(val status: Int, message: String) : RuntimeException(message)
fun fail(status: Int, message: String): Nothing = throw ApiError(status, message)

val ZONE: java.time.ZoneId = java.time.ZoneId.of("Asia/Taipei")
private val PHONE = Regex("^09\\d{8}$")
private val rnd = SecureRandom()

fun iso(t: Instant): String = t.truncatedTo(ChronoUnit.SECONDS).atZone(ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
fun utcZ(t: Instant): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(t)
fun laravel(t: Instant): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.000000'Z'").withZone(ZoneOffset.UTC).format(t)
fun ymdhms(t: Instant): String = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE).format(t)
fun dayOf(t: Instant): LocalDate = t.atZone(ZONE).toLocalDate()
fun startOf(d: LocalDate): Instant = d.atStartOfDay(ZONE).toInstant()
fun today(): LocalDate = dayOf(Instant.now())
fun pts(d: Double): String = String.format(Locale.US, "%.2f", d)
fun num(d: Double): String = if (d == floor(d)) d.toLong().toString() else d.toString()
/** The invoice period "yyyMM": ROC year and the even month that closes the two-month span. */
fun periodOf(d: LocalDate): String = "%03d%02d".format(d.year - 1911, d.monthValue + d.monthValue % 2)
fun randomCode(len: Int, chars: String) = (1..len).map { chars[rnd.nextInt(chars.length)] }.joinToString("")

/** Reads an instant from ISO 8601 (with Z or an offset), yyyy-MM-dd, yyyy/M/d, yyyyMMdd, ROC yyyMMdd or yyyy-MM-dd HH:mm:ss. */
fun parseTime(s: String?): Instant? {
    val t = s?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return runCatching { java.time.OffsetDateTime.parse(t).toInstant() }.getOrNull()
        ?: runCatching { LocalDateTime.parse(t.replace(' ', 'T')).atZone(ZONE).toInstant() }.getOrNull()
        ?: runCatching {
            val d = when {
                Regex("^\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}$").matches(t) -> t.split('-', '/').let { LocalDate.of(it[0].toInt(), it[1].toInt(), it[2].toInt()) }
                Regex("^\\d{8}$").matches(t) -> LocalDate.parse(t, DateTimeFormatter.BASIC_ISO_DATE)
                Regex("^\\d{7}$").matches(t) -> LocalDate.of(t.take(3).toInt() + 1911, t.substring(3, 5).toInt(), t.substring(5).toInt())
                else -> null
            }
            d?.let { startOf(it) }
        }.getOrNull()
}

/** Finds the data files: -Dbackend.data, else stubs/backend/data or data under the working directory, else the classpath folder data/. */
class DataDir(private val base: String) {
    private val dir: File? = System.getProperty("backend.data")?.let(::File)
        ?: listOf(File("stubs/backend/data"), File("data")).firstOrNull { File(it, "catalog.json").isFile }

    fun text(name: String): String {
        val raw = dir?.let { File(it, name) }?.takeIf { it.isFile }?.readText()
            ?: DataDir::class.java.getResourceAsStream("/data/$name")?.use { String(it.readBytes(), Charsets.UTF_8) }
            ?: error("data file $name not found (set -Dbackend.data=<dir>)")
        return raw.replace("{base}", base)
    }

    fun <T> load(name: String, type: Class<T>): T = Gson().fromJson(text(name), type)
}

/** Per-user mission progress; days holds the daily children of a scheduled mission. */
class Prog {
    var status = "new"
    val subs = mutableMapOf<String, Int>()
    val days = mutableMapOf<LocalDate, MutableMap<String, Int>>()
    val rewardedDays = mutableSetOf<LocalDate>()
}

class State(val base: String, val data: DataDir) {
    private val t0 = Instant.now()
    val cat: CatalogSeed = data.load("catalog.json", CatalogSeed::class.java)
    private val acc: AccountsSeed = data.load("accounts.json", AccountsSeed::class.java)
    val reg: RegistrySeed = data.load("einvoice.json", RegistrySeed::class.java)
    val food: FoodSeed = data.load("foodcourt.json", FoodSeed::class.java)
    val s: Settings get() = cat.settings
    val users = acc.users.toMutableList()
    val brands = cat.brands
    val tickets = cat.tickets
    val stock = tickets.associate { it.id to it.stock }.toMutableMap()
    val coupons = acc.coupons.toMutableList()
    val txs = mutableListOf<TxRec>()
    val invoices = mutableListOf<InvoiceRec>()
    val notifs = mutableListOf<NotifRec>()
    val tokens = mutableMapOf<String, String>()
    private val otps = mutableMapOf<String, Pair<String, Instant>>()
    private val progress = mutableMapOf<String, Prog>()
    private val lineCodes = mutableMapOf<String, Int>()
    private val firstOffers = mutableMapOf<String, MutableList<Map<String, Any>>>()
    private val ecOrders = mutableSetOf<String>()
    val events = mutableListOf<String>()
    val searchCounts = food.hot_keywords.toMutableMap()
    val recents = ArrayDeque<String>()
    private var seq = 1000
    private val popo get() = s.popo_brand_id
    private val delay get() = Duration.ofSeconds(s.invoice_confirm_after_seconds)

    /** Seed dates are absolute or "+N"/"-N": days from the moment this state was created. */
    fun rel(v: String?): Instant = v?.trim()?.let { t ->
        if (Regex("^[+-]\\d+(\\.\\d+)?$").matches(t)) t0.plusSeconds((t.toDouble() * 86400).toLong()) else parseTime(t)
    } ?: t0

    init {
        users.forEach { it.created = rel(it.created).toString() }
        reg.invoices.forEach { it.issue_date = iso(rel(it.issue_date)) }
        acc.transactions.forEach { addTx(it.user_id, it.brand_id, it.point, it.type, it.description, rel(it.date)) }
        coupons.forEach { c -> c.purchased = dayOf(rel(c.purchased)).toString(); c.expiry = dayOf(rel(c.expiry)).toString(); c.used = c.used?.let { dayOf(rel(it)).toString() } }
        acc.notifications.forEach { n -> notifs += NotifRec(n.id, n.user_id, n.title, n.message, ymdhms(rel(n.date))) }
        acc.invoices.forEach { i -> addInvoice(user(i.user_id)!!, i.invoice_number, i.random_number, iso(rel(i.issue_date)), i.seller_tax_id, i.details, rel(i.registered), false) }
        users.forEach { settle(it) }
    }

    fun user(id: String) = users.find { it.id == id }
    fun brand(id: String?) = brands.find { it.id == id }
    fun brandName(id: String) = brand(id)?.name ?: ""
    fun ticket(id: String?) = tickets.find { it.id == id }

    // ---------------------------------------------------------------- accounts

    fun authUser(header: String?): Pair<UserRec, String> {
        val token = header?.trim()?.removePrefix("Bearer")?.trim()
        if (token.isNullOrEmpty()) fail(401, "請先登入")
        val u = tokens[token]?.let { user(it) } ?: fail(401, "登入已失效，請重新登入")
        if (u.status != "active") fail(401, "帳號已停用")
        settle(u)
        return u to token
    }

    fun accountExists(username: String?) = mapOf("is_exist" to users.any { it.phone == username?.trim() })

    fun sendOtp(integrator: String?, phone: String?) {
        if (integrator != "mobile") fail(422, "不支援的驗證方式")
        val p = phone?.trim().orEmpty()
        if (!PHONE.matches(p)) fail(422, "手機號碼格式錯誤")
        val code = "%04d".format(rnd.nextInt(10000))
        otps[p] = code to Instant.now().plusSeconds(s.otp_valid_seconds)
        sms(p, "PoPo 驗證碼 $code")
    }

    /**
     * Only prints the text to standard output and flushes it, so no message reaches the phone,
     * whereas the live service delivers these sign-up codes and reset passwords to the user by
     * SMS.
     */
    private fun sms(phone: String, text: String) { println("[SMS to $phone] $text"); System.out.flush() }

    fun signup(mobile: String?, password: String?, code: String?, mgm: String?): Map<String, Any?> {
        val p = mobile?.trim().orEmpty()
        if (!PHONE.matches(p)) fail(422, "手機號碼格式錯誤")
        if ((password?.length ?: 0) < 6) fail(422, "密碼至少需要 6 個字元")
        if (users.any { it.phone == p }) fail(422, "此手機號碼已註冊")
        val otp = otps[p]
        if (otp == null || otp.first != code?.trim() || otp.second.isBefore(Instant.now())) fail(422, "驗證碼錯誤或已過期")
        otps.remove(p)
        val inviter = mgm?.trim()?.takeIf { it.isNotEmpty() }?.let { c -> users.find { it.mgm_code.equals(c, true) } }
        val u = UserRec(id = ((users.maxOfOrNull { it.id.toIntOrNull() ?: 0 } ?: 1000) + 1).toString(), phone = p, password = password!!,
            created = Instant.now().toString(), mgm_code = randomCode(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"), mgm = inviter?.mgm_code,
            source = if (inviter != null) "mgm" else null)
        users += u
        if (inviter != null && s.mgm_inviter_point > 0) {
            addTx(inviter.id, popo, s.mgm_inviter_point, "admin_adjusted", "邀請好友獎勵", Instant.now())
            notify(inviter.id, "邀請成功", "好友 ${p.take(4)}***${p.takeLast(3)} 已加入，獲得波波點 ${num(s.mgm_inviter_point)} 點")
        }
        return authResponse(u, newToken(u))
    }

    fun login(username: String?, password: String?, pushToken: String?): Map<String, Any?> {
        val u = users.find { it.phone == username?.trim() } ?: fail(400, "帳號或密碼錯誤")
        if (u.password != password) fail(400, "帳號或密碼錯誤")
        if (!pushToken.isNullOrBlank()) u.push_token = pushToken
        return authResponse(u, if (u.status == "active") newToken(u) else "")
    }

    private fun newToken(u: UserRec) = randomCode(40, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789").also { tokens[it] = u.id }

    private fun authResponse(u: UserRec, token: String) = linkedMapOf(
        "api_token" to token, "birthday" to u.birthday, "created_at" to laravel(Instant.parse(u.created)), "gender" to u.gender,
        "id" to u.id, "name" to u.name, "role" to u.role, "sms_verified_at" to laravel(Instant.parse(u.created)),
        "status" to u.status, "updated_at" to laravel(Instant.now()), "username" to u.phone,
        "has_facebook_login" to false, "has_google_login" to false,
    )

    fun resetPassword(username: String?, birthday: String?, gender: String?) {
        val u = users.find { it.phone == username?.trim() }
        val day = parseTime(birthday)?.let { dayOf(it).toString() }
        if (u == null || u.birthday == null || u.birthday != day || u.gender != gender?.trim()) fail(400, "你的個人資訊有誤，若有疑問請聯繫客服。")
        u.password = randomCode(8, "abcdefghjkmnpqrstuvwxyz23456789")
        tokens.values.removeAll { it == u.id }
        sms(u.phone, "PoPo 新密碼 ${u.password}，登入後請盡快變更")
    }

    fun logout(token: String) { tokens.remove(token) }

    fun me(u: UserRec, token: String) = linkedMapOf(
        "invoice_carrier" to mapOf("code" to u.carrier, "is_valid" to Regex("^/[0-9A-Z.+-]{7}$").matches(u.carrier)),
        "profile" to linkedMapOf(
            "api_token" to token, "birthday" to u.birthday, "created_at" to laravel(Instant.parse(u.created)), "deleted_at" to null,
            "gender" to u.gender, "has_facebook_login" to false, "has_google_login" to false, "id" to u.id, "name" to u.name,
            "role" to u.role, "sms_verified_at" to laravel(Instant.parse(u.created)), "status" to u.status,
            "updated_at" to laravel(Instant.now()), "username" to u.phone, "nickname" to u.nickname, "mgm_code" to u.mgm_code,
            "mgm" to u.mgm, "mgm_invited_opened" to u.mgm_invited_opened),
        "has_rewarded" to u.has_rewarded,
        "signup_campaign" to mapOf("campaign" to u.campaign, "medium" to u.medium, "mgm" to u.mgm, "source" to u.source),
    )

    fun updateMe(u: UserRec, pushToken: String?, json: JsonElement?) {
        if (json != null) {
            // a body that arrives as a JSON string holding the object is unwrapped first
            val o = if (json.isJsonPrimitive) runCatching { JsonParser.parseString(json.asString) }.getOrNull() else json
            val v = o?.takeIf { it.isJsonObject }?.asJsonObject?.get("mgm_invited_opened")
            if (v == null || !v.isJsonPrimitive || !v.asJsonPrimitive.isBoolean) fail(422, "mgm_invited_opened 必須是 true 或 false")
            u.mgm_invited_opened = v.asBoolean
        } else {
            if (pushToken.isNullOrBlank()) fail(422, "缺少 firebase_token")
            u.push_token = pushToken
        }
    }

    /** The registration reward: fills the profile and gives the onboarding points, once. */
    fun reward(u: UserRec, nickname: String?, gender: String?, birthday: String?) {
        if (nickname.isNullOrBlank()) fail(422, "請填寫暱稱")
        if (gender !in listOf("male", "female")) fail(422, "性別必須是 male 或 female")
        val day = parseTime(birthday)?.let { dayOf(it) } ?: fail(422, "生日格式錯誤")
        if (day.isAfter(today())) fail(422, "生日不可晚於今天")
        if (u.has_rewarded) fail(422, "已領取過註冊獎勵")
        u.nickname = nickname.trim(); u.gender = gender; u.birthday = day.toString(); u.has_rewarded = true
        if (u.name.isEmpty()) u.name = u.nickname!!
        val p = s.po_onboarding_point.toDoubleOrNull() ?: 0.0
        if (p > 0) {
            addTx(u.id, popo, p, "admin_adjusted", "註冊獎勵", Instant.now())
            notify(u.id, "註冊獎勵已入帳", "歡迎加入 PoPo！已獲得波波點 ${num(p)} 點")
        }
    }

    fun takeFirstOffers(u: UserRec): List<Map<String, Any>> = firstOffers.remove(u.id) ?: emptyList()

    fun event(u: UserRec, event: String?) {
        if (event.isNullOrBlank()) fail(422, "缺少 event")
        events += "${u.id}:$event"
    }

    fun bindCarrier(u: UserRec, phone: String?, password: String?): Map<String, Any> {
        if (phone.isNullOrBlank() || password.isNullOrBlank()) fail(422, "請輸入手機號碼與驗證碼")
        val c = reg.carriers.find { it.phone == phone.trim() && it.password == password } ?: fail(422, "手機號碼或驗證碼錯誤")
        // the app tells this case apart by the message code
        if (users.any { it !== u && it.carrier == c.code }) fail(422, "duplicated_invoice_carrier")
        u.carrier = c.code
        settle(u)
        return mapOf("code" to c.code, "is_valid" to true)
    }

    // ---------------------------------------------------------------- ledger

    fun addTx(uid: String, bid: String, point: Double, type: String, desc: String, at: Instant) =
        TxRec("T${++seq}", uid, bid, point, type, desc).also { it.at = at; it.expires = at.plus(Duration.ofDays(s.point_valid_days)); txs += it }

    private fun userTx(uid: String, bid: String? = null) = txs.filter { it.user_id == uid && (bid == null || it.brand_id == bid) }
    fun balance(uid: String, bid: String) = userTx(uid, bid).sumOf { it.point }

    /** Positive lines with what is left of them: spending and expiry use up the earliest-expiring points first. */
    fun lots(uid: String, bid: String): List<Pair<TxRec, Double>> {
        val lines = userTx(uid, bid)
        var spent = -lines.filter { it.point < 0 }.sumOf { it.point }
        return lines.filter { it.point > 0 }.sortedBy { it.expires }.map { t -> val used = min(spent, t.point); spent -= used; t to t.point - used }
    }

    /** Brings a user up to date: carrier invoices arrive, pending invoices are confirmed, old points expire. */
    fun settle(u: UserRec) {
        val now = Instant.now()
        if (u.carrier.isNotEmpty()) reg.invoices.filter { it.carrier == u.carrier }.forEach { ri ->
            val d = parseTime(ri.issue_date)?.let { dayOf(it) }
            if (d != null && invoices.none { it.number == ri.invoice_number && it.period == periodOf(d) })
                addInvoice(u, ri.invoice_number, ri.random_number, ri.issue_date, ri.seller_tax_id, ri.details, now, true)
        }
        invoices.filter { it.userId == u.id && it.status == "not_confirm" && !it.registered.plus(delay).isAfter(now) }.forEach { confirm(it) }
        userTx(u.id).map { it.brand_id }.distinct().flatMap { lots(u.id, it) }.filter { (t, left) -> left > 0.004 && !t.expires.isAfter(now) }
            .forEach { (t, left) -> addTx(u.id, t.brand_id, -left, "neg_point_expired", "點數到期", t.expires) }
    }

    private fun confirm(inv: InvoiceRec) {
        inv.status = "confirm"
        val at = inv.registered.plus(delay)
        inv.points.forEach { p ->
            addTx(inv.userId, p.brandId, p.point, p.refType, "發票 ${inv.number} ${p.description}", at)
            if (p.refType.endsWith("first_offer"))
                firstOffers.getOrPut(inv.userId) { mutableListOf() } += mapOf("brand_id" to (p.brandId.toLongOrNull() ?: 0L), "brand_name" to brandName(p.brandId), "point" to num(p.point))
        }
        if (inv.points.isNotEmpty())
            notify(inv.userId, "發票點數已入帳", "發票 ${inv.number} 已確認，獲得 " + inv.points.groupBy { it.brandId }.map { (b, l) -> "${brandName(b)}+${num(l.sumOf { it.point })}" }.joinToString("、"), at)
    }

    fun notify(uid: String, title: String, message: String, at: Instant = Instant.now()) {
        notifs += NotifRec((notifs.maxOfOrNull { it.id } ?: 0) + 1, uid, title, message, ymdhms(at))
    }

    // ---------------------------------------------------------------- invoices

    private fun winning(period: String) = reg.lottery.find { it.period == period && !LocalDate.parse(it.draw_date).isAfter(today()) }

    /** The prize of an invoice number and how many trailing digits matched, by the uniform-invoice rules. */
    private fun prize(number: String, l: LotteryRec): Pair<Int, Int>? {
        val d = number.takeLast(8)
        if (d == l.special) return 10_000_000 to 8
        if (d == l.grand) return 2_000_000 to 8
        val first = l.first.map { f -> d.reversed().zip(f.reversed()).takeWhile { it.first == it.second }.size }.maxOrNull() ?: 0
        val byDigits = mapOf(8 to 200_000, 7 to 40_000, 6 to 10_000, 5 to 4_000, 4 to 1_000, 3 to 200)
        byDigits[first]?.let { return it to first }
        return if (l.additional.any { d.endsWith(it) }) 200 to 3 else null
    }

    private fun prizeOf(inv: InvoiceRec) = winning(inv.period)?.let { prize(inv.number, it) }

    private fun brandPoints(sellerTaxId: String?, details: List<DetailRec>, amount: Double?): List<Pair<BrandRec, Double>> {
        fun n(v: String) = v.toDoubleOrNull() ?: 0.0
        fun hit(groups: List<List<String>>, text: String) = groups.any { g -> g.isNotEmpty() && g.all { text.contains(it) } }
        val total = if (details.isNotEmpty()) details.sumOf { n(it.quantity) * n(it.unit_price) } else amount ?: 0.0
        return brands.filter { it.id != popo && it.point_reward_value > 0 }.mapNotNull { b ->
            val pct = b.point_reward_value / 100.0
            val v = if (sellerTaxId != null && sellerTaxId in b.seller_taxids) pct * total
            else details.filter { hit(b.keywords, it.description) && !hit(b.excluded_keywords, it.description) }.sumOf { pct * n(it.quantity) * n(it.unit_price) }
            floor(v).takeIf { it > 0 }?.let { b to it }
        }
    }

    fun addInvoice(u: UserRec, number: String?, random: String?, issueDate: String?, sellerTaxId: String?, details: List<DetailRec>?,
                   registered: Instant, isCarrier: Boolean): Map<String, Any> {
        val no = number?.trim()?.uppercase().orEmpty()
        if (!Regex("^[A-Z]{2}\\d{8}$").matches(no)) fail(422, "發票號碼格式錯誤")
        if (!Regex("^\\d{4}$").matches(random?.trim().orEmpty())) fail(422, "隨機碼必須是 4 位數字")
        val date = parseTime(issueDate)?.let { dayOf(it) } ?: fail(422, "發票日期格式錯誤")
        if (date.isAfter(dayOf(registered))) fail(422, "發票日期不可晚於今天")
        val period = periodOf(date)
        val started = winning(period) != null
        fun answer(ok: Boolean, msg: String, price: Int) = linkedMapOf<String, Any>(
            "add_invoice_error_message" to msg, "is_add_invoice_success" to ok, "is_lottery_started" to started, "lottery_price" to price.toString())
        invoices.find { it.number == no && it.period == period }?.let { return answer(false, "這張發票已經使用過了", prizeOf(it)?.first ?: 0) }
        val known = reg.invoices.find { it.invoice_number == no && parseTime(it.issue_date)?.let { d -> periodOf(dayOf(d)) } == period }
        if (known != null && known.random_number != random!!.trim()) return answer(false, "發票隨機碼不符", 0)
        val dets = details?.takeIf { it.isNotEmpty() } ?: known?.details ?: emptyList()
        val seller = sellerTaxId?.trim()?.takeIf { it.isNotEmpty() } ?: known?.seller_tax_id
        val amount = if (dets.isNotEmpty()) dets.sumOf { (it.quantity.toDoubleOrNull() ?: 0.0) * (it.unit_price.toDoubleOrNull() ?: 0.0) } else known?.amount
        val points = mutableListOf<InvPoint>()
        brandPoints(seller, dets, amount).forEach { (b, p) ->
            points += InvPoint(b.id, p, "pos_invoice_default", "消費回饋")
            val first = invoices.none { i -> i.userId == u.id && i.points.any { it.brandId == b.id } }
            if (first && b.first_offer_point > 0)
                points += InvPoint(b.id, b.first_offer_point, if (isCarrier) "pos_invoice_carrier_first_offer" else "pos_invoice_first_offer", "首次登錄加碼")
        }
        val todayCount = invoices.count { it.userId == u.id && dayOf(it.registered) == dayOf(registered) }
        val po = s.po_per_invoice_point.toDoubleOrNull()?.let { floor(it) } ?: 0.0
        if (po > 0 && todayCount < (s.po_invoice_point_daily_limit.toIntOrNull() ?: 10)) points += InvPoint(popo, po, "pos_invoice_default", "登錄發票")
        val sellerName = seller?.let { t -> reg.sellers[t] ?: brands.find { t in it.seller_taxids }?.name }
        val inv = InvoiceRec(u.id, no, random!!.trim(), date, period, registered, amount, seller, sellerName, dets, points, isCarrier)
        invoices += inv
        return answer(true, "", prizeOf(inv)?.first ?: 0)
    }

    fun invoiceJson(i: InvoiceRec): Map<String, Any?> {
        val won = prizeOf(i)
        return linkedMapOf(
            "invoice_number" to i.number, "issue_date" to iso(startOf(i.issueDate)), "registered_date" to iso(i.registered),
            "amount" to i.amount?.let { num(it) }, "status" to i.status, "seller_tax_id" to i.sellerTaxId, "seller_name" to i.sellerName,
            "details" to i.details.map { d ->
                val amt = (d.quantity.toDoubleOrNull() ?: 0.0) * (d.unit_price.toDoubleOrNull() ?: 0.0)
                linkedMapOf("description" to d.description, "quantity" to d.quantity, "unit_price" to d.unit_price, "point_status" to i.status, "amount" to num(amt))
            },
            "points" to i.points.map { p ->
                linkedMapOf("brand_id" to p.brandId, "brand_name" to brandName(p.brandId), "description" to p.description,
                    "point" to pts(p.point), "point_status" to i.status, "reference_type" to p.refType)
            },
            "is_carrier" to i.isCarrier, "win_numbers" to won?.second, "price" to won?.first,
        )
    }

    private fun checkPeriod(period: String?): String =
        period?.takeIf { Regex("^\\d{3}(0[2468]|1[02])$").matches(it) } ?: fail(422, "期別格式錯誤，應為民國年加雙數月，例如 11304")

    fun invoicesOf(u: UserRec, period: String?): Map<String, Any> {
        val list = invoices.filter { it.userId == u.id && it.period == checkPeriod(period) }.sortedByDescending { it.issueDate }
        return linkedMapOf("count" to list.size.toString(), "invoices" to list.map { invoiceJson(it) }, "sum" to num(list.sumOf { it.amount ?: 0.0 }))
    }

    fun invoiceOf(u: UserRec, number: String) =
        invoices.filter { it.userId == u.id && it.number == number.uppercase() }.maxByOrNull { it.issueDate }?.let { invoiceJson(it) } ?: fail(404, "找不到發票 $number")

    fun lottery(u: UserRec, period: String?): Map<String, Any> {
        val p = checkPeriod(period)
        val won = invoices.filter { it.userId == u.id && it.period == p }.mapNotNull { i -> prizeOf(i)?.let { i to it } }
        return linkedMapOf("is_lottery_started" to (winning(p) != null), "invoices" to won.map { (i, w) ->
            linkedMapOf("invoice_number" to i.number, "price" to w.first.toString(), "win_numbers" to w.second, "is_carrier" to i.isCarrier)
        })
    }

    fun activeDays(u: UserRec) = mapOf("active_days" to invoices.filter { it.userId == u.id }.map { dayOf(it.registered) }
        .filter { it.year == today().year && it.month == today().month }.distinct().size)

    // ---------------------------------------------------------------- brands, points

    fun brandJson(b: BrandRec) = linkedMapOf(
        "id" to b.id, "eshop_name" to b.eshop_name, "eshop_url" to b.eshop_url, "food_panda_url" to b.food_panda_url, "intro" to b.intro,
        "name" to b.name, "reward" to "${b.point_reward_value}.00%", "is_online" to b.is_online, "facebook_fanpage_url" to b.facebook_fanpage_url,
        "line_official_account" to b.line_official_account, "type" to b.type, "alias" to b.alias, "about" to b.about,
        "small_logo" to b.small_logo, "large_logo" to b.large_logo, "subbrands_img" to b.subbrands_img,
    )

    fun brandRules() = mapOf("brand_rules" to brands.filter { it.point_reward_value > 0 || it.keywords.isNotEmpty() }.map { b ->
        linkedMapOf("id" to b.id, "name" to b.name,
            "point_settings" to listOf(mapOf("brand_id" to b.id, "point_reward_value" to b.point_reward_value, "ref_type" to "pos_invoice_default")),
            "keywords" to b.keywords, "excluded_keywords" to b.excluded_keywords,
            "seller_taxids" to b.seller_taxids.mapIndexed { i, t -> mapOf("brand_id" to b.id, "id" to "${b.id}-${i + 1}", "seller_taxid" to t) })
    })

    fun poRule() = linkedMapOf("primaryKey" to 1, "po_per_invoice_point" to s.po_per_invoice_point,
        "po_invoice_point_daily_limit" to s.po_invoice_point_daily_limit, "po_onboarding_point" to s.po_onboarding_point)

    private fun pending(uid: String, bid: String) =
        invoices.filter { it.userId == uid && it.status == "not_confirm" }.flatMap { it.points }.filter { it.brandId == bid }.sumOf { it.point }

    fun pointJson(uid: String, b: BrandRec): Map<String, Any> {
        val soon = Instant.now().plus(Duration.ofDays(30))
        return linkedMapOf("brand_id" to b.id, "brand_name" to b.name, "confirmed_point" to pts(balance(uid, b.id)),
            "historical_point" to pts(userTx(uid, b.id).filter { it.point > 0 }.sumOf { it.point }),
            "unconfirmed_point" to pts(pending(uid, b.id)), "isIncrease" to false,
            "expirePoints" to lots(uid, b.id).filter { !it.first.expires.isAfter(soon) }.sumOf { it.second }.toInt(), "isFollowed" to false)
    }

    fun points(u: UserRec) = mapOf("points" to brands.filter { b -> userTx(u.id, b.id).isNotEmpty() || pending(u.id, b.id) > 0 }.map { pointJson(u.id, it) })

    fun point(u: UserRec, brandId: String?) = pointJson(u.id, brand(brandId) ?: fail(404, "找不到品牌 $brandId"))

    fun transactions(u: UserRec, brandId: String?, limitS: String?, cursor: String?): Map<String, Any?> {
        val bid = brandId?.trim()?.takeIf { it.isNotEmpty() }?.also { brand(it) ?: fail(404, "找不到品牌 $it") }
        val limit = (limitS?.takeIf { it.isNotBlank() } ?: "20").toIntOrNull()?.takeIf { it in 1..100 } ?: fail(422, "limit 必須介於 1 到 100")
        val list = userTx(u.id, bid).sortedWith(compareByDescending<TxRec> { it.at }.thenByDescending { it.id.drop(1).toInt() })
        val from = cursor?.takeIf { it.isNotBlank() }?.let { c -> list.indexOfFirst { it.id == c }.takeIf { it >= 0 }?.plus(1) ?: fail(422, "next_page_cursor 無效") } ?: 0
        val page = list.drop(from).take(limit)
        return linkedMapOf("next_page_cursor" to (if (from + limit < list.size) page.last().id else null), "transactions" to page.map { t ->
            linkedMapOf("brand_id" to t.brand_id, "brand_name" to brandName(t.brand_id), "description" to t.description,
                "expired_date" to iso(if (t.point > 0) t.expires else t.at), "point" to pts(t.point), "reference_type" to t.type,
                "transaction_date" to iso(t.at), "transaction_id" to t.id, "user_id" to t.user_id)
        })
    }

    fun expiring(u: UserRec, startAt: String?, endAt: String?, pageS: String?, limitS: String?): Map<String, Any> {
        val from = parseTime(startAt) ?: fail(422, "start_at 格式錯誤")
        val to = parseTime(endAt) ?: fail(422, "end_at 格式錯誤")
        val page = pageS?.toIntOrNull()?.takeIf { it >= 0 } ?: fail(422, "page 格式錯誤")
        val limit = limitS?.toIntOrNull()?.takeIf { it in 1..1000 } ?: fail(422, "limit 格式錯誤")
        val lots = userTx(u.id).map { it.brand_id }.distinct().flatMap { lots(u.id, it) }
            .filter { (t, left) -> left > 0.004 && !t.expires.isBefore(from) && !t.expires.isAfter(to) }.sortedBy { it.first.expires }
        return mapOf("points" to lots.drop(maxOf(page - 1, 0) * limit).take(limit).map { (t, left) ->
            linkedMapOf("brand_id" to t.brand_id, "brand_name" to brandName(t.brand_id), "description" to t.description,
                "expired_date" to iso(t.expires), "point" to pts(left), "reference_type" to t.type,
                "transaction_date" to iso(t.at), "transaction_id" to t.id, "user_id" to t.user_id)
        })
    }

    // ---------------------------------------------------------------- shop

    fun ticketJson(t: TicketRec) = linkedMapOf(
        "id" to t.id, "description" to t.description, "image_url" to t.image_url, "point" to t.point, "title" to t.title, "type" to t.type,
        "amount" to t.amount, "brand_id" to t.brand_id, "content_img" to t.content_img, "exchange_rule" to t.exchange_rule,
        "discount_amount" to t.discount_amount, "is_online" to (t.is_online && stock[t.id] != 0), "eshop_url" to t.eshop_url,
        "limitation" to t.limitation, "minimum_charge" to t.minimum_charge, "group_id" to t.group_id, "unit_name" to t.unit_name,
    )

    fun stockStatus(ticketId: String) = when (val n = stock[ticketId]) { null -> "normal"; 0 -> "empty"; else -> if (n <= s.low_stock) "low" else "normal" }

    fun ticketsGrouped() = mapOf("tickets" to tickets.groupBy { it.brand_id }.map { (b, l) -> mapOf("brand_id" to b, "tickets" to l.map { ticketJson(it) }) })

    /** Suggests how to pay a ticket: the ticket's brand first, then PoPo points, then the largest other balances. */
    fun trial(u: UserRec, ticketId: String): Map<String, Any> {
        val t = ticket(ticketId) ?: fail(404, "找不到票券 $ticketId")
        val order = brands.map { it to balance(u.id, it.id) }.filter { it.second > 0.004 }
            .sortedWith(compareBy<Pair<BrandRec, Double>> { if (it.first.id == t.brand_id) 0 else if (it.first.id == popo) 1 else 2 }.thenByDescending { it.second })
        if (order.sumOf { it.second } + 0.004 < t.point) fail(422, "點數不足，無法兌換「${t.title}」（需要 ${t.point} 點）")
        var need = t.point.toDouble()
        return mapOf("suggestion" to order.map { (b, bal) ->
            val take = min(need, floor(bal * 100) / 100); need -= take
            linkedMapOf("brand_id" to b.id, "brand_name" to b.name, "deduct_point" to pts(take), "point_balance" to pts(bal))
        })
    }

    /** Takes the given points off the balances and issues a coupon for the ticket. */
    fun redeem(u: UserRec, ticketId: String?, deduct: List<Pair<String, Double>>): Map<String, Any> {
        val t = ticket(ticketId) ?: fail(404, "找不到票券 $ticketId")
        if (!t.is_online) fail(422, "「${t.title}」已下架")
        if (stock[t.id] == 0) fail(422, "「${t.title}」已兌換完畢")
        val mine = coupons.count { it.user_id == u.id && it.ticket_id == t.id }
        if (t.limitation != null && mine >= t.limitation!!) fail(422, "「${t.title}」每人限兌換 ${t.limitation} 次")
        val parts = deduct.filter { it.second > 0 }.groupBy { it.first }.map { (b, l) -> b to l.sumOf { it.second } }
        if (deduct.any { it.second < 0 }) fail(422, "扣點數不可為負數")
        if (Math.abs(parts.sumOf { it.second } - t.point) > 0.005) fail(422, "扣點總數 ${num(parts.sumOf { it.second })} 與票券所需 ${t.point} 點不符")
        parts.forEach { (b, p) ->
            val br = brand(b) ?: fail(422, "找不到品牌 $b")
            if (balance(u.id, b) + 0.004 < p) fail(422, "${br.name}點數不足（剩餘 ${pts(balance(u.id, b))} 點）")
        }
        val now = Instant.now()
        parts.forEach { (b, p) -> addTx(u.id, b, -p, "neg_po_deducted", "兌換 ${t.title}", now) }
        stock[t.id]?.let { stock[t.id] = it - 1 }
        // A Family-Mart ticket's code is its barcode and PIN, joined as the app splits them.
        val code = if (t.type == "3") randomCode(16, "0123456789") + "########RBLABAMAZING########" + randomCode(6, "0123456789")
            else randomCode(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789")
        val c = CouponRec("C${++seq}", u.id, t.id, code, dayOf(now).toString(), dayOf(now).plusDays(t.valid_days).toString(), null)
        coupons += c
        notify(u.id, "兌換成功", "已兌換「${t.title}」，請至票券夾查看")
        return linkedMapOf("coupon_id" to c.id, "deduct_points" to parts.map { (b, p) -> mapOf("brand_id" to b, "deduct_point" to p) }, "ticket_id" to t.id)
    }

    private fun couponJson(c: CouponRec) = linkedMapOf("brand_id" to (ticket(c.ticket_id)?.brand_id ?: ""), "code" to c.code, "expiry_date" to c.expiry,
        "id" to c.id, "purchase_date" to c.purchased, "ticket_id" to c.ticket_id, "ticket" to ticket(c.ticket_id)?.let { ticketJson(it) })

    private fun usable(c: CouponRec) = c.used == null && !LocalDate.parse(c.expiry).isBefore(today())

    /** Unused coupons (the app sets the expired ones apart itself) or used ones. */
    fun coupons(u: UserRec, used: Boolean) = mapOf("coupons" to coupons.filter { it.user_id == u.id && (it.used != null) == used }
        .sortedByDescending { it.purchased }.map { couponJson(it) })

    /** The QR code at a shop's counter names the shop; it passes if the user holds a usable coupon there. */
    fun offlineCheck(u: UserRec, type: String?, cypher: String?): Map<String, Any> {
        if (type != "cypher") fail(422, "type 必須是 cypher")
        if (cypher.isNullOrBlank()) fail(422, "缺少 cypher")
        val b = brands.find { cypher.trim() in it.store_cyphers } ?: fail(404, "無法辨識的店家 QR Code")
        if (coupons.none { it.user_id == u.id && usable(it) && ticket(it.ticket_id)?.brand_id == b.id }) fail(422, "您沒有可在「${b.name}」使用的票券")
        return mapOf("brand_id" to b.id, "brand_name" to b.name)
    }

    /** A clerk enters the shop code; the coupon is marked used and may give points back. */
    fun offlineRedeem(u: UserRec, body: JsonObject): Map<String, Any?> {
        fun f(k: String) = body.get(k)?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
        val c = coupons.find { it.id == f("coupon_id") && it.user_id == u.id } ?: fail(404, "找不到票券 ${f("coupon_id")}")
        val t = ticket(c.ticket_id)!!
        val b = brand(t.brand_id) ?: fail(404, "找不到品牌 ${t.brand_id}")
        if (c.used != null) fail(422, "此票券已於 ${c.used} 使用")
        if (!usable(c)) fail(422, "此票券已過期")
        if (f("code").isNotEmpty() && f("code") != c.code) fail(422, "票券序號不符")
        if (f("brand_id").isNotEmpty() && f("brand_id") != b.id) fail(422, "此票券不適用於這家店")
        if (b.clerk_code.isEmpty() || f("restaurant_code") != b.clerk_code) fail(422, "店家代碼錯誤，請洽店員")
        c.used = today().toString()
        notify(u.id, "票券已使用", "「${t.title}」已於${b.name}核銷")
        val back = t.redeem_reward_point
        if (back <= 0) return mapOf("redeem_reward" to null)
        addTx(u.id, b.id, back, "pos_invoice_campaign", "使用「${t.title}」回饋", Instant.now())
        return mapOf("redeem_reward" to mapOf("point_name" to "${b.name}點", "point_amount" to back.toLong()))
    }

    // ---------------------------------------------------------------- missions and tasks

    private fun mission(id: String, module: String) = cat.missions.find { it.id == id && it.module == module } ?: fail(404, "找不到任務 $id")
    private fun prog(u: UserRec, m: MissionRec) = progress.getOrPut("${u.id}/${m.id}") { Prog() }
    private fun days(m: MissionRec) = generateSequence(dayOf(rel(m.start))) { it.plusDays(1) }.takeWhile { !it.isAfter(dayOf(rel(m.end))) }.toList()

    private fun statusOf(u: UserRec, m: MissionRec): String {
        val p = prog(u, m)
        return if (p.status != "complete_rewarded" && rel(m.end).isBefore(Instant.now())) "expired" else p.status
    }

    private fun rewardRef(m: MissionRec) = linkedMapOf("brand_id" to m.brand_id, "brand_name" to brandName(m.brand_id), "description" to "任務獎勵：${m.title}",
        "expiry_date" to today().plusDays(s.point_valid_days).toString(), "ref_type" to "pos_mission", "tx_point" to pts(m.reward_point))

    private fun subsJson(m: MissionRec, done: Map<String, Int>, rewarded: Boolean) = m.sub_missions.map { sm ->
        val n = done[sm.id] ?: 0
        linkedMapOf("complete_number" to sm.complete_number, "description" to sm.description, "id" to sm.id, "is_mannually_get_reward" to sm.is_mannually_get_reward,
            "progress" to n, "status" to when { n >= sm.complete_number -> if (rewarded) "complete_rewarded" else "complete"; n > 0 -> "in_progress"; else -> "new" },
            "title" to sm.title, "reward_type" to "point")
    }

    /** A promoted mission's title carries the app's recommendation mark, ordered by its weighting. */
    private fun titleOf(m: MissionRec) = if (m.is_promoting) "★★RECOMMENDED(${m.order_weighting})★★${m.title}" else m.title

    fun missions(u: UserRec) = cat.missions.filter { !rel(it.start).isAfter(Instant.now()) }.map { m ->
        linkedMapOf("brand_id" to m.brand_id, "description" to m.description, "id" to m.id, "module" to m.module, "status" to statusOf(u, m), "title" to titleOf(m))
    }

    fun commonMission(u: UserRec, id: String): Map<String, Any?> {
        val m = mission(id, "mission_common"); val st = statusOf(u, m)
        return linkedMapOf("brand_id" to m.brand_id, "description" to m.description, "id" to m.id, "img_url" to m.img_url, "reward_ref" to rewardRef(m),
            "reward_type" to "point", "status" to st, "sub_missions" to subsJson(m, prog(u, m).subs, st == "complete_rewarded"), "title" to titleOf(m),
            "logo_url" to m.logo_url, "is_promoting" to m.is_promoting, "order_weighting" to m.order_weighting, "action_url" to m.action_url)
    }

    fun scheduleMission(u: UserRec, id: String): Map<String, Any?> {
        val m = mission(id, "mission_scheduled"); val p = prog(u, m)
        val children = days(m).mapIndexed { i, d ->
            val done = p.days[d] ?: emptyMap<String, Int>()
            val complete = m.sub_missions.all { (done[it.id] ?: 0) >= it.complete_number }
            val st = when { d in p.rewardedDays -> "complete_rewarded"; complete -> "complete"; d.isBefore(today()) -> "expired"
                d.isAfter(today()) -> "new"; done.values.any { it > 0 } -> "in_progress"; else -> "new" }
            linkedMapOf("description" to m.description, "end_date" to utcZ(startOf(d.plusDays(1)).minusSeconds(1)), "reward_ref" to rewardRef(m),
                "reward_type" to "point", "start_date" to utcZ(startOf(d)), "status" to st, "sub_missions" to subsJson(m, done, d in p.rewardedDays), "title" to "第 ${i + 1} 天")
        }
        return linkedMapOf("brand_id" to m.brand_id, "children" to children, "description" to m.description, "end_date" to utcZ(rel(m.end)), "id" to m.id,
            "reward_limit" to m.reward_limit, "start_date" to utcZ(rel(m.start)), "status" to statusOf(u, m), "title" to titleOf(m),
            "logo_url" to (m.logo_url ?: ""), "is_promoting" to m.is_promoting, "order_weighting" to m.order_weighting, "banner_img_url" to m.banner_img_url)
    }

    fun acceptMission(u: UserRec, id: String): Map<String, Any?> {
        val m = mission(id, "mission_scheduled")
        when (statusOf(u, m)) { "new" -> prog(u, m).status = "in_progress"; "expired" -> fail(422, "任務已過期"); else -> fail(422, "已接受過此任務") }
        return scheduleMission(u, id)
    }

    private fun step(m: MissionRec, done: MutableMap<String, Int>, req: JsonObject) {
        val subs = req.get("sub_missions")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: listOf(JsonObject())
        subs.forEach { o ->
            val sid = o.get("id")?.asString ?: "1"
            val sm = m.sub_missions.find { it.id == sid } ?: fail(422, "找不到子任務 $sid")
            val inc = maxOf(1, o.get("progress")?.asInt ?: 1)
            done[sid] = min(sm.complete_number, (done[sid] ?: 0) + inc)
        }
    }

    private fun payMission(u: UserRec, m: MissionRec) {
        if (m.reward_point <= 0) return
        addTx(u.id, m.brand_id, m.reward_point, "pos_mission", "任務獎勵：${m.title}", Instant.now())
        notify(u.id, "任務完成", "完成「${m.title}」，獲得${brandName(m.brand_id)} ${num(m.reward_point)} 點")
    }

    fun progressCommon(u: UserRec, id: String, req: JsonObject): Map<String, Any?> {
        val m = mission(id, "mission_common"); val p = prog(u, m)
        when (statusOf(u, m)) { "expired" -> fail(422, "任務已過期"); "complete_rewarded" -> fail(422, "任務獎勵已領取") }
        if (rel(m.start).isAfter(Instant.now())) fail(422, "任務尚未開始")
        step(m, p.subs, req)
        val done = m.sub_missions.all { (p.subs[it.id] ?: 0) >= it.complete_number }
        val claim = m.sub_missions.none { it.is_mannually_get_reward } || req.get("status")?.asString == "complete_rewarded"
        p.status = if (!done) "in_progress" else if (claim) "complete_rewarded".also { payMission(u, m) } else "complete"
        return commonMission(u, id)
    }

    fun progressSchedule(u: UserRec, id: String, req: JsonObject): Map<String, Any?> {
        val m = mission(id, "mission_scheduled"); val p = prog(u, m)
        // A brand page checks a mission in without accepting it first: that check-in accepts it.
        when (statusOf(u, m)) { "new" -> p.status = "in_progress"; "expired" -> fail(422, "任務已過期"); "complete_rewarded" -> fail(422, "任務已完成") }
        val day = parseTime(req.get("start_date")?.asString)?.let { dayOf(it) } ?: today()
        if (day != today() || day !in days(m)) fail(422, "只能完成今天的任務")
        if (day in p.rewardedDays) fail(422, "今天的任務已完成")
        val done = p.days.getOrPut(day) { mutableMapOf() }
        step(m, done, req)
        if (m.sub_missions.all { (done[it.id] ?: 0) >= it.complete_number }) {
            p.rewardedDays += day; payMission(u, m)
            if (p.rewardedDays.size >= m.reward_limit) p.status = "complete_rewarded"
        }
        return scheduleMission(u, id)
    }

    private fun taskJson(t: TaskRec) = linkedMapOf("brand_id" to t.brand_id, "content" to t.content, "cover_image_url" to t.cover_image_url,
        "created_at" to iso(rel(t.start)), "deleted_at" to null, "end_at" to dayOf(rel(t.end)).toString(), "id" to t.id, "points" to t.points,
        "start_at" to dayOf(rel(t.start)).toString(), "title" to t.title, "type" to t.type, "updated_at" to iso(rel(t.start)), "brand" to brand(t.brand_id)?.let { brandJson(it) })

    fun tasks(type: String?, brandId: String?, pageS: String?): Map<String, Any?> {
        val page = (pageS?.takeIf { it.isNotBlank() } ?: "1").toIntOrNull()?.takeIf { it >= 1 } ?: fail(422, "page 必須是正整數")
        val now = Instant.now()
        val all = cat.tasks.filter { (type.isNullOrBlank() || it.type == type) && (brandId.isNullOrBlank() || it.brand_id == brandId) && !rel(it.start).isAfter(now) && !rel(it.end).isBefore(now) }
        val per = s.task_per_page
        val items = all.drop((page - 1) * per).take(per)
        val path = "$base/api/v1/tasks"
        fun url(n: Int) = "$path?type=${type.orEmpty()}" + (if (brandId.isNullOrBlank()) "" else "&brand_id=$brandId") + "&page=$n"
        return linkedMapOf("current_page" to page, "data" to items.map { taskJson(it) }, "first_page_url" to url(1),
            "from" to if (items.isEmpty()) 0 else (page - 1) * per + 1, "next_page_url" to if (page * per < all.size) url(page + 1) else null,
            "path" to path, "per_page" to per, "prev_page_url" to if (page > 1) url(page - 1) else null, "to" to if (items.isEmpty()) 0 else (page - 1) * per + items.size)
    }

    fun task(id: String) = cat.tasks.find { it.id.toString() == id }?.let { taskJson(it) } ?: fail(404, "找不到任務 $id")

    fun lineTask(u: UserRec, id: String): Map<String, Any?> {
        val t = cat.tasks.find { it.id.toString() == id && it.type == "line" } ?: fail(404, "找不到 LINE 任務 $id")
        return mapOf("code" to lineCodes.getOrPut("${u.id}/$id") { 100000 + rnd.nextInt(900000) }, "task" to taskJson(t))
    }

    fun notifications(u: UserRec) = mapOf("notifications" to notifs.filter { it.user_id == u.id }.sortedWith(compareByDescending<NotifRec> { it.date }.thenByDescending { it.id }).map { n ->
        linkedMapOf("created_at" to n.date, "id" to n.id, "message" to n.message, "title" to n.title, "updated_at" to n.date, "user_id" to n.user_id)
    })

    fun configs(platform: String?, token: String?): Map<String, Any> {
        if (!token.isNullOrBlank() && tokens[token] == null) fail(401, "登入已失效，請重新登入")
        return mapOf("configs" to s.configs.filter { platform.isNullOrBlank() || it.platform == platform || it.platform == "all" }
            .map { mapOf("ns" to it.ns, "platform" to it.platform, "value" to it.value) })
    }

    /** Web-shop tracking; a completed payment at a brand's shop gives that brand's reward rate once per order. */
    fun ecTrack(u: UserRec, body: JsonObject): List<Map<String, Any>> {
        fun f(k: String) = body.get(k)?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
        if (f("ec_name").isEmpty() || f("action").isEmpty()) fail(422, "ec_name 與 action 為必填")
        events += "${u.id}:ec:${f("action")}:${f("ec_name")}"
        if (!f("action").startsWith("payment_succeed")) return emptyList()
        val paid = f("payment").replace(",", "").replace("$", "").toDoubleOrNull() ?: return emptyList()
        val host = runCatching { java.net.URI(f("ec_name")).host }.getOrNull() ?: f("ec_name")
        val b = brands.find { it.eshop_url.isNotEmpty() && runCatching { java.net.URI(it.eshop_url).host }.getOrNull() == host } ?: return emptyList()
        if (!ecOrders.add("${u.id}/${f("action")}")) return emptyList()
        val p = floor(paid * b.point_reward_value / 100.0).takeIf { it > 0 } ?: return emptyList()
        addTx(u.id, b.id, p, "pos_invoice_campaign", "網購回饋 ${f("action").substringAfter("-", "")}".trim(), Instant.now())
        return listOf(mapOf("brand_id" to (b.id.toLongOrNull() ?: 0L), "brand_name" to b.name, "point" to num(p)))
    }

    /** Static JSON documents; in the shop page each ticket entry gets its live stock status. */
    fun staticDoc(name: String): JsonElement {
        val doc = JsonParser.parseString(data.text("static/$name")).also { it.asJsonObject.remove("_comment") }
        if (name == "setting_json.json") doc.asJsonObject.getAsJsonArray("items")?.forEach { item ->
            val o = item.asJsonObject
            if (o.get("content_type")?.asInt == 3) o.getAsJsonArray("data_list")?.forEach { d ->
                d.asJsonObject.addProperty("stock_status", stockStatus(d.asJsonObject.get("ref_id").asString))
            }
        }
        return doc
    }
}
