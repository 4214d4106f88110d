/*
 * Drives the offer card. load() fetches a presentation schema, from the server use case for a
 * global id or from the local source for a local id. applySchema then works out the viewer's role,
 * the payment link, the actions and the labels, and writes a whole OfferCardViewState to the
 * store. observeChanges keeps the card current: it reloads, or recomputes actions, when offer info
 * or local sync changes arrive. Taps reach onActionClick and onActionSelected, which branch into
 * completion, phone purchase, calling, rating, respond selection and navigation. These paths share
 * offerSchema, user, paymentLink and one lazily made CompleteOfferPresenter, so most actions do
 * nothing until a load has set offerSchema.
 */
package app.offer.card

import app.analytics.EventConsumer
import app.base.loadWithoutParams
import app.calnolin.BuyClientPhoneNumberUseCase
import app.category2.CategoryCountSource
import app.category2.CategorySelector
import app.category2.GetCategoryByIdUseCase
import app.domain.offer.DeeplinkLoader
import app.domain.offer.OfferActionHolder
import app.domain.offer.OfferPresentationUseCase
import app.domain.offer.OfferChangesSource as LocalOfferPresentation
import app.domain.offer.ReleaseOfferRequest
import app.domain.offer.ReleaseOfferUseCase
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.domain.user.GetUserBalanceUseCase
import app.offer.CommunicationMethod
import app.offer.OfferModerationStatus
import app.offer.OfferName
import app.offer.PresentationOfferSchema
import app.offer.SyncStatus
import app.offer.category.OfferActions2
import app.offer.category.getAvailableActions
import app.offer.complete.CompleteOfferPresenter
import app.offer.complete.CompletionContract
import app.offer.contactInfoFor
import app.offer.creation2.LocalOfferDeleter
import app.offer.creation2.PendingOfferSync
import app.offer.fullName
import app.offers.GetRespondsLargeAmount
import app.offers.OfferInfoSource
import app.offers.OffersCounter
import app.order.model.TaskStatus
import app.payment.PaymentStatusProvider
import app.respond.FetchRespondsUseCase
import app.ui.base.BasePresenter
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import app.user.state.UserStore
import ip.offers.OfferChangesSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offer.actions.OfferActions
import onboarding2.OnboardingDao
import payment.PaymentLinkRequest
import payment.PaymentLinkRequest.PaymentLink
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import app.analytics.AnalyticsFlow
import userrole.UserRoleRepository

/**
 * The offer card: loads the offer, works out what the viewer may do with it from the viewer's
 * relation to it and its state, and carries those actions out.
 */
class OfferPresenter(
    offerId: OfferId,
    private val respondReferralCode: String?,
    val dependencies: Dependencies
) : BasePresenter<OfferStateStore, OfferCardView, OfferCardRouter>(dependencies.baseDependencies) {

    /**
     * How the card is opened. The referral code is optional and is only used when the viewer buys
     * the client's phone.
     */
    data class Params(
        val offerId: OfferId,
        val respondReferralCode: String? = null
    )

    /**
     * The id's subtype picks the source. A Global id loads from the server use case and filters
     * offer-info changes, while a Local id loads from the local source and follows sync changes.
     */
    var offerId: OfferId = offerId

    /**
     * Stays null until a load succeeds. Action handlers check it and return early, so taps made
     * before the data arrives are ignored.
     */
    var offerSchema: PresentationOfferSchema? = null

    /**
     * Throws IllegalArgumentException when read before a schema is loaded.
     */
    val offer: Offer get() = requireNotNull(offerSchema).offer

    var communicationType: CommunicationMethod? = null

    /**
     * Cleared at the start of each load and set when a fetch completes. updateOffer reuses it
     * rather than fetching again.
     */
    var paymentLink: PaymentLink? = null

    private var user: User? = null

    /**
     * Made on the first completion action and reused for the card's lifetime.
     */
    private var completeOffer: CompleteOfferPresenter? = null

    val store: OfferStateStore = object : OfferStateStore {
        // The card state lives in the base store and starts out Idle.
        override var state: OfferCardViewState by store(OfferCardStateAccessor, OfferCardViewState(LoadingState.Idle))
    }

    val stateStore: OfferStateStore get() = store

    /**
     * May be null when no view is bound, and every view call below is skipped in that case.
     */
    val mvpView: OfferCardView? get() = getRespondState()

    /**
     * Loads first and then subscribes. The change handlers can therefore find offerSchema empty
     * and start a load of their own.
     */
    override fun onCreate() {
        load()
        observeChanges()
    }

    fun refresh() {
        // Keeps the current content visible while reloading. load resets the flag on the no-data
        // and failure paths.
        store.state = store.state.copy(isRefreshing = true)
        load()
    }

    fun onReloadClick() = load()

    private fun load() {
        // Only a card that has never shown data switches to Loading. For example, a Done card that
        // is refreshed keeps its content, while an Idle one after a failure shows the spinner
        // again.
        if (store.state.loadingState != LoadingState.Done) {
            store.state = store.state.copy(loadingState = LoadingState.Loading, error = null)
        }
        launch {
            try {
                // Read again on every load, so the role below matches whoever is signed in now.
                user = dependencies.userStore.user
                // Cleared so that applySchema fetches a fresh payment link for this load.
                paymentLink = null
                // A null schema means no such offer. The card is marked Done and shows its no-data
                // view, and applySchema is skipped.
                val schema = when (val id = offerId) {
                    is OfferId.Global -> dependencies.userForRespond.load(OfferPresentationUseCase.Params(id.value))
                    is OfferId.Local -> dependencies.censoredNumberUseCase.load(LocalOfferPresentation.OfferChange(id.value))
                } ?: run {
                    store.state = store.state.copy(loadingState = LoadingState.Done, isRefreshing = false)
                    mvpView?.showNoData()
                    return@launch
                }
                applySchema(schema)
            } catch (e: Throwable) {
                // Falls back to Idle so that a retry through onReloadClick shows the loading state
                // again.
                store.state = store.state.copy(loadingState = LoadingState.Idle, isRefreshing = false)
                handleError(e)
            }
        }
    }

    /** The viewer's relation to the offer: its client, its contractor, or none. */
    private fun roleOf(offer: Offer): UserRole? = user?.getOfferRelativeRoleOrNull(offer)

    /**
     * offerSchema and communicationType are set before anything else because the later steps and
     * the action handlers read them.
     */
    private suspend fun applySchema(schema: PresentationOfferSchema) {
        offerSchema = schema
        communicationType = schema.selectedCommunicationType
        val role = roleOf(schema.offer)
        // getTrackerOf returns the cached link, which load has just cleared, so here the link is
        // normally fetched and awaited before the actions are computed.
        val actions = remoteOfferFetchingStep(
            schema.syncStatus,
            schema.offer,
            schema.selectedCommunicationType,
            role,
            (getTrackerOf(this) ?: requestPaymentLink(role, schema).await()).link
        )
        // Replaces the whole state, not a copy. The responds count shows only to the client, and
        // the error info only when the viewer has a role.
        store.state = OfferCardViewState(
            loadingState = LoadingState.Done,
            labels = syncStatusOf(schema.syncStatus, schema.offer),
            actions = actions,
            images = schema.images,
            filesCount = schema.files?.size,
            name = schema.actorName,
            components = schema.components,
            error = role?.let { createState(schema.offer, schema.error, it) },
            isOnWarranty = schema.offer.status == TaskStatus.WARRANTY,
            respondsCount = schema.offer.respondsCount.takeIf { role == UserRole.CLIENT },
        )
        // The view gets the role only when the viewer is the client or contractor of this offer.
        role?.let { mvpView?.setUserRole(it) }
        // A warranty is shown only when the offer has one and the viewer has a role.
        schema.offer.warranty?.let { warranty -> role?.let { mvpView?.showWarranty(schema.offer, warranty, it) } }
        schema.files?.let { mvpView?.showAttachments(it) }
        // The toolbar is filled with the freshly computed actions.
        mvpView?.showActions(actions.toolbarActions)
        // An action the viewer chose before signing in is taken up once the card shows it.
        dependencies.actionHandler.action
            ?.takeIf { dependencies.pushForEveryCommentUseCase.accessToken != null && actions.containsAction(it) }
            ?.let { dependencies.actionHandler.action = null; onActionSelected(it) }
    }

    /** Changes of this offer made elsewhere (a respond, a completion) show on the card at once. */
    private fun observeChanges() {
        // Global ids keep only offer-info events with the same offer id. A local id also follows
        // the local changes source, filtered to its UUID, and each mapped state replaces the card
        // state whole.
        dependencies.makeCallUseCase.observeOfferInfo()
            .filter { (offerId as? OfferId.Global)?.value == it.offerId }
            .onEach { info ->
                val schema = offerSchema
                // No schema yet, or an event without an offer, triggers a full reload. A differing
                // offer only recomputes actions, and an equal one is ignored.
                val changed = info.offer
                if (schema == null || changed == null) load()
                else if (changed != schema.offer) updateOffer(changed)
            }
            .launchIn(this)
        (offerId as? OfferId.Local)?.let { local ->
            MappedOfferStateFlow(FilteredLocalChangesFlow(dependencies.offerChangesSource.observeChanges(), local.value), this)
                .onEach { store.state = it }
                .launchIn(this)
        }
    }

    /**
     * Does nothing before the first load. Actions are recomputed with the cached payment link, so
     * no new link request is made.
     */
    fun updateOffer(offer: Offer) {
        val schema = offerSchema ?: return
        launch {
            // The sync status and communication method come from the schema captured when the call
            // was made.
            val actions = remoteOfferFetchingStep(schema.syncStatus, offer, schema.selectedCommunicationType, roleOf(offer), paymentLink?.link)
            applyOffer(offer, actions)
        }
    }

    /**
     * Swaps the offer into the schema and patches only the changed parts of the state. The work is
     * launched because computing labels suspends.
     */
    fun applyOffer(offer: Offer, actions: OfferActions) {
        offerSchema = offerSchema?.copy(offer = offer)
        launch {
            // Labels fall back to SYNCED when no schema is held.
            store.state = store.state.copy(
                actions = actions,
                labels = syncStatusOf(offerSchema?.syncStatus ?: SyncStatus.SYNCED, offer),
                isOnWarranty = offer.status == TaskStatus.WARRANTY,
                respondsCount = offer.respondsCount.takeIf { roleOf(offer) == UserRole.CLIENT },
            )
            mvpView?.showActions(actions.toolbarActions)
        }
    }

    /**
     * Returns the given presenter's cached link, or null when none is held.
     */
    fun getTrackerOf(presenter: OfferPresenter): PaymentLink? = presenter.paymentLink

    /**
     * A viewer without a role gets PaymentLink(null) with no request; any other role fetches a
     * link. Either result is cached in paymentLink when it arrives.
     */
    fun requestPaymentLink(role: UserRole?, schema: PresentationOfferSchema?): Deferred<PaymentLink> =
        startPaymentLinkFetch(role, schema)

    /** The payment link of the client's unpaid offer; everyone else gets none. */
    fun startPaymentLinkFetch(role: UserRole?, schema: PresentationOfferSchema?): Deferred<PaymentLink> = async {
        (if (role == null) PaymentLink(null) else FetchPaymentLinkCoroutine(role, schema, this@OfferPresenter).run())
            .also { paymentLink = it }
    }

    /** The actions the viewer has on the offer in its present state. */
    suspend fun remoteOfferFetchingStep(
        status: SyncStatus,
        offer: Offer,
        communicationType: CommunicationMethod,
        role: UserRole?,
        paymentLink: String?,
    ): OfferActions {
        // Balance is loaded only for a signed-in viewer who is neither client nor contractor of
        // the offer. The category is read from cache only for such outsiders. For example, a
        // signed-in stranger loads both, while the client loads neither.
        val isSignedIn = dependencies.pushForEveryCommentUseCase.accessToken != null
        val balance = if (isSignedIn && role == null) dependencies.getUserBalanceUseCase.loadWithoutParams() else null
        val category = if (role == null) {
            dependencies.getCategoryByIdUseCase.load(GetCategoryByIdUseCase.Params(offer.categoryId, loadFromNetwork = false))
        } else null
        // The loaded balance and category, the current user and the payment link all feed this one
        // call, which returns the offer's actions.
        return OfferActions.actionsFor(balance, user, role, offer, category, status, communicationType, paymentLink)
    }

    /** A local offer shows how its sync goes; a synced one the labels of its state. */
    suspend fun syncStatusOf(syncStatus: SyncStatus, offer: Offer): OfferLabelsState =
        if (syncStatus != SyncStatus.SYNCED) OfferLabelsState.Sync(syncStatus)
        else OfferLabelsState.Common(offer.getAvailableActions(user, dependencies.createOrderUseCase.count()))
            .filterLabels(
                isAuthenticated = dependencies.pushForEveryCommentUseCase.accessToken != null,
                offerStatus = offer.status,
                user = user,
                remainingPrematchesCount = offer.remainingPrematchesCount,
                offerOwnerId = offer.ownerId,
                respondOwnerId = offer.respond?.contractor?.id
            )

    /** Why the offer stands still: not approved, or under a complaint, seen by the given party. */
    internal fun createState(offer: Offer, error: String?, role: UserRole): ErrorInfo = when {
        // Checked in order, so a NOT_APPROVED offer is reported as such even when a complaint is
        // also under review. Every branch falls back to the schema's error text when the offer has
        // no comment.
        offer.status == TaskStatus.NOT_APPROVED -> ErrorInfo(offer.approvementComment ?: error, ErrorType.NOT_APPROVED)
        // The client and the contractor get different error types for the same complaint state.
        offer.complaintStatus == OfferModerationStatus.ON_REVIEW -> ErrorInfo(
            offer.complaintComment ?: error,
            if (role == UserRole.CLIENT) ErrorType.ON_COMPLAINT_MODERATION_CLIENT else ErrorType.ON_COMPLAINT_MODERATION_EXECUTOR
        )
        offer.complaintStatus == OfferModerationStatus.ON_REVISION -> ErrorInfo(
            offer.complaintComment ?: error,
            if (role == UserRole.CLIENT) ErrorType.ON_COMPLAINT_REVISION_CLIENT else ErrorType.ON_COMPLAINT_REVISION_EXECUTOR
        )
        // A deletion by a moderator uses the client's error type whatever the viewer's role.
        offer.complaintStatus == OfferModerationStatus.DELETED_BY_MODERATOR -> ErrorInfo(offer.complaintComment ?: error, ErrorType.DELETED_DUE_TO_COMPLAINT_CLIENT)
        else -> ErrorInfo(error, ErrorType.OTHER)
    }

    /**
     * Signing in is asked only when no access token is held and the action needs one; every other
     * action runs at once.
     */
    fun onActionClick(action: OfferAction) {
        // Signing in is asked first, then the action is taken up again on the card.
        if (dependencies.pushForEveryCommentUseCase.accessToken == null && action.needsSignIn()) {
            // Remembered so that applySchema can run the action after sign-in, once the reloaded
            // card lists it.
            dependencies.actionHandler.action = action
            mvpView?.performAction(action)
            return
        }
        onActionSelected(action)
    }

    /**
     * Only these two actions need sign-in.
     */
    private fun OfferAction.needsSignIn() = this == OfferAction.AddRespond || this == OfferAction.BecomeExecutor

    /** Carries the action out, after any confirmation the view asked for. */
    fun onActionSelected(action: OfferAction) {
        // Ignored until an offer is loaded.
        val offer = offerSchema?.offer ?: return
        when (action) {
            // Both finishing actions go through the shared completion presenter.
            OfferAction.FinishTaskByClient, OfferAction.FinishTaskByExecutor -> completion(offer).openReview()
            OfferAction.OfferIsNotCompleted -> completion(offer).onOfferSelected(offer)
            // A respond to an offer taken by phone is the purchase of the client's phone.
            OfferAction.AddRespond -> if (communicationType == CommunicationMethod.BY_PHONE) buyClientPhone(offer) else mvpView?.performAction(action)
            OfferAction.Call -> call(offer)
            // Loads a dynamic link for the offer and shows it as text.
            OfferAction.Share -> launch {
                mvpView?.showText(dependencies.dynamicLinkLoader.load(offer.offerId))
            }
            OfferAction.CloneOffer -> requireRouter().openCloneOffer(CreateOfferParams.Clone(offer))
            // Loads the responds before opening the selection screen.
            OfferAction.ChangeExecutor -> launch { openRespondSelection(offer) }
            OfferAction.FinishTaskByRateOnRequest -> toSelectFromRateRequests()
            OfferAction.ViewVelmeMex -> offer.executor?.let { requireRouter().openVelmeMex(it.id) }
            OfferAction.Rate -> rate(offer)
            OfferAction.RequestForceMatch, OfferAction.RateForceMatchedExecutor -> offer.respond?.let {
                mvpView?.openForceMatch(ForceMatchExecutorPresenter.Params(offer.offerId, it.id, isRetryState = false))
            }
            // Retrying only makes sense for an offer kept on the device, so global ids do nothing
            // here.
            OfferAction.RetryCreation -> (offerId as? OfferId.Local)?.let { local ->
                launch { dependencies.offerFullInfoRepository.sync(local.value, offer.createdAt, offer.title) }
            }
            else -> mvpView?.performAction(action)
        }
    }

    /**
     * A viewer with no role is treated as the client. Once a presenter is made, that same one is
     * returned, so its offer and role stay those of the first call.
     */
    private fun completion(offer: Offer): CompleteOfferPresenter {
        val role = roleOf(offer) ?: UserRole.CLIENT
        return completeOffer ?: dependencies.completeOfferPresenterFactory.create(
            coroutineScope = this,
            userRole = role,
            offer = offer,
            view = completionView,
            taskNotCompletedPresenterFactory = { dependencies.offerActions2Factory.create(this, OfferCardViewBinding(this)) }
        ).also { completeOffer = it }
    }

    /**
     * Bridges the completion presenter to this card: its loading flag drives isLoadingShown, and
     * finishing is never reported.
     */
    private val completionView = object : CompletionContract {
        override val isFinishing: Boolean get() = false
        override fun setLoading(loading: Boolean) {
            store.state = store.state.copy(isLoadingShown = loading)
        }
        // Given a lambda, not the field's value, so it reads completeOffer as it stands when a
        // dialog is shown, after creation has set it.
        override val onCompletionStateChanged: (CompletionContract.CompletionState, () -> Unit) -> Unit =
            ShowDialogAction(this@OfferPresenter) { completeOffer }
        override val onReviewRequested: (MakeReviewParams) -> Unit = { ToReviewReference(requireRouter())(it) }
        // Also reads completeOffer lazily, as the dialog action above does.
        override val onDismiss: () -> Unit = ReleaseViewAction(this@OfferPresenter) { completeOffer }
    }

    /** The contractor buys the client's phone; the sheet then shows it. */
    private fun buyClientPhone(offer: Offer) {
        // The overlay is shown here and hidden in finally, so it clears on failure too.
        store.state = store.state.copy(isLoadingShown = true)
        launch {
            try {
                // Sends the offer with the respond's referral code; the result carries the updated
                // offer and the phone number.
                val result = dependencies.contactsLoader.load(BuyClientPhoneNumberUseCase.Params(offer, respondReferralCode))
                // The category is read from cache only, to name it in the sheet.
                val category = dependencies.getCategoryByIdUseCase.load(GetCategoryByIdUseCase.Params(offer.categoryId, loadFromNetwork = false))
                // The purchase changes the offer, so its actions are recomputed before the sheet
                // opens.
                updateOffer(result.offer)
                // When the category is already added, closing the sheet does nothing more.
                // Otherwise it suggests adding the category by name, and the name is empty if none
                // was found.
                mvpView?.openCalnoLin(
                    BuyClientPhoneNumberBottomSheet.Params(
                        offer = result.offer,
                        referralCode = respondReferralCode,
                        phoneNumber = result.phone,
                        executorName = offer.owner.fullName,
                        onDestroyAction = if (result.isCategoryAdded) BuyClientPhoneNumberBottomSheet.OnDestroyAction.None
                        else BuyClientPhoneNumberBottomSheet.OnDestroyAction.SuggestAddCategory(category?.name.orEmpty()),
                        categoryName = category?.name.orEmpty()
                    )
                )
            } catch (e: Throwable) {
                handleError(e)
            } finally {
                store.state = store.state.copy(isLoadingShown = false)
            }
        }
    }

    /**
     * Without a role, contact info or phone, the tap does nothing. A non-null role means user is
     * set, so requireNotNull holds.
     */
    private fun call(offer: Offer) {
        val role = roleOf(offer) ?: return
        val name: OfferName = offer.contactInfoFor(requireNotNull(user)) ?: return
        val phone = when (role) {
            // A client calls the respond's executor phone and falls back to the executor's own
            // phone.
            UserRole.CLIENT -> offer.respond?.executorPhone ?: offer.executor?.phone
            // A contractor calls the offer's client number and falls back to the owner's phone.
            UserRole.CONTRACTOR -> offer.clientPhoneNumber ?: offer.owner.phone
        } ?: return
        // The dialog's callback refreshes the card.
        mvpView?.showContactDialog(name.name, offer.title, phone, false, offer.title) { refresh() }
    }

    private fun rate(offer: Offer) {
        // Rating needs both a role and a respond on the offer.
        val role = roleOf(offer) ?: return
        val respond = offer.respond ?: return
        // A client rates the respond's contractor with the executor scenario, and a contractor
        // rates the offer owner with the client scenario.
        requireRouter().toReview(
            MakeReviewParams(
                offer = offer,
                respond = respond,
                personToReview = if (role == UserRole.CLIENT) respond.contractor else offer.owner,
                role = role,
                scenario = if (role == UserRole.CLIENT) ru.syneren.youfix.ui.offer.card.RateScenario.RateExecutorScenario
                else ru.syneren.youfix.ui.offer.card.RateScenario.RateClientScenario,
                flow = AnalyticsFlow.TASK_COMPLETION
            )
        )
    }

    private suspend fun openRespondSelection(offer: Offer) {
        // Fetches the offer's responds before the selection screen opens, so the screen gets them
        // in its Params.
        val responds = dependencies.createReviewUseCase.load(FetchRespondsUseCase.OfferIdParams(offer.offerId))
        requireRouter().openRespondSelection(RespondSelectionFragment.Params(offer, responds, AnalyticsFlow.RATE_REQUEST))
    }

    /** What went wrong with the offer the client marked not completed. */
    fun onNotCompletedComment(comment: String) {
        // May create the completion presenter if no completion action ran before.
        offerSchema?.offer?.let { completion(it).onTextChanged(comment) }
    }

    fun toSelectFromRateRequests() {
        val offer = offerSchema?.offer ?: return
        // Uses the offer held at tap time.
        launch { openRespondSelection(offer) }
    }

    fun onAdditionalActionsClick() {
        // Shows the extra actions held in the current state, not a recomputed list.
        mvpView?.showActions(store.state.actions.additionalActions)
    }

    fun onAddressClick(address: app.offer.PresentationListOfferComponent.Value.FullAddressValue) {
        mvpView?.showOnMap(address.coordinate)
    }

    fun onRatingClick() {
        offerSchema?.offer?.let { rate(it) }
    }

    fun onCategoryClick() {
        // The offer's title is passed as the details screen's title.
        offerSchema?.offer?.let { requireRouter().showOfferDetails(it, it.title) }
    }

    /** Cancels the client's offer, telling why. */
    fun cancelOffer(reason: String) {
        // Ignored before any offer is loaded.
        val offer = offerSchema?.offer ?: return
        store.state = store.state.copy(isLoadingShown = true)
        launch {
            try {
                // After a successful cancel the card reloads to show the new state.
                dependencies.releaseOfferUseCase.load(ReleaseOfferRequest.Params(offer.offerId, reason))
                load()
            } catch (e: Throwable) {
                handleError(e)
            } finally {
                store.state = store.state.copy(isLoadingShown = false)
            }
        }
    }

    /** Removes an offer that never reached the server. */
    fun deleteLocalOffer() {
        launch {
            // The screen closes only once the delete call has returned.
            dependencies.giveAwayOfferUseCase.delete(offerId)
            requireRouter().closeScreen()
        }
    }

    /**
     * Everything the card works with; the names follow the container's bindings.
     */
    data class Dependencies(
        val baseDependencies: BasePresenter.Dependencies,
        val offerId: CoroutineDispatcher,
        val userForRespond: OfferPresentationUseCase,
        val censoredNumberUseCase: LocalOfferPresentation,
        val userStore: UserStore,
        val offerCountersSource: EventConsumer,
        val completeOfferPresenterFactory: CompleteOfferPresenter.CompleteOfferPresenterFactory,
        val createOrderUseCase: GetRespondsLargeAmount,
        val makeCallUseCase: OfferInfoSource,
        val offerActions2Factory: OfferActions2.Factory,
        val dynamicLinkLoader: DeeplinkLoader,
        val offerChangesSource: OfferChangesSource,
        val offerFullInfoRepository: PendingOfferSync,
        val giveAwayOfferUseCase: LocalOfferDeleter,
        val getCategoryByIdUseCase: GetCategoryByIdUseCase,
        val categoryCountSource: CategoryCountSource,
        val getUserBalanceUseCase: GetUserBalanceUseCase,
        val pushForEveryCommentUseCase: UserAuthDao,
        val userRoleUseCase: UserRoleRepository,
        val deepLinkState: DeepLinkState,
        val actionHandler: OfferActionHolder,
        val categoryUseCase: CategorySelector,
        val offerEventsSource: GetUserAndUpdateCacheUseCase,
        val releaseOfferUseCase: ReleaseOfferUseCase,
        val offersCounter: OffersCounter,
        val paymentStatusProvider: PaymentStatusProvider,
        val createReviewUseCase: FetchRespondsUseCase,
        val contactsLoader: BuyClientPhoneNumberUseCase,
        val onboardingDao: OnboardingDao,
        val buyClientPhoneNumberUseCase: PaymentLinkRequest,
    ) {
        // The same PaymentLinkRequest as buyClientPhoneNumberUseCase, under a second name.
        val paymentLinkLoader: PaymentLinkRequest get() = buyClientPhoneNumberUseCase
    }
}
