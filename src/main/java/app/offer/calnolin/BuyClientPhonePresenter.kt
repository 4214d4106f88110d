/*
 * Drives the sheet shown after a client's phone number is bought. Each click passes values from
 * params to the view returned by getRespondState() and then tracks an analytics event that carries
 * the offer id. On start, it tracks the screen event and then the success event.
 */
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

    /**
     * Holds no data, because everything the sheet shows comes from params.
     */
    val model: BuyClientPhoneModel = EmptyBuyClientPhoneModel()

    fun onOpenPhoneNumberClicked() {
        getRespondState().showPhoneNumber(params.phoneNumber)
        analytics.track(OfferContactEvent.CallBottomByPhoneEvent(params.offer.offerId))
    }

    fun onContactViaWhatsAppClicked() {
        getRespondState().showContactDialog(
            params.phoneNumber,
            params.executorName,
            params.offer.owner.fullName,
            params.offer.title
        )
        analytics.track(OfferContactEvent.WriteWhatsappByPhoneEvent(params.offer.offerId))
    }

    override fun onStarted() {
        analytics.track(OfferContactEvent.BuyCustomerContactsScreen)
        // Sent after the screen event, with the category name and the offer id.
        analytics.track(OfferContactEvent.SuccessBoughtPhoneScreen(params.categoryName, params.offer.offerId))
    }
}
