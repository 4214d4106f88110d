/*
 * Converts an offer into its search-result form by copying its fields across.
 */
package app.offer

import ru.syneren.youfix.entity.offer.Offer

fun Offer.toSearchResult(): OfferSearchResult {
    // Stays null when the offer has no respond, so the result carries no response summary.
    val respondSummary  = respond?.let {
        OfferSearchResult.Respond(it.id, it.status, it.contractor)
    }
    // offerId becomes id and categoryIconUrl becomes iconUrl.
    return OfferSearchResult(
        id = offerId,
        categoryId = categoryId,
        ownerId = ownerId,
        description = description,
        iconUrl = categoryIconUrl,
        createdAt = createdAt,
        actualPrice = actualPrice,
        address = address,
        title = title,
        respond = respondSummary,
        status = status,
        clientPhoneNumber = clientPhoneNumber,
        isRemote = isRemote,
        respondsCount = respondsCount,
        remainingPrematchesCount = remainingPrematchesCount
    )
}
