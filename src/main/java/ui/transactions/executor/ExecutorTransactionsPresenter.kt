/*
 * Shows an executor's balance and a paged list of transactions, and opens receipts, transfers,
 * subscription and email confirmation on request. onPaused starts three things: paging the
 * transactions, collecting the user, and refreshing the balance. Each of them writes into the
 * state holder or into the cached user field. Balance loads go through BalanceStore, and the state
 * follows that store's flow. Receipt and order-link downloads are written to temp files and handed
 * to the router, with isLoadingShowed held true while they run.
 */
package ui.transactions.executor

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.analytics.SubscriptionManagementEvent
import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.listing.PageThroughListPresenterComponent as BasePagingPresenter
import app.listing.PageState as PagedListState
import app.listing.ProgressCallbacks
import app.listing.create
import app.listing.getAlreadyFetchedItems as itemsOf
import app.media.FileStorage
import app.payments.TransactionPager
import app.payments.TransactionReceiptUseCase
import app.ui.base.BasePresenter
import app.user.state.BalanceStore
import app.user.state.UserStore
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import onboarding.OnboardingFinisher
import onboarding.OnboardingFinisherFactory
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.payments.Transaction

class ExecutorTransactionsPresenter(
    deps: BasePresenter.Dependencies,
    private val initialBalance: User.Balance?,
    private val onboardingFlag: Boolean?,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val userBalanceDao: BalanceStore,
    private val transactionsSourceFactory: TransactionPager.PagerFactory,
    private val analytics: EventConsumer,
    private val onboardingPresenterFactory: OnboardingFinisherFactory,
    private val userDao: UserStore,
    private val getUserUseCase: GetUserAndUpdateCacheUseCase,
    private val getTransactionReceiptUseCase: TransactionReceiptUseCase,
    private val fileStorage: FileStorage,
    workContext: CoroutineContext
) : BasePresenter<ExecutorTransactionsStateHolderContract, ExecutorTransactionsActions, ExecutorTransactionsView>(deps),
    ProgressCallbacks {

    /**
     * Unpacks Params into the initial balance and the onboarding flag, then passes everything else
     * through unchanged.
     */
    constructor(
        deps: BasePresenter.Dependencies,
        getUserBalanceUseCase: GetUserBalanceUseCase,
        userBalanceDao: BalanceStore,
        transactionsSourceFactory: TransactionPager.PagerFactory,
        analytics: EventConsumer,
        onboardingPresenterFactory: OnboardingFinisherFactory,
        workContext: CoroutineContext,
        userDao: UserStore,
        getUserUseCase: GetUserAndUpdateCacheUseCase,
        getTransactionReceiptUseCase: TransactionReceiptUseCase,
        fileStorage: FileStorage,
        params: Params
    ) : this(
        deps,
        params.balance,
        params.isOnboarding,
        getUserBalanceUseCase,
        userBalanceDao,
        transactionsSourceFactory,
        analytics,
        onboardingPresenterFactory,
        userDao,
        getUserUseCase,
        getTransactionReceiptUseCase,
        fileStorage,
        workContext
    )

    /**
     * Built without locking, so its first access must not race across threads.
     */
    private val transactionsSource: BasePagingPresenter<Transaction> by lazy(LazyThreadSafetyMode.NONE) {
        create(this, workContext, logger)
    }
    /**
     * The factory may give null, so every use goes through a safe call.
     */
    private val onboardingPresenter: OnboardingFinisher? by lazy {
        onboardingPresenterFactory.create()
    }

    val state: ExecutorTransactionsStateHolderContract = object : ExecutorTransactionsStateHolderContract {
        // The starting balance comes from the navigation params first, then from the store's
        // cached balance, then from an empty User.Balance.
        override var balance: User.Balance by store(
            { it::balance },
            initialBalance ?: userBalanceDao.balance ?: User.Balance()
        )
        override var pagedListState: PagedListState<Transaction> by store(
            { it::pagedListState },
            PagedListState.Loading()
        )
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    /**
     * Holds the latest user from either fetchUser or userFlow, whichever wrote last; it is null
     * until one of them delivers.
     */
    private var user: User? = null
    /**
     * Keeps a handle on the running balance refresh so that the next refresh can cancel it.
     */
    private var balanceJob: Job? = null
    private var receiptInProgress: Boolean = false

    private fun fetchUser() {
        launch {
            try {
                // Cancellation is rethrown so that the coroutine still stops; any other failure is
                // only logged, and the previous user stays in place.
                user = getUserUseCase.loadWithoutParams()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }

    /**
     * Handles three cases: a missing email asks for one, an unconfirmed email asks for
     * confirmation, and only a confirmed email runs the action. The result is null when no respond
     * state is available.
     */
    private fun checkEmailAndRun(user: User?, onEmailValidAction: () -> Unit): Unit? =
        if (user?.email == null) {
            getRespondState()?.requestEmail()
        } else if (!user.isEmailConfirmed) {
            getRespondState()?.confirmEmail(user.email)
        } else {
            onEmailValidAction()
        }

    /**
     * Each progress request also restarts the balance refresh before delegating to the paging
     * component.
     */
    override fun showProgress() {
        updateBalance()
        transactionsSource.showProgress()
    }

    override fun hideProgress() {
        transactionsSource.hideProgress()
    }

    override fun clearProgress() {
        transactionsSource.clearProgress()
    }

    fun closeOnboarding() {
        onboardingPresenter?.finishUserMenuOnboarding()
    }

    fun getAnalyticsEvents() = analytics

    /**
     * The user is fetched again while it is unknown or its email is unconfirmed; null and false
     * both count as unconfirmed.
     */
    override fun onStarted() {
        onboardingPresenter?.runIfNotCompleted {
            getRespondState()?.emailAction?.invoke()
        }
        if (user?.isEmailConfirmed != true) {
            fetchUser()
        }
    }

    override fun onPaused() {
        // Only an explicit false tracks the screen; null and true skip it.
        if (onboardingFlag == false) {
            analytics.track(ScreenName.PAYOUT_HISTORY_SCREEN)
        }
        // Every call builds a fresh pager from the factory, and each page state it emits replaces
        // pagedListState; paging errors go to handleError.
        transactionsSource.startPaging(transactionsSourceFactory.create(), ::handleError)
            .onEach {
                state.pagedListState = it
            }.launchIn(this)
        // Keeps the cached user current, so that the email checks see confirmation changes.
        userDao.userFlow().onEach {
            user = it
        }.launchIn(this)
        updateBalance()
    }

    private fun updateBalance() {
        // Cancelling the earlier job also stops its flow collector, because that collector was
        // launched as its child.
        balanceJob?.cancel()
        balanceJob = launch {
            userBalanceDao.balanceFlow().onEach {
                // Null emissions are ignored, so the displayed balance never falls back to empty.
                if (it != null) state.balance = it
            }
                .catch { logger.error(it) }.launchIn(this)
            try {
                // The loaded balance is written only to the store; state.balance changes only
                // through the collector above.
                userBalanceDao.balance = getUserBalanceUseCase.loadWithoutParams()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
        }
    }

    fun onRetryClick() {
        getRespondState()?.retry()
    }

    fun onGetReceiptClick(transactionId: Int) {
        // Both flags are cleared in finally, whether the load, the null check on the bytes, the
        // write or the open fails.
        receiptInProgress = true
        state.isLoadingShowed = true
        launch {
            try {
                val bytes = getTransactionReceiptUseCase.load(TransactionReceiptUseCase.Params(transactionId))
                // The file name is keyed by transaction, so transaction 42 writes to
                // Receipt_42.pdf and a repeat request reuses that name.
                val file = fileStorage.getTempFile("Receipt_$transactionId.pdf")
                file.writeBytes(bytes!!)
                router?.openFile(fileStorage.getUriForFile(file))
            } finally {
                receiptInProgress = false
                state.isLoadingShowed = false
            }
        }
    }

    fun onBalanceActionClick() {
        analytics.track(ScreenName.BALANCE_ACTION_SCREEN)
    }

    fun onTransferClick(transactionId: Int) {
        // Only items that are already fetched are searched; an id that is not among them does
        // nothing.
        val transaction = state.pagedListState.itemsOf().firstOrNull { it.id == transactionId }
        if (transaction != null) {
            when (transaction.status) {
                // A transfer in progress opens the document behind its order link, when there is one
                Transaction.Status.IN_PROGRESS -> launch {
                    // A null or empty link falls back to the same transfer view that other
                    // statuses get.
                    if (transaction.orderLink.isNullOrEmpty()) getRespondState()?.showTransfer(transaction)
                    else {
                        state.isLoadingShowed = true
                        try {
                            // The network read and the file write run on the IO dispatcher; the
                            // router is called after returning to the caller's context.
                            val file = withContext(Dispatchers.IO) {
                                val bytes = URL(transaction.orderLink).readBytes()
                                // The current time in milliseconds makes each download's file name
                                // distinct.
                                val file = "Oxxo_Receipt_${System.currentTimeMillis()}.pdf".run {
                                    fileStorage.getTempFile(this)
                                }
                                file.writeBytes(bytes)
                                file
                            }
                            router?.openFile(fileStorage.getUriForFile(file))
                        } finally {
                            // The loading indicator is hidden whether or not the download succeeds.
                            state.isLoadingShowed = false
                        }
                    }
                }
                else -> getRespondState()?.showTransfer(transaction)
            }
        }
    }

    fun onSubscribeClick() {
        // An active subscription is tracked as an extension, otherwise as a new subscription,
        // before the subscription screen opens.
        val action = if (state.balance.userSubscriptionInfo.isActive) {
            SubscriptionManagementEvent.SubscriptionAction.EXTENSION
        } else {
            SubscriptionManagementEvent.SubscriptionAction.SUBSCRIPTION
        }
        analytics.track(SubscriptionManagementEvent(action))
        router?.openSubscription()
    }

    fun onEmailConfirmClick() {
        // Uses the cached user, so a user that has not been loaded yet is treated as having no
        // email.
        checkEmailAndRun(user) {
            router?.openEmailConfirmation()
        }
    }

    data class Params(
        val balance: User.Balance?,
        val isOnboarding: Boolean?
    )
}
