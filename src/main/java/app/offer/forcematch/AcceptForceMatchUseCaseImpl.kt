package app.offer.forcematch

import app.base.loadWithoutParams
import app.common2.Logger2
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import java.util.concurrent.CancellationException
import ru.syneren.youfix.entity.offer.Offer

/**
 * Accepts the force-match, keeps the changed offer in the cache the card and the lists watch, and
 * refreshes the urgent notifications counter (its failure is only logged).
 */
class AcceptForceMatchUseCaseImpl(
    private val networkUseCase: AcceptForceMatch,
    private val offersByStatusUseCase: OfferInfoSource,
    private val urgentNotificationsCountUseCase: UpdateUrgentNotificationsCountUseCase,
    logger: Logger2.LoggerFactory
) : AcceptForceMatch {

    private val logger = logger.forClass(this::class)

    override suspend fun load(params: AcceptForceMatch.Params): Offer {
        val offer = networkUseCase.load(params)
        offersByStatusUseCase.saveOffer(offer.offerId, offer)
        try {
            urgentNotificationsCountUseCase.loadWithoutParams()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
        }
        return offer
    }
}
