/*
 * Builds the client's transactions presenter with the same kinds of collaborators the payments
 * module uses. Stores and file storage are in-memory fakes, and the screen and view are objects
 * whose state the presenter writes. Each test seeds the stub backend, creates and binds the
 * presenter, then waits until the fake screen state reflects the loaded page and balance. Router
 * calls and handled errors are collected into lists for the assertions. The last two tests
 * exercise TransactionAdapter's row binding directly.
 */
package payments

import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.common2.TextProvider
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceRequest
import app.domain.user.UserRemoteFetcher
import app.listing.ErrorHandler
import app.listing.PageState
import app.media.FileStorage
import app.network.StubClient
import app.screens.await
import app.transactions.TransactionAdapter
import app.transactions.TransactionAdapter.TransactionListItem
import app.ui.image.GlideImageLoader
import app.payments.GetUserTransactionsUseCase
import app.payments.TransactionChangesFlow
import app.payments.TransactionPagerImpl
import app.payments.TransactionReceiptUseCaseImpl
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.state.BalanceStore
import app.user.state.UserStore
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import ru.syneren.youfix.domain.payments.topup.TopUpAccountWithOxxoUseCase
import payment.TopUpAccountWithOxxoUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.payments.Transaction
import stubs.backend.account
import stubs.backend.updated
import transactions.client.ClientTransactionsPresenter
import transactions.client.ClientTransactionsRouter
import transactions.client.ClientTransactionsState
import transactions.client.ClientTransactionsView

/** The client's transactions history through its presenter, built as the payments module builds it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class TransactionsTest {
    private val json = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    private val stub = StubClient(validator = StubClient.throwingApiErrors(json))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device-1" }
    private val userId = stub.signIn("+525550078", auth)
    /**
     * Every error the presenter hands to its ErrorHandler lands here, so tests wait on this list.
     */
    private val errors = mutableListOf<Throwable>()
    /**
     * Each URI the router is asked to open, i.e. a written receipt or voucher.
     */
    private val opened = mutableListOf<Uri>()

    private val balances = object : BalanceStore {
        val flow = MutableStateFlow<User.Balance?>(null)
        // The property delegates to the flow's value, so setting the balance also emits it to
        // collectors of balanceFlow.
        override var balance: User.Balance? by flow::value
        override fun balanceFlow() = flow
    }
    private val users = object : UserStore {
        val flow = MutableStateFlow<User?>(null)
        // Same pattern as balances: writes to user emit on userFlow.
        override var user: User? by flow::value
        override fun userFlow() = flow
    }
    private val files = object : FileStorage {
        // A fresh temp directory per instance holds receipts and vouchers the presenter writes.
        val dir: File = Files.createTempDirectory("files").toFile()
        // Returns no bytes for any URI.
        override fun readBytes(uri: Uri) = ByteArray(0)
        override fun getCacheFile(fileName: String) = File(dir, fileName)
        override fun getTempFile(fileName: String) = File(dir, fileName)
        override fun getUriForFile(file: File): Uri = Uri.fromFile(file)
        override fun deleteFile(relativePath: String) { File(dir, relativePath).delete() }
    }
    /**
     * The presenter writes loading, list and balance here; tests poll these fields.
     */
    private val screen = object : ClientTransactionsState {
        override var balance: User.Balance? = null
        override var pagedListState: PageState<Transaction> = PageState.Loading()
        override var isLoadingShown = false
    }
    private val view = object : ClientTransactionsView {
        override fun refresh() {}
        override fun showTransaction(transaction: Transaction) {}
        override fun showEmailNotSet() {}
        override fun showEmailNotConfirmed(email: String) {}
    }

    @After
    fun close() = stub.close()

    private fun presenter() = ClientTransactionsPresenter(
        BasePresenter.Dependencies(object : ErrorHandler {
            override fun handle(error: Throwable, showError: Boolean) { errors += error }
        }, stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers)),
        null,
        GetUserBalanceAndUpdateCacheUseCase(GetUserBalanceRequest(stub.dependencies, device, auth), balances),
        balances,
        TransactionPagerImpl.TransactionPagerImplFactory(20, GetUserTransactionsUseCase(stub.dependencies, device, auth, stub.loggers), TransactionChangesFlow(), Dispatchers.IO),
        object : EventConsumer { override fun track(event: AnalyticsEvent) {} },
        users,
        GetUserAndUpdateCacheUseCase(UserRemoteFetcher(stub.dependencies, device, auth), users, stub.loggers),
        TransactionReceiptUseCaseImpl(stub.dependencies, auth, device),
        files,
        Dispatchers.IO
    ).apply {
        // The router is set before bind so it is in place for anything the presenter does on
        // binding.
        router = object : ClientTransactionsRouter {
            override fun toWithdrawFunds() {}
            override fun openReceipt(uri: Uri) { opened += uri }
        }
        // Binding starts the presenter's loading of balance and history into screen.
        bind(screen, view)
    }

    @Test
    fun `the history shows the balance and the transactions, a completed one opens its receipt, an unknown one reports an error`() {
        val user = stub.backend.collection("users")["$userId"]!!
        // 500 credited, then a 200 payout, so the presenter should show a balance of 300.
        stub.backend.collection("accounts")["$userId"] = stub.backend.account(user).updated("balance" to 500.0)
        runBlocking { CreatePayout(stub.dependencies, auth, device).load(CreatePayoutUseCase.Params(200.0, "Ana", "Lopez", "AB12", "Banco", "rent")) }
        val presenter = presenter()
        presenter.onPause()
        // Waits for both the loaded page and the reduced balance, since they arrive independently.
        await { (screen.pagedListState is PageState.Result.Success && screen.balance?.account == 300.0).takeIf { it } }
        val items = (screen.pagedListState as PageState.Result.Success).result
        // A payout appears as a negative amount: -200.0, completed.
        assertEquals(listOf(-200.0 to Transaction.Status.COMPLETED), items.map { it.amount to it.status })

        presenter.onGetReceiptClick(items.first().id)
        await { opened.firstOrNull() }
        // The receipt file's text begins with "Receipt " and the transaction id.
        assertTrue(File(opened.first().path!!).readText().startsWith("Receipt ${items.first().id}"))

        // An id 1000 past the only transaction's is unknown to the backend.
        presenter.onGetReceiptClick(items.first().id + 1000)
        await { errors.firstOrNull() }
        // The failed receipt request opens nothing more; the count stays at the first receipt.
        assertEquals(1, opened.size)
    }

    @Test
    fun `a cash top-up waiting at the store opens its voucher again from the history`() {
        // A 50.0 cash top-up leaves one transaction waiting at the store.
        runBlocking { TopUpAccountWithOxxoUseCaseImpl(stub.dependencies, auth, device).load(TopUpAccountWithOxxoUseCase.Params(50.0, "ana@example.com", 7, 150.0)) }
        val presenter = presenter()
        presenter.onPause()
        await { (screen.pagedListState as? PageState.Result.Success)?.result?.firstOrNull() }
        val cash = (screen.pagedListState as PageState.Result.Success).result.single()
        // A store top-up shows as IN_PROGRESS until paid.
        assertEquals(Transaction.Status.IN_PROGRESS, cash.status)
        presenter.onTransferClick(cash.id)
        await { opened.firstOrNull() }
        // The voucher text is "Voucher order-" plus the transaction id, then the amount 50.0.
        assertEquals("Voucher order-${cash.id}: 50.0", File(opened.single().path!!).readText())
    }

    @Test
    fun `a cash top-up whose voucher is gone reports the error and hides the loading`() {
        runBlocking { TopUpAccountWithOxxoUseCaseImpl(stub.dependencies, auth, device).load(TopUpAccountWithOxxoUseCase.Params(50.0, "ana@example.com", 7, 150.0)) }
        val presenter = presenter()
        presenter.onPause()
        // await returns the first row itself, so it can be used after the backend is emptied.
        val cash = await { (screen.pagedListState as? PageState.Result.Success)?.result?.firstOrNull() }
        // Clearing transactions removes the voucher the transfer click would fetch.
        stub.backend.collection("transactions").clear()
        presenter.onTransferClick(cash.id)
        await { errors.firstOrNull() }
        // After the error the loading indicator is off and nothing was opened.
        assertEquals(listOf(false, 0), listOf(screen.isLoadingShown, opened.size))
    }

    @Test
    fun `a row that showed a pending transfer, rebound to a failed one, keeps neither the pending icon nor its grey`() {
        val context = RuntimeEnvironment.getApplication()
        val grey = ContextCompat.getColor(context, R.color.neutralGrey)
        // The click handler is empty; only binding is exercised.
        val adapter = TransactionAdapter(GlideImageLoader(context)) {}
        adapter.submitList(listOf(
            TransactionListItem.Transfer(1, "Top-up", Transaction.Status.IN_PROGRESS, "Pending", 50.0, "50", grey, null),
            TransactionListItem.Transfer(2, "Top-up", Transaction.Status.FAILED, "Failed", 50.0, "50", ContextCompat.getColor(context, R.color.black), null)))
        // One holder is bound to both positions in turn, as happens when a recycled row is
        // rebound.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), R.layout.item_transaction)
        val status = holder.itemView.findViewById<TextView>(R.id.tvStatus)
        // The colour before any bind is the layout's own, which the failed row must return to.
        val defaultColor = status.currentTextColor
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // After rebinding to the failed row the status has no start drawable and its default
        // colour, not the grey passed for the pending row.
        assertEquals(listOf(null, defaultColor), listOf(status.compoundDrawablesRelative[0], status.currentTextColor))
    }

    @Test
    fun `a transfer with an amount but no colour shows the amount in the text's own colour`() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = TransactionAdapter(GlideImageLoader(context)) {}
        // The colour argument is null while the amount is set.
        adapter.submitList(listOf(TransactionListItem.Transfer(1, "Top-up", Transaction.Status.COMPLETED, null, 50.0, "50", null, null)))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), R.layout.item_transaction)
        val amount = holder.itemView.findViewById<TextView>(R.id.tvAmount)
        val defaultColor = amount.currentTextColor
        adapter.onBindViewHolder(holder, 0)
        // With no colour given, the amount keeps the text view's colour from before binding.
        assertEquals(defaultColor, amount.currentTextColor)
    }
}
