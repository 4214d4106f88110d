package app.offer.calnolin

import app.analytics.EventConsumer
import app.analytics.OfferContactEvent
import app.offer.fullName
import app.ui.base.BasePresenter
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet

class BuyClientPhonePresenter(
    deps: BasePresenter.Dependencies,
    private val params: BuyClientPhoneNumberBottomSheet.Params,
    private val analytics: EventConsumer
) : BasePresenter<BuyClientPhoneModel, BuyClientPhoneView, BuyClientPhoneRouter>(deps) {

    override val model: BuyClientPhoneModel = EmptyBuyClientPhoneModel()

    /**
     * The view call is skipped when no view is attached, but the event below is still tracked.
     */
    fun onOpenPhoneNumberClicked() {
        view?.showPhoneNumber(params.phoneNumber)
        analytics.track(OfferContactEvent.CallBottomByPhoneEvent(params.offer.offerId))
    }

    fun onContactViaWhatsAppClicked() {
        view?.showContactDialog(
            params.phoneNumber,
            params.executorName,
            params.offer.owner.fullName,
            params.offer.title
        )
        analytics.track(OfferContactEvent.WriteWhatsappByPhoneEvent(params.offer.offerId))
    }

    override fun onViewStarted() {
        analytics.track(OfferContactEvent.BuyCustomerContactsScreen)
        // Both events are recorded on every call, so each restart of the view logs them again.
        analytics.track(OfferContactEvent.SuccessBoughtPhoneScreen(params.categoryName, params.offer.offerId))
    }
}
