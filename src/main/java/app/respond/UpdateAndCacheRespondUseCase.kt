/*
 * The update runs first and must return before anything else happens: the cached offer copy and
 * the published notice both carry the respond the update returned, not one built from the params.
 */
package app.respond

import app.base.DataLoader
import app.offers.OfferInfoSource

/**
 * Changes a respond, then caches the offer with it and tells the respond lists.
 */
class UpdateAndCacheRespondUseCase(
    private val updateRespond: RespondUpdateUseCase,
    private val offerChangesSource: OfferInfoSource,
    private val respondChangesSource: RespondChangeNotifier
) : DataLoader<RespondResult, RespondUpdateUseCase.Params> {

    override suspend fun load(params: RespondUpdateUseCase.Params): RespondResult {
        // If this throws, nothing is cached and nothing is published.
        val result = updateRespond.load(params)
        offerChangesSource.saveOffer(params.offer.offerId, params.offer.copy(respond = result.respond))
        respondChangesSource.publish(RespondChangeNotifier.RespondInfo(params.respondId, result.respond))
        return result
    }
}
