/*
 * Startup screen. init asks the graph's component to initialize. onCreate moves release builds
 * back to the production environment with a cold restart when another environment was selected,
 * then launches runLandingStartup in the lifecycle scope. setupViews loads the logo.
 */
package com.jalralia.feature.landing.view

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.jalralia.popopoint.R
import com.jalralia.popopoint.databinding.ActivityLandingBinding
import kotlinx.coroutines.launch
import base.BaseActivity
import utils.ScreenUtils
import environment.EnvironmentManager.EnvironmentType
import common.AppEnvironment
import common.BuildType
import image.ImageLoader
import appstate.AppRestarter.RestartType

class LandingActivity : BaseActivity<ActivityLandingBinding>() {

    override fun init() {
        container.graph.component().initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenUtils.setupWindow(this)
        super.onCreate(savedInstanceState)

        // Safety: always reset to PROD in Release builds
        val environmentManager = container.graph.environmentManager()
        if (AppEnvironment.currentBuild.value == BuildType.Release &&
            environmentManager.environment != EnvironmentType.Production
        ) {
            // The environment is set before the restart is requested, so the change is already in
            // place when the restart happens.
            environmentManager.environment = EnvironmentType.Production
            environmentManager.controller().restarter.restart(RestartType.ColdRestart)
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            runLandingStartup()
        }
    }

    override fun setupViews() {
        ImageLoader.load(this, binding.ivLogo, R.drawable.pomo)
    }


}
