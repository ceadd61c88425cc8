package com.jalralia.popopoint.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import java.util.Calendar

class MonthlyResetCountReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.extras?.let {
            // Only the "reset-monthly" alarm lets the monthly summary show again, and it
            // reschedules itself.
            if (it.get("title") == "reset-monthly") {
                SharedPreferenceUtils.monthlyResultFlag = true
                setMonthlyAlarm(context)
            }
        }
        // After a reboot, the alarm is set again, as the daily receiver does.
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            setMonthlyAlarm(context)
        }
    }

    private fun setMonthlyAlarm(context: Context) {
        // Schedule the next reset for 00:00 on the first day of next month.
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.add(Calendar.MONTH, 1)
        Util.addMonthlyAlarm(context, cal)
    }
}
