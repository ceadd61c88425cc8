/*
 * Hosts the sign-in flow in one frame: on init it puts either the tutorial or the login fragment
 * into login_frame, chosen by a stored first-launch flag, and it passes activity results on to
 * whatever fragments are attached.
 */
package com.jalralia.popopoint.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.auth.LoginFragment
import com.jalralia.popopoint.fragment.tutorial.TutorialFragment
import com.jalralia.popopoint.utils.SharedPreferenceUtils

class LoginActivity : BaseActivity() {
    private var registerFragment: Fragment? = null

    override fun init() {
        // The flag read from SharedPreferenceUtils decides the first screen; nothing in this
        // activity changes it.
        if (SharedPreferenceUtils.firstLaunch) {
            navTutorialFragment()
        } else {
            navLoginFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relays the result to every fragment the manager currently holds, so a fragment that
        // started another activity still receives the answer.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun navLoginFragment() {
        val loginFragment = LoginFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.login_frame,
                loginFragment,
                loginFragment.javaClass.name
            )
            .commit()
    }

    private fun navTutorialFragment() {
        val tutorialFragment = TutorialFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.login_frame,
                tutorialFragment,
                tutorialFragment.javaClass.name
            )
            .commit()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_login
    }
}
