/*
 * Presents one tab of the user's own offers. The role is fixed from the tab when the presenter is
 * built. Paging starts on the first onStarted, and each page state both stores the fetched offers
 * and maps them to Item cards, whose primary and secondary actions follow from sync status, role
 * and task status. Clicks come back as offer ids and are looked up in those stored offers, so an
 * id not among the fetched pages is ignored. Completion, not-completed, warranty and retry actions
 * are handed to the injected use cases, and isLoadingShowed tracks the ones that report loading.
 */
package app.offers.list

import app.analytics.EventConsumer
import app.analytics.TaskEvent
import app.listing.PageState
import app.listing.PageThroughListPresenterComponent
import app.listing.ProgressCallbacks
import app.listing.create
import app.listing.getAlreadyFetchedItems
import app.listing.map
import app.offer.SyncStatus
import app.offer.WarrantyState
import app.offer.category.OfferActions2
import app.offer.category.OfferNotCompletedView
import app.offer.complete.CompleteOfferWithReviewContract
import app.offer.complete.CompletionContract
import app.offer.fullName
import app.offer.history.findByRole
import app.offer.creation2.PendingOfferSync
import app.offers.OfferWithSyncStatus
import app.offers.OwnOffersListFlow
import app.order.model.OrderTab
import app.order.model.RequestStatus
import app.order.model.TaskStatus
import app.ui.base.BasePresenter
import app.warranty.FailWarrantyAndUpdateCache
import app.warranty.FailWarrantyRequest
import app.warranty.FinishWarrantyAndUpdateOffer
import app.warranty.FinishWarrantyRequest
import app.warranty.SolveWarrantyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offer.creation.MenuNavigator
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.review.MakeReviewParams
import kotlin.coroutines.CoroutineContext

/**
 * One tab of the own tasks list: pages through the tab's offers, turns each into a card with the
 * actions its state allows, and carries those actions out.
 */
class OwnOffersListPresenter(
    deps: BasePresenter.Dependencies,
    private val workContext: CoroutineContext,
    private val offersFlow: OwnOffersListFlow,
    private val analytics: EventConsumer,
    private val completeOfferFactory: CompleteOfferWithReviewContract.Factory,
    private val offerNotCompletedFactory: OfferActions2.Factory,
    private val pendingOfferSync: PendingOfferSync,
    private val menuNavigator: MenuNavigator,
    private val finishWarranty: FinishWarrantyAndUpdateOffer,
    private val solveWarranty: SolveWarrantyUseCase,
    private val failWarranty: FailWarrantyAndUpdateCache,
) : BasePresenter<OwnTasksListState, OwnTasksListView, OfferNavigator>(deps), ProgressCallbacks {

    /** The party the tab shows offers of: the client's tabs end in EMPLOYER. */
    private val role: UserRole = when (offersFlow.offerSource) {
        // The when has no else branch, so every OrderTab value must appear here; a new tab does
        // not compile until it is given a role.
        OrderTab.CURRENT_EMPLOYER, OrderTab.COMPLETED_EMPLOYER, OrderTab.ARCHIVED_EMPLOYER -> UserRole.CLIENT
        OrderTab.CURRENT_CONTRACTOR, OrderTab.RESPONDS_CONTRACTOR, OrderTab.ARCHIVED_CONTRACTOR -> UserRole.CONTRACTOR
    }

    private val state = object : OwnTasksListState {
        // Stays Loading until the first page state arrives from paging.
        override var pagedListState: PageState<Item> by store({ it::pagedListState }, PageState.Loading())
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        // Only the client's current tab offers to create an offer.
        override var isCreateOfferButtonEnabled: Boolean by store(
            { it::isCreateOfferButtonEnabled },
            offersFlow.offerSource == OrderTab.CURRENT_EMPLOYER
        )
    }

    /**
     * Built lazily without locking, so it must only be used from one thread. It gets this
     * presenter as its scope, together with workContext and the logger.
     */
    private val paging: PageThroughListPresenterComponent<OfferWithSyncStatus> by lazy(LazyThreadSafetyMode.NONE) {
        create(this, workContext, logger)
    }

    /**
     * Non-null once paging has started; onStarted checks it so that later starts do not launch a
     * second collection.
     */
    private var pagingJob: Job? = null

    /** The offers of the last page state, to find an offer by the id a card reports. */
    private var offers: List<OfferWithSyncStatus> = emptyList()

    /**
     * Adapter handed to the completion contract: loading goes to isLoadingShowed, and the other
     * callbacks go to getRespondState() or the router.
     */
    private val completionView = object : CompletionContract {
        override val isFinishing: Boolean get() = false
        override fun setLoading(loading: Boolean) {
            state.isLoadingShowed = loading
        }
        override val onCompletionStateChanged: (CompletionContract.CompletionState, () -> Unit) -> Unit =
            { completionState, onConfirm -> getRespondState().showConfirmDialog(completionState, onConfirm) }
        override val onReviewRequested: (MakeReviewParams) -> Unit = { requireRouter().openReview(it) }
        // A client confirming the contractor's completion is asked once more before it is sent.
        override val onDismiss: () -> Unit = { getRespondState().showEmptyState() }
    }

    private val notCompletedView = object : OfferNotCompletedView {
        override val isFinishing: Boolean get() = false
        override fun setLoading(loading: Boolean) {
            state.isLoadingShowed = loading
        }
        override val onOfferIdSelected: (Int) -> Unit = { getRespondState().showRespondsCount(it) }
    }

    /**
     * Built on first use with the tab's role; the trailing lambda hands over notCompleted lazily,
     * so notCompleted is only built when the contract calls that lambda.
     */
    private val completeOffer: CompleteOfferWithReviewContract by lazy(LazyThreadSafetyMode.NONE) {
        completeOfferFactory.create(this, role, completionView) { notCompleted }
    }

    private val notCompleted: OfferActions2 by lazy(LazyThreadSafetyMode.NONE) {
        offerNotCompletedFactory.create(this, notCompletedView)
    }

    /**
     * onStarted may run many times; only the first run starts paging, and later runs keep the
     * running collection.
     */
    override fun onStarted() {
        if (pagingJob == null) startPaging()
    }

    private fun startPaging() {
        // Each page state replaces offers with everything fetched so far and maps the same state
        // to cards. Errors go to handleError, and the collection runs in this presenter's scope
        // through launchIn.
        pagingJob = paging.startPaging(offersFlow, ::handleError)
            .onEach { pageState ->
                offers = pageState.getAlreadyFetchedItems()
                state.pagedListState = pageState.map { it.toItem() }
            }
            .launchIn(this)
    }

    /**
     * Returns the flow's page size, not the number of offers loaded.
     */
    fun getOffersCount(): Int = offersFlow.pageSize

    /**
     * These three forward the ProgressCallbacks to the paging component.
     */
    override fun showProgress() = paging.showProgress()

    override fun hideProgress() = paging.hideProgress()

    override fun clearProgress() = paging.clearProgress()

    fun onOfferClick(offerId: OfferId) {
        requireRouter().openOfferDetails(offerId)
    }

    /** Opens the call sheet with the other party's phone. */
    fun onCallClick(offerId: OfferId) {
        // An id not among the fetched offers returns quietly.
        val offer = findOffer(offerId) ?: return
        // A client gets the respond's executorPhone, falling back to the executor's phone. A
        // contractor gets clientPhoneNumber, falling back to the owner's phone. When both are
        // null, nothing is shown.
        val phone = when (role) {
            UserRole.CLIENT -> offer.respond?.executorPhone ?: offer.executor?.phone
            UserRole.CONTRACTOR -> offer.clientPhoneNumber ?: offer.owner.phone
        } ?: return
        getRespondState().showTitle(phone)
    }

    fun onActionClick(offerId: OfferId, action: OfferAction) {
        // Looks up the whole entry, not just the offer, because RetryCreationAction needs its
        // localId.
        val withStatus = offers.firstOrNull { it.offerId == offerId } ?: return
        val offer = withStatus.offer
        when (action) {
            OfferAction.CompleteByClientAction -> completeOffer.startOfferCompletion(offer)
            OfferAction.NotCompletedAction -> notCompleted.onOfferSelected(offer)
            OfferAction.WarrantyAction -> requireRouter().openGlobalOffer(OfferId.Global(offer.offerId))
            OfferAction.SolveWarrantyAction -> getRespondState().showArchiveCount(offer.offerId)
            OfferAction.WarrantySupportAction -> getRespondState().showCurrentCount(offer.offerId)
            is OfferAction.ViewResponds -> requireRouter().openOfferDetails(offerId)
            is OfferAction.Rate -> rate(offer, action.roleToRate)
            // Runs in this presenter's scope. An entry without a localId is skipped; otherwise the
            // pending sync is retried with the local id, the creation time and the title.
            OfferAction.RetryCreationAction -> launch {
                val localId = withStatus.localId ?: return@launch
                pendingOfferSync.sync(localId, offer.createdAt, offer.title)
            }
        }
    }

    private fun rate(offer: Offer, roleToRate: UserRole) {
        // An offer without a respond opens no review.
        val respond = offer.respond ?: return
        requireRouter().openReview(
            MakeReviewParams(
                offer = offer,
                respond = respond,
                personToReview = when (roleToRate) {
                    // roleToRate picks the person reviewed: CONTRACTOR picks the respond's
                    // contractor, CLIENT picks the offer's owner. The reviewer's role is always
                    // the tab's role.
                    UserRole.CONTRACTOR -> respond.contractor
                    UserRole.CLIENT -> offer.owner
                },
                role = role,
                scenario = ru.syneren.youfix.ui.offer.card.RateScenario.NonOfferScenario,
                reason = MakeReviewParams.Reason.Other(MakeReviewParams.Reason.Flow.POSITIVE),
                flow = app.analytics.AnalyticsFlow.TASK_COMPLETION
            )
        )
    }

    /** The client confirmed the contractor's completion in the alert. */
    fun showCompleteTask() {
        completeOffer.completeOfferImmediately()
    }

    fun dismissCompleteTask() {
        // Only hides the loading indicator; nothing here tells the completion contract.
        state.isLoadingShowed = false
    }

    /** The comment telling what went wrong with a task that was not completed. */
    fun setSearchFilter(comment: String) {
        notCompleted.onTextChanged(comment)
    }

    /**
     * All three warranty confirmations go through withWarranty, which supplies the found offer and
     * its warranty id.
     */
    fun finishWarrantyConfirmed(offerId: OfferId) = withWarranty(offerId) { offer, warrantyId ->
        finishWarranty.load(FinishWarrantyRequest.Params(offer, warrantyId, role))
    }

    fun warrantySolvingConfirmed(offerId: OfferId) = withWarranty(offerId) { offer, warrantyId ->
        solveWarranty(SolveWarrantyUseCase.Params(warrantyId, offer))
    }

    /**
     * The user's feedback text goes into the fail request together with the tab's role.
     */
    fun warrantyNotCompletedConfirmed(feedback: String, offerId: OfferId) = withWarranty(offerId) { offer, warrantyId ->
        failWarranty.load(FailWarrantyRequest.FailWarrantyParams(offer, warrantyId, feedback, role))
    }

    /**
     * Does nothing when the offer is not among the fetched ones or has no warranty. Otherwise it
     * shows loading and runs the action in this scope.
     */
    private fun withWarranty(offerId: OfferId, action: suspend (Offer, Int) -> Unit) {
        val offer = findOffer(offerId) ?: return
        val warrantyId = offer.warranty?.id ?: return
        state.isLoadingShowed = true
        launch {
            try {
                action(offer, warrantyId)
                // Reached only when the action returned without throwing.
                paging.showProgress()
            } finally {
                // Hides loading on success, on failure and on cancellation alike; a failure still
                // propagates to the scope after this.
                state.isLoadingShowed = false
            }
        }
    }

    fun onCreateOfferClick() {
        analytics.track(TaskEvent.ClickCreateTaskAllTasksList)
        menuNavigator.navigate()
    }

    /**
     * Linear search over the last fetched offers; if an id repeats, the first match wins.
     */
    private fun findOffer(offerId: OfferId): Offer? = offers.firstOrNull { it.offerId == offerId }?.offer

    /** Turns an offer into a card of this tab, with the actions its state allows. */
    private fun OfferWithSyncStatus.toItem(): Item {
        // For example, a SYNCED client offer in FINISHING gets CompleteByClientAction as primary
        // and NotCompletedAction as secondary.
        val (primary, secondary) = actionsOf(offer, syncStatus)
        // The address is shown only to contractors and the executor name only to clients. The call
        // button is enabled in RUNNING and FINISHING for either role.
        return Item(
            id = offerId,
            title = offer.title,
            description = offer.description,
            price = offer.actualPrice,
            address = offer.address.takeIf { role == UserRole.CONTRACTOR },
            executorName = offer.executor?.fullName?.takeIf { role == UserRole.CLIENT },
            isCallButtonEnabled = offer.status == TaskStatus.RUNNING || offer.status == TaskStatus.FINISHING,
            itemStatus = WarrantyState.createForOffer(offer, role, syncStatus),
            primaryAction = primary,
            secondaryAction = secondary,
            isWarrantyStarted = offer.status == TaskStatus.WARRANTY,
            offer = offer
        )
    }

    /**
     * Sync state is checked first: a failed or expired creation offers only a retry, and any other
     * unsynced state offers nothing. Only after that do role and task status decide.
     */
    private fun actionsOf(offer: Offer, syncStatus: SyncStatus): Pair<OfferAction?, OfferAction?> = when {
        syncStatus == SyncStatus.SYNC_FAILED || syncStatus == SyncStatus.SYNC_TIMEOUT_EXPIRES ->
            OfferAction.RetryCreationAction to null
        syncStatus != SyncStatus.SYNCED -> null to null
        role == UserRole.CONTRACTOR -> when (offer.status) {
            // A contractor can rate the client on a completed or archived offer only while
            // findByRole(CONTRACTOR) on the review history finds nothing.
            TaskStatus.COMPLETED, TaskStatus.ARCHIVED ->
                (OfferAction.Rate(UserRole.CLIENT).takeIf { offer.reviewHistory.findByRole(UserRole.CONTRACTOR) == null }) to null
            else -> null to null
        }
        else -> when (offer.status) {
            // View responds appears only with at least one respond and carries the count; for
            // example, three responds gives ViewResponds(3).
            TaskStatus.SELECTION, TaskStatus.APPROVED ->
                (OfferAction.ViewResponds(offer.respondsCount).takeIf { offer.respondsCount > 0 }) to null
            TaskStatus.FINISHING -> OfferAction.CompleteByClientAction to OfferAction.NotCompletedAction
            // Rating the contractor is offered while the review history has no CLIENT entry, and
            // the warranty action is secondary only when warrantyExpiresAt is set. Either slot can
            // be null on its own.
            TaskStatus.COMPLETED ->
                (OfferAction.Rate(UserRole.CONTRACTOR).takeIf { offer.reviewHistory.findByRole(UserRole.CLIENT) == null }) to
                    OfferAction.WarrantyAction.takeIf { offer.warrantyExpiresAt != null }
            // A warranty in FINISHING offers solving plus support; any other warranty status, or
            // none at all, offers support alone.
            TaskStatus.WARRANTY -> when (offer.warranty?.status) {
                RequestStatus.FINISHING -> OfferAction.SolveWarrantyAction to OfferAction.WarrantySupportAction
                else -> OfferAction.WarrantySupportAction to null
            }
            else -> null to null
        }
    }
}
