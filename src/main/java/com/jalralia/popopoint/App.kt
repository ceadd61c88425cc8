/*
 * Application subclass that sets up helper services, registers an activity lifecycle listener and
 * starts Koin, all in onCreate and in that order.
 */
package com.jalralia.popopoint

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.jalralia.popopoint.data.OMODataBase
import com.jalralia.popopoint.utils.AmplitudeUtilService
import com.jalralia.popopoint.utils.FirebaseUtilService
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.UtilInit
import com.jalralia.popopoint.utils.ZendeskUtilService
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : MultiDexApplication() {

    /**
     * Opened on first read through the lazy delegate, not in onCreate; definitions holding this
     * App reach it only when Koin builds them.
     */
    val database by lazy { OMODataBase.getDatabase(this) }

    private lateinit var amplitude: AmplitudeUtilService

    override fun onCreate() {
        super.onCreate()
        amplitude = AmplitudeUtilService()
        // Each helper runs init(this) in list order; only the Amplitude instance is kept in a
        // field, and the others are dropped after init.
        listOf<UtilInit>(
            SharedPreferenceUtils,
            FirebaseUtilService(),
            amplitude,
            ZendeskUtilService()
        ).forEach { it.init(this) }

        registerActivityLifecycleCallbacks(getActivityLifeCycleCallbacks())

        // Koin gets this App as its Android context, and appModules receives it inside the one
        // module registered here.
        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    module {
                        appModules(this@App)
                    }
                )
            )
        }

    }

    /**
     * Every callback in this listener has an empty body.
     */
    private fun getActivityLifeCycleCallbacks() = object :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(p0: Activity) {
        }

        override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        }

        override fun onActivityDestroyed(p0: Activity) {
        }

        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        }

        override fun onActivityStarted(p0: Activity) {
        }

        override fun onActivityStopped(p0: Activity) {
        }

        override fun onActivityResumed(p0: Activity) {
        }
    }

}
