// The start program: runs the app as Android would, inside Robolectric (its host here), against the
// backend stand-in, and lets a person use it by typed commands. It is no test.
package host

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.mlkit.common.internal.MlKitInitProvider
import com.jalralia.popopoint.FCMService
import com.jalralia.popopoint.R
import com.jalralia.popopoint.WidgetProvider
import com.jalralia.popopoint.activity.SplashActivity
import com.pelmero.receipt.sdk.ReceiptDetector
import com.pelmero.receipt.sdk.ReceiptItem
import com.pelmero.receipt.sdk.ReceiptScanResult
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val server = BackendServer.start(args.firstOrNull()?.toInt() ?: 0)
    System.setProperty("popopoint.backend", "127.0.0.1:${server.port}")
    val result = JUnitCore().run(AppSession::class.java)
    result.failures.forEach { println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Robolectric runs this as the device: App, then the launcher activity, then what the app opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rTW-w360dp-h720dp-xhdpi")
class AppSession {
    @Test
    fun run() {
        // Prints an exception that nothing in the app catches (on Android, a crash).
        val crash = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("! crash: $e"); e.printStackTrace(System.out); crash?.uncaughtException(t, e) }
        val device = Device()
        device.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java), settleMillis = 0)
        device.report("splash")
        device.settle()
        device.report("start")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> "); System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line == "quit") break
            if (line.isEmpty()) continue
            runCatching { device.command(line) }.onFailure {
                println("! ${it.javaClass.simpleName}: ${it.message}")
                it.stackTrace.filter { e -> e.className.startsWith("com.jalralia") }.take(5).forEach { e -> println("!   at $e") }
            }
        }
    }
}

/**
 * The activity stack, the clock and the host's own actions (links, pushes, alarms, the widget).
 * With shots off it neither prints nor saves screenshots; screen still holds the last report.
 */
class Device(private val shots: Boolean = true) {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
    private var shotCount = 0
    var screen = ""
        private set
    private var before = emptySet<String>()
    private val seen = LinkedHashSet<String>()
    private val stopped = HashSet<Activity>()
    private var toasts = 0
    private val top get() = stack.lastOrNull()?.first?.get()
    val current: Activity? get() = top
    /** What the app handed to other apps (share, mail, store, browser), latest last. */
    val outside = ArrayList<Intent>()

    init {
        // The device is a phone in Taiwan: the app reads local dates as UTC+8 (Util.transUTC8To0).
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Taipei"))
        // Android starts the libraries' init providers before anything else; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${app.packageName}.FacebookInitProvider")
        // ML Kit keeps its context for the life of the process, which a test run can outlast.
        runCatching { Robolectric.setupContentProvider(MlKitInitProvider::class.java, "${app.packageName}.mlkitinitprovider") }
        // Robolectric gives activities the application's ContextImpl, which has no display; on Android an activity's has one.
        ReflectionHelpers.setField(app.baseContext, "mContextType", 1) // CONTEXT_TYPE_DISPLAY_CONTEXT
    }

    fun launch(intent: Intent, settleMillis: Long = 20000) {
        open(intent)
        if (settleMillis > 0) settle(settleMillis)
    }

    /**
     * Starts an activity over the top one, which is paused, then stopped once the new one shows. One that
     * finishes while it is created is destroyed without starting, as on Android; the one below then
     * resumes, or stops if it is finishing too.
     */
    private fun open(intent: Intent) {
        val below = stack.lastOrNull()?.first
        if (below != null && below.get() !in stopped) below.pause()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val opened = Robolectric.buildActivity(cls, intent).create()
        val gone = opened.get().isFinishing
        if (gone) opened.destroy() else stack += opened.start().postCreate(null).resume().visible().topActivityResumed(true) to intent
        if (below == null) return
        if (gone && !below.get().isFinishing) below.resume() else if (stopped.add(below.get())) below.stop()
    }

    /** Lets the clock, the main thread and the network run until the app is quiet (at least 4 s of app time). */
    fun settle(maxMillis: Long = 20000) {
        var quiet = 0
        var elapsed = 0L
        while ((quiet < 10 || elapsed < minOf(4000, maxMillis)) && elapsed < maxMillis) {
            val looper = shadowOf(Looper.getMainLooper())
            // OkHttp names a dispatcher thread after the request it is running.
            val busy = !looper.isIdle || Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(40); elapsed += 100
            val moved = followActivities()
            seen += texts()
            quiet = if (busy || moved) 0 else quiet + 1
        }
    }

    /** Starts what the app asked to start, delivers results, and drops finished activities. */
    private fun followActivities(): Boolean {
        var moved = false
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: stack.firstNotNullOfOrNull { shadowOf(it.first.get()).nextStartedActivity } ?: break
            if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                // The person taps "allow" on the system's permission dialog.
                val names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
                shadowOf(app).grantPermissions(*names); println("  (permission allowed: ${names.joinToString()})"); continue
            }
            if (next.component == null) {
                val inner = next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: next
                outside += inner
                println("  (opens outside the app: ${inner.action} ${inner.data ?: ""} ${inner.extras?.keySet()?.joinToString { "$it=${inner.extras?.get(it).let { v -> (v as? Array<*>)?.contentToString() ?: v }}" } ?: ""})")
                continue
            }
            open(next)
            moved = true
        }
        while (stack.any { it.first.get().isFinishing }) {
            val wasTop = stack.last().first.get().isFinishing
            moved = true
            val (done, started) = stack.removeAt(stack.indexOfLast { it.first.get().isFinishing })
            val result = shadowOf(done.get())
            if (stopped.remove(done.get())) done.destroy() else done.pause().stop().destroy()
            val below = stack.lastOrNull()?.first ?: continue
            if (!wasTop || below.get().isFinishing || below.get() !in stopped) continue
            // The activity below comes back on top: restarted, handed a result if it started the finished one
            // for one, resumed.
            below.restart()
            runCatching { shadowOf(below.get()).receiveResult(started, result.resultCode, result.resultIntent) }
            stopped.remove(below.get()); below.resume()
        }
        return moved
    }

    fun command(line: String) {
        before = texts().toSet(); seen.clear(); toasts = ShadowToast.shownToastCount()
        val word = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (word) {
            "tap" -> tap(find(rest) ?: error("no view '$rest'"))
            "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
            "date" -> (roots().flatMap { views(it) }.filterIsInstance<DatePicker>().firstOrNull { it.onScreen() } ?: error("no date picker"))
                .updateDate(rest.take(4).toInt(), rest.substring(5, 7).toInt() - 1, rest.substring(8, 10).toInt())
            "back" -> dialogs().lastOrNull()?.onBackPressed() ?: top?.onBackPressed()
            // The phone is turned: Android destroys the top activity and builds it again from its saved state.
            "rotate" -> stack.lastOrNull()?.first?.recreate()?.visible() ?: error("no activity")
            "wait" -> settle((rest.toDoubleOrNull() ?: 3.0).times(1000).toLong())
            "shot" -> Unit
            "link" -> launch(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).setPackage(app.packageName).also { it.component = resolve(it) })
            "push" -> push(rest)
            "notifications" -> notifications()
            "open" -> openNotification(rest)
            "alarms" -> fireAlarms()
            "boot" -> boot()
            "scan" -> scan(rest.split('|'))
            "swipe" -> swipe(find(rest) ?: error("no view '$rest'"))
            "scroll" -> scroll(find(rest) ?: error("no view '$rest'"))
            "js" -> js(rest)
            "widget" -> { widget(); return }
            "icon" -> if (top == null) launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also { it.component = resolve(it) }) else error("the app is open")
            else -> { println("commands: tap <id|text>, type <id> <text|item>, date yyyy-MM-dd, swipe <id|text>, scroll <id|text>, back, rotate, wait [s], shot, scan qr[|qr2], js <name> <method> [a|b..], link <uri>, push title|body|key=value..., notifications, open [n|title], alarms, boot, widget, icon, quit"); return }
        }
        settle()
        report(word)
    }

    /** Types into a field, or picks the item with that text in a list such as a Spinner. */
    private fun type(key: String, text: String) = when (val v = find(key)) {
        is EditText -> v.setText(text)
        is AdapterView<*> -> v.setSelection((0 until v.count).firstOrNull { v.getItemAtPosition(it).toString() == text } ?: error("no item '$text'"))
        else -> error("no field '$key'")
    }

    private fun resolve(intent: Intent) =
        app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.let { android.content.ComponentName(it.packageName, it.name) }

    /** The views on screen: those of the dialogs shown over the top activity first. */
    private fun roots(): List<View> = popups() +
        dialogs().mapNotNull { it.window?.decorView }.reversed() + listOfNotNull(top?.window?.decorView)

    /** The dialogs shown over the top activity (those of activities below it are hidden by it). */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        var c: Context? = d.context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        d.isShowing && (c !is Activity || c == top)
    }

    /** Popup windows (menus, drop-downs) shown over the top activity, newest first. */
    private fun popups(): List<View> = runCatching {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        views.filter { it.isShown && (it.layoutParams as? android.view.WindowManager.LayoutParams)?.type in 1000..1999 }.reversed()
    }.getOrDefault(emptyList())

    private fun find(key: String): View? {
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        roots().forEach { root ->
            if (id != 0) views(root).firstOrNull { it.id == id && it.onScreen() }?.let { return it }
            views(root).firstOrNull { it is TextView && it.onScreen() && it.text.toString().trim() == key }?.let { return it }
            views(root).firstOrNull { it is TextView && it.onScreen() && it.text.toString().contains(key) }?.let { return it }
        }
        return null
    }

    /**
     * A finger touches the middle of the view's visible part: the touch goes to whatever is on top there.
     * Under a dialog or a menu it lands on that window, outside its content.
     */
    private fun tap(view: View) {
        val area = Rect().also { view.getGlobalVisibleRect(it) }
        val root = roots().first()
        if (root != view.rootView) area.set(-root.width, -root.height, -root.width, -root.height)
        val time = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val event = MotionEvent.obtain(time, time, it, area.exactCenterX(), area.exactCenterY(), 0)
            root.dispatchTouchEvent(event); event.recycle()
        }
    }

    /** Swipes a pager (the view, or one inside it) on to its next page. */
    private fun swipe(view: View) {
        val pager = views(view).filterIsInstance<androidx.viewpager2.widget.ViewPager2>().firstOrNull() ?: error("no pager there")
        if (!pager.isUserInputEnabled) error("that pager does not move by swiping")
        pager.setCurrentItem(pager.currentItem + 1, false)
    }

    /** A finger pushes the list or page that holds the view (or the view itself) up by most of its height. */
    private fun scroll(view: View) {
        val list = generateSequence(view) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) } ?: error("nothing there scrolls further")
        list.scrollBy(0, list.height * 3 / 4)
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun idName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun fragments(f: List<Fragment>, depth: Int = 0): List<String> = f.filter { it.isVisible }.flatMap {
        listOf("  ".repeat(depth) + it.javaClass.simpleName) + fragments(it.childFragmentManager.fragments, depth + 1)
    }

    /** Prints the screen (activity, fragments, visible texts) and saves a screenshot. */
    fun report(step: String) {
        val activity = top ?: return println("(no activity)")
        val lines = ArrayList<String>()
        lines += "== ${activity.javaClass.simpleName}" + ((activity as? FragmentActivity)?.let { " " + fragments(it.supportFragmentManager.fragments).joinToString(" > ") { s -> s.trim() } } ?: "")
        if (roots().firstOrNull() != activity.window.decorView) lines += "  [dialog]"
        val now = texts()
        lines += now
        // texts that came and went while the app ran (a result shown for two seconds, say)
        (seen - before - now.toSet()).forEach { lines += "  (briefly) ${it.trim()}" }
        seen.clear()
        // a toast shown by this step (one shown before has gone by now)
        if (ShadowToast.shownToastCount() > toasts) ShadowToast.getTextOfLatestToast()?.let { lines += "  toast: $it" }
            ?: ShadowToast.getLatestToast()?.view?.let { v -> lines += "  toast: " + views(v).filterIsInstance<TextView>().joinToString(" ") { it.text } }
        screen = lines.joinToString("\n")
        if (!shots) return
        println(screen)
        screenshot("%03d-%s".format(++shotCount, step))
    }

    /** Shown, with some area inside its window that its parents do not clip away. */
    private fun View.onScreen() = isShown && getGlobalVisibleRect(Rect())

    /** The visible texts, dialogs first: "  [id] text". */
    private fun texts(): List<String> = roots().flatMap { root ->
        views(root).filter { it is TextView && it.onScreen() && (it.text.isNotBlank() || (it is EditText && it.hint != null)) }.map {
            val t = it as TextView
            val label = if (t is EditText) "${t.text}  (${t.hint ?: ""})" else t.text.toString().replace('\n', ' ')
            "  ${idName(t)?.let { n -> "[$n] " } ?: ""}$label"
        }.toList()
    }

    private fun screenshot(name: String) {
        val w = 720; val h = 1440
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        roots().reversed().forEachIndexed { i, root ->
            if (i > 0) canvas.drawColor(Color.argb(120, 0, 0, 0))
            val dw = if (i == 0) w else w * 9 / 10
            root.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, if (i == 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            canvas.save(); canvas.translate(((w - root.measuredWidth) / 2).toFloat(), ((h - root.measuredHeight) / 2).toFloat() * if (i == 0) 0 else 1)
            root.draw(canvas); canvas.restore()
        }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }

    /**
     * The camera: hands the QR codes it "sees" to the scanning screen on show, as the frame analyzer
     * does after decoding them, through the receipt SDK's own detector.
     */
    private fun scan(codes: List<String>) {
        val screen = (top as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }
            .firstOrNull { f -> f.javaClass.declaredMethods.any { it.name == "onReceiptDetected" } } ?: error("no scanning screen")
        val result = ReceiptDetector().detect(ArrayList(codes.map { ReceiptItem(it) }), System.currentTimeMillis())
        screen.javaClass.getDeclaredMethod("onReceiptDetected", ReceiptScanResult::class.java)
            .apply { isAccessible = true }.invoke(screen, result)
    }

    /**
     * The page in the WebView on show calls its JavaScript bridge: "name method a|b|...", each argument
     * read as the method's parameter type (a boolean, a number, or a string array split at ';').
     */
    private fun js(spec: String) {
        val words = spec.split(' ', limit = 3)
        val bridge = roots().flatMap { views(it).toList() }.filterIsInstance<android.webkit.WebView>().filter { it.isShown }
            .firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface(words[0]) } ?: error("no bridge '${words[0]}'")
        val args = words.getOrNull(2)?.split('|') ?: emptyList()
        val method = bridge.javaClass.methods.first { it.name == words[1] && it.parameterCount == args.size }
        val values = method.parameterTypes.zip(args).map { (t, a) ->
            when (t) {
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> a.toBoolean()
                Int::class.javaPrimitiveType -> a.toInt()
                Array<String>::class.java -> a.split(';').toTypedArray()
                else -> a
            }
        }
        method.apply { isAccessible = true }.invoke(bridge, *values.toTypedArray())
    }

    /** Delivers a push message to FCMService as Firebase would: "title|body|key=value|...". */
    private fun push(spec: String) {
        val parts = spec.split('|')
        val data = Bundle().apply {
            putString("gcm.notification.title", parts.getOrElse(0) { "" })
            putString("gcm.notification.body", parts.getOrElse(1) { "" })
            parts.drop(2).forEach { putString(it.substringBefore('='), it.substringAfter('=')) }
        }
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        notifications()
    }

    private fun notifications() {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(nm).allNotifications.forEachIndexed { i, n ->
            println("  notification $i: ${n.extras.getString("android.title")} / ${n.extras.getCharSequence("android.text")}")
        }
    }

    /** Taps notification n (the first when none is given) or the one with that title, as the status bar would. */
    private fun openNotification(which: String) {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val all = shadowOf(nm).allNotifications
        val n = if (which.isEmpty()) 0 else which.toIntOrNull()
        (n?.let { all[it] } ?: all.first { it.extras.getString("android.title") == which }).contentIntent.send()
    }

    /** Fires every alarm that is due by now or later, as the alarm manager would at its time. */
    private fun fireAlarms() {
        val am = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarms = shadowOf(am).scheduledAlarms
        if (alarms.isEmpty()) println("  (no alarms)")
        alarms.forEach { alarm ->
            val intent = shadowOf(alarm.operation).savedIntent
            println("  alarm at ${java.util.Date(alarm.triggerAtTime)} -> ${intent.component?.shortClassName} ${intent.extras?.getString("title")}")
            am.cancel(alarm.operation)
            app.sendBroadcast(intent)
        }
    }

    /** Restarts the device: the alarms are gone, and the app's receivers get BOOT_COMPLETED. */
    private fun boot() {
        val am = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        shadowOf(am).scheduledAlarms.forEach { am.cancel(it.operation) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(am).scheduledAlarms.forEach { println("  alarm set for ${java.util.Date(it.triggerAtTime)} -> ${shadowOf(it.operation).savedIntent.component?.shortClassName}") }
    }

    /** Adds the home-screen widget, lets WidgetProvider update it, and shows it. */
    private fun widget() {
        val wm = shadowOf(AppWidgetManager.getInstance(app))
        val id = wm.createWidget(WidgetProvider::class.java, R.layout.layout_widget)
        val view = wm.getViewFor(id)
        screen = views(view).filter { generateSequence(it) { v -> v.parent as? View }.all { v -> v.isVisible } && it is TextView && (it as TextView).text.isNotBlank() }.joinToString("\n") { "  [widget] ${(it as TextView).text}" }
        if (!shots) return
        println(screen)
        val bitmap = Bitmap.createBitmap(720, 320, Bitmap.Config.ARGB_8888)
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 320)
        view.draw(Canvas(bitmap).apply { drawColor(Color.LTGRAY) })
        val file = File("target/screens/%03d-widget.png".format(++shotCount)).apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }
}
