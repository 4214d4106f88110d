package app.ui.base

import androidx.appcompat.app.AppCompatActivity
import app.ui.widgets.NotificationListener
import mx.youfix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Back on the root screen: the first press only warns, a second one within 3 s leaves, after 3 s it warns again. */
@RunWith(RobolectricTestRunner::class)
class BackHandlingTest {
    @Test
    fun doubleBackToExit() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.YouFixTheme_Light)
        val activity = controller.setup().get()
        val warnings = mutableListOf<Int>()
        val listener = object : NotificationListener {
            override fun showDefaultNotification(header: Int, message: Int?) { warnings += header }
            override fun cancelNotification(id: Int) {}
        }
        val handler = ActivityOnBackPressedHandler()
        val press = {
            handler.onBackPressed(activity.supportFragmentManager, activity.onBackPressedDispatcher, activity, listener,
                (activity.application as DIAware).direct)
        }

        press()
        assertEquals(listOf(R.string.first_system_back_pressed), warnings)
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        press()
        assertEquals(2, warnings.size)
        assertFalse(activity.isFinishing)

        press()
        assertTrue(activity.isFinishing)
    }
}
