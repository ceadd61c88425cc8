package com.jalralia.popopoint.fragment.main

import android.content.Context
import android.view.View

import com.jalralia.popopoint.utils.OnClickListenerWrapper

class NotificationClickListener(
    private val fragment: MainFragment,
    context: Context
): OnClickListenerWrapper(context) {
    override fun onClick(v: View) {
        super.onClick(v)

        // This stays inside the fragment's own navigation instead of starting ContentActivity.
        fragment.navNotificationFragment()
    }
}
