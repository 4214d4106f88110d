/*
 * Drives the payment SDK's own screens under Robolectric, from a card top-up's mobile token to the
 * result each activity hands back. Every test gets its token from the stub backend through the
 * app's top-up request. It then either starts the payment screen from the intent captured from
 * PaymentSdk.start, or starts the binding screen from a hand-built intent. Extension helpers type
 * the card, wait for the bank's WebView and feed it a return URL. Assertions read the screens, the
 * shadowed activity result and the requests the stub backend received.
 */
package payments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.common2.TextProvider
import app.gartevio.GarteVioFragment
import app.network.StubClient
import app.payment.Customer
import app.screens.await
import app.user.auth.UserAuthDao
import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException
import com.wellanor.sdk.ui.scenario.binding.BindActivity
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity
import com.wellanor.ui_kit.WellanorEditText
import java.math.BigDecimal
import java.time.Duration
import java.util.Currency
import kotlinx.coroutines.runBlocking
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import payment.TopUpCardRequest
import payment.TopUpCardRequestImpl
import paymentamount.Money
import paymentamount.Order
import paymentmodel.CardPayment
import paymentmodel.Environment
import paymentprofile.Metadata
import paymentsdk.PaymentSdk

/**
 * The payment SDK's screens against the stub backend and its gateway, with a mobile token the app got for a card
 * top-up: the card form, processing, the bank's 3-D Secure page, the result screen and the result handed back.
 * The bank's answer (where its page returns to) is the test's own call.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentSdkScreensTest {
    /**
     * One stub per test instance; it is signed in and pointed at in init and closed after each
     * test, so the backend's collections and received-request log start empty for every test.
     */
    private val stub = StubClient()
    /**
     * In-memory token holder that signIn fills, so later requests built with it are authorised.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    /**
     * Fixed device text handed to every request the app builds.
     */
    private val device = object : TextProvider { override val text = "device-1" }

    init {
        // Signing in must come before any top-up, since topUp reads the tokens stored in auth.
        stub.signIn("+525550123", auth)
        stub.pointAppHere()
    }

    @After
    fun close() {
        stub.close()
    }

    /**
     * Asks the backend for a fresh top-up each call, so each call yields a new token and merchant
     * order id; its 300.0 matches the 300.00 MXN order in paymentIntent.
     */
    private fun topUp() = runBlocking { TopUpCardRequestImpl(stub.dependencies, auth, device).load(TopUpCardRequest.Params(300.0, 0, 0.0)) }

    /** The main looper's clock runs on while the test waits (the SDK's screens wait on it). */
    private val frame = Duration.ofMillis(100)

    private fun FragmentActivity.enterCard(pan: String) {
        // The card field appears only after the SDK's screen has run on the looper, so typing
        // waits for it; the expiry 12/30 and CVC 123 are fixed for every card.
        await(frame) { findViewById<WellanorEditText>(R.id.card_number_input) }
        for ((id, text) in listOf(R.id.card_number_input to pan, R.id.expiry_date_input to "12/30", R.id.cvc_input to "123")) {
            findViewById<WellanorEditText>(id).input.setText(text)
        }
    }

    /**
     * Resolves to the WebView only once the top fragment in the content container is a
     * GarteVioFragment with its view inflated, so it doubles as a wait for the bank's page.
     */
    private fun FragmentActivity.bankPage() =
        await(frame) { (supportFragmentManager.findFragmentById(android.R.id.content) as? GarteVioFragment)?.view?.findViewById<WebView>(R.id.web_view) }

    private fun FragmentActivity.bankReturnsTo(url: String) {
        val page = bankPage()
        // Hands the URL to the page's WebViewClient as if the bank had navigated there, which is
        // where the SDK decides between success and failure.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, url)
        // Runs what that decision posted to the main looper, so the result screen is in place
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The SDK's payment screen as its entry starts it for a top-up's card payment. */
    private fun paymentIntent(): Intent {
        val topUp = topUp()
        // The app theme is set before setup so it applies when the host is created.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.YouFixTheme_Light) }.setup().get()
        // The callback is empty because the host's result is never read; only the intent it would
        // launch matters.
        val launcher = host.activityResultRegistry.register("pay", ActivityResultContracts.StartActivityForResult()) {}
        val payment = CardPayment("YouFix", paymentprofile.Customer("7", "ana@example.com"), Metadata("description", topUp.merchantOrderId), Order(Money(BigDecimal("300.00"), Currency.getInstance("MXN"))))
        PaymentSdk.start(host, topUp.token, arrayListOf(payment), Environment.PRODUCTION, launcher)
        // Under Robolectric the launch is only recorded, so the payment screen's intent is taken
        // from the host's shadow and the screen is built from it directly.
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    /** A top-up's card payment started through the SDK's entry, the card typed and Pay tapped. */
    private fun payByCard(): PaymentActivity {
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup().get()
        activity.enterCard("4111111111111111")
        // Pay is clicked only once the form has enabled it, which waits out validation of the
        // typed fields.
        await(frame) { activity.findViewById<View>(R.id.pay_button).takeIf { it.isEnabled } }.performClick()
        return activity
    }

    private fun startBinding(): BindActivity {
        // The binding screen gets its token, currency and customer as extras directly, without
        // going through PaymentSdk.start.
        val intent = Intent().putExtra(BindActivity.EXTRA_MOBILE_TOKEN, topUp().token).putExtra(BindActivity.EXTRA_CURRENCY, Currency.getInstance("MXN"))
            .putExtra(BindActivity.EXTRA_CUSTOMER, Customer("7", "ana@example.com", null, "es", null, null, null))
        return Robolectric.buildActivity(BindActivity::class.java, intent).setup().get().apply {
            enterCard("4111111111111111")
            // perform() submits the typed card, which leads on to the bank's page.
            perform()
        }
    }

    @Test
    fun `a top-up paid by card through the SDK's screens shows the success after the bank's page and ends paid`() {
        // By the time Pay has been clicked the stub has received the payment request and the SDK
        // is on its way to the bank's page.
        val activity = payByCard()
        activity.bankReturnsTo("https://wellanor.com/binding/success?id=1")
        // The merchant name comes from the first field of the CardPayment built in paymentIntent.
        assertEquals("YouFix", activity.findViewById<android.widget.TextView>(R.id.merchant_name).text.toString())
        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
        // RESULT_OK is set only after Close on the success screen, not by the bank's answer alone.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun `back on the bank's page uncovers the processing screen without paying again, a second back leaves it unpaid`() {
        val activity = payByCard()
        // Waits for the bank's page, so back is pressed on it and not on an earlier screen.
        activity.bankPage()
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until the top fragment is no longer the bank's page, i.e. the screen beneath it is
        // uncovered.
        await(frame) { activity.supportFragmentManager.findFragmentById(android.R.id.content)?.takeIf { it !is GarteVioFragment } }
        // Advances the looper clock two seconds so any payment request a revealed screen might
        // resend has time to reach the stub before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Exactly one payment POST: the one from Pay, none from returning to processing.
        assertEquals(1, stub.backend.received.count { it == "POST /mobile/payment" })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun `a screen turned right after Pay neither fails nor pays twice`() {
        // The controller is kept, not just the activity, so the same screen can be recreated.
        val screen = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup()
        screen.get().enterCard("4111111111111111")
        await(frame) { screen.get().findViewById<View>(R.id.pay_button).takeIf { it.isEnabled } }.performClick()
        // Recreating straight after the click stands in for a rotation while the payment is in
        // flight.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // At most one: zero still passes, since the request may not have gone out before
        // recreation; two would be a double payment.
        assertTrue(stub.backend.received.count { it == "POST /mobile/payment" } <= 1)
        // The recreated screen stays open rather than finishing with an error.
        assertTrue(!screen.get().isFinishing)
    }

    @Test
    fun `a card bound after the bank's page shows success and returns its last digits and binding id`() {
        val activity = startBinding()
        // Once the bank's page is up, the binding record already exists in the stub backend.
        activity.bankPage()
        // single() also asserts that exactly one binding was created.
        val binding = stub.backend.collection("card_bindings").values.single()
        // The stored values are turned to text and their quote marks trimmed so they compare as
        // plain strings; the card ending in 1111 is stored as pending until the bank answers.
        assertEquals(listOf("1111", "MXN", "pending"), listOf("pan_last4", "currency", "status").map { binding[it].toString().trim('"') })
        activity.bankReturnsTo("https://wellanor.com/binding/success?id=1")
        activity.findViewById<View>(R.id.close_button).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("1111", result.resultIntent.getStringExtra("ARG_MOBILE_SDK_LAST_4_DIGITS"))
        // The transaction id handed back is the binding's own id from the backend.
        assertEquals(binding["id"].toString().trim('"'), result.resultIntent.getStringExtra("ARG_MOBILE_SDK_TRANSACTION_ID"))
    }

    @Test
    fun `a card the bank declines shows the failure and returns the decline`() {
        val activity = startBinding()
        // No separate wait is needed: bankReturnsTo waits for the bank's page itself.
        activity.bankReturnsTo("https://wellanor.com/binding/fail")
        activity.findViewById<View>(R.id.close_button).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        // A decline comes back as RESULT_CANCELED with the SDK exception serialised into the
        // result intent.
        assertTrue(result.resultIntent.getSerializableExtra("ARG_MOBILE_SDK_EXCEPTION") is WellanorSdkException.BindingDecline)
    }

    @Test
    fun `on an emulator the SDK's payment and binding screens close at once with the security error`() {
        // An emulator-like build fingerprint makes both screens refuse to run.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emulator")
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup().get()
        // The binding intent carries only the token here; the screen finishes before it would need
        // the other extras.
        val binding = Robolectric.buildActivity(BindActivity::class.java, Intent().putExtra(BindActivity.EXTRA_MOBILE_TOKEN, topUp().token)).setup().get()
        for (screen in listOf(payment, binding)) {
            assertTrue(screen.isFinishing)
            // Each screen finishes on creation with the Security exception in its result intent.
            assertTrue(shadowOf(screen).resultIntent.getSerializableExtra("ARG_MOBILE_SDK_EXCEPTION") is WellanorSdkException.Security)
        }
    }
}
