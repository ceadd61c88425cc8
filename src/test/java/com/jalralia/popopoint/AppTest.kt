package com.jalralia.popopoint

import android.content.Context
import android.content.Intent
import backend.BackendServer
import com.jalralia.popopoint.activity.SplashActivity
import com.jalralia.popopoint.data.OMODataBase
import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import host.Device
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The program started as Android does (host.Device, as the start program), against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rTW-w360dp-h720dp-xhdpi") // the device of the start program
abstract class AppTest {
    protected lateinit var server: BackendServer
    protected lateinit var device: Device
    protected val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startHost() {
        server = BackendServer.start(0)
        System.setProperty("popopoint.backend", "127.0.0.1:${server.port}")
        // The app's singletons outlive one test's Application: point them at this one.
        SharedPreferenceUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }
            .set(SharedPreferenceUtils, app.getSharedPreferences("OMO", Context.MODE_PRIVATE))
        OMODataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        StateManager.isWelcomeRewardFlow = false
        device = Device(shots = false)
    }

    @After
    fun stopHost() {
        stopKoin()
        // the database singleton would outlive this test's Application and reach the next test class
        OMODataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        server.stop()
        System.clearProperty("popopoint.backend")
    }

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Stores a session as LoginFragment does after a login, past the first-launch tutorial and the wallet's newbie guide. */
    protected fun signedIn(phone: String = "0912345678", password: String = "popo1234") = runBlocking {
        val auth = (koin<AuthRepo>().login(phone, password, null).peekContent() as Resource.Success).value
        SharedPreferenceUtils.token = auth.api_token
        SharedPreferenceUtils.userID = auth.id
        SharedPreferenceUtils.firstLaunch = false
        SharedPreferenceUtils.pointNewbie = false
    }

    /** Signed in as 0912345678, on the home page once its greeting dialogs are closed as a person closes them. */
    protected fun home(setUp: () -> Unit = {}) {
        signedIn(); setUp(); start()
        closeDialogs()
        run("tap 首頁")
    }

    /**
     * Closes the dialogs on show as a person does, the top one first: the month's report by 關閉, the first
     * offer by its wallet button, the day's report by its shop button, others by back.
     */
    protected fun closeDialogs() = repeat(4) {
        val top = device.screen.substringAfter("[dialog]\n", "").trim()
        if (top.isNotEmpty()) run(when {
            top.startsWith("[tvClose]") -> "tap tvClose"
            top.startsWith("[total_reward]") -> "tap go_wallet"
            top.startsWith("[tvDailyIncrease]") -> "tap btnGoShop"
            else -> "back"
        })
    }

    protected fun start() {
        device.launch(Intent(app, SplashActivity::class.java))
        device.report("start")
    }

    protected fun run(vararg commands: String) = commands.forEach { device.command(it) }

    protected fun assertScreen(vararg parts: String) = parts.forEach {
        assertTrue("screen lacks '$it':\n${device.screen}", device.screen.contains(it))
    }
}
