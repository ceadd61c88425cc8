package com.jalralia.feature.main.view

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import callback.PermissionResultHandler

import com.jalralia.popopoint.databinding.ActivityMainBinding

import e.u784
import e.u797
import e.u798
import e.u799

import home.HomeFragment
import home.StartupCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import locator.ServiceLocator

import navigation.Navigator

import permission.PermissionRequester

import startup.StartupService

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Created lazily and kept, so the transaction and its tag both use the same HomeFragment
     * instance.
     */
    private val fragment by lazy { HomeFragment() }

    // Queued actions, run newest first on the next resume
    @JvmField
    val pendingActions = ArrayList<() -> Unit>()

    override fun init() {}
    override fun initListener() {}
    override fun initView() {
        // With allowStateLoss set, the commit does not throw if the activity state was already
        // saved; that state may then be lost. The fragment's hashCode string serves as its tag.
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            add(binding.fragmentContainer.id, fragment, fragment.hashCode().toString())
        }
    }
    override fun initObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        u784.Ϳ(
            this, u799(Color.BLACK, 1, u798.`֏`),
            u799(Color.TRANSPARENT, 2, u797.`֏`)
        )
        val permissionRequester = PermissionRequester()
        permissionRequester.activity = this
        permissionRequester
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            .onResult(PermissionResultHandler(this))
        // The interface guide is shown only once
        if (!appData().preferences.isInterfaceGuidePageShownV2) {
            // The flag is written before navigating, so a later onCreate will not open the guide
            // again even if this navigation does not complete.
            appData().preferences.isInterfaceGuidePageShownV2 = true
            navigator().navigate(
                this@MainActivity, Intent(
                    this@MainActivity,
                    InterfaceGuideActivity::class.java
                )
            )
        }
        // A stored referrer is consumed once; a "pomo://" link inside it is opened
        val referrerStore = appData().userData.referrerStore()
        val pendingReferrer = referrerStore.pendingReferrer
        if (!pendingReferrer.isNullOrEmpty()) {
            referrerStore.pendingReferrer = null
            val deepLinkStart = pendingReferrer.indexOf("pomo://")
            if (deepLinkStart >= 0) {
                val deepLink = pendingReferrer.subSequence(deepLinkStart, pendingReferrer.length)
                val tt = ServiceLocator.get(Navigator::class.java)
                tt.openDeepLink(
                    this@MainActivity,
                    Uri.parse(deepLink.toString()),
                    true
                )
            }
        }

        val coroutineScope = lifecycleScope
        val callback = StartupCallback(this)
        val startupService = ServiceLocator.get(StartupService::class.java)
        // Runs on the IO dispatcher inside lifecycleScope, so the startup work is cancelled when
        // the activity is destroyed.
        coroutineScope.launch(Dispatchers.IO) {
            startupService.start(callback)
        }
    }

    override fun onResume() {
        super.onResume()
        // Iterating backwards from the end runs the last-added action first. For example, [A, B,
        // C] runs C, B, A and leaves the list empty. Each action is removed only after it returns.
        val iterator = pendingActions.listIterator(pendingActions.size)
        while (iterator.hasPrevious()) {
            val action = iterator.previous()
            action()
            iterator.remove()
        }
    }
}
