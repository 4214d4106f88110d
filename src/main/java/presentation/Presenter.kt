package presentation

import app.ui.base.BasePresenter
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet

/**
 * The sheet shown once the contractor has bought the client's number: calling it, or writing in
 * WhatsApp about the offer.
 */
class Presenter(
    deps: BasePresenter.Dependencies,
    private val params: BuyClientPhoneNumberBottomSheet.Params
) : BasePresenter<AvatarViewModel, FailOfferRequest, Router>(deps) {

    fun onCallClick() {
        getRespondState().dialPhone(params.phoneNumber)
    }

    fun onWhatsAppClick() {
        val offer = params.offer
        getRespondState().openWhatsAppChat(params.phoneNumber, offer.title, offer.offerId.toString(), offer.description)
    }
}
