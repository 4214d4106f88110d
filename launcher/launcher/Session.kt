package launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.RuntimeEnvironment
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.os.Bundle
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * One run of the app as a person would use it: Android (Robolectric) creates App and MainActivity from the
 * manifest's launcher entry, then each step acts on the screen like a finger. Steps, one a line:
 *   tap <id name or text>     click the view (or its nearest clickable parent)
 *   type <id name or hint> <text>   put text into a field
 *   back                      press the back key on the topmost window
 *   wait [ms]                 let the app run (main looper and background work), 1000 ms if not given
 *   shot                      print and draw again without acting
 *   push key=value ...        the push service delivers a push with that data to the app's messaging service
 *   notification <text>       tap the notification with that title, or the notification button with that text
 * Lines starting with # are skipped. After each step the visible texts and the notifications shown are printed and
 * a PNG is written.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class Session {

    @Test
    fun run() {
        HostSettings.apply()
        stubs.keystore.AndroidKeyStoreStandIn.install()
        System.getProperties()[SMS_PROPERTY] = java.util.function.Consumer<String> { stubs.backend.smsDelivery(it) }
        val screen = Screen.start()
        screen.report("start")
        val steps = System.getProperty(STEPS_PROPERTY)?.let { File(it).readLines() }
            ?: generateSequence { readLine() }.toList()
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
            println("> $step")
            screen.perform(step)
            screen.report(step)
        }
    }

    companion object {
        const val STEPS_PROPERTY = "launcher.steps"
        const val OUT_PROPERTY = "launcher.out"
        const val SMS_PROPERTY = "launcher.sms"
    }
}

/** The running app's screen: the windows Android shows, and what a finger can do on them. */
class Screen(var controller: ActivityController<out Activity>) {
    private var shots = 0
    val activity: Activity get() = controller.get()

    fun perform(step: String) {
        val (verb, rest) = (step.split(Regex("\\s+"), limit = 2) + "").let { it[0].lowercase() to it[1] }
        when (verb) {
            "tap" -> (find(rest) ?: error("nothing to tap: $rest")).let { clickable(it).performClick() }
            "type" -> {
                val target = rest.substringBefore(' ')
                val text = rest.substringAfter(' ', "")
                val field = find(target) as? EditText ?: error("no field: $target")
                field.requestFocus()
                field.setText(text)
            }
            "back" -> {
                val root = roots().last()
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> settle(rest.toLongOrNull() ?: 1000)
            "shot" -> {}
            "push" -> {
                dropEarlierStarts()
                val data = Bundle().apply { Regex("(\\w+)=(.*?)(?=\\s+\\w+=|$)").findAll(rest).forEach { putString(it.groupValues[1], it.groupValues[2]) } }
                startService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.packageName).putExtras(data))
            }
            "notification" -> tapNotification(rest)
            else -> error("unknown step: $step")
        }
        settle(300)
    }

    /** Lets the app run for about ms of real time: background threads work, the main looper runs. */
    fun settle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        val looper = shadowOf(Looper.getMainLooper())
        do {
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        } while (SystemClock.uptimeMillis() < end || !looper.isIdle)
        looper.idle()
    }

    private val notificationManager get() = activity.getSystemService(NotificationManager::class.java)

    /** The notifications shown: title, text and the buttons. */
    fun notificationTexts(): List<String> = notificationManager.activeNotifications.map { shown ->
        val n = shown.notification
        "(notification) ${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}" +
            n.actions.orEmpty().joinToString("") { " [${it.title}]" }
    }

    /** Android sends the intent of the notification (or button) tapped; a notification that cancels itself goes. */
    private fun tapNotification(what: String) {
        val shown = notificationManager.activeNotifications
        val tapped = shown.firstOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == what }
        val pending = shown.firstNotNullOfOrNull { s -> s.notification.actions?.firstOrNull { it.title.toString() == what }?.actionIntent }
            ?: tapped?.notification?.contentIntent ?: error("no notification: $what")
        if (tapped != null && tapped.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(tapped.tag, tapped.id)
        dropEarlierStarts()
        pending.send()
        val started = shadowOf(activity.application)
        generateSequence { started.nextStartedService }.forEach { startService(it) }
        generateSequence { started.nextStartedActivity }.forEach { startActivity(it) }
    }

    /** Earlier starts (of other apps' screens and services) went nowhere here: only what follows is started. */
    private fun dropEarlierStarts() = shadowOf(activity.application).let { started ->
        (generateSequence { started.nextStartedActivity } + generateSequence { started.nextStartedService }).forEach { println("  (not started: $it)") }
    }

    /** Android creates the service the intent names (or the manifest's for its action) and hands it the intent. */
    private fun startService(intent: Intent) {
        val name = intent.component?.className ?: activity.packageManager.resolveService(intent, 0)!!.serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1)
        // An IntentService works on its own thread; what it starts is started in turn.
        settle(500)
        generateSequence { shadowOf(activity.application).nextStartedActivity }.forEach { startActivity(it) }
    }

    /** The activity on top gets the intent when it asks for single top; otherwise a new one comes on top of it. */
    private fun startActivity(intent: Intent) {
        if (intent.component?.className == activity.javaClass.name && intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
            controller.newIntent(intent)
            return
        }
        controller.pause().stop()
        activity.window.decorView.visibility = View.INVISIBLE
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).create()
        // Android tells the network callbacks registered of the network at once.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        controller.start().postCreate(null).resume().visible()
        reportNetwork(activity)
    }

    /** The windows on the screen, bottom first (the activity, then dialogs and sheets). */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    fun visibleTexts(): List<String> = roots().flatMap { root ->
        all(root).filter { it is TextView && it.isShown }.mapNotNull { v ->
            val tv = v as TextView
            val text = tv.text?.toString().orEmpty().ifEmpty { if (tv is EditText) tv.hint?.let { "($it)" }.orEmpty() else "" }
            if (text.isBlank()) null else (idName(tv)?.let { "[$it] " } ?: "") + text.replace('\n', ' ')
        }
    }

    fun report(step: String) {
        println("--- screen after: $step")
        visibleTexts().forEach { println("  $it") }
        notificationTexts().forEach { println("  $it") }
        val file = File(System.getProperty(Session.OUT_PROPERTY) ?: "target/launcher", "step-%02d.png".format(shots++))
        file.parentFile.mkdirs()
        file.outputStream().use { draw().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${file.path})")
    }

    fun draw(): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots().forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** A visible view by id name, else by its text or hint (exact first, then containing). */
    fun find(what: String): View? {
        val views = roots().reversed().flatMap { all(it) }.filter { it.isShown }
        views.firstOrNull { idName(it) == what }?.let { return it }
        val texts = views.filterIsInstance<TextView>()
        return texts.firstOrNull { it.text?.toString() == what || it.hint?.toString() == what }
            ?: texts.firstOrNull { it.text?.toString()?.contains(what, ignoreCase = true) == true }
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id ushr 24 == 0) null
        else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    companion object {
        /** Launches the app as Android does from the launcher icon, and lets its first screen come up. */
        fun start(): Screen {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("the manifest names no launcher activity")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            // Every device has an Android ID (a 64-bit hex number); Robolectric's has none.
            android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e1f0c3a9b7d2468")
            // Android creates the content providers the manifest declares when the app's process starts.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
            val controller = Robolectric.buildActivity(activityClass, intent).setup()
            reportNetwork(context)
            return Screen(controller).also { it.settle(2000) }
        }

        /** The device is online: Android reports its network, with internet, to the network callbacks registered. */
        fun reportNetwork(context: Context) {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).build())
        }
    }
}
