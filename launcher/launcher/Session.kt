package launcher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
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
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import stubs.analytics.AnalyticsServiceStandIn
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.os.Bundle
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * One run of the app as a person would use it: Android (Robolectric) creates App and MainActivity from the
 * manifest's launcher entry, then each step acts on the screen like a finger. Steps, one a line:
 *   tap <id name, text or content description>   touch the middle of what is drawn of that view (as tap @x,y there)
 *   tap @x,y                  touch that point of the screen
 *   swipe @x1,y1 @x2,y2       move a finger from one point to the other (pull a list down, scroll it)
 *   allow / deny              answer Android's question for the permissions the app asked
 *   offline / online          the device loses its network, or gets it back
 *   type <id name, hint or @x,y> <text>   put text into a field
 *   back                      press the back key on the topmost window
 *   wait [ms]                 let the app run (main looper and background work), 1000 ms if not given
 *   shot                      print and draw again without acting
 *   push key=value ...        the push service delivers a push with that data to the app's messaging service
 *   notification <text>       tap the notification with that title, or the notification button with that text
 *   photo                     the camera or gallery the app opened gives back a picture
 *   google <email> <first name> <last name>   Google's account picker the app opened gives back that account
 *   facebook <id> <first name> <last name> <email>   Facebook's login the app opened signs in to that account (back cancels it)
 *   open <url>                a link tapped in another app: the app's activity whose intent filter takes it opens it
 * Lines starting with # are skipped. After each step the visible texts and the notifications shown are printed and
 * a PNG is written.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi", shadows = [DeviceConnectivity::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class Session {

    @Test
    fun run() {
        HostSettings.apply()
        // A view's animation goes on as the window is drawn (settle's frames), as on a device, and ends there telling its view.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true)
        // The display's frames come with the clock, as settle lets it run: a frame posted does not move the clock on
        // (Robolectric's default, which runs an animator to its end at once, and its delays and the app's timers with
        // it). A step's sheets, drawers and screens then take their own time to come: the screen is read a second on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        stubs.keystore.AndroidKeyStoreStandIn.install()
        System.getProperties()[SMS_PROPERTY] = java.util.function.Consumer<String> { stubs.backend.smsDelivery(it) }
        // The app's process is named after its package (WorkManager runs work only in that process).
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        val screen = Screen.start().apply { afterStep = 1000 }
        screen.report("start")
        val steps = System.getProperty(STEPS_PROPERTY)?.let { File(it).readLines() }
            ?: generateSequence { readLine() }.toList()
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { step ->
            println("> $step")
            try {
                screen.perform(step)
            } catch (e: StepError) {
                println("(step not done: ${e.message})")
            }
            screen.report(step)
        }
    }

    companion object {
        const val STEPS_PROPERTY = "launcher.steps"
        const val OUT_PROPERTY = "launcher.out"
        const val SMS_PROPERTY = "launcher.sms"
    }
}

/**
 * Android creates the content providers the manifest declares when the app's process starts (the launcher's start
 * and the tests' signIn). ML Kit's starts its context once a process (a second start throws), and a JVM's process
 * outlives an app. The device's media provider (its Downloads), which Robolectric has not, is created too.
 */
fun createProviders(context: Context) {
    val mlKitStarted = runCatching { com.google.mlkit.common.sdkinternal.MlKitContext.getInstance() }.isSuccess
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers?.filterNot {
        mlKitStarted && it.name == com.google.mlkit.common.internal.MlKitInitProvider::class.java.name
    }?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
    Robolectric.buildContentProvider(stubs.media.MediaStoreDownloadsStandIn::class.java).create(android.provider.MediaStore.AUTHORITY)
}

/** A step the screen can't take (nothing there to tap, an unknown step): the person is told and goes on. */
class StepError(message: String) : Exception(message)

/** The running app's screen: the windows Android shows, and what a finger can do on them. */
class Screen(first: ActivityController<out Activity>) {
    private var shots = 0

    /** An activity on the back stack: the intent that started it, and who asked for its result (requestCode >= 0). */
    class Opened(val controller: ActivityController<out Activity>, val intent: Intent?, val requestCode: Int, val caller: Activity?)

    /** How long (ms) the app runs after a step before the screen is read: the launcher lets it settle as a person looks. */
    var afterStep = 300L

    private var closed = false
    private var toasts = 0
    private var analyticsShown = 0

    /** The app's activities, bottom first: steps go to the topmost one. */
    private val stack = mutableListOf(Opened(first, null, -1, null))
    val activity: Activity get() = stack.last().controller.get()

    fun perform(step: String) {
        val (verb, rest) = (step.split(Regex("\\s+"), limit = 2) + "").let { it[0].lowercase() to it[1] }
        when (verb) {
            "tap" -> Regex("@(\\d+),(\\d+)").matchEntire(rest)?.let { touch(it.groupValues[1].toFloat(), it.groupValues[2].toFloat()) }
                ?: reach(rest).let { view ->
                    if (!clickable(view).isEnabled) throw StepError("$rest is disabled: a tap does nothing")
                    // A finger touches the middle of what it sees of the view: the touch goes where Android sends it
                    // (a list's item click, a popup menu's item), as a tap @x,y there would.
                    middleOf(shownArea(view, touch = true)!!).let { (x, y) -> touch(x, y) }
                }
            "swipe" -> Regex("@(\\d+),(\\d+)\\s+@(\\d+),(\\d+)").matchEntire(rest)?.groupValues?.drop(1)?.map { it.toFloat() }
                ?.let { (x1, y1, x2, y2) -> drag(x1, y1, x2, y2) } ?: throw StepError("swipe @x1,y1 @x2,y2")
            "allow", "deny" -> answerPermissions(verb == "allow")
            // The device loses its network, or gets it back: Android tells the network callbacks the app registered.
            "offline", "online" -> shadowOf(activity.getSystemService(ConnectivityManager::class.java)!!).setDefaultNetworkActive(verb == "online")
                .also { if (verb == "online") reportNetwork(activity) }
            "location" -> rest.split(',').map { it.trim().toDouble() }.let { (lat, lng) ->
                shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(
                    Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
            }
            "type" -> {
                val target = rest.substringBefore(' ')
                val text = rest.substringAfter(' ', "")
                val field = (fieldAt(target) ?: reach(target)) as? EditText ?: throw StepError("no field: $target")
                // The keyboard types only into a field that takes focus; the others open something when tapped.
                if (!field.isEnabled || !field.isFocusable) throw StepError("$target takes no typing (tap it)")
                field.requestFocus()
                field.setText(text)
            }
            "back" -> if (askedOutside.any { it.component?.className == FACEBOOK_LOGIN }) answerFacebookLogin(null) else {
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
            "photo" -> answerWithPhoto()
            "google" -> answerGoogleSignIn(rest.split(Regex("\\s+")) + "" + "")
            "facebook" -> answerFacebookLogin(rest.split(Regex("\\s+")) + "" + "" + "")
            "open" -> openLink(rest)
            else -> throw StepError("unknown step: $step")
        }
        settle(afterStep)
        while (follow()) settle(300)
    }

    /** Ends the activities still open, top first, as Android does when the app ends (a test's screen would run on after it). */
    fun close() = stack.asReversed().forEach { it.controller.close() }

    /**
     * Android's part when the app starts or ends activities: an activity the manifest declares is created and shown
     * on top (the one beneath pauses and stops); the top one that finished is destroyed, its result goes to the
     * activity that asked for it, and the one beneath comes back. Intents for other apps are only printed.
     */
    fun follow(): Boolean {
        val top = stack.last()
        if (stack.size > 1 && (top.controller.get().isFinishing || top.controller.get().isDestroyed)) {
            val done = top.controller.get()
            println("(activity finished: ${done.javaClass.simpleName})")
            top.controller.pause()
            stack.removeAt(stack.lastIndex)
            val under = stack.last().controller
            if (top.requestCode >= 0 && top.caller != null && top.intent != null)
                shadowOf(top.caller).receiveResult(top.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            under.restart().resume().postResume()
            if (!done.isDestroyed) top.controller.stop().destroy()
            return true
        }
        if (stack.size == 1 && activity.isFinishing && !closed) {
            closed = true
            println("(the app closed: its last activity finished)")
        }
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        val intent = started.intent
        val app = RuntimeEnvironment.getApplication()
        // Robolectric keeps each start twice (with and without its request): it is followed once.
        shadowOf(app).nextStartedActivity
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            asking = activity to intent
            println("(Android asks: allow ${intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.joinToString()}? step: allow or deny)")
            return true
        }
        // Facebook's login activity goes to Facebook: it is the outside login screen the `facebook` step answers.
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName && it.name != FACEBOOK_LOGIN }
        if (info == null) {
            askedOutside += intent
            println("(the app asks another app: $intent${intent.extras?.let { " " + it.keySet().associateWith { k -> it.get(k) } } ?: ""})")
            return true
        }
        startActivity(intent, info.name, started.requestCode, top.controller.get())
        return true
    }

    /**
     * The window that gets a touch at a point of the screen: the topmost one there, or above it one that takes every
     * touch (the last one where none is); [at] gets its place on the screen.
     */
    private fun windowAt(x: Float, y: Float, at: IntArray): View {
        val root = roots().reversed().firstOrNull { r ->
            r.getLocationOnScreen(at); takesAllTouches(r) || x >= at[0] && y >= at[1] && x < at[0] + r.width && y < at[1] + r.height
        } ?: roots().last()
        root.getLocationOnScreen(at)
        return root
    }

    /** A finger's touch at a point of the screen (x,y in pixels, as in the pictures), on the topmost window there. */
    private fun touch(x: Float, y: Float) {
        val at = IntArray(2)
        val root = windowAt(x, y, at)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
    }

    /** A finger's swipe from one point to another (pulling a list down to refresh it, scrolling it), on the window at the start. */
    private fun drag(x1: Float, y1: Float, x2: Float, y2: Float) {
        val at = IntArray(2)
        val root = windowAt(x1, y1, at)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0)
            .also { root.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, x1, y1)
        for (i in 1..20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            send(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20)
        }
        send(MotionEvent.ACTION_UP, x2, y2)
    }

    /** The field at a point written @x,y (a field with neither id name nor hint), or null. */
    private fun fieldAt(point: String): EditText? {
        val (x, y) = Regex("@(\\d+),(\\d+)").matchEntire(point)?.destructured ?: return null
        val at = IntArray(2)
        return all(windowAt(x.toFloat(), y.toFloat(), IntArray(2))).filterIsInstance<EditText>().firstOrNull { f ->
            shownArea(f, touch = true)?.contains(x.toInt(), y.toInt()) == true
        }
    }

    /** What the app asked of other apps (only printed here), for a test that stands in for them to answer. */
    val askedOutside = mutableListOf<Intent>()

    /**
     * The camera or gallery app the app opened last gives back a picture (a small solid square): the camera writes it
     * where the app points it (EXTRA_OUTPUT), a gallery hands the address of one in the device's media store.
     */
    private fun answerWithPhoto() {
        val request = askedOutside.lastOrNull() ?: throw StepError("no camera or gallery is open")
        askedOutside.remove(request)
        val picture = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val output = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri::class.java)
        val uri = output ?: activity.contentResolver.insert(android.provider.MediaStore.Downloads.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL_PRIMARY),
            android.content.ContentValues().apply { put(android.provider.MediaStore.Downloads.DISPLAY_NAME, "photo.png") })!!
        activity.contentResolver.openOutputStream(uri)!!.use { it.write(picture) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, if (output != null) null else Intent().setData(uri))
    }

    /**
     * Google's account picker (the sign-in service, Play services' SignInHubActivity: no Play services here) gives
     * back the account the person chose; its stand-in makes the account from the email (its id) and names.
     */
    private fun answerGoogleSignIn(account: List<String>) {
        val request = askedOutside.lastOrNull { it.component?.className?.endsWith(".SignInHubActivity") == true }
            ?: throw StepError("no Google sign-in is open")
        askedOutside.remove(request)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
            com.google.android.gms.auth.api.standin.GoogleSignInService.answer(account[0], account[1], account[2], account[0]))
    }

    /**
     * Facebook's login screen (the SDK's FacebookActivity, which signs in at Facebook: no Facebook here) signs in to the
     * account given (id, first and last name, e-mail; its stand-in issues the access token), or is left (back: cancelled).
     */
    private fun answerFacebookLogin(account: List<String>?) {
        val request = askedOutside.lastOrNull { it.component?.className == FACEBOOK_LOGIN } ?: throw StepError("no Facebook login is open")
        askedOutside.remove(request)
        shadowOf(activity).receiveResult(request, if (account == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            account?.let { com.facebook.login.standin.FacebookLoginService.answer(request, it[0], it[1], it[2], it[3]) })
    }

    /** The permission request Android is asking the person about: the asking activity and its request. */
    private var asking: Pair<Activity, Intent>? = null

    /** The person's answer to Android's permission question: every permission asked, granted or denied. */
    private fun answerPermissions(grant: Boolean) {
        val (caller, request) = asking ?: throw StepError("no permission is being asked")
        asking = null
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ?: emptyArray()
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
    }

    /** Lets the app run for about ms of real time: background threads work, the main looper runs. */
    fun settle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        val looper = shadowOf(Looper.getMainLooper())
        do {
            looper.idleFor(Duration.ofMillis(50))
            // The display draws a frame: views that move while drawn (drawers, scrollers) go on moving.
            draw()
            Thread.sleep(50)
        } while (SystemClock.uptimeMillis() < end || !looper.isIdle || moving() && SystemClock.uptimeMillis() < end + SETTLE_MOVING_MS)
        looper.idle()
    }

    /** Something on the screen moves (an animation, a drawer, a scroll): the display has a frame to draw next. */
    private fun moving() = org.robolectric.util.ReflectionHelpers.getField<Boolean>(android.view.Choreographer.getInstance(), "mFrameScheduled")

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
    }

    /**
     * A link tapped in another app (a browser, a message): Android starts the app's activity whose intent filter takes
     * the link, with a VIEW intent carrying it, in the app's task.
     */
    private fun openLink(url: String) {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val info = activity.packageManager.resolveActivity(link, 0)?.activityInfo?.takeIf { it.packageName == activity.packageName }
            ?: throw StepError("no activity of the app takes the link $url")
        startActivity(link, info.name, -1, null)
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
        // An IntentService works on its own thread; what it starts is followed after the step.
        settle(500)
    }

    /**
     * Android's start of the app's activity [name]: with CLEAR_TOP (or launchMode singleTask or singleInstance) and one
     * of that kind on the stack, the ones above it finish first. The one on top gets the intent when it is of that
     * kind and single top (the intent's flag, or a launchMode but standard); otherwise a new one comes on top (for
     * [caller]'s result when [requestCode] >= 0), in place of the one cleared to.
     */
    private fun startActivity(intent: Intent, name: String, requestCode: Int, caller: Activity?) {
        val launchMode = activity.packageManager.getActivityInfo(android.content.ComponentName(activity.packageName, name), 0).launchMode
        val singleTop = launchMode != ActivityInfo.LAUNCH_MULTIPLE || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val cleared = stack.indexOfLast { it.controller.get().javaClass.name == name }
            .takeIf { it >= 0 && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK) }
        cleared?.let { stack.drop(it + 1).forEach { above -> above.controller.get().finish() }; while (stack.size > it + 1) follow() }
        val top = stack.last().controller
        if (name == activity.javaClass.name && singleTop) {
            println("(new intent to: $name)")
            top.newIntent(intent)
            return
        }
        println("(activity started: $name)")
        top.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).create()
        stack += Opened(controller, intent, requestCode, caller)
        // Android tells the network callbacks registered of the network at once.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        controller.start().postCreate(null).resume().visible()
        top.stop()
        cleared?.let { stack.removeAt(it).controller.destroy() }
        reportNetwork(activity)
    }

    /** The windows on the screen, bottom first (the activity, then dialogs and sheets, as Android layers them by type). */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        // The windows (and dialogs) of the activities beneath the top one are covered by it.
        val covered = stack.dropLast(1).map { it.controller.get() }
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { root ->
            // A window added waits for its first frame to be laid out and drawn.
            root.isShown && root.isAttachedToWindow && covered.none { it.window.decorView === root || it === ownerOf(root) }
        }.sortedBy { (it.layoutParams as? android.view.WindowManager.LayoutParams)?.type ?: 0 }
    }

    private fun ownerOf(root: View): Activity? {
        var c: Context? = root.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    fun visibleTexts(): List<String> = roots().flatMap { root ->
        all(root).filter { it is TextView && shownArea(it) != null }.mapNotNull { v ->
            val tv = v as TextView
            val text = tv.text?.toString().orEmpty().ifEmpty { if (tv is EditText) "(${hintOf(tv) ?: "field"})" else "" }
            if (text.isBlank()) null else (idName(tv)?.let { "[$it] " } ?: "") + text.replace('\n', ' ')
        }
    }

    fun report(step: String) {
        println("--- screen after: $step")
        // A toast is drawn by the system, outside the app's windows.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
            println("  (toast) ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        }
        visibleTexts().forEach { println("  $it") }
        if (System.getProperty("launcher.debug") != null) (activity as? androidx.fragment.app.FragmentActivity)?.let { a ->
            fun walk(fm: androidx.fragment.app.FragmentManager, depth: Int): Unit = fm.fragments.forEach { f ->
                println("  " + "  ".repeat(depth) + "{" + f.javaClass.name + (if (f.isVisible) "" else " hidden") + "}"); walk(f.childFragmentManager, depth + 1) }
            walk(a.supportFragmentManager, 0)
        }
        // What the analytics services (their stand-in, in the graph of the activity on top) got since the last step.
        if (System.getProperty("launcher.debug") != null) (activity as? DIAware ?: activity.application as? DIAware)?.direct
            ?.instance<AnalyticsServiceStandIn>()?.events?.drop(analyticsShown)
            ?.also { analyticsShown += it.size }?.forEach { (name, params) -> println("  (analytics) $name $params") }
        if (System.getProperty("launcher.debug") != null) roots().forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            println("  (window) ${(root.layoutParams as? android.view.WindowManager.LayoutParams)?.title} at ${at[0]},${at[1]} ${root.width}x${root.height}")
        }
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
            // The frame's time, as ViewRootImpl gives it when it draws (here it has no surface): view animations go on from it.
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField<Any>(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis())
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            // The window manager dims what lies beneath a window that asks for it (a dialog).
            (root.layoutParams as? android.view.WindowManager.LayoutParams)?.takeIf { it.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 }
                ?.let { canvas.drawColor(Color.argb((it.dimAmount * 255).toInt(), 0, 0, 0)) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** The view a finger reaches by id name, text or hint (as [find]); a step on one that is not drawn there is told why. */
    private fun reach(what: String): View {
        find(what) { shownArea(it, touch = true) != null }?.let { return it }
        val seen = find(what) { it.isShown } ?: throw StepError("nothing to tap: $what")
        throw StepError("$what is " + if (shownArea(seen) == null) "not drawn on the screen" else "covered by a window above")
    }

    /**
     * The part of the screen where [v] is drawn: inside its parents, its window and the screen, less the windows above
     * it (for a finger, [touch], all of it beneath one that takes every touch); null where none is left.
     */
    private fun shownArea(v: View, touch: Boolean = false): android.graphics.Region? {
        val rect = android.graphics.Rect()
        if (!v.isShown || generateSequence(v) { it.parent as? View }.any { it.alpha <= 0f } || !v.getGlobalVisibleRect(rect)) return null
        val at = IntArray(2).also { v.rootView.getLocationOnScreen(it) }
        rect.offset(at[0], at[1])
        val screen = v.resources.displayMetrics
        if (!rect.intersect(0, 0, screen.widthPixels, screen.heightPixels)) return null
        val area = android.graphics.Region(rect)
        roots().let { it.drop(it.indexOf(v.rootView) + 1) }.forEach { above ->
            if (touch && takesAllTouches(above)) return null
            above.getLocationOnScreen(at)
            area.op(at[0], at[1], at[0] + above.width, at[1] + above.height, android.graphics.Region.Op.DIFFERENCE)
        }
        return area.takeUnless { it.isEmpty }
    }

    /** A window that takes every touch on the screen, inside it or not (a dialog, a sheet): focusable and touch-modal. */
    private fun takesAllTouches(root: View) = (root.layoutParams as? android.view.WindowManager.LayoutParams)?.flags?.let {
        it and (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0
    } == true

    /** A view drawn on the screen (or one that [on] takes) by id name, else by its text or hint (exact first, then containing). */
    fun find(what: String, on: (View) -> Boolean = { shownArea(it) != null }): View? {
        val views = roots().reversed().flatMap { all(it) }.filter(on)
        views.firstOrNull { idName(it) == what || it.contentDescription?.toString() == what }?.let { return it }
        val texts = views.filterIsInstance<TextView>()
        return texts.firstOrNull { it.text?.toString() == what || (it is EditText && hintOf(it)?.toString() == what) }
            ?: texts.firstOrNull { it.text?.toString()?.contains(what, ignoreCase = true) == true }
    }

    /** A field's hint: its own, or the one its TextInputLayout draws above it. */
    private fun hintOf(field: EditText): CharSequence? {
        field.hint?.takeIf { it.isNotEmpty() }?.let { return it }
        var v = field.parent
        while (v is View && v !is com.google.android.material.textfield.TextInputLayout) v = v.parent
        return (v as? com.google.android.material.textfield.TextInputLayout)?.hint
    }

    /** The middle of an area on the screen, or where it is not inside it, the middle of its largest rectangle. */
    private fun middleOf(area: android.graphics.Region): Pair<Float, Float> {
        var rect = area.bounds
        if (!area.contains(rect.centerX(), rect.centerY())) {
            val iterator = android.graphics.RegionIterator(area)
            val next = android.graphics.Rect()
            rect = android.graphics.Rect()
            while (iterator.next(next)) if (next.width() * next.height() > rect.width() * rect.height()) rect = android.graphics.Rect(next)
        }
        return rect.exactCenterX() to rect.exactCenterY()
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
        /** Facebook's login activity (the SDK's): it goes to Facebook, so it is an outside screen here. */
        const val FACEBOOK_LOGIN = "com.facebook.FacebookActivity"
        /** How long past a step's time a person waits for what moves on the screen to stop (a drawer, a sheet). */
        private const val SETTLE_MOVING_MS = 700L

        /** Launches the app as Android does from the launcher icon, and lets its first screen come up. */
        fun start(): Screen {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("the manifest names no launcher activity")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            // Android's window manager places a window from its layout params: its requested size where it wraps its
            // content, moved by its gravity (a dialog in the middle, 0 being centre) and x, y. Robolectric's own way
            // puts every window at x, y (a dialog at the screen's corner).
            System.setProperty("robolectric.windowManager.useRequestedSize", "true")
            // Every device has an Android ID (a 64-bit hex number); Robolectric's has none.
            android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e1f0c3a9b7d2468")
            createProviders(context)
            reportNetwork(context)
            val controller = Robolectric.buildActivity(activityClass, intent).setup()
            reportNetwork(context)
            return Screen(controller).also { it.settle(2000); while (it.follow()) it.settle(300) }
        }

        /** The device is online: Android reports its network, with internet, to the network callbacks registered. */
        fun reportNetwork(context: Context) {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).build())
        }
    }
}
