package com.jalralia.popopoint

import android.graphics.Rect
import android.view.ViewGroup
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun splashWithoutTokenOpensTheTutorialThenLogin() {
        start()
        assertScreen("== LoginActivity TutorialFragment", "[btnNext]")
        run("tap btnEnd", "tap btnNext")
        assertScreen("== LoginActivity LoginFragment", "[btnLogin]")
    }

    @Test
    fun logInWithPhoneAndPasswordOpensHome() {
        start()
        run("tap btnEnd", "tap btnNext", "type etPhoneNumber 0912345678", "type etPassword wrong-pass", "tap btnLogin")
        assertScreen("== LoginActivity LoginFragment", "[dialog]")
        run("back", "type etPassword popo1234", "tap btnLogin")
        assertScreen("== MainActivity", "[tvTotalPoint]")
        // the first offer's wallet button opens the wallet, whose first visit shows the newbie guide, each tip wholly on screen in turn
        closeDialogs()
        repeat(2) {
            val decor = device.current!!.window.decorView as ViewGroup
            val art = ((decor.getChildAt(decor.childCount - 1) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0)
            val seen = Rect()
            assertTrue("tip ${it + 1} off screen", art.getGlobalVisibleRect(seen) && seen.width() == art.width && seen.height() == art.height)
            run("tap vewNewbie")
        }
        // Back on the home page leaves the app: no second login screen waits behind it
        run("tap 首頁", "back")
        assertNull(device.current)
    }
}
