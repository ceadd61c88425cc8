/*
 * Resets the daily point count when a broadcast carries the reset extra, then schedules the next
 * reset. It also schedules the next reset after the device finishes booting. Each reset schedules
 * the one after it, so the resets form a chain.
 */
package com.jalralia.popopoint.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import java.util.Calendar

class DailyResetCountReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.extras?.let {
            // Only the "title" extra equal to "reset" triggers the reset. Other intents that carry
            // extras fall through unchanged.
            if (it.get("title") == "reset") {
                SharedPreferenceUtils.poPointCount = 0
                SharedPreferenceUtils.dailyResultFlag = true
                setDailyAlarm(context)
            }
        }
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            setDailyAlarm(context)
        }
    }

    private fun setDailyAlarm(context: Context) {
        // Schedule the next reset for 18:00 tomorrow.
        val cal = Calendar.getInstance()
        // The day is added before the hour is set, so the target is always tomorrow. For example,
        // a call at 17:00 on the 5th schedules 18:00 on the 6th, not 18:00 the same day.
        cal.add(Calendar.DATE, 1)
        cal.set(Calendar.HOUR_OF_DAY, 18)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        Util.addAlarm(context, cal)
    }
}
