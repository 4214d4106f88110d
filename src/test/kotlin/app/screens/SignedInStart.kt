package app.screens

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import app.base.ConnectionStateHolder
import app.network.StubClient
import app.preferences.SessionStore
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import launcher.createProviders
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.syneren.youfix.App
import ru.syneren.youfix.ui.MainActivity
import stubs.backend.updated
import stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Lets the main looper (its clock moved on by [clock] each round, for screens that wait on it) and the background work
 * run until [done] holds. It gives up after 30 s of wall time: a slow or shared machine takes many times an idle one's.
 */
fun <T : Any> await(clock: Duration = Duration.ZERO, done: () -> T?): T {
    val until = System.nanoTime() + Duration.ofSeconds(30).toNanos()
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(clock)
        done()?.let { return it }
        if (System.nanoTime() > until) throw AssertionError("not reached")
        Thread.sleep(50)
    }
}

/**
 * The host's part of a start by a signed-in user: the stub backend and the app's host settings, the device's
 * id and its network (a device reports its network to each callback registered), and a user signed in as the
 * sign-in and registration screens leave one (registered, its tokens in the app's own session store).
 */
class SignedInStart {
    val stub = StubClient()
    val app get() = RuntimeEnvironment.getApplication() as App
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    // The device's key store, which close() needs even when no one signed in.
    init { AndroidKeyStoreStandIn.install() }

    fun signIn(phone: String = "+525550100"): Int {
        // Android names the app's main process after its package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        // Each start of the app is a new process, so WorkManager is set up afresh with this App's configuration (its graph).
        val work = app.workManagerConfiguration
        val tasks = WorkManagerTaskExecutor(work.taskExecutor)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, tasks))
        // Its start-up clean-up runs on its task thread now, while this app lives, not after the test has ended.
        CountDownLatch(1).also { done -> tasks.executeOnBackgroundThread { done.countDown() } }.await(30, TimeUnit.SECONDS)
        stub.pointAppHere()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        createProviders(app)
        val session = app.direct.instance<SessionStore>()
        session.user = null
        val id = stub.signIn(phone, session)
        val users = stub.backend.collection("users")
        users["$id"] = users["$id"]!!.updated("first_name" to "Ana", "second_name" to "Lopez", "register_is_finished" to true)
        return id
    }

    /** MainActivity started as from the launcher icon, or with [intent]. */
    fun launch(intent: Intent? = null): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create().also { launched += it }
        controller.get().direct.instance<ConnectionStateHolder>()
        // A device's network with internet is validated (WorkManager's network constraint asks for both).
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        return controller.start().postCreate(null).resume().visible().get()
    }

    /**
     * The graph of MainActivity launched signed in, once its menu has come up and started loading the user.
     */
    fun graph(): DirectDI = launch().also { activity -> await<UserMenuFragment> { activity.screen() as? UserMenuFragment } }.direct

    /**
     * Ends the activities launched, as Android does when the app ends, and signs the user out again: the app's
     * preferences outlive a test in this JVM. A screen left running would go on after the test: a background result
     * reaching its collectors on the main looper lays its window out again, and a tooltip's popup there aligns itself
     * to its anchor through the display of RuntimeEnvironment's application, which is null while the next test's
     * environment is set up (and the main looper run) before its application is made.
     */
    fun close() {
        launched.forEach { it.close() }
        app.direct.instance<SessionStore>().run { accessToken = null; refreshToken = null; user = null }
        stub.close()
    }
}
