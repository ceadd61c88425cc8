/*
 * Shows a single welcome-reward fragment in the welcomeRewardContainer frame when the activity
 * initialises; getLayoutResource supplies the layout that holds that frame.
 */
package com.jalralia.popopoint.activity

import com.jalralia.popopoint.R
import com.jalralia.popopoint.fragment.welcomeReward.WelcomeRewardFragment

class WelcomeRewardActivity : BaseActivity() {
    override fun init() {
        val welcomeRewardFragment = WelcomeRewardFragment.newInstance()
        // replace drops any fragment already in the container, and the fragment's class name
        // serves as its tag.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.welcomeRewardContainer,
                welcomeRewardFragment,
                welcomeRewardFragment.javaClass.name
            ).commit()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_welcome_reward
    }
}
