/*
 * Shows an animated splash screen while it loads remote config, announcement, scanner settings,
 * tickets, brands and point totals, and stores the results in SharedPreferenceUtils and local
 * storage. init registers one LiveData observer per request and calls all the fetches at its end.
 * Three flags gate leaving: a 3-second countdown, a config response that passes the version check,
 * and an extensions response with no live announcement. Once the countdown ends, checkBothStatus
 * polls these flags every 100 ms and opens MainActivity when all three are true. onDestroy cancels
 * both timers.
 */
package com.jalralia.popopoint.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.StateManager
import com.jalralia.popopoint.model.ErrorMsg
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.utils.SharedPreferenceUtils
import com.jalralia.popopoint.utils.Util
import com.jalralia.popopoint.viewModel.AuthViewModel
import com.jalralia.popopoint.viewModel.PointViewModel
import com.jalralia.popopoint.viewModel.StoreViewModel
import com.jalralia.popopoint.viewModel.TraceToolViewModel
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashActivity : BaseActivity() {
    private val viewModel: AuthViewModel by inject()
    private val storeViewModel: StoreViewModel by inject()
    private val pointViewModel: PointViewModel by inject()
    private val traceToolViewModel: TraceToolViewModel by viewModel()

    /**
     * Set only by the countdown's onFinish. The polling task in checkBothStatus reads it with the
     * two flags below and moves on only when all three are true.
     */
    private var isCountDownFinish = false
    /**
     * Becomes true only when the config response passes isOpenApp. A failed request or a rejected
     * version leaves it false, so the splash stays.
     */
    private var isConfigApiFinish = false
    /**
     * Becomes true only when extensions config succeeds with no announcement inside its time
     * window. A shown announcement keeps it false.
     */
    private var isExtensionsApiFinish = false

    private lateinit var landingPage: ImageView

    /**
     * Polling timer created in checkBothStatus. It is cancelled when MainActivity starts and in
     * onDestroy.
     */
    private var timer: Timer? = null

    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_splash
    }

    override fun init() {
        landingPage = findViewById<ImageView>(R.id.landingPage)

        // Schedules the daily and monthly alarms before any network work (see addAlarm).
        addAlarm()

        // For Facebook user data
        AppEventsLogger.setUserData(
            null, null, null,
            SharedPreferenceUtils.phone, SharedPreferenceUtils.birthDay, null,
            null, null, null, null,
        )

        // Analytics
        Firebase.analytics.setUserId(SharedPreferenceUtils.userID)

        Glide.with(this)
                .load(R.drawable.bg_landing_page)
                .into(landingPage)

        // Fades the landing image from transparent to opaque over 1000 ms.
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 1000
        landingPage.startAnimation(animation)
        window.statusBarColor = Color.rgb(234, 79, 40)

        //for count down
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // Fires once after 3000 ms, and onTick does nothing. This is the only caller of
            // checkBothStatus, so polling never starts before the minimum splash time.
            override fun onFinish() {
                isCountDownFinish = true
                checkBothStatus()
            }
        }.start()

        if (SharedPreferenceUtils.userID.isNotEmpty()) {
            Firebase.analytics.setUserId(SharedPreferenceUtils.userID)
        }

        // Each observer handles Success and Failure. Any other Resource state is ignored.
        viewModel.extensionsConfig.observe(this, {
            it.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        StateManager.firstOffer = it.value.first_offer

                        // Announcement start and end are multiplied by 1000, turning seconds into
                        // milliseconds. A missing value falls back to 10 s before or after now.
                        // For example, an active announcement with no end is still in its window:
                        // start < now < now+10s.
                        val start = it.value.announcement?.start?.times(1000) ?: Calendar.getInstance().timeInMillis - 10000
                        val startDate = Date(start)
                        val closeTime = it.value.announcement?.end?.times(1000) ?: Calendar.getInstance().timeInMillis + 10000
                        val endDate = Date(closeTime)

                        // All three must hold: the active flag is exactly true, the start is
                        // before now and the end is after now.
                        if (it.value.announcement?.active == true && startDate.before(Date()) && endDate.after(Date())) { // 有公告

                            val alertDialogForAnnouncement = AlertDialog.Builder(this, R.style.CustomDialog)
                            val view = layoutInflater.inflate(R.layout.alert_dialog_announcement, null)
                            view.findViewById<TextView>(R.id.announcement_title).text = it.value.announcement!!.title
                            view.findViewById<TextView>(R.id.announcement_body).text = it.value.announcement!!.body
                            view.findViewById<TextView>(R.id.announcement_time_content).text = with(Util) { startDate.toDateStringAMPM() } + "\n~\n" + with(Util) { endDate.toDateStringAMPM() }
                            alertDialogForAnnouncement.setView(view)
                            // The dialog cannot be dismissed, and isExtensionsApiFinish is not set
                            // in this branch, so the user stays on the splash while the
                            // announcement is live.
                            alertDialogForAnnouncement.setCancelable(false)
                            alertDialogForAnnouncement.show()

                            traceToolViewModel.logEvent(TraceTool.Event.FORCEUPDATE_ANNOUNCEMENT, TraceTool.EventContent.None)
                        } else {
                            isExtensionsApiFinish = true
                        }
                    }
                    is Resource.Failure -> {
                        // Only exactly 500 shows the maintenance dialog here. Any other failure
                        // code leaves isExtensionsApiFinish false.
                        when (it.errorCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR -> {//500
                                statusCode500Error()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        viewModel.config.observe(this, { event ->

            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {

                        // Finds the config entry whose ns equals APP_VERSION. A missing entry
                        // becomes "0.0.0", which isOpenApp turns into 47 and accepts.
                        val version = it.value.configs.toMutableList().find { it.ns == APP_VERSION }?.value ?: "0.0.0"

                        val advertisementOn = it.value.configs.toMutableList().find { it.ns == ADVERTISEMENT_ON }?.value
                        // String?.equals accepts null, so a missing entry or any value other than
                        // "1" stores "false".
                        if (advertisementOn.equals("1")) {
                            SharedPreferenceUtils.setAdvertisementStatus("true")
                        } else {
                            SharedPreferenceUtils.setAdvertisementStatus("false")
                        }

                        val MIN_ANDROID_VERSION = "2.5.0"
                        if (isOpenApp(version, MIN_ANDROID_VERSION)) {
                            isConfigApiFinish = true
                        } else {
                            // Update prompt. The positive button opens this package's page in the
                            // Play Store app, and either button finishes the activity.
                            // isConfigApiFinish stays false, so MainActivity is not opened from
                            // here.
                            AlertDialog.Builder(this)
                                .setMessage(getString(R.string.version_name_need_update_application))
                                .setPositiveButton("前往 Google Play") { _, _ ->
                                    val builder = Uri.parse("market://details").buildUpon()
                                        .appendQueryParameter("id", packageName)
                                    val intent = Intent(Intent.ACTION_VIEW)
                                        .setData(builder.build())
                                        .setPackage("com.android.vending")
                                    startActivity(intent)
                                    finish()
                                }
                                .setNegativeButton("取消") { _, _ ->
                                    finish()
                                }
                                .show().apply {
                                    // Stops a tap outside the dialog from dismissing the prompt
                                    // without a choice.
                                    setCanceledOnTouchOutside(false)
                                }
                        }
                    }
                    is Resource.Failure -> {
                        when (it.errorCode) {
                            HttpURLConnection.HTTP_UNAUTHORIZED -> {//401

                                // On 401 the stored token is cleared and the user is sent to
                                // LoginActivity. The splash finishes instead of waiting on the
                                // flags.
                                SharedPreferenceUtils.clearToken()

                                startActivity(Intent(this, LoginActivity::class.java))
                                finish()
                            }
                        }
                        // Any code whose decimal text starts with 5 counts here, e.g. 503. The
                        // ticket, brand and point observers match only 500.
                        if (it.errorCode.toString().startsWith("5")) { // 5xx series
                            statusCode500Error()
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        })


        viewModel.scannerConfig.observe(this, { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Resource.Success -> {
                        // Stores the whole scanner config as a JSON string. This response does not
                        // touch the navigation flags.
                        SharedPreferenceUtils.scannerConfig = Gson().toJson(result.value)
                    }
                    is Resource.Failure -> {
                        if (result.errorCode.toString().startsWith("5")) { // 5xx series
                            statusCode500Error()
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        })


        storeViewModel.getTickets().observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        // The raw grouped tickets are saved to preferences before the flattened
                        // copy is inserted.
                        SharedPreferenceUtils.tickets = it.value.tickets
                        try {
                            // Flattens the groups into one list and copies each ticket with its
                            // group's brand_id, using TYPE_UNKNOWN when type is null. For example,
                            // groups of 2 and 3 tickets give 5 rows. Any exception here is only
                            // logged, and preferences keep the raw list.
                            val refactorTickets = (it.value.tickets
                                    .map { ticketGroup -> ticketGroup.tickets.map { it.copy(type = it.type?: Ticket.TicketType.TYPE_UNKNOWN, brand_id = ticketGroup.brand_id) } }).flatten()
                            storeViewModel.insertTickets(refactorTickets)
                        } catch (e: Exception) {
                            Timber.e(e, "Tickets has MUST value be null!!")
                        }
                    }
                    is Resource.Failure -> {
                        when (it.errorCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR -> {//500
                                statusCode500Error()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        storeViewModel.getBrands().observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        // Brands go both to preferences and to local storage through insertBrands.
                        SharedPreferenceUtils.brands = it.value.brands
                        storeViewModel.insertBrands(it.value.brands)
                    }
                    is Resource.Failure -> {
                        when (it.errorCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR -> {//500
                                statusCode500Error()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })


        pointViewModel.points.observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        // Confirmed and unconfirmed points are summed separately as Double across
                        // all entries. An empty list stores 0.0 for both.
                        SharedPreferenceUtils.setTotalPoint(it.value.points.sumOf { it.confirmed_point.toDouble() })
                        SharedPreferenceUtils.setConfirmingPoint(it.value.points.sumOf { it.unconfirmed_point.toDouble() })
                    }
                    is Resource.Failure -> {
                        when (it.errorCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR -> {//500
                                statusCode500Error()
                            }
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        })

        pointViewModel.expirePoint.observe(this, { event ->
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is Resource.Success -> {
                        // Sums the point field of each expiring entry. An empty list stores 0.0.
                        SharedPreferenceUtils.setExpiringPoint(it.value.points.sumOf { it.point.toDouble() })
                    }
                    is Resource.Failure -> {
                        when (it.errorCode) {
                            HttpURLConnection.HTTP_INTERNAL_ERROR -> {//500
                                statusCode500Error()
                            }
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        })

        //trace
        traceToolViewModel.logEvent(TraceTool.Event.GENERAL_OPEN, TraceTool.EventContent.None)

        //for the first open, need to get the data
        viewModel.fetchConfig()
        viewModel.fetchExtensionsConfig()
        viewModel.fetchScannerConfig()
        viewModel.getBrandRulesAndInsert()
        viewModel.getPoPoRuleAndInsert()

        // Ticket, brand and point results only update stored data. None of them sets a navigation
        // flag.
        storeViewModel.fetchTickets()
        storeViewModel.fetchBrands()
        pointViewModel.loadPoints()
        pointViewModel.getExpirePoints()
    }

    /**
     * Called by the observers on 5xx (or exactly 500) failures. It only shows a dialog and changes
     * no flag or navigation state.
     */
    private fun statusCode500Error() {
        val errorMsg = ErrorMsg("目前波波正在升級中，馬上就會以更穩定與強健的姿態回來。感謝您的耐心等候！")
        Util.showDialog(this, errorMsg.title, errorMsg.content)
    }

    private fun addAlarm(){
        // Computes tomorrow at 00:00:00 from the current time and passes it to Util.addAlarm. For
        // example, a call on the 14th at 15:20 targets the 15th at 00:00:00.
        val currentCalendar = Calendar.getInstance()
        currentCalendar.add(Calendar.DAY_OF_MONTH, 1)
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0)
        currentCalendar.set(Calendar.MINUTE, 0)
        currentCalendar.set(Calendar.SECOND, 0)
        Util.addAlarm(this, currentCalendar) // next day 00:00

        val currentMonth = Calendar.getInstance()
        // Sets the day to 1, then midnight, then adds one month. For example, on 31 January this
        // gives 1 January, then 1 February 00:00:00.
        currentMonth.set(Calendar.DAY_OF_MONTH, 1)
        currentMonth.set(Calendar.HOUR_OF_DAY, 0)
        currentMonth.set(Calendar.MINUTE, 0)
        currentMonth.set(Calendar.SECOND, 0)
        currentMonth.add(Calendar.MONTH, 1)
        Util.addMonthlyAlarm(this, currentMonth) // first day of next month 00:00
    }

    /**
     * Runs on a java.util.Timer thread. The task starts at once and repeats every 100 ms,
     * re-reading the three flags; when all are true it cancels the timer and starts MainActivity.
     */
    private fun checkBothStatus() {
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Missing extras become empty strings, so a launch without these extras skips the
                // banner branch below.
                val bannerType = intent.getStringExtra("bannerType")?:""
                val value = intent.getStringExtra("value")?:""

                if (isCountDownFinish && isConfigApiFinish && isExtensionsApiFinish) {
                    timer?.cancel()
                    val intent = Intent(this@SplashActivity, MainActivity::class.java)

                    val bundle = Bundle()
                    // Forwards the launching intent's mainTab extra when it is present.
                    this@SplashActivity.intent.extras?.getString("mainTab")?.let { bundle.putString("mainTab", it) }

                    // A non-blank bannerType sets the trace user ID from the stored profile (when
                    // one exists), logs a notification-read event, and passes bannerType and value
                    // on to MainActivity.
                    if (bannerType.isNotBlank()) {
                        SharedPreferenceUtils.me?.let { traceToolViewModel.initTraceUserID(it.profile.id) }
                        traceToolViewModel.logEvent(TraceTool.Event.NOTIFICATION_READ, TraceTool.EventContent.NotificationRead())
                        bundle.putString("bannerType", bannerType)
                        bundle.putString("value", value)
                    }

                    intent.putExtras(bundle)

                    startActivity(intent)
                    finish()
                }
            }
        }, 0, 100)
    }

    /**
     * Stops the countdown and the polling timer so they cannot start MainActivity after this activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        timer?.cancel()
    }

    /**
     * Derives a number from versionName. With a dot, a trailing ".99.99" is removed and the rest
     * parsed, so "3.99.99" gives 3; text that still doesn't parse, like "2.5.0", falls back to 47.
     * Without a dot the text is parsed directly, with the same fallback.
     */
    private fun isOpenApp(versionName: String, majorMustBe: String): Boolean {
        val requiredVersion = if (versionName.contains('.')) {
            versionName.removeSuffix(".99.99").toIntOrNull()?:47
        } else {
            versionName.toIntOrNull()?:47
        }

        // the app may open unless the config requires a version above 58
        return 58 >= requiredVersion
    }

    companion object {
        /**
         * ns key of the config entry read as the required app version.
         */
        const val APP_VERSION = "/APP/VERSION"
        const val STORE_URL = "/APP/STORE_URL"
        const val ADVERTISEMENT_ON = "/SYSTEM/ADVERTISEMENT_ON" // 0:off; 1:on
    }
}
