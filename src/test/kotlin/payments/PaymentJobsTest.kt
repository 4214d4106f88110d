package payments

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.screens.SignedInStart
import app.screens.UserMenuFragment
import com.google.android.material.textfield.TextInputLayout
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity
import mvp.toScreen
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.base.navigation.AppRouter
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import stubs.backend.strAt

/** The payment jobs from the signed-in start, on the screens the app routes to, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    private val start = SignedInStart()

    @After
    fun stop() = start.close()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> MainActivity.find(): T? = supportFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed }

    /** The payment SDK's screen as the app asked the system to start it. */
    private fun MainActivity.paymentStarted() = generateSequence { shadowOf(this).nextStartedActivityForResult }
        .map { it.intent }.firstOrNull { it.component?.className == PaymentActivity::class.java.name }

    /** The top-up screen as a paid offer's creation opens it (CreateOfferFragment.showPrice). */
    private fun topUpScreen(): Pair<MainActivity, TopUpFragment> {
        start.signIn()
        val activity = start.launch()
        start.await { activity.find<UserMenuFragment>() }
        activity.direct.instance<AppRouter>().navigateTo(TopUpFragment.Args(42, 150.0, "Plumbing").toScreen())
        val screen = start.await { activity.find<TopUpFragment>()?.takeIf { it.requireView().findViewById<View>(R.id.rbCard).isShown } }
        return activity to screen
    }

    @Test
    fun `a card top-up asks for a valid email, then opens the payment SDK and stays unpaid`() {
        val (activity, screen) = topUpScreen()
        val view = screen.requireView()
        view.findViewById<View>(R.id.rbCard).performClick()
        view.findViewById<View>(R.id.btnTopUp).performClick()
        start.await { view.findViewById<TextInputLayout>(R.id.tilEmail).error }
        assertNull(activity.paymentStarted())

        view.findViewById<EditText>(R.id.etEmail).setText("ana@example.com")
        view.findViewById<View>(R.id.btnTopUp).performClick()
        val payment = start.await { activity.paymentStarted() }
        val topUp = start.stub.backend.collection("transactions").values.single()
        assertEquals(listOf("150.0", "created"), listOf(topUp.strAt("amount"), topUp.strAt("status")))
        assertEquals(topUp.strAt("token"), payment.getStringExtra(PaymentActivity.EXTRA_MOBILE_TOKEN))
    }
}
