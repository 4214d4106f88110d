/*
 * Drives the payment SDK's view models as its factory creates them, without any screen, against
 * the stub gateway. Each payment starts from a real top-up token, runs the view model's coroutine
 * to completion and idles the main looper so the posted state can be read. Card payments, later
 * payments by a saved card's token, the narrowing of offered methods, and the decision between
 * paid and declined by the 3-D Secure return URL are all checked through the view models' state
 * and LiveData.
 */
package payments

import android.os.Looper
import app.common2.TextProvider
import app.network.StubClient
import app.payment.BankCardInputData
import app.payment.BankCardViewModel
import app.payment.CardTokenInputData
import app.payment.IntermediateResult
import app.payment.MerchantOrderInput
import app.payment.PayWithTokenViewModelContinuation
import app.payment.PaymentData2
import app.payment.PaymentViewModel
import app.payment.PaymentViewModelFactory
import app.payment.loadAvailablePaymentMethods
import app.payment.payCoroutine
import app.user.auth.UserAuthDao
import com.wellanor.sdk.ui.api.exceptions.WellanorSdkException
import dh.CustomerInfo
import di.DependencyProvider
import eh.Amount
import kotlinx.coroutines.runBlocking
import methods.BankCardPayment
import methods.PayPalPayment
import methods.TokenPayment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.TopUpCardRequest
import payment.TopUpCardRequestImpl
import java.math.BigDecimal
import java.util.Currency
import java.util.Date

/** The payment SDK's card payments through its view models as its screens create them, against the stub gateway. */
@RunWith(RobolectricTestRunner::class)
class SdkCardPaymentTest {
    /**
     * API errors are thrown, so gateway refusals reach the view models as exceptions.
     */
    private val stub = StubClient(validator = StubClient.throwingApiErrors(kotlinx.serialization.json.Json { ignoreUnknownKeys = true }))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device-1" }
    /**
     * The customer id is the signed-in user's id turned to text.
     */
    private val customer = CustomerInfo("${stub.signIn("+525550091", auth)}", "ana@example.com")
    private val order = MerchantOrderInput("order-1", "Top-up")
    /**
     * 300.00 MXN matches the 300.0 each top-up requests.
     */
    private val amount = PaymentData2(Amount(BigDecimal("300.00"), Currency.getInstance("MXN")), null, null, null, null, null)
    /**
     * The factory builds view models as the SDK's screens do.
     */
    private val factory = PaymentViewModelFactory(DependencyProvider.PRODUCTION)

    init {
        // Points the app at the stub, which topUp needs.
        stub.pointAppHere()
    }

    @After
    fun close() {
        stub.close()
    }

    private fun topUp() = runBlocking { TopUpCardRequestImpl(stub.dependencies, auth, device).load(TopUpCardRequest.Params(300.0, 0, 0.0)) }

    /**
     * The token must be set before payCoroutine runs, since it is what the gateway authorises.
     */
    private fun cardViewModel(token: String) = factory.create(BankCardViewModel::class.java).apply { pendingToken = token }

    private fun BankCardViewModel.payCard(pan: String, keep: Boolean) = apply {
        // keep is the BankCardInputData flag asked for in the first test to store the card's token
        // for later top-ups.
        runBlocking { payCoroutine(BankCardPayment("YouFix", customer, order, amount), BankCardInputData(pan, Date(), "123", keep)) }
        // State updates are posted to the main looper, so it is idled before state is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a card paid with its token kept pays the next top-up by that token, to the bank's 3-D Secure page`() {
        // Paying the card with keep = true is what gives the next top-up a saved card.
        val card = cardViewModel(topUp().token).payCard("4111111111111111", keep = true).state.value as BankCardViewModel.ViewState.Success2
        // The last four come from the typed PAN 4111111111111111.
        assertEquals("1111", card.intermediateResultState.panLast4Digits)
        assertTrue(card.intermediateResultState.isBackCardSaved)

        // A new top-up gives a new payment token, which now lists the card saved above.
        val next = topUp()
        val saved = next.savedCards.single()
        val viewModel = cardViewModel(next.token)
        // Only the last four characters of the masked number are passed along with the saved
        // token.
        val stored = TokenPayment("YouFix", customer, order, amount, null, listOf(TokenPayment.TokenCard(TokenPayment.TokenCardAccount(saved.token, saved.maskedNumber.takeLast(4)))))
        // No card number is typed here; only the CVC 123 goes with the stored token.
        PayWithTokenViewModelContinuation(viewModel, stored, CardTokenInputData("123")).execute()
        shadowOf(Looper.getMainLooper()).idle()
        val byToken = viewModel.state.value as BankCardViewModel.ViewState.Success2
        // Paying by token reports the card as not newly saved.
        assertEquals(listOf("1111", false), listOf(byToken.intermediateResultState.panLast4Digits, byToken.intermediateResultState.isBackCardSaved))
        // A token payment still goes through the bank's 3-D Secure page, whose URL the gateway
        // returns.
        assertTrue(byToken.url.startsWith("https://cardpay.com/"))
    }

    @Test
    fun `a card number the gateway refuses and a payment token it never issued end in the SDK's errors`() {
        // The refused PAN's last four, 1112, still reach the failure state.
        val refused = cardViewModel(topUp().token).payCard("4111111111111112", keep = false).state.value as BankCardViewModel.ViewState.Failure
        assertEquals("1112", refused.last4Digits)
        assertTrue(refused.exception is WellanorSdkException.InvalidData)
        // A token the gateway never issued fails as Unauthorized, not as invalid card data.
        val unknown = cardViewModel("no-such-token").payCard("4111111111111111", keep = false).state.value as BankCardViewModel.ViewState.Failure
        assertTrue(unknown.exception is WellanorSdkException.Unauthorized)
    }

    @Test
    fun `the gateway's methods narrow the offered ones to the card, and the 3-D Secure return address decides paid or declined`() {
        val token = topUp().token
        val viewModel = factory.create(PaymentViewModel::class.java)
        // Both card and PayPal are offered, but the gateway's methods leave only the card.
        runBlocking { viewModel.loadAvailablePaymentMethods(token, listOf(BankCardPayment("YouFix", customer, order, amount), PayPalPayment("YouFix", customer, order, amount))) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((viewModel.paymentMethodLiveData.value as PaymentViewModel.PaymentMethodState.SinglePaymentMethod).paymentMethod is BankCardPayment)

        // processPayment reads this intermediate result, so it must be set first; its "1111" is
        // what the success reports.
        viewModel.intermediateResult = IntermediateResult("1111", "7", true)
        viewModel.processPayment("https://wellanor.com/binding/fail")
        // The failure carries the merchant order id order-1 set above.
        assertEquals("order-1", (viewModel.paymentResultLiveData.value as PaymentViewModel.PaymentResult.PaymentError).orderId)
        viewModel.processPayment("https://wellanor.com/binding/success?id=7")
        assertEquals("1111", (viewModel.paymentResultLiveData.value as PaymentViewModel.PaymentResult.PaymentSuccess).lastFourDigits)
        // The card account id is "7", matching both the intermediate result and the success URL's
        // id=7.
        assertEquals("7", viewModel.cardAccountIdLiveData.value)
    }
}
