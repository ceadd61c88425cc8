package com.jalralia.popopoint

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
    }
}
