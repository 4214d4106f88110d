/*
 * Calls the app's payout, top-up, subscription and transaction-history use cases directly against
 * a stub backend whose error validator turns API errors into exceptions. Balances are set by
 * writing the user's account record in the backend. Results are then checked through the use
 * cases' own answers, thrown exceptions and the stored account balance.
 */
package payments

import app.common2.TextProvider
import app.network.StubClient
import app.payment.subscription.BalanceSubscription
import app.payment.subscription.BalanceSubscriptionUseCase
import app.payments.GetUserTransactionsUseCase
import app.user.auth.UserAuthDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.TopUpCardRequest
import payment.TopUpCardRequestImpl
import ru.syneren.youfix.entity.InsufficientFundsException
import ru.syneren.youfix.entity.payments.Transaction
import stubs.backend.account
import stubs.backend.doubleAt
import stubs.backend.updated
import subscription.SubscriptionMapperImpl
import ui.withdrawal.funds.GetPreviousPayoutData

/** Payout, subscription and transaction use cases as the app builds them, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentUseCasesTest {
    /**
     * Lenient JSON parses the backend's error bodies, ignoring fields the error types don't
     * declare.
     */
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    /**
     * With this validator an API error surfaces as a thrown exception, which is how refusals are
     * asserted.
     */
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device-1" }
    /**
     * The signed-in user's id keys both the users and accounts collections.
     */
    private val userId = stub.signIn("+525550077", auth)

    @After
    fun close() = stub.close()

    /**
     * Replaces the account's balance with amount rather than adding to it, building the record
     * from the stored user.
     */
    private fun credit(amount: Double) {
        val user = stub.backend.collection("users")["$userId"]!!
        stub.backend.collection("accounts")["$userId"] = stub.backend.account(user).updated("balance" to amount)
    }

    /**
     * Only the amount varies; the names, account number, bank and purpose are what the
     * previous-payout lookup must give back.
     */
    private fun payout(amount: Double) = CreatePayoutUseCase.Params(amount, "Ana", "Lopez", "AB12", "Banco", "rent")

    @Test
    fun `a payout takes the amount from the balance and its requisites prefill the next one, a bigger one is refused`() = runBlocking {
        // 500 credited, 200 paid out leaves 300, so the later 400 payout exceeds it.
        credit(500.0)
        CreatePayout(stub.dependencies, auth, device).load(payout(200.0))
        val previous = GetPreviousPayoutData(stub.dependencies, auth, device).load(Unit)
        // Requisites come back in this order from the previous payout's fields: first name, last
        // name, bank name, account number.
        assertEquals(listOf("Ana", "Lopez", "Banco", "AB12"), listOf(previous.firstName, previous.lastName, previous.bankName, previous.accountNumber))
        assertTrue(runCatching { CreatePayout(stub.dependencies, auth, device).load(payout(400.0)) }.exceptionOrNull() is InsufficientFundsException)
        val history = GetUserTransactionsUseCase(stub.dependencies, device, auth, stub.loggers).load(GetUserTransactionsUseCase.Params(20, 0))
        // One COMPLETED entry: the refused 400 payout leaves nothing in the history.
        assertEquals(listOf(Transaction.Status.COMPLETED), history.map { it.status })
    }

    @Test
    fun `a card top-up hands out a payment token and stays unpaid, the balance unchanged`() = runBlocking {
        val payment = TopUpCardRequestImpl(stub.dependencies, auth, device).load(TopUpCardRequest.Params(300.0, 0, 0.0))
        // A non-empty token is what the SDK's screens need to take the card.
        assertTrue(payment.token.isNotEmpty())
        val history = GetUserTransactionsUseCase(stub.dependencies, device, auth, stub.loggers).load(GetUserTransactionsUseCase.Params(20, 0))
        // The top-up is recorded as CREATED only; nothing is paid until the card is.
        assertEquals(listOf(Transaction.Status.CREATED), history.map { it.status })
        // The account may not exist at all, so a missing record counts as a 0.0 balance.
        assertEquals(0.0, stub.backend.collection("accounts")["$userId"]?.doubleAt("balance") ?: 0.0, 0.0)
    }

    @Test
    fun `a plan bought from a short balance is refused, with enough balance it is bought`() = runBlocking {
        // Buys the first plan the mapper lists, at its own price.
        val plan = SubscriptionMapperImpl(stub.dependencies).load(Unit).items.first()
        val buy = BalanceSubscriptionUseCase(stub.dependencies, auth)
        // A freshly signed-in user has no credit, so the purchase is refused.
        assertTrue(runCatching { buy.load(BalanceSubscription.Params(plan.id)) }.exceptionOrNull() is InsufficientFundsException)
        // Crediting exactly the price makes the second purchase succeed and leave 0.0.
        credit(plan.price.toDouble())
        buy.load(BalanceSubscription.Params(plan.id))
        assertEquals(0.0, stub.backend.collection("accounts")["$userId"]!!.doubleAt("balance"))
    }
}
