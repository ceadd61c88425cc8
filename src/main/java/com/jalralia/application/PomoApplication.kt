/*
 * Sets up process-wide services when the app starts. It records itself as the shared instance and
 * registers the device state receiver, collector and lifecycle observer once. It then sets an
 * image placeholder and initializes MMKV, push messaging and the registered startup tasks, and
 * finally connects the install referrer client and starts AppsFlyer. Configuration changes refresh
 * the appearance manager.
 */
package com.jalralia.application

import android.content.IntentFilter
import android.content.res.Configuration
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AppsFlyerLib
import com.tencent.mmkv.MMKV
import coroutines.launch
import debug.DebugUtils
import device.DeviceStateCollector
import device.DeviceStateLifecycleObserver
import device.DeviceStateMonitor
import environment.Environment
import globals.AppGlobals
import images.ImageDefaults
import keys.AppKeys
import locator.ServiceLocator
import notification.NotificationClickHandler
import push.PushSdk
import referrer.InstallReferrerHandler
import services.AppServices
import startup.StartupRegistry

class PomoApplication: BaseApplication() {
    init {
        // Assigned in the constructor, so instance can be read before onCreate runs.
        instance = this
    }

    companion object {
        lateinit var instance: PomoApplication
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies appearance settings whenever the device configuration changes.
        ServiceLocator.get(AppServices::class.java).appearance.manager().refresh()
    }

    override fun onCreate() {
        super.onCreate()
        AppGlobals.application = this

        // Watches power, screen and connectivity changes for the whole process
        val deviceStateMonitor = DeviceStateMonitor(this)
        // The isStarted flag ensures the receiver, collector and lifecycle observer are set up at
        // most once per monitor.
        if (!deviceStateMonitor.isStarted) {
            deviceStateMonitor.isStarted = true
            val filter = IntentFilter()
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
            filter.addAction("android.intent.action.SCREEN_ON")
            filter.addAction("android.intent.action.SCREEN_OFF")
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            registerReceiver(deviceStateMonitor.receiver, filter)
            deviceStateMonitor.scope.launch(block = DeviceStateCollector(deviceStateMonitor, null))
            ProcessLifecycleOwner.get().lifecycle.addObserver(DeviceStateLifecycleObserver(deviceStateMonitor))
        }

        ImageDefaults.requestOptions = ImageDefaults.requestOptions.placeholder(R.drawable.shape_bg_canvas_item)

        // MMKV must be initialized before any MMKV store is opened, so this runs ahead of the
        // services and startup tasks below.
        MMKV.initialize(this)

        val appServices = ServiceLocator.get(AppServices::class.java)
        Environment.get().config()
        val appId = AppKeys.Push.appId()
        // The SDK is initialized with the push app id before the service registers and before the
        // click listener is attached.
        PushSdk.instance().initWithContext(this, appId)
        appServices.pushService.register()
        PushSdk.instance().notifications.addClickListener(NotificationClickHandler(this))

        // Tasks run one after another on the calling thread, in the registry's order, before
        // onCreate returns.
        for (task in ServiceLocator.get(StartupRegistry::class.java).tasks) {
            task.run()
        }

        initAppsFlyers()
    }

    private fun initAppsFlyers() {
        InstallReferrerClient.newBuilder(this).build().apply {
            // Inside apply, this is the InstallReferrerClient, so the handler receives the client
            // rather than the application.
            startConnection(InstallReferrerHandler(this))
        }
        val appsFlyerLib = AppsFlyerLib.getInstance()
        Environment.get().config()
        val key = ServiceLocator.key()
        // No conversion listener is passed, and init receives the value o6a379aa675f51226 returns
        // for appsFlyerKey; debug logging is enabled only on debuggable builds, before start.
        appsFlyerLib.init(key.o6a379aa675f51226(key.appsFlyerKey), null, this)
        if(DebugUtils.isDebuggable(this)) appsFlyerLib.setDebugLog(true)
        appsFlyerLib.start(this)
    }
}
