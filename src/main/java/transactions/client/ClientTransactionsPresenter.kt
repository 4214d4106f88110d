/*
 * Shows a client's balance and paged transaction history and handles the screen's taps. A single
 * state object holds the balance, the list state and a loading flag, each bound through store.
 * onPaused starts paging into pagedListState, mirrors the cached user into the user field and
 * refreshes the balance. updateBalance listens to the balance store and writes a fresh server
 * value into it, so the store is what drives the shown balance. Receipt and order-link taps write
 * a PDF to a temp file and pass its URI to the router, with the loading flag raised meanwhile.
 */
package transactions.client

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.ui.base.BasePresenter
import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.listing.PageThroughListPresenterComponent as BasePagingPresenter
import app.listing.PageState
import app.listing.ProgressCallbacks
import app.listing.create
import app.listing.getAlreadyFetchedItems as itemsOf
import app.media.FileStorage
import app.payments.TransactionPager
import app.payments.TransactionReceiptUseCase
import app.user.state.BalanceStore
import app.user.state.UserStore
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.payments.Transaction
import java.net.URL

class ClientTransactionsPresenter(
    deps: BasePresenter.Dependencies,
    private val initialBalance: User.Balance?,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val userBalanceDao: BalanceStore,
    private val transactionsSourceFactory: TransactionPager.PagerFactory,
    private val analytics: EventConsumer,
    private val userDao: UserStore,
    private val getUserUseCase: GetUserAndUpdateCacheUseCase,
    private val getTransactionReceiptUseCase: TransactionReceiptUseCase,
    private val fileSystem: FileStorage,
    m: CoroutineContext,
) : BasePresenter<ClientTransactionsState, ClientTransactionsView, ClientTransactionsRouter>(deps), ProgressCallbacks {
    
    data class Params(
        val balance: User.Balance?
    )
    
    /**
     * Built on first use with no locking, from this presenter, the given context and the logger.
     */
    private val transactionsSource: BasePagingPresenter<Transaction> by lazy(LazyThreadSafetyMode.NONE) {
        create(this, m, logger)
    }
    
    private val state = object : ClientTransactionsState {
        // Fallback order for the first value: the constructor balance, then the cached store
        // balance, then an empty Balance; with both null the screen starts at User.Balance().
        override var balance: User.Balance? by store(
            { it::balance },
            initialBalance ?: userBalanceDao.balance ?: User.Balance()
        )
        override var pagedListState: PageState<Transaction> by store(
            { it::pagedListState },
            PageState.Loading()
        )
        override var isLoadingShown: Boolean by store({ it::isLoadingShown }, false)
    }
    private var updateBalanceJob: Job? = null
    private var user: User? = null
    private var receiptInProgress = false
    
    fun getState() = state
    @JvmName("transactionsSourceOf")
    private fun getTransactionsSource() = transactionsSource
    fun getAnalytics() = analytics
    
    override fun onStarted() {
        // Fetch the user unless a confirmed one is already known
        if (user == null || user?.isEmailConfirmed == false) fetchUser()
    }
    
    override fun onPaused() {
        // Each call launches fresh collectors in the presenter scope for paging and the user flow,
        // and also refreshes the balance.
        getTransactionsSource()
            .startPaging(transactionsSourceFactory.create(), ::handleError)
            .onEach { state.pagedListState = it }
            .launchIn(this)
        userDao.userFlow().onEach {
            // Kept so that onStarted and onWithdrawClick can check the email without a new
            // request.
            user = it
        }.launchIn(this)
        updateBalance()
    }
    
    override fun showProgress() {
        // A progress request also refreshes the balance before the list shows its own progress.
        updateBalance()
        getTransactionsSource().showProgress()
    }
    
    override fun hideProgress() {
        getTransactionsSource().hideProgress()
    }
    
    override fun clearProgress() {
        getTransactionsSource().clearProgress()
    }
    
    private fun fetchUser() {
        launch {
            try {
                // Cancellation is rethrown so the coroutine still stops; other failures are only
                // logged and leave the user field as it was.
                user = getUserUseCase.loadWithoutParams()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }
    
    private fun updateBalance() {
        // Cancelling the old job also stops the balance collector below, since launchIn(this)
        // makes it a child of that job, so at most one listener and one request run.
        updateBalanceJob?.cancel()
        updateBalanceJob = launch {
            // Null emissions are skipped, so the shown balance keeps its last value.
            userBalanceDao.balanceFlow()
                .onEach { if (it != null) state.balance = it }
                .catch { logger.error(it) }
                .launchIn(this)
            try {
                // Saving the server value into the store is what updates state.balance, through
                // the collector above.
                userBalanceDao.balance = getUserBalanceUseCase.loadWithoutParams()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }
    
    fun onBalanceInfoClick() {
        analytics.track(ScreenName.BALANCE_ACTION_SCREEN)
    }
    
    fun onWithdrawClick() {
        checkEmailConfirmed(user, { router?.toWithdrawFunds() })
    }
    
    fun onGetReceiptClick(transactionId: Int) {
        receiptInProgress = true
        state.isLoadingShown = true
        launch {
            try {
                // No catch here, so a failure still runs the finally block and clears both flags
                // before it propagates.
                val bytes = getTransactionReceiptUseCase.load(
                    TransactionReceiptUseCase.Params(transactionId)
                )
                // Transaction 42 gives "Receipt_42.pdf", so repeated taps on the same transaction
                // reuse one file name.
                val file = fileSystem.getTempFile("Receipt_$transactionId.pdf")
                file.writeBytes(bytes!!)
                router?.openReceipt(fileSystem.getUriForFile(file))
            } finally {
                receiptInProgress = false
                state.isLoadingShown = false
            }
        }
    }
    
    fun onRefresh() {
        getRespondState()?.refresh()
    }
    
    fun onTransferClick(transactionId: Int) {
        // Only items already fetched by the pager are searched; an unknown id does nothing.
        state
            .pagedListState
            .itemsOf()
            .find { it.id == transactionId }
            ?.let { transaction ->
                when (transaction.status) {
                    // Only in-progress transactions with a non-blank order link open a downloaded
                    // file; all other cases show the transaction details.
                    Transaction.Status.IN_PROGRESS -> launch {
                        val orderLink = transaction.orderLink
                        if (orderLink.isNullOrBlank() == true) {
                            getRespondState()?.showTransaction(transaction)
                        } else {
                            state.isLoadingShown = true
                            try {
                                // The network read and file write run on the IO dispatcher; the
                                // file is returned to the caller's context before routing.
                                val file = withContext(Dispatchers.IO) {
                                    val data = URL(orderLink).readBytes()
                                    fileSystem.getTempFile(
                                        "Oxxo_Receipt_${System.currentTimeMillis()}.pdf"
                                    ).also {
                                        it.writeBytes(data)
                                    }
                                }
                                router?.openReceipt(fileSystem.getUriForFile(file))
                            } finally {
                                state.isLoadingShown = false
                            }
                        }
                    }
                    else -> getRespondState()?.showTransaction(transaction)
                }
            }
    }
    
    /**
     * Checks run in order: a null user or null email shows "email not set", an unconfirmed email
     * shows "not confirmed" with the address, and only otherwise the action runs; the result is
     * null when getRespondState() gives null.
     */
    private fun checkEmailConfirmed(
        user: User?,
        onEmailValidAction: () -> Unit
    ): Unit? = when {
        user?.email == null -> {
            getRespondState()?.showEmailNotSet()
        }
        
        !user.isEmailConfirmed -> {
            getRespondState()?.showEmailNotConfirmed(user.email)
        }
        
        else -> {
            onEmailValidAction()
        }
    }
}
