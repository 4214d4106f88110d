/*
 * Builds the list items for a screen of responds to an offer and routes taps to dialogs, the
 * respond card or a phone call. The stored responds list is sorted once, at creation, and mapped
 * into RespondsContract.ListItem values. Each handler finds the respond by its respond id in
 * params. onCallExecutor and onRespondOpened also send analytics events.
 */
package selection

import app.analytics.EventConsumer
import app.analytics.OfferEvent
import app.analytics.OpenExecutorCardResponseEvent
import app.order.model.RespondStatus
import app.offer.dealsCount
import app.offer.fullName
import app.belsaria.RespondsContract
import app.ui.base.BasePresenter
import app.util.intOrZero as orZero
import ru.syneren.youfix.api.model.RespondAcceptJobRequest
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

class RespondSelectionPresenter(
    deps: BasePresenter.Dependencies,
    val params: RespondSelectionFragment.Params,
    private val analytics: EventConsumer
) : BasePresenter<RespondsState, PhoneCallView, RespondSelectionView>(deps) {

    /**
     * Sort order: responds with a non-rejected request come first; among the rest, the tie-breaker
     * puts responds without a request before those with a REJECTED request. Example: [rejected,
     * none, pending] becomes [pending, none, rejected].
     */
    private val viewState = object : RespondsState {
        override var responds: List<RespondsContract.ListItem> by store({ it::responds },
            params.responds.sortedWith(AcceptedFirstComparator().then(Comparator { e1, e2 ->
                compareValues(e1.acceptJobRequest != null, e2.acceptJobRequest != null)
            }))
                .map { respond ->
                    val contractor = respond.contractor
                    // The price is Present only when executorPrice is non-null. The language icons
                    // and labels are always empty here.
                    RespondsContract.ListItem(
                        id = respond.id,
                        isRespond = true,
                        avatarUrl = contractor.photoUrl,
                        name = contractor.fullName,
                        price = if (respond.executorPrice != null)
                            RespondsContract.Price.Present(respond.executorPrice.toDouble())
                        else RespondsContract.Price.Hidden,
                        rating = contractor.ratingContractor,
                        dealsCount = contractor.dealsCount,
                        isCallBtnEnabled = respond.executorPhone != null,
                        hasPaymentTerminal = respond.portfolio?.hasTerminal == true,
                        isCompany = contractor.hasCompanyName(),
                        isAccountVerified = contractor.status == UserStatus.VERIFIED,
                        languagesIcons = listOf(),
                        labels = RespondsContract.Labels(null, null),
                        isRateAllowed = respond.status == RespondStatus.PRE_MATCH
                                && respond.isAllowedToRate,
                        isReviewRequested = respond.acceptJobRequest != null
                                && respond.acceptJobRequest?.status != RespondAcceptJobRequest.Status.REJECTED,
                        respondCount = contractor.contractorOffersCount.orZero()
                    )
                })
    }

    /**
     * The call is made only when the respond exists and has a phone number, but the click event is
     * tracked in every case.
     */
    fun onCallExecutor(id: Int, isCheck: Boolean) {
        val respond = params.responds.find { it.id == id }
        respond?.executorPhone?.let { getRespondState().callExecutor(it) }
        analytics.track(OfferEvent.CallClickEvent(params.offer.offerId, UserRole.CLIENT, OfferEvent.OfferSource.ResponsesList))
    }

    /**
     * An unknown id returns before any analytics event or navigation.
     */
    fun onRespondOpened(id: Int, isCheck: Boolean) {
        val respond = params.responds.find { it.id == id } ?: return
        analytics.track(OpenExecutorCardResponseEvent(params.offer.offerId, respond.contractor.id))
        requireRouter().openRespondCard(RespondPresenter.Params(params.offer, respond, true, params.referrer))
    }

    /**
     * A missing request and a REJECTED request both lead to the reject dialog; any other status
     * opens the accept dialog with the full respond.
     */
    fun onAcceptRequestClicked(id: Int, isCheck: Boolean) {
        val respond = params.responds.find { it.id == id } ?: return
        if (respond.acceptJobRequest == null) {
            requireRouter().showRejectDialog(params.offer, respond.contractor)
        } else if (respond.acceptJobRequest?.status == RespondAcceptJobRequest.Status.REJECTED) {
            requireRouter().showRejectDialog(params.offer, respond.contractor)
        } else {
            requireRouter().showAcceptDialog(params.offer, respond)
        }
    }

    /**
     * The arguments are swapped, so responds whose request is present and not REJECTED compare as
     * smaller and sort first.
     */
    private class AcceptedFirstComparator : Comparator<Respond> {
        override fun compare(o1: Respond, o2: Respond): Int =
            compareValues(
                (o2.acceptJobRequest != null && o2.acceptJobRequest?.status != RespondAcceptJobRequest.Status.REJECTED),
                (o1.acceptJobRequest != null && o1.acceptJobRequest?.status != RespondAcceptJobRequest.Status.REJECTED)
            )
    }
}
