/*
 * Presents the responds and contacts for one offer as a single list, and turns the user's taps
 * into analytics events, dialogs and screen navigation. Calling onPaused tracks the screen event,
 * subscribes to offer and respond change streams and starts a fetch. The fetch loads responds and
 * contacts, caches them in the responds and contacts fields and maps them into list items held in
 * state. Later offer or respond changes rewrite the cached lists and items under a mutex. Click
 * handlers look items up by id in those caches. Every responds list is regrouped so PRE_MATCH
 * responds come first, then sorted within each group by the chosen RespondSort.
 */
package app.belsaria

import app.analytics.AnalyticsFlow
import app.analytics.EventConsumer
import app.analytics.OfferEvent
import app.analytics.OpenExecutorCardResponseEvent
import app.analytics.RespondsListScreenEvent
import app.domain.offer.ReleaseOfferUseCase
import app.offers.OfferInfoSource
import app.offer.dealsCount
import app.offer.fullName
import app.domain.offer.ReleaseOfferRequest
import app.order.model.ListState
import app.order.model.RespondStatus
import app.respond.FetchRespondsUseCase
import app.respond.OfferContacts
import app.respond.RespondChangeNotifier
import app.ui.base.BasePresenter
import app.util.intOrZero
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Contact
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.RespondSort
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.ui.offer.card.RateScenario
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.review.MakeReviewParams

class OfferRespondsListPresenter(
        deps: BasePresenter.Dependencies,
        initialOffer: Offer,
        private val releaseOffer: ReleaseOfferUseCase,
        private val analytics: EventConsumer,
        private val workContext: CoroutineContext,
        private val getOfferResponds: FetchRespondsUseCase,
        private val getContactsByOfferId: OfferContacts,
        private val offerChangesSource: OfferInfoSource,
        private val respondChangesSource: RespondChangeNotifier
) : BasePresenter<RespondsContract, BelsaRiaView, RespondRouter>(deps) {

    /**
     * Each property is delegated to the base presenter's store, with the initial value given
     * beside it; items, mode and the continue-search flag are recomputed whenever the offer or
     * responds change.
     */
    private val state: RespondsContract = object : RespondsContract {
        override var items: RespondsContract.Items by store({ it::items }, RespondsContract.Items(emptyList(), emptyList()))
        override var respondsSort: RespondSort by store({ it::respondsSort }, RespondSort.NEAREST)
        override var listState: ListState by store({ it::listState }, ListState.LOADING)
        override var isContinueSearchButtonVisible: Boolean by store({ it::isContinueSearchButtonVisible }, initialOffer.isContinueSearchAvailable())
        override var mode: RespondsContract.ViewState by store({ it::mode }, initialOffer.buildOfferMode())
    }
    /**
     * Replaced by each offer update that passes the filters in subscribeOnOfferChanges, so later
     * handlers read the latest offer.
     */
    private var offer: Offer = initialOffer
    /**
     * Cached raw responds in their current grouped and sorted order; id lookups, re-sorting and
     * the change filter all read this list.
     */
    private var responds: List<Respond> = listOf()
    private var contacts: List<Contact> = listOf()
    /**
     * The respond picked by onChooseContractor; completeOffer prefers it over selectedContact and
     * clears both.
     */
    private var respond: Respond? = null
    private var selectedContact: Contact? = null
    /**
     * Serialises the two change subscriptions, so that an offer update and a respond update never
     * interleave their read-modify-write of state.items.
     */
    private val mutex: Mutex by lazy { Mutex() }


    /**
     * Only emissions for this offerId with a non-null offer pass, and repeats are dropped. The
     * respond items are rebuilt from the cached responds because their labels depend on the
     * offer's remaining prematches count.
     */
    private fun subscribeOnOfferChanges(offerId: Int) {
        offerChangesSource.observeOfferInfo()
                .distinctUntilChanged()
                .filter { it.offerId == offerId }
                .mapNotNull { it.offer }
                .distinctUntilChanged()
                .onEach { changedOffer ->
                    mutex.withLock {
                        val curItems = state.items
                        offer = changedOffer
                        state.items = curItems.copy(responds = responds.toRespondItems(changedOffer))
                        state.isContinueSearchButtonVisible = changedOffer.isContinueSearchAvailable()
                        state.mode = changedOffer.buildOfferMode()
                    }
                }
                .launchIn(this)
    }

    /**
     * The filter reads the responds field at each emission, so changes for responds that are not
     * currently listed are dropped.
     */
    private fun subscribeOnRespondChanges() {
            respondChangesSource.getChanges()
                    .filter { responds.map { respond -> respond.id }.contains(it.respondId) }
                    .onEach { respondChange ->
                        mutex.withLock {
                            applyRespondChange(respondChange)
                        }
                    }
                    .launchIn(this)
    }

    private fun findRespondById(id: Int) = responds.find { it.id == id }

    private fun findContactById(id: Int) = contacts.find { it.id == id }

    /**
     * Both loads are started before either is awaited. The caches are written only after both
     * awaits return, so a failing load leaves the contacts and responds fields unchanged.
     */
    private suspend fun fetchListItems(
            sort: RespondSort,
            offer: Offer
    ): RespondsContract.Items {
        val respondsDeferred = async {
            fetchResponds(sort, offer)
        }
        val contactsDeferred = async {
            fetchContacts(offer)
        }
        val fetchedResponds = respondsDeferred.await()
        contacts = contactsDeferred.await()
        responds = fetchedResponds
        return RespondsContract.Items(fetchedResponds.toRespondItems(offer), contacts.toContactItems())
    }

    /**
     * Skips the contacts call when the offer reports no contacts (count zero or less) and returns
     * an empty list instead.
     */
    private suspend fun fetchContacts(offer: Offer) =
            when {
                offer.contactsCount > 0 -> {
                    getContactsByOfferId.load(OfferContacts.Params(offer.offerId))
                }
                else -> emptyList()
            }

    private suspend fun fetchResponds(sort: RespondSort, offer: Offer): List<Respond> {
        // The server order is kept for NEAREST; the grouping and the RATING and price sorts are
        // applied locally.
        val respondsList = getOfferResponds.load(FetchRespondsUseCase.OfferIdParams(offer.offerId))
        return groupAndSortResponds(sort, respondsList)
    }

    /**
     * Loading runs on workContext, and the state writes happen back in the launching coroutine.
     * The list is EMPTY only when both lists are empty; for example, 0 responds and 2 contacts
     * give NOT_EMPTY.
     */
    private fun fetchContent() {
        launch {
            val items = withContext(workContext) {
                fetchListItems(state.respondsSort, offer)
            }
            state.items = items
            state.listState = if (items.contacts.isEmpty() &&
                items.responds.isEmpty()
            ) {
                ListState.EMPTY
            } else {
                ListState.NOT_EMPTY
            }
        }
    }

    /**
     * Every call tracks the screen event, starts both subscriptions for the current offer id and
     * fetches the content.
     */
    override fun onPaused() {
        analytics.track(RespondsListScreenEvent)
        offer.offerId.let {
            subscribeOnOfferChanges(it)
            subscribeOnRespondChanges()
        }
        fetchContent()
    }

    /**
     * The list is put into REFRESHING first; fetchContent later replaces that with EMPTY or
     * NOT_EMPTY.
     */
    fun refresh() {
        state.listState = ListState.REFRESHING
        fetchContent()
    }

    fun getState() = state

    /**
     * Returns silently, with no message and no analytics, when the id is not in the cache or the
     * matching phone is null. Responds supply executorPhone, and contacts supply executor.phone.
     */
    fun callExecutor(id: Int, isRespond: Boolean) {
        val phone = when {
            isRespond -> {
                findRespondById(id)?.executorPhone ?: return
            }
            else -> {
                findContactById(id)?.executor?.phone ?: return
            }
        }
        getRespondState().showMessage(phone)

        analytics.track(
                OfferEvent.CallClickEvent(
                        offer.offerId,
                        UserRole.CLIENT,
                        OfferEvent.OfferSource.ResponsesList
                )
        )
    }

    /**
     * The local copy fixes the offer id and respond at confirmation time, and nothing happens when
     * the offer has no respond. The review params read the offer field after the release call, so
     * they carry any offer update that arrived in between.
     */
    fun onContinueExecutorSearchConfirmed() {
        val offer = offer
        val respond = offer.respond ?: return
        launch {
            releaseOffer.load(
                    ReleaseOfferRequest.Params(
                            offerID = offer.offerId,
                            comment = ""
                    )
            )
            requireRouter().openMakeReview(
                    MakeReviewParams(
                            offer = this@OfferRespondsListPresenter.offer,
                            respond = null,
                            personToReview = respond.contractor,
                            role = UserRole.CLIENT,
                            scenario = RateScenario.NonOfferScenario,
                            reason = MakeReviewParams.Reason.ContinueExecutorSearch,
                            flow = AnalyticsFlow.TASK_COMPLETION
                    )
            )
        }
    }

    fun onDialogDismissed() {
        getRespondState().hideProgress()
    }

    /**
     * The contractor is captured before both selections are cleared; with neither one set, the
     * method returns without navigating.
     */
    fun completeOffer() {
        val contractor = respond?.contractor ?: selectedContact?.executor ?: return
        respond = null
        selectedContact = null
        requireRouter().openMakeReview(
                MakeReviewParams(
                        offer = offer,
                        respond = respond,
                        personToReview = contractor,
                        role = UserRole.CLIENT,
                        scenario = RateScenario.NonOfferScenario,
                        reason = MakeReviewParams.Reason.CompleteOfferByClient,
                        flow = AnalyticsFlow.TASK_COMPLETION
                )
        )
    }

    /**
     * The open event is tracked before the lookup, so it is sent even for an id that is missing
     * from the cache.
     */
    fun onRespondClick(id: Int, isRespond: Boolean) {
        analytics.track(
                OpenExecutorCardResponseEvent(
                        offer.offerId,
                        id
                )
        )
        when {
            isRespond -> {
                val respond = findRespondById(id) ?: return
                when {
                    // Once no prematches remain, only PRE_MATCH responds can be opened. For
                    // example, with remaining 0 and status EXPECTED, the limit dialog shows
                    // maxPrematchesCount.
                    offer.remainingPrematchesCount <= 0 &&
                            respond.status != RespondStatus.PRE_MATCH -> {
                        getRespondState().showCount(offer.maxPrematchesCount)
                    }
                    else -> {
                        requireRouter().openRespond(
                                RespondPresenter.Params(
                                        offer = offer,
                                        respond = respond,
                                        flow = AnalyticsFlow.TASK_COMPLETION
                                )
                        )
                    }
                }
            }
            else -> {
                val contact = findContactById(id) ?: return
                requireRouter().openAboutExecutor(
                        AboutExecutorPresenter.Params.fromExecutor(
                                contact.executor,
                                contact.executorPortfolio
                        )
                )
            }
        }
    }

    /**
     * Sets only the selection that matches isRespond and leaves the other one as it was; an
     * unknown id stores null. The progress shown here is hidden by onDialogDismissed.
     */
    fun onChooseContractor(id: Int, isRespond: Boolean) {
        when {
            isRespond -> {
                respond = findRespondById(id)
            }
            else -> {
                selectedContact = findContactById(id)
            }
        }
        getRespondState().showProgress()
    }

    fun onSortClick() {
        getRespondState().showSort(state.respondsSort)
    }

    /**
     * Re-sorts the cached responds locally without refetching. The contact items are kept as they
     * are, and choosing the current sort again does nothing.
     */
    fun onSortChanged(sort: RespondSort) {
        if (state.respondsSort == sort) return
        state.respondsSort = sort
        state.items = state.items.copy(responds = groupAndSortResponds(sort, responds).toRespondItems(offer))
    }

    /**
     * A null respond in the change removes the entry, and any other value replaces it at the same
     * index. The whole list is then regrouped with the current sort, because a status change can
     * move a respond between the PRE_MATCH group and the rest.
     */
    private fun applyRespondChange(change: RespondChangeNotifier.RespondInfo) {
        val respondIndex = responds.indexOfFirst { it.id == change.respondId }
        if (respondIndex != -1) {
            val order = state.respondsSort
            responds = responds.toMutableList().apply {
                when (change.respond) {
                    null -> removeAt(respondIndex)
                    else -> set(respondIndex, change.respond)
                }
            }.run {
                groupAndSortResponds(order, this)
            }
            state.items = state.items.copy(responds = responds.toRespondItems(offer))
        }
    }

    /**
     * The price is Present only when executorPrice is non-null and Hidden otherwise, while contact
     * items always use Unknown.
     */
    private fun List<Respond>.toRespondItems(offer: Offer) =
            map { r ->
                RespondsContract.ListItem(
                        id = r.id,
                        isRespond = true,
                        avatarUrl = r.contractor.photoUrl,
                        name = r.contractor.fullName,
                        price = r.executorPrice?.run { RespondsContract.Price.Present(toDouble()) } ?: RespondsContract.Price.Hidden,
                        rating = r.contractor.ratingContractor,
                        dealsCount = r.contractor.dealsCount,
                        isCallBtnEnabled = r.executorPhone != null,
                        hasPaymentTerminal = (r.portfolio?.hasTerminal == true),
                        isCompany = r.contractor.hasCompanyName(),
                        labels = r.buildActions(offer.remainingPrematchesCount),
                        languagesIcons = r.portfolio?.languages.buildLanguageNames(),
                        isAccountVerified = r.contractor.status == UserStatus.VERIFIED,
                        isRateAllowed = r.status == RespondStatus.PRE_MATCH &&
                                r.isAllowedToRate,
                        isReviewRequested = r.acceptJobRequest != null,
                        respondCount = r.contractor.contractorOffersCount.intOrZero()

                )
            }

    private fun List<Contact>.toContactItems() =
            map { c ->
                RespondsContract.ListItem(
                        id = c.id,
                        isRespond = false,
                        avatarUrl = c.executor.photoUrl,
                        name = c.executor.fullName,
                        price = RespondsContract.Price.Unknown,
                        rating = c.executor.ratingContractor,
                        dealsCount = c.executor.dealsCount,
                        isCallBtnEnabled = c.executor.phone != null,
                        languagesIcons = c.executorPortfolio.languages.buildLanguageNames(),
                        hasPaymentTerminal = c.executorPortfolio.hasPaymentTerminal == true,
                        isCompany = c.executor.hasCompanyName(),
                        isAccountVerified = c.executor.status == UserStatus.VERIFIED,
                        labels = RespondsContract.Labels(null, null),
                        isRateAllowed = false,
                        isReviewRequested = false,
                        respondCount = c.executor.contractorOffersCount.intOrZero()
                )
            }

    /**
     * firstLabel reads the presenter's offer field for isRemote, and it is set only when
     * isExecutorReadyToLocalExecution is exactly true. For EXPECTED, a remaining count of 2 gives
     * BUY_EXECUTOR_PHONE_NUMBER and 0 gives null.
     */
    private fun Respond.buildActions(remainingPrematchesCount: Int) =
            RespondsContract.Labels(
                    firstLabel =
                    if (this.isExecutorReadyToLocalExecution == true &&
                            offer.isRemote
                    ) {
                        RespondsContract.ExecutionType.LOCAL_EXECUTION
                    } else {
                        null
                    },
                    secondLabel =
                    when (status) {
                        RespondStatus.EXPECTED -> {
                            if (remainingPrematchesCount > 0) {
                                RespondsContract.ExecutionType.BUY_EXECUTOR_PHONE_NUMBER
                            } else {
                                null
                            }
                        }
                        RespondStatus.PRE_MATCH -> {
                            RespondsContract.ExecutionType.CHOOSE_EXECUTOR
                        }
                        RespondStatus.ACCEPTED,
                        RespondStatus.ARCHIVED,
                        RespondStatus.CANCELED -> {
                            null
                        }
                    }
            )

    /**
     * A null receiver yields an empty list. At most three entries come out: a leading null when
     * any non-default language exists, then default languages other than "es". For example,
     * default en, es, de and fr plus one custom language give [null, en icon, de icon].
     */
    private fun List<Portfolio.Language>?.buildLanguageNames(): List<String?> {
        return mutableListOf<String?>().also { list ->
            val hasCustom = this?.any { !it.isDefault } ?: false
            if (hasCustom) {
                list.add(null) // a null entry stands for the non-default languages
            }
            this?.filter { it.isDefault && it.code != "es" }
                    ?.take(if (hasCustom) 2 else 3)
                    ?.forEach { lang ->
                        list.add(lang.icon)
                    }
        }
    }

    /**
     * The Empty mode applies only when the offer has contacts but no responds. For example,
     * contactsCount 3 and respondsCount 0 give Empty, and 0 and 0 give ContainsResponds.
     */
    private fun Offer.buildOfferMode(): RespondsContract.ViewState {
        return if (contactsCount > 0 && respondsCount == 0) {
            RespondsContract.ViewState.Empty
        } else {
            RespondsContract.ViewState.ContainsResponds(
                    prematchesMaxCount = maxPrematchesCount,
                    prematchesRemainingCount = remainingPrematchesCount
            )
        }
    }

    // Puts the pre-matched group before the rest
    private class MakeRespondGroupComparator : Comparator<Map.Entry<Boolean, List<Respond>>> {
        override fun compare(
                a: Map.Entry<Boolean, List<Respond>>,
                b: Map.Entry<Boolean, List<Respond>>
        ): Int {
            // A true key (the pre-matched group) maps to 0 and sorts before false, which maps to
            // 1.
            return compareValues(if (a.key) 0 else 1, if (b.key) 0 else 1)
        }
    }

    /**
     * Argument order is reversed, so ratings sort descending; compareValues treats null as
     * smallest, which places unrated contractors last.
     */
    private class RatingComparator : Comparator<Respond> {
        override fun compare(a: Respond, b: Respond): Int {
            return compareValues(b.contractor.ratingContractor, a.contractor.ratingContractor)
        }
    }

    /**
     * groupBy keeps the first-appearance order inside each group. For example, E1, P1, E2 with
     * NEAREST becomes P1, E1, E2.
     */
    private fun groupAndSortResponds(sort: RespondSort, responds: List<Respond>): List<Respond> {
        return responds.groupBy {
            it.status === RespondStatus.PRE_MATCH
        }.entries.sortedWith(MakeRespondGroupComparator())
                .flatMap {
                    sortResponds(sort, it.value)
                }
    }

    /**
     * These sorts are stable, so equal keys keep their incoming order. A null price is the
     * smallest key, which puts it first for PRICE_ASC and last for PRICE_DESC.
     */
    private fun sortResponds(
            sort: RespondSort,
            responds: List<Respond>
    ) =
            when (sort) {
                RespondSort.NEAREST -> {
                    responds
                }
                RespondSort.PRICE_ASC -> {
                    responds.sortedBy { it.executorPrice?.toDouble() }
                }
                RespondSort.PRICE_DESC -> {
                    responds.sortedByDescending { it.executorPrice?.toDouble() }
                }
                RespondSort.RATING -> {
                    responds.sortedWith(RatingComparator())
                }
            }


    /**
     * Both conditions must hold: an executor is assigned and at least one prematch remains.
     */
    private fun Offer.isContinueSearchAvailable(): Boolean {
        return executor != null && remainingPrematchesCount > 0
    }

}
