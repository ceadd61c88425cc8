/*
 * Receives an incoming link and hands its resolution to a service. parseIntent keeps the intent's
 * data URI as text in deeplinkUrl, and onCreate starts the located DeeplinkService's resolve on an
 * IO coroutine with a DeeplinkCallback that wraps this activity. onParseError clears the task
 * stack when this activity is the task root and, when asked, shows a toast and finishes.
 */
package com.jalralia.feature.deeplink

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.BaseBindingActivity
import callback.DeeplinkCallback
import com.jalralia.popopoint.databinding.ActivityDeepLinkBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locator.ServiceLocator
import service.DeeplinkService
import toast.ToastHelper
import utils.ActivityHelper

class DeeplinkActivity : BaseBindingActivity<ActivityDeepLinkBinding>() {

    var deeplinkUrl: String? = null

    override fun parseIntent() {
        val uri = intent.data
        // Stays null when the intent carries no data URI.
        deeplinkUrl = uri?.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.inject(this)
        // Zero animation ids turn off the enter transition, and this runs before super.onCreate.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        val coroutineScope = lifecycleScope
        val callback = DeeplinkCallback(this)
        val service = ServiceLocator.get(DeeplinkService::class.java) as DeeplinkService

        // resolve runs off the main thread and is cancelled with lifecycleScope when the activity
        // is destroyed.
        coroutineScope.launch(Dispatchers.IO) { service.resolve(callback) }
    }

    fun onParseError(showError: Boolean) {
        if (this.isTaskRoot) {
            taskStack().clearStack(this)
        }

        if (showError) {
            // The toast and finish run on the main dispatcher, whatever thread onParseError is
            // called from.
            lifecycleScope.launch(Dispatchers.Main) {
                ToastHelper.show(2131886259)
                finish()
            }
        }
    }
}
