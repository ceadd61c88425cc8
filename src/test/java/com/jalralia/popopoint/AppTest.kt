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

/** The program started as Android does (host.Device, as the start program), against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner::class)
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
        // Nor should the next test class find this test's database open.
        OMODataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        server.stop()
        System.clearProperty("popopoint.backend")
    }

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Stores a session as LoginFragment does after a login, past the first-launch tutorial. */
    protected fun signedIn(phone: String = "0912345678", password: String = "popo1234") = runBlocking {
        val auth = (koin<AuthRepo>().login(phone, password, null).peekContent() as Resource.Success).value
        SharedPreferenceUtils.token = auth.api_token
        SharedPreferenceUtils.userID = auth.id
        SharedPreferenceUtils.firstLaunch = false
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
