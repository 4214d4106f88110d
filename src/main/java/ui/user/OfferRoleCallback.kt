/*
 * Works out the user's role relative to a loaded offer and, if there is one, has the presenter
 * show task completion.
 */
package ui.user

import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.getOfferRelativeRoleOrNull
import ru.syneren.youfix.entity.offer.Offer

private class OfferRoleCallback(
    private val user: User,
    private val presenter: UserMenuPresenter,
    private val offerId: Int
) : (Offer) -> Unit {
    override fun invoke(offer: Offer) {
        val role = user.getOfferRelativeRoleOrNull(
            offer
        ) ?: return

        // offerId comes from the constructor, not from offer.
        presenter.showCompleteTaskOf(offerId, role, offer)
    }
}
