/*
 * Stateless helpers shared across screens: dialogs and API error display, conversion between
 * compact local date strings and UTC timestamps, number and highlight formatting, QR and CODE_39
 * bitmap rendering, brightness reads and writes, one-shot reset alarms, and turning a Banner into
 * a ContentActivity intent. Everything sits on one object with no fields, so calls need no order.
 * The banner and ticket helpers read the ticket and brand lists held by SharedPreferenceUtils.
 * Several parsers catch their own exceptions and return an empty or default value instead of
 * throwing.
 */
package com.jalralia.popopoint.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.set
import androidx.core.view.isVisible
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.jalralia.popopoint.R
import com.jalralia.popopoint.Resource
import com.jalralia.popopoint.activity.ContentActivity
import com.jalralia.popopoint.model.Banner
import com.jalralia.popopoint.model.BannerType
import com.jalralia.popopoint.model.Data
import com.jalralia.popopoint.model.Ticket
import com.jalralia.popopoint.receiver.DailyResetCountReceiver
import com.jalralia.popopoint.receiver.MonthlyResetCountReceiver
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.roundToInt
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

object Util {

    /**
     * Builds a dialog from layout_dialog and shows it at once, then wires the buttons;
     * isCancelable only reveals and wires the close icon and never calls setCancelable on the
     * builder. The confirm button dismisses the dialog first and then runs action, so action sees
     * the dialog already closed.
     */
    fun showDialog(context: Context, title: String, content : String, isCancelable : Boolean = false, dialogConfirmText: String = "確認", action: (() -> Unit)? = null) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null)
        view.findViewById<TextView>(R.id.dialogTitle).text = title
        view.findViewById<TextView>(R.id.dialogContent).text = content
        val dialog = AlertDialog.Builder(context).setView(view).show()
        val dialogConfirm = view.findViewById<AppCompatButton>(R.id.dialogConfirm)
        val cancel = view.findViewById<ImageView>(R.id.cancel)
        if (isCancelable) {
            cancel.isVisible = true
            cancel.setOnClickListener(object : OnClickListenerWrapper(context) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    dialog.dismiss()
                }
            })
        }
        dialogConfirm.text = dialogConfirmText
        dialogConfirm.setOnClickListener(object : OnClickListenerWrapper(context) {
            override fun onClick(v: View) {
                super.onClick(v)
                dialog.dismiss()
                action?.invoke()
            }
        })

    }

    fun isMobile(str: String): Boolean {
        // matches() needs the whole string to fit: a 0, one or more 9s, then exactly eight digits,
        // so 0912345678 passes and a number with a leading plus sign or spaces fails.
        return Pattern.compile("09+[0-9]{8}").matcher(str).matches()
    }

    /**
     * Turns a local calendar date into an ISO UTC timestamp at that day's local midnight; on a
     * device at UTC+8, midnight is written as 16:00:00Z of the previous day. Any failure, such as
     * input shorter than seven characters or an input longer than seven characters with no slash,
     * is caught and gives an empty string.
     */
    fun transUTC8To0(time: String): String {
        val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dateFormatUTC.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            // Length decides the format: more than seven characters is treated as slash-separated,
            // otherwise as a three-digit offset year followed by month and day.
            val reqTime = if (time.length > 7) {
                // with slash : yyyy/MM/dd
                val strArr = time.split("/")
                // Only the month is zero-padded, so a month of 5 becomes 05 while the day part is
                // copied as is.
                strArr[0] + (if (strArr[1].length == 1) "0${strArr[1]}" else strArr[1]) + strArr[2]
            } else {
                // no slash : yyyMMdd
                val y = time.substring(0, 3).toInt() + 1911
                val m = time.substring(3, 5)
                val d = time.substring(5, 7)
                "$y$m$d"
            }

            // for use local time zone
            val dateFormatCompact = SimpleDateFormat("yyyyMMdd")
            // Parsing in the device zone fixes the instant at local midnight before it is
            // reformatted in UTC.
            dateFormatCompact.timeZone = TimeZone.getDefault()

            val date = dateFormatCompact.parse(reqTime)
            dateFormatUTC.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reverse of transUTC8To0: reads a UTC timestamp and prints only its date in the device's
     * default zone, so 16:00:00Z shows as the next day at UTC+8.
     */
    fun utc0To8(time: String): String {
        val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dateFormatUTC.timeZone = TimeZone.getTimeZone("UTC")
        val dateFormatTaipei = SimpleDateFormat("yyyy/MM/dd")

        return try {
            dateFormatTaipei.format(dateFormatUTC.parse(time))
        } catch (e: Exception) {
            e.printStackTrace()
            // Unparseable input falls back to today's date rather than an empty string.
            dateFormatTaipei.format(Calendar.getInstance().time)
        }
    }

    /**
     * Uses a 24-hour clock and the default locale and zone; pass false for the date alone.
     */
    fun Date.toDateString(isContainTime: Boolean = true): String {
        return if (isContainTime) SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this)
        else SimpleDateFormat("yyyy-MM-dd").format(this)
    }

    fun Date.toDateStringAMPM(): String {
        // Locale.ENGLISH fixes the marker as AM/PM. The hour is 12-hour hh.
        return SimpleDateFormat("yyyy-MM-dd aa hh:mm", Locale.ENGLISH).format(this)
    }

    /**
     * Scales by the screen's horizontal physical dpi over the 160 baseline, not by
     * displayMetrics.density; with an xdpi of 320, 10 gives 20 pixels.
     */
    fun dip(context: Context, dp: Int): Int {
        return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }

    /**
     * Colours only the first occurrence of keyword; if it is absent the text comes back unstyled.
     */
    fun matcherSearchText(color: Int, string: String, keyword: String): CharSequence {
        val builder = SpannableStringBuilder(string)
        val letter = keyword
        val start: Int = string.indexOf(letter)
        if (start != -1) {
            builder.setSpan(ForegroundColorSpan(color), start, start + letter.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * Renders a QR code at the pixel size derived from dp; contents the encoder rejects with
     * IllegalArgumentException give null, while WriterException reaches the caller.
     */
    @Throws(WriterException::class)
    fun encodeAsBitmap(context: Context, str: String?, imgWidth: Int, imgHeight: Int): Bitmap? {
        val width = dip(context, imgWidth)
        val height = dip(context, imgHeight)
        val result: BitMatrix
        try {
            result = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height)
        } catch (iae: IllegalArgumentException) {
            return null
        }

        val w = width
        val h = height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            // Pixels are stored row by row, so row y starts at y times the width in the array
            // given to setPixels.
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /**
     * Draws a CODE_39 barcode, by default 265 by 84 dp. If encoding throws, the error is only
     * printed and the bitmap is returned as created with no bars drawn, so callers always get a
     * non-null image.
     */
    fun generateBitmap(context: Context, code: String, width: Int = 265, height: Int = 84): Bitmap {
        val w = dip(context, width)
        val h = dip(context, height)
        val writer = MultiFormatWriter()
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        try {
            val result = writer.encode(code, BarcodeFormat.CODE_39, w, h)
            for (x in 0 until w) {
                for (y in 0 until h) {
                    bitmap[x, y] = if (result[x, y]) Color.BLACK else Color.WHITE
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bitmap
    }

    /**
     * Groups thousands and keeps one decimal; the grouping and decimal symbols follow the default
     * locale, so 1234.56 prints as 1,234.6 in an English locale.
     */
    fun formatFloat(f: Float): String {
        val df1 = DecimalFormat(",##0.0")
        return df1.format(f)
    }

    /**
     * Drops the fraction with DecimalFormat's default half-even rounding: 1234.7 gives 1,235 and
     * 2.5 gives 2.
     */
    fun formatFloatToInteger(f: Float): String {
        val df1 = DecimalFormat(",##0")
        return df1.format(f)
    }

    fun formatLong(i: Long): String {
        val df1 = DecimalFormat(",##0")
        return df1.format(i)
    }

    /**
     * Opens a chooser for a plain-text send to the fixed support recipient; the body extra is
     * added only when mailBody is not null.
     */
    fun mailTo(context: Context, title: String, mailBody: String? = null) {
        val intent = Intent(Intent.ACTION_SEND)
        val data = Uri.parse("mailto:")
        intent.data = data
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("service@app.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        mailBody?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        context.startActivity(Intent.createChooser(intent, "Send Mail"))
    }

    /**
     * Returns false both for manual mode and when the setting cannot be read.
     */
    fun isAutoBrightness(context: Context): Boolean {
        var isAutoBrightness = false
        val contentResolver: ContentResolver = context.contentResolver
        try {
            isAutoBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return isAutoBrightness
    }

    /**
     * Gives the raw system brightness value, or 0 when it cannot be read.
     */
    fun getScreenBrightness(context: Context): Int {
        var screenBrightness = 0
       val contentResolver = context.contentResolver
        screenBrightness = try {
            Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        return screenBrightness
    }

    /**
     * Changes only this window's brightness, not the system setting. The attributes must be
     * assigned back for the window to apply the change.
     */
    fun setBrightness(activity: Activity, brightness: Int) {
        val lp: WindowManager.LayoutParams = activity.window.attributes
        // The factor maps the integer input linearly onto the window's float scale, so 128 gives
        // about 0.502.
        lp.screenBrightness = 0.003921569f * brightness
        activity.window.attributes = lp
    }

    /**
     * Writing Settings.System needs the WRITE_SETTINGS grant; the returned value is the result of
     * putInt.
     */
    fun autoBrightness (activity: Context, flag: Boolean): Boolean {
        return Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, if (flag) Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC else Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
    }



    /**
     * Stores the system-wide brightness and then notifies observers of the same setting URI so
     * they reload it.
     */
    fun saveBrightness(context: Context, brightness: Int) {
        val contentResolver = context.contentResolver
        val uri = Settings.System.getUriFor("screen_brightness")
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness)
        contentResolver.notifyChange(uri, null)
    }

    /**
     * Colours the fixed notice sentence inside a ticket description. When the sentence is missing,
     * indexOf gives -1, setSpan throws IndexOutOfBoundsException, and the catch returns the
     * description uncoloured.
     */
    fun setItemDescriptionPortionColor(description: String): SpannableString {
        return try {
            val title = "【若此折扣碼您已至商城使用完畢，待票券狀態完成審核，將自動更新至「已使用」頁面】"
            val titleIndex = description.indexOf(title)
            SpannableString(description).apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#EF3F30")),
                    titleIndex,
                    titleIndex + title.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            SpannableString(description)
        }
    }

    fun copyCouponCode(context: Context, code: String) {
        val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("code", code)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "已複製優惠碼", Toast.LENGTH_SHORT).show()
    }

    /**
     * Schedules one wake-up broadcast to DailyResetCountReceiver at cal. Request code 1 keeps it
     * apart from the monthly alarm, and a later call with the same intent reuses the
     * PendingIntent, so the new time replaces the pending alarm. set() is inexact, so delivery may
     * come a little after cal.
     */
    fun addAlarm(context: Context, cal: Calendar) {
        val intent = Intent(context, DailyResetCountReceiver::class.java)
        intent.putExtra("title", "reset")
        val pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_ONE_SHOT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
        Timber.d("Date ---> ${Date(cal.timeInMillis)}")
    }

    /**
     * Same scheme as addAlarm but targets MonthlyResetCountReceiver under request code 2, so both
     * alarms can be pending together.
     */
    fun addMonthlyAlarm(context: Context, cal: Calendar) {
        val intent = Intent(context, MonthlyResetCountReceiver::class.java)
        intent.putExtra("title", "reset-monthly")
        val pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_ONE_SHOT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
        Timber.d("Date ---> ${Date(cal.timeInMillis)}")
    }

    /**
     * Maps a banner to the ContentActivity intent its type asks for; a null or empty value, or a
     * type not listed, gives null. For listed types the intent is returned even when no "type"
     * extra was added.
     */
    fun getBannerClickEventIntent(ctx: Context, data: Banner, page: String, index: String): Intent? {
        val value = data.value
        if (value.isNullOrEmpty()) return null

        val intent = Intent(ctx, ContentActivity::class.java)

        when (data.type) {
            BannerType.URL -> {
                value.isBlank()
                intent.putExtra("type", "PAGE_WEB")
                intent.putExtra("url", value)
            }
            BannerType.TICKET -> {
                value.isBlank()
                // Flattens every brand group's tickets, copying the group's brand_id onto each
                // ticket and defaulting a null type, then takes the first ticket whose id equals
                // value.
                val ticket = SharedPreferenceUtils.tickets
                    .map { tickets ->
                        tickets.tickets
                            .map {
                                it.copy(brand_id = tickets.brand_id,
                                    type = it.type ?: Ticket.TicketType.TYPE_UNKNOWN
                                )
                            }
                    }
                    .flatten()
                    .find { ticket -> ticket.id == value }
                // The brand is matched through the found ticket, so ticket and brand are both null
                // when no ticket matches, and both are still put as extras.
                val brand = SharedPreferenceUtils.brands.find { brand -> brand.id == ticket?.brand_id }
                intent.run {
                    putExtra("type", "PAGE_STORE_CONFIRM")
                    putExtra("ticket", ticket)
                    putExtra("brand", brand)
                    putExtra("page", page)
                    putExtra("index", index)
                    putExtra("section", "")
                }
            }
            BannerType.BRAND -> {
                value.isBlank()
                val brand = SharedPreferenceUtils.brands.find { it.id == value }
                intent.run {
                    putExtra("type", "PAGE_BRAND")
                    putExtra("brand", brand)
                    putExtra("page", page)
                }
            }
            BannerType.ACTION -> {
                value.isBlank()
                // Values not listed here, and the two empty branches, leave the intent without a
                // "type" extra.
                when (value) {
                    "scan_invoice" -> intent.putExtra("type", "PAGE_SCAN")
                    "welcome_rewards" -> {
                    }
                    "food_map" -> intent.putExtra("type", "PAGE_INVITE_FRIEND")
                    "mgm" -> intent.putExtra("type", "PAGE_INVITE_FRIEND")
                    "weichuan" -> intent.putExtra("type", "PAGE_GENERAL_TASK")
                    "invoice_carrier" -> {

                    }
                }
            }
            BannerType.BRAND_MISSION -> {
                value.isBlank()
                // Expects the value as a brand id and a mission id joined by "-"; the mission is
                // read only after the brand is found, and an unknown brand leaves the intent with
                // no extras.
                val array = value.split("-")
                val brand = SharedPreferenceUtils.brands.find { it.id == array[0] }
                brand?.run {
                    intent.run {
                        putExtra("type", "PAGE_BRAND_TASK")
                        putExtra("mission", array[1])
                        putExtra("brand", brand)
                        putExtra("page", page)
                    }
                }
            }
            BannerType.RESTAURANT -> {
                val restaurantID = value
                // A blank id leaves the intent without extras.
                if (!restaurantID.isBlank()) {
                    intent.run {
                        putExtra("type", "PAGE_RESTAURANT")
                        putExtra("ID", restaurantID)
                    }
                }
            }
            else -> return null
        }
        return intent
    }

    /**
     * @param dateString 接收日期格式為 ISO_DATE (yyyy-MM-dd)
     */
    fun getDateFromString(dateString: String?): Date {
        // Parses in the default zone, so a valid date becomes the start of the following day in
        // local time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return try {
            if (dateString == null) throw Exception()
            val date = dateFormat.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.DATE, 1) // 加一天 => 第二天 00:00:00
            calendar.time
        } catch (e: Exception) {
            e.printStackTrace()
            val defaultDate = Calendar.getInstance()
            // A null or unparseable string gives the current time plus 30 days.
            defaultDate.add(Calendar.DATE, 30)
            defaultDate.time
        }
    }

    /**
     * For an HttpException, reads the "message" field from the JSON error body and passes a filled
     * dialog_alert view and its confirm button to action, which builds the dialog.
     */
    fun apiErrorHandle(context: Context, t: Throwable, action: (View, View) -> AlertDialog) {
        t.printStackTrace()
        var message = ""
        when (t) {
            is HttpException -> {
                try {
                    // The error body can be read only once, so any later reader of this response
                    // gets nothing.
                    val error = t.response()?.errorBody()?.string().orEmpty()
                    val jsonObject = JSONObject(error)
                    message = jsonObject.getString("message")
                } catch (e: Exception) {
                    // A missing or non-JSON body leaves message empty, and the dialog is still
                    // shown with an empty body.
                    e.printStackTrace()
                }
                val view = View.inflate(context, R.layout.dialog_alert, null)
                view.findViewById<TextView>(R.id.tvHeader).text = "錯誤訊息"
                view.findViewById<TextView>(R.id.tvBody).text = message
                val btn = view.findViewById<View>(R.id.btnConfirm)
                action(view, btn)
            }
            is SocketTimeoutException -> {
                message = "Timeout"
                Resource.Failure(false, null, message)
            }
            else -> {
                Resource.Failure(true, null, null)
            }
        }
    }

    /**
     * Looks for any cached ticket, across all brand groups, whose id equals this item's ref_id; no
     * match or a null is_online gives false.
     */
    fun Data.isTicketOnLine(): Boolean {
       return SharedPreferenceUtils.tickets
           .map { it.tickets }
           .flatten()
           .find {
               it.id == ref_id
           }?.is_online?: false
    }

    fun setTitleWithRecommendedText(title: String): String {
        // Removes every marker of the form ★★RECOMMENDED(digits)★★, so a title ending in
        // ★★RECOMMENDED(3)★★ comes back without it.
        val regex = Regex("★★RECOMMENDED\\([0-9]+\\)★★")
        return if (!regex.containsMatchIn(title)) title
        else regex.replace(title, "")
    }

    fun getDayOfWeek(index: Int): String {
        // Numbering follows Calendar.DAY_OF_WEEK, where 1 is Sunday; any value outside 1 to 7 also
        // gives the Sunday label.
        return when(index) {
            1 -> "週日"
            2 -> "週一"
            3 -> "週二"
            4 -> "週三"
            5 -> "週四"
            6 -> "週五"
            7 -> "週六"
            else -> "週日"
        }
    }

    fun getMonth(index: Int): String {
        // Indexes are zero-based as in Calendar.MONTH, so 0 is the first month; 11 and every value
        // outside 0 to 10 give the twelfth month.
        return when(index) {
            0 -> "1 月"
            1 -> "2 月"
            2 -> "3 月"
            3 -> "4 月"
            4 -> "5 月"
            5 -> "6 月"
            6 -> "7 月"
            7 -> "8 月"
            8 -> "9 月"
            9 -> "10 月"
            10 -> "11 月"
            else -> "12 月"
        }
    }
}
