package ru.syneren.youfix.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.HashAlgorithm
import app.common.digestHex
import app.network.ApiHostSetting
import app.screens.await
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog2.MessageDisplay
import launcher.DeviceConnectivity
import launcher.Screen
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import stubs.keystore.AndroidKeyStoreStandIn

/** The app starts as from its launcher icon: App builds the graph, MainActivity shows its first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceConnectivity::class])
class MainActivityStartTest {
    private val backend = StubBackend()

    @After
    fun stop() = backend.stop()

    private fun launch(): Pair<MainActivity, Fragment?> {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiHostSetting.HOST_PROPERTY, "127.0.0.1:${backend.start()}")
        System.setProperty(ApiHostSetting.PROTOCOL_PROPERTY, "http")
        Screen.reportNetwork(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to await { activity.supportFragmentManager.findFragmentById(R.id.mainContainer)?.takeIf { it.view?.isShown == true } }
    }

    @Test
    fun mainActivityShowsItsFirstScreen() {
        val (_, screen) = launch()
        assertNotNull("no first screen", screen)
        assertTrue("${screen!!::class.simpleName} not shown", screen!!.view?.isShown == true)
        // Nobody is signed in yet: the start screen offers to sign in.
        assertTrue(screen!!.requireView().findViewById<android.view.View>(R.id.btnSignIn).isShown)
        // Its agreement links to the terms and the privacy policy that the backend names.
        val agreement = screen.requireView().findViewById<TextView>(R.id.tvUserAgreement)
        val expected = listOf("terms", "privacy").map { "http://${System.getProperty(ApiHostSetting.HOST_PROPERTY)}/pages/$it" }
        assertEquals(expected, await { agreement.urls.map { it.url }.takeIf { it == expected } })
    }

    /** A screen is keyed by the SHA-512 hex of its fragment's name (backTo finds it again by that key). */
    @Test
    fun theShownScreenIsTaggedWithItsKey() {
        val (_, screen) = launch()
        assertEquals(screen!!::class.java.simpleName.digestHex(HashAlgorithm.SHA_512), screen.tag)
    }

    /** A screen's action-loading flag shows the overlay, which takes the taps, and the progress bar together. */
    @Test
    fun loadingOverlayCoversTheScreenWhileLoading() {
        val (activity, _) = launch()
        val overlay = activity.findViewById<android.view.View>(R.id.loadingOverlay)!!
        val progress = activity.findViewById<android.view.View>(R.id.progressBar)!!
        activity.loadingObserver(true)
        assertTrue(overlay.isShown && overlay.isClickable && progress.isShown)
        activity.loadingObserver(false)
        assertFalse(overlay.isShown || progress.isShown)
    }

    /** The error sheet's OK (a cancel, then a dismiss) runs its caller's action once. */
    @Test
    fun errorSheetRunsItsActionOnceWhenClosed() {
        val (activity, _) = launch()
        var runs = 0
        activity.direct.instance<MessageDisplay>().showMessage("Failed", null) { runs++ }
        await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<View>(R.id.btnAlertPositive)?.takeIf { it.isShown } }.performClick()
        await { runs.takeIf { it > 0 } }
        assertEquals(1, runs)
    }
}
