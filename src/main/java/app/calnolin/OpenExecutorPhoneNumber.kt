/*
 * Opens an executor's phone number through the respond use case, then publishes the returned
 * respond, saves the offer with a count one below its remaining prematches, and refreshes the
 * urgent notifications count before returning. The refresh runs in a child coroutine, and its
 * failures other than cancellation are only logged.
 */
package app.calnolin

import app.base.loadWithoutParams
import app.common2.Logger2
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.offers.OfferInfoSource
import app.respond.RespondChangeNotifier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class OpenExecutorPhoneNumberUseCase(
    private val openPhoneNumber: RespondUseCaseImpl,
    private val respondChangesSource: RespondChangeNotifier,
    private val offerChangesSource: OfferInfoSource,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase,
    private val loggerFactory: Logger2.LoggerFactory
): CreateRespondUseCase {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun load(params: CreateRespondUseCase.Params): CreateRespondUseCase.Result {
        val respond = openPhoneNumber(params)
        respondChangesSource.publish(RespondChangeNotifier.RespondInfo(
            respondId = params.respondId,
            respond = respond
        ))
        // With 3 remaining prematches, 2 is saved on the offer and returned in the result.
        val newPrematchCount = params.offer.remainingPrematchesCount - 1
        offerChangesSource.saveOffer(
            offerId = params.offer.offerId,
            offer = params.offer.copy(maxPrematchesCount = newPrematchCount)
        )

        // coroutineScope suspends until the launched refresh finishes, so load returns only after
        // it.
        coroutineScope {
            launch {
                try {
                    updateUrgentNotificationsCount.loadWithoutParams()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that it still reaches the caller and is not
                    // logged as an error.
                    throw e
                } catch (e: Throwable) {
                    logger.error(e)
                }
            }
        }

        // requireNotNull throws IllegalArgumentException on a null phone, after the publish and
        // save have already run.
        return CreateRespondUseCase.Result(
            phoneNumber = requireNotNull(respond.executorPhone),
            respond = respond,
            remainingPrematchesCount = newPrematchCount
        )
    }
}
