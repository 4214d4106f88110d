/*
 * Finishes an offer through CompleteOfferRequest, then updates the offer cache based on the
 * caller's role and refreshes the urgent notifications count. The cache key comes from the
 * returned offer. A client's entry is saved as null, while a contractor's entry holds the finished
 * offer. If the request throws, nothing is cached and no refresh starts.
 */
package app.domain.offer

import app.base.DataLoader
import app.base.loadWithoutParams
import app.common2.Logger2
import app.common2.Logger2.LoggerFactory
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.enums.UserRole

/**
 * Usecase для завершения заказа с добавлением его в кэш.
 * В кэш заказ возвращается только для контрактора
 * */
class CompleteAndCacheOfferUseCase(
    private val completeOfferRequest: CompleteOfferRequest,
    private val offerChangesSource: OfferInfoSource,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase,
    private val loggerFactory: LoggerFactory,
) : DataLoader<Unit, CompleteOfferRequest.Params> {

    private val logger: Logger2 by lazy { loggerFactory.forClass(this::class) }

    override suspend fun load(params: CompleteOfferRequest.Params) {
        val offer = completeOfferRequest(params)
        when (params.role) {
            UserRole.CLIENT -> {
                offerChangesSource.saveOffer(offer.offerId, null)
            }
            UserRole.CONTRACTOR -> {
                offerChangesSource.saveOffer(offer.offerId, offer)
            }
            else -> Unit
        }

        // coroutineScope waits for the launched refresh, so load returns only after the refresh
        // ends. Refresh failures are logged instead of failing the completion, while cancellation
        // is rethrown so it keeps propagating.
        coroutineScope {
            launch {
                try {
                    updateUrgentNotificationsCount.loadWithoutParams()
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Throwable) {
                    logger.error(e)
                }
            }
        }
    }
}
