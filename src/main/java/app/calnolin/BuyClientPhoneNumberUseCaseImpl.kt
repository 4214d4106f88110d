/*
 * Buys the phone through the remote request, then records the purchase locally. The stored offer
 * gets expectedCachePayment plus one, and the returned offer gets the response's status, respond,
 * phone and overallRespondPrice plus one. When prematches are over, the stored value is reset to
 * 0.0 and the exception is rethrown.
 */
package app.calnolin

import app.mapping.parseOfferStatus
import app.calnolin.BuyClientPhoneNumberUseCase.Params
import app.calnolin.BuyClientPhoneNumberUseCase.Result
import app.mapping.toRespond
import app.offers.OfferInfoSource
import ru.syneren.youfix.entity.PrematchesAreOverException

class BuyClientPhoneNumberUseCaseImpl(
    private val buyClientPhoneNumber: CalnoLinNumberRemote,
    private val offerChangesSource: OfferInfoSource
): BuyClientPhoneNumberUseCase {

    override suspend fun load(params: Params): Result {
        try {
            val result = buyClientPhoneNumber(params)

            // A null count is treated as 0.0, so it becomes 1.0, and this stored copy keeps the
            // old status.
            offerChangesSource.saveOffer(
                params.offer.offerId,
                params.offer.copy(expectedCachePayment = (params.offer.expectedCachePayment ?: 0.0) + 1)
            )

            return Result(
                params.offer.copy(
                    status = parseOfferStatus(result.status),
                    respond = result.respond.toRespond(),
                    clientPhoneNumber = result.phone,
                    overallRespondPrice = (params.offer.overallRespondPrice ?: 0.0) + 1
                ),
                result.respond.toRespond(),
                result.respond.isCategoryAdded,
                requireNotNull(result.phone)
            )
        } catch (e: PrematchesAreOverException) {
            offerChangesSource.saveOffer(params.offer.offerId, params.offer.copy(expectedCachePayment = 0.0))
            throw e
        }
    }
}
