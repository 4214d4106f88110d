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
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.App
import ru.syneren.youfix.ui.MainActivity
import stubs.backend.updated
import stubs.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The host's part of a start by a signed-in user: the stub backend and the app's host settings, the device's
 * id and its network (a device reports its network to each callback registered), and a user signed in as the
 * sign-in and registration screens leave one (registered, its tokens in the app's own session store).
 */
class SignedInStart {
    val stub = StubClient()
    val app get() = RuntimeEnvironment.getApplication() as App
    private val connectivity get() = app.getSystemService(ConnectivityManager::class.java)!!

    fun signIn(phone: String = "+525550100"): Int {
        AndroidKeyStoreStandIn.install()
        // Android names the app's main process after its package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        // Each start of the app is a new process, so WorkManager is set up afresh with this App's configuration (its graph).
        val work = app.workManagerConfiguration
        val tasks = WorkManagerTaskExecutor(work.taskExecutor)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, tasks))
        // Its start-up clean-up runs on its task thread now, while this app lives, not after the test has ended.
        CountDownLatch(1).also { done -> tasks.executeOnBackgroundThread { done.countDown() } }.await(10, TimeUnit.SECONDS)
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
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        controller.get().direct.instance<ConnectionStateHolder>()
        // A device's network with internet is validated (WorkManager's network constraint asks for both).
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build())
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        return controller.start().postCreate(null).resume().visible().get()
    }

    /** Lets the main looper and the background requests run until [done] holds (about 5 s at most). */
    fun <T : Any> await(done: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        return done() ?: throw AssertionError("not reached")
    }

    /** Signs the user out again: the app's preferences outlive a test in this JVM. */
    fun close() {
        app.direct.instance<SessionStore>().run { accessToken = null; refreshToken = null; user = null }
        stub.close()
    }
}
