package app.offers

import app.common2.Logger2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.syneren.youfix.entity.offer.Offer

/**
 * Hands each saved offer to everyone observing at that moment; nothing is kept for later observers.
 */
class OfferInfoSourceImpl(
    loggerFactory: Logger2.LoggerFactory
) : OfferInfoSource {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    private val changes = MutableSharedFlow<OfferInfoSource.OfferInfo>(extraBufferCapacity = 64)

    override fun observeOfferInfo(): SharedFlow<OfferInfoSource.OfferInfo> = changes.asSharedFlow()

    override suspend fun saveOffer(offerId: Int, offer: Offer?) {
        logger.info("Offer $offerId changed")
        changes.emit(OfferInfoSource.OfferInfo(offerId, offer))
    }
}
