/*
 * Closed set of buttons that an offer card can show. OfferItemMapper.getActionLabel gives each
 * case a label, so a new case needs a branch there.
 */
package app.offers.list

import ru.syneren.youfix.entity.enums.UserRole

sealed interface OfferAction {
    object WarrantyAction : OfferAction
    object CompleteByClientAction : OfferAction
    object NotCompletedAction : OfferAction
    data class Rate(val roleToRate: UserRole) : OfferAction
    object RetryCreationAction : OfferAction
    object SolveWarrantyAction : OfferAction
    data class ViewResponds(val respondsCount: Int) : OfferAction
    object WarrantySupportAction : OfferAction
}
