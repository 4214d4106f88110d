package app.offer.card

import app.offer.PresentationOfferSchema
import payment.PaymentLinkRequest.PaymentLink
import payment.PaymentLinkRequest
import ru.syneren.youfix.entity.enums.UserRole

/**
 * The role and schema are fixed at construction, so a later change to the presenter's schema does
 * not affect this run.
 */
internal class FetchPaymentLinkCoroutine(
	private val role: UserRole,
	private val schema: PresentationOfferSchema?,
	private val presenter: OfferPresenter,
) {
	// Only the client of an unpaid offer gets a loaded link, everyone else an empty one.
	suspend fun run(): PaymentLink =
		if (role == UserRole.CLIENT && schema?.offer?.isPaid == false) {
			presenter.dependencies.paymentLinkLoader.load(
				PaymentLinkRequest.Params(presenter.offer.offerId)
			)
		} else {
			PaymentLink(null)
		}

}
