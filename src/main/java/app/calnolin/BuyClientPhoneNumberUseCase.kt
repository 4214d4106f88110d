/*
 * Defines a loader that buys a client's phone number for an offer, given an optional referral
 * code.
 */
package app.calnolin

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

interface BuyClientPhoneNumberUseCase : DataLoader<BuyClientPhoneNumberUseCase.Result, BuyClientPhoneNumberUseCase.Params> {

    data class Params(
        val offer: Offer,
        val referralCode: String?
    )

    /**
     * Bundles the updated offer with the respond and phone taken from the same purchase response.
     */
    data class Result(
        val offer: Offer,
        val respond: Respond,
        val isCategoryAdded: Boolean,
        val phone: String
    )
}
