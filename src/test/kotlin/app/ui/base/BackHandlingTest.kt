/*
 * Tests back navigation under Robolectric. The first test calls ActivityOnBackPressedHandler
 * directly with an activity, a listener that records warning headers and the app's DI, and
 * advances the main looper's clock between presses. The second test shows a back-key sheet, puts a
 * content fragment in the sheet's container, recreates the activity and checks that the child is
 * restored.
 */
package app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.widgets.NotificationListener
import dialog.BackKeyDialogFragment
import mx.youfix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import screens.SheetContentFragment
import java.time.Duration

/** Hosts a sheet under the app's theme, also when recreated. */
class SheetHostActivity : AppCompatActivity() {
    /**
     * Sets the theme before super.onCreate so it applies before anything is inflated. Unlike the
     * first test's one-off setTheme on an instance, this also holds for the new instance that
     * recreate builds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.YouFixTheme_Light)
        super.onCreate(savedInstanceState)
    }
}

/** Back on the root screen: the first press only warns, a second one within 3 s leaves, after 3 s it warns again. */
@RunWith(RobolectricTestRunner::class)
class BackHandlingTest {
    @Test
    fun doubleBackToExit() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.YouFixTheme_Light)
        val activity = controller.setup().get()
        // Records each warning's header, so the test can count the warnings and check which string
        // was shown.
        val warnings = mutableListOf<Int>()
        val listener = object : NotificationListener {
            override fun showDefaultNotification(header: Int, message: Int?) { warnings += header }
            override fun cancelNotification(id: Int) {}
        }
        val handler = ActivityOnBackPressedHandler()
        // One back press with the same arguments every time, so only the timing between presses
        // differs.
        val press = {
            handler.onBackPressed(activity.supportFragmentManager, activity.onBackPressedDispatcher, activity, listener,
                (activity.application as DIAware).direct)
        }

        press()
        assertEquals(listOf(R.string.first_system_back_pressed), warnings)
        assertFalse(activity.isFinishing)

        // Moves the main looper's clock 4 s ahead, past the 3 s window, so the next press counts
        // as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        press()
        assertEquals(2, warnings.size)
        assertFalse(activity.isFinishing)

        // Pressed straight after a warning, inside the window, so this press finishes the
        // activity.
        press()
        assertTrue(activity.isFinishing)
    }

    /** Back in a sheet routes by the step in its container; after a rotation the restored step still sits there. */
    @Test
    fun sheetKeepsItsStepAcrossRecreation() {
        val controller = Robolectric.buildActivity(SheetHostActivity::class.java).setup()
        BackKeyDialogFragment().show(controller.get().supportFragmentManager, "sheet")
        // Runs the pending show transaction, so the sheet exists and has a view before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        var sheet = controller.get().supportFragmentManager.findFragmentByTag("sheet") as BackKeyDialogFragment
        // commitNow adds the child at once, into the container that is the sheet's own root view.
        sheet.childFragmentManager.beginTransaction().add(sheet.requireView().id, SheetContentFragment()).commitNow()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation builds a new activity and a new sheet, so the sheet has to be looked up again
        // by its tag.
        sheet = controller.get().supportFragmentManager.findFragmentByTag("sheet") as BackKeyDialogFragment
        assertNotNull(sheet.childFragmentManager.findFragmentById(sheet.requireView().id) as? SheetContentFragment)
    }
}
