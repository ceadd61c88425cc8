/*
 * Drives the app end to end for its sign-in, registration, password-reset, profile, carrier,
 * notification, push, alarm, widget and deep-link jobs. Each test seeds backend state or
 * preferences, starts the app through the base class's helpers and issues host commands with run.
 * It then checks the printed screen with assertScreen, along with the backend's state,
 * SharedPreferenceUtils and Robolectric shadows. Tests edit the backend's user records before the
 * app reads them, and textedCode picks codes out of the SMS lines printed while commands run.
 */
package com.jalralia.popopoint

import android.app.AlarmManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import androidx.core.graphics.ColorUtils
import backend.BackendServer
import backend.ConfigRec
import com.jalralia.popopoint.activity.SplashActivity
import com.jalralia.popopoint.data.OMODataBase
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** Start, account, profile and device jobs, used through the program's own screens. */
class AccountJobsTest : AppTest() {

    /** The app's database singleton outlives the test's Application: leave none behind for the next test class. */
    @After
    fun forgetDatabase() = OMODataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)

    /**
     * Throws NoSuchElementException when no seeded or registered user has that phone; tests change
     * the returned record to alter what the backend serves.
     */
    private fun user(phone: String) = server.state.users.first { it.phone == phone }

    /**
     * Taps from the tutorial through to the login form; tests call it right after start().
     */
    private fun toLogin() = run("tap btnEnd", "tap btnNext")

    /** Runs the commands and returns the code (or password) the backend last texted to phone. */
    private fun textedCode(phone: String, vararg commands: String): String {
        // System.out is swapped for a buffer so the printed SMS lines can be searched; the finally
        // puts it back even when a command throws.
        val out = System.out
        val sms = ByteArrayOutputStream()
        System.setOut(PrintStream(sms, true))
        try { run(*commands) } finally { System.setOut(out) }
        // Takes the last match of "[SMS to <phone>] PoPo <word> <code>", so the newest message
        // wins: "[SMS to 0955111222] PoPo code 4821" gives "4821". With no match, last() throws
        // NoSuchElementException.
        return Regex("\\[SMS to $phone] PoPo \\S+ ([0-9a-z]+)").findAll(sms.toString()).last().groupValues[1]
    }

    /**
     * Names each scheduled alarm by the simple class of the component its PendingIntent targets,
     * so ".receiver.MonthlyResetCountReceiver" becomes "MonthlyResetCountReceiver"; the list is
     * unsorted, so callers sort it.
     */
    private fun alarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent.component!!.shortClassName.substringAfterLast('.') }

    @Test
    fun startPassesTheVersionGateAndPrefetchesTheShop() {
        // Besides the home screen, the splash prefetch must have filled brands, tickets and the
        // scanner config in preferences, and StateManager's first offer.
        signedIn()
        start()
        assertScreen("== MainActivity", "[tvTotalPoint]")
        assertTrue(SharedPreferenceUtils.brands.any { it.name == "饗麵屋" })
        assertTrue(SharedPreferenceUtils.tickets.isNotEmpty())
        assertTrue(SharedPreferenceUtils.scannerConfig.isNotBlank())
        assertEquals(20L, StateManager.firstOffer.amount)
    }

    @Test
    fun startHoldsOnARequiredUpdateAndOnAnAnnouncement() {
        // Only the Android version config is replaced, and the app must stop at the version gate
        // on the splash screen.
        server.state.s.configs = listOf(ConfigRec("/APP/VERSION", "android", "59"))
        start()
        assertScreen("== SplashActivity", "目前的版本太舊了")
        run("tap 前往 Google Play")
        assertEquals("market://details?id=com.jalralia.popopoint", device.outside.last().data.toString())
        // Leaving for the store must close the app entirely, which the later icon command relies
        // on, since it refuses while an activity is open.
        assertTrue(device.current == null)

        // the backend again on its port, from a copy of its data with the announcement on; the app's icon tapped again
        val data = File.createTempFile("backend", "").apply { delete() }
        File("stubs/backend/data").copyRecursively(data)
        File(data, "static/extensions_production_config.json").apply { writeText(readText().replace("\"active\": false", "\"active\": true")) }
        // The restarted backend reuses the port so the app's requests keep reaching it.
        val port = server.port
        server.stop()
        // The data property is set only around this start and cleared afterwards so it does not
        // carry into later tests.
        System.setProperty("backend.data", data.path)
        server = BackendServer.start(port)
        System.clearProperty("backend.data")
        run("icon")
        assertScreen("== SplashActivity", "系統公告", "這是 PoPo 的示範環境")
        data.deleteRecursively()
    }

    @Test
    fun tutorialPagesLeadToLoginAndShowOnlyOnce() {
        start()
        // Rotating first checks that the tutorial keeps its place when the activity is rebuilt.
        run("rotate", "tap btnNext")
        assertScreen("Tutorial2Fragment")
        run("tap btnNext", "tap btnNext")
        assertScreen("Tutorial4Fragment", "開始使用")
        run("tap 開始使用")
        assertScreen("== LoginActivity LoginFragment")
        // A second launch of the splash must go straight to login, so finishing the tutorial was
        // stored.
        device.launch(Intent(app, SplashActivity::class.java))
        device.report("again")
        assertScreen("== LoginActivity LoginFragment")
    }

    // StartTest logs in and refuses a wrong password.
    @Test
    fun suspendedAccountGetsTheWarningAndNoSession() {
        start()
        toLogin()
        // This number must come back as suspended: the warning shows and no token is stored.
        run("type etPhoneNumber 0933555666", "type etPassword popo0000", "tap btnLogin")
        assertScreen("== LoginActivity WarningFragment", "帳號異常", "暫停使用", "聯繫客服")
        assertTrue(SharedPreferenceUtils.token.isBlank())
        run("rotate")
        assertScreen("== LoginActivity")
    }

    @Test
    fun registerWithTheTextedCodeSignsUpAndOpensTheReward() {
        start()
        toLogin()
        // The code is captured from the SMS the backend sends while the register form is
        // submitted.
        val code = textedCode("0955111222", "tap btnRegister", "type etPhoneNumber 0955111222",
            "type etPassword secret12", "type etVerifyPassword secret12", "tap btnRegister")
        assertScreen("== LoginActivity AuthCodeFragment", "0955111222")
        // The four digits go one per box, in order.
        run("type first ${code[0]}", "type second ${code[1]}", "type third ${code[2]}", "type forth ${code[3]}", "tap confirmAuthCode")
        assertScreen("== ContentActivity RewardFragment")
        // The user exists in backend state only after the code is confirmed, with the password
        // typed at registration.
        assertEquals("secret12", user("0955111222").password)
    }

    @Test
    fun registerRefusesAKnownNumberMismatchedPasswordsAShortAndAWrongCode() {
        start()
        toLogin()
        // 0912345678 is already registered, so the already-verified dialog shows.
        run("tap btnRegister", "type etPhoneNumber 0912345678", "type etPassword secret12", "type etVerifyPassword secret12", "tap btnRegister")
        assertScreen("[dialog]", "你的手機已經驗證過")
        run("tap btnConfirm", "type etPhoneNumber 0955111222", "type etPassword secret12", "type etVerifyPassword secret13", "tap btnRegister")
        assertScreen("你的密碼輸入不一致")
        run("tap btnConfirm", "type etPassword secret12", "type etVerifyPassword secret12")
        val code = textedCode("0955111222", "tap btnRegister")
        // Only two digits: the app refuses an incomplete code with its own dialog.
        run("type first 1", "type second 2", "tap confirmAuthCode")
        assertScreen("[dialog]", "請填寫完整驗證碼")
        // Each digit is shifted by one modulo 10, so all four differ from the real code: "4821"
        // becomes "5932", and 9 wraps to 0.
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        run("tap dialogConfirm", "type first ${wrong[0]}", "type second ${wrong[1]}", "type third ${wrong[2]}", "type forth ${wrong[3]}", "tap confirmAuthCode")
        assertScreen("== LoginActivity AuthCodeFragment", "toast: 驗證碼錯誤或已過期")
        // A refused code must not create the user.
        assertFalse(server.state.users.any { it.phone == "0955111222" })
        run("rotate")
        assertScreen("== LoginActivity")
    }

    @Test
    fun resetPasswordTextsANewOneThatLogsIn() {
        start()
        toLogin()
        // A wrong birth date fails verification; the retry with 1990-05-20 is expected to pass.
        run("tap tvForgotPWD", "type resetPWDPhone 0912345678", "tap resetPWDBirth", "date 1985-11-02", "tap 確定", "type resetPWDGender 男", "tap btnReset")
        assertScreen("[dialog]", "驗證失敗", "你的個人資訊有誤")
        run("tap btnConfirm", "tap resetPWDBirth", "date 1990-05-20", "tap 確定")
        // The reset SMS carries the new password itself, which the login below uses.
        val password = textedCode("0912345678", "tap btnReset")
        assertScreen("驗證成功", "請到簡訊查收你的")
        run("tap btnConfirm")
        assertScreen("== LoginActivity LoginFragment")
        run("type etPhoneNumber 0912345678", "type etPassword $password", "tap btnLogin")
        assertScreen("== MainActivity", "[tvTotalPoint]")
    }

    @Test
    fun logoutEndsTheSessionAndReturnsToLogin() {
        home()
        run("tap profile", "tap logout")
        assertScreen("== LoginActivity")
        assertTrue(SharedPreferenceUtils.token.isBlank())
        // Logout must revoke the token on the backend too, not only clear it in preferences.
        assertTrue(server.state.tokens.isEmpty())
    }

    @Test
    fun newUserClaimsTheRegistrationReward() {
        // This account has not claimed its reward yet, so start lands on RewardFragment.
        signedIn("0922333444", "popo5678")
        start()
        assertScreen("== ContentActivity RewardFragment")
        run("tap getReward")
        // Submitting the empty form gives a toast and stays on the page.
        assertScreen("toast: 請填寫相關訊息")
        run("type nickname 小華", "type gender 女", "tap birth", "date 1995-03-08", "tap 確定", "tap getReward")
        assertScreen("== ContentActivity RewardBindingCarrierFragment")
        run("tap btnReceiveReward", "tap btnConfirm")
        assertScreen("== MainActivity")
        with(user("0922333444")) {
            assertTrue(has_rewarded)
            assertEquals(listOf("小華", "female", "1995-03-08"), listOf(nickname, gender, birthday))
        }
        assertEquals(60.0, server.state.balance("1002", "17"), 0.001)
    }

    @Test
    fun bindCarrierThroughItsTutorialShowsTheBarcodeCard() {
        // Marked as rewarded first, so start goes past the reward screen.
        user("0922333444").has_rewarded = true
        signedIn("0922333444", "popo5678")
        start()
        closeDialogs()
        run("tap mainCarrierEntry")
        assertScreen("== ContentActivity CarrierBindingTutorialFragment")
        run("rotate", "tap btnNext", "tap btnBindingNow")
        assertScreen("== ContentActivity CarrierLoginFragment")
        run("type carrierPhone 0922333444", "type carrierPassword 654321", "tap carrierLogin")
        assertScreen("== ContentActivity CarrierCardFragment", "[tvCarrierCode] /XYZ5678", "首次綁定獎勵")
        assertEquals("/XYZ5678", user("0922333444").carrier)
    }

    @Test
    fun carrierBindingRefusesAWrongCodeAndAnotherUsersCarrier() {
        home()
        // A wrong carrier code gives the check-input dialog; 654321 gets past that check in the
        // next attempt.
        run("tap profile", "tap setting", "tap updateCarrier", "type carrierPhone 0922333444", "type carrierPassword 000000", "tap carrierLogin")
        assertScreen("[dialog]", "請確認手機號碼及驗證碼是否輸入正確")
        // Another user now holds the same carrier, so the correct code gives the already-bound
        // dialog and the signed-in user's carrier stays as it was.
        user("0922333444").carrier = "/XYZ5678"
        run("tap btnConfirm", "type carrierPassword 654321", "tap carrierLogin")
        assertScreen("[dialog]", "您的載具已經綁定在其他的帳號中")
        assertEquals("/ABC1234", user("0912345678").carrier)
    }

    @Test
    fun notificationsListOpenAndTurnRead() {
        home()
        run("tap notification")
        assertScreen("NotificationFragment", "點數即將到期", "發票點數已入帳")
        run("tap 點數即將到期")
        assertScreen("[dialog]", "您有部分饗麵屋點數將於近期到期")
        run("tap btnClose")
        // Opening a notification stores its id as read; only that one id may be stored.
        assertEquals(setOf("2"), SharedPreferenceUtils.getNotificationIDs().toSet())
        // Rows come from the RecyclerView's laid-out children, so only rows on screen are checked.
        val list = device.current!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvNotification)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val marks = rows.associate {
            it.findViewById<android.widget.TextView>(R.id.notificationTitle).text.toString() to it.findViewById<android.view.View>(R.id.notificationUnreadMark).isShown }
        // The read row loses its unread mark while the other keeps it; the check after this one
        // needs a contrast ratio of at least 4.5, the WCAG minimum for normal text, and assumes
        // each row's background is a ColorDrawable.
        assertEquals(false to true, marks["點數即將到期"] to marks["發票點數已入帳"])
        // read and unread titles both readable on their row
        rows.forEach { row -> assertTrue(ColorUtils.calculateContrast(
            row.findViewById<android.widget.TextView>(R.id.notificationTitle).currentTextColor, (row.background as ColorDrawable).color) >= 4.5) }
    }

    @Test
    fun profileSettingsAndServicePages() {
        home()
        run("tap profile")
        assertScreen("== ContentActivity ProfileFragment", "小明", "邀請好友", "常見問題", "聯絡客服")
        run("tap setting")
        assertScreen("SettingFragment", "[carrierStatus] 完成綁定", "更新載具")
        run("tap 震動")
        // One tap on the switch must turn vibration on.
        assertTrue(SharedPreferenceUtils.vibration)
        run("back", "tap qa")
        assertScreen("WebviewFragment", "[eShopName] 常見問題")
        run("back", "tap contactUs", "tap 點數問題", "tap 確定")
        val mail = device.outside.last()
        assertEquals("點數問題", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The mail body must carry the account phone and carrier lines, in that order and
        // separated by a newline.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("使用者帳號：0912345678\n載具號碼：/ABC1234"))
    }

    @Test
    fun inviteCopiesAndSharesTheInviteCode() {
        home()
        run("tap profile", "tap inviteFriends")
        assertScreen("InviteFragment", "複製邀請碼", "分享連結")
        run("tap btnCopyMGMCode")
        // The same invite code must end the shared link as its mgm value.
        assertEquals("POPO01", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        run("tap btnShareLink")
        val share = device.outside.last()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("來自 小明 的禮物") && share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?mgm=POPO01"))
    }

    @Test
    fun pushNotificationOpensTheAppOnItsPage() {
        // the app is not running, and has not stored the user's profile yet
        signedIn()
        // No start() here: the notification tap must launch the app from nothing and open the
        // pushed page.
        run("push 冬季活動|饗麵屋冬季限定開跑|bannerType=URL|value=https://www.rewards.example/winter", "open 0")
        assertScreen("== ContentActivity WebviewFragment")
        assertEquals("https://www.rewards.example/winter", shadowOf(device.current!!.findViewById<WebView>(R.id.ecWebView)).lastLoadedUrl)
        // two pushes waiting at once: the second opens its own page
        run("push 春季活動|春|bannerType=URL|value=https://www.rewards.example/spring",
            "push 夏季活動|夏|bannerType=URL|value=https://www.rewards.example/summer", "open 夏季活動")
        // With two notifications waiting, opening one by title must load that push's own URL.
        assertEquals("https://www.rewards.example/summer", shadowOf(device.current!!.findViewById<WebView>(R.id.ecWebView)).lastLoadedUrl)
    }

    @Test
    fun resetAlarmsRaiseTheReportsAndComeBackAfterBoot() {
        signedIn()
        // Flags are lowered so the assertion after firing shows the receivers raised them.
        SharedPreferenceUtils.dailyResultFlag = false
        SharedPreferenceUtils.monthlyResultFlag = false
        start()
        // Start schedules one daily and one monthly reset alarm.
        assertEquals(listOf("DailyResetCountReceiver", "MonthlyResetCountReceiver"), alarms().sorted())
        run("alarms")
        assertTrue(SharedPreferenceUtils.dailyResultFlag && SharedPreferenceUtils.monthlyResultFlag)
        // Firing cancels each alarm before broadcasting, so both must have been set again by their
        // receivers.
        assertEquals(listOf("DailyResetCountReceiver", "MonthlyResetCountReceiver"), alarms().sorted())
        run("boot")
        // Boot cancels every alarm before BOOT_COMPLETED, so both receivers must set theirs again.
        assertEquals(listOf("DailyResetCountReceiver", "MonthlyResetCountReceiver"), alarms().sorted())
        device.launch(Intent(app, SplashActivity::class.java))
        device.report("again")
        // With the monthly flag raised, the next launch shows the monthly summary dialog over
        // MainActivity.
        assertScreen("== MainActivity", "[dialog]", "[tvMonthlySummary]")
    }

    @Test
    fun widgetShowsTheCarrierBarcode() {
        signedIn("0922333444", "popo5678")
        run("widget")
        // Without a carrier, the widget shows its not-set text.
        assertScreen("[widget] 尚未設定手機條碼載具")
        user("0922333444").has_rewarded = true
        user("0922333444").carrier = "/XYZ5678"
        // The app is started after the carrier is set on the backend, before the widget is read
        // again.
        start()
        run("widget")
        assertScreen("[widget] /XYZ5678")
    }

    @Test
    fun deepLinksOpenATaskAndATicket() {
        signedIn()
        start()
        // content_type 2 opens a task and 3 a ticket, each chosen by ref_id; the ticket handed to
        // the store screen is checked by its title.
        run("link popopoint://open?content_type=2&ref_id=2")
        assertScreen("== ContentActivity TaskDetailFragment", "本週登錄小樹咖啡發票點數加倍")
        run("link popopoint://open?content_type=3&ref_id=t5")
        assertScreen("== ContentActivity StoreConfirmFragment", "[exchange] 兌換")
        assertEquals("小樹咖啡 店內消費折 50 元", device.current!!.intent.getParcelableExtra<Ticket>("ticket")!!.title)
    }
}
