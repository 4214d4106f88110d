/*
 * Completion contract for presenters created without an offer: startOfferCompletion chooses and
 * shows the offer, and Factory builds such presenters from the scope, role, view and not-completed
 * presenter factory.
 */
package app.offer.complete

import app.offer.category.OfferActions2

import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

import kotlinx.coroutines.CoroutineScope

interface CompleteOfferWithReviewContract : CompleteOfferActions, CompleteOfferContract {

    fun startOfferCompletion(offer: Offer)

    interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            userRole: UserRole,
            view: CompletionContract,
            taskNotCompletedPresenterFactory: () -> OfferActions2
        ): CompleteOfferWithReviewContract
    }
}
