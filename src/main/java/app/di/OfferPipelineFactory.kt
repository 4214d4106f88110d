/*
 * Builds AcceptForceMatch as AcceptForceMatchUseCaseImpl, wrapping a newly made
 * AcceptForceMatchNetwork plus use cases and a logger from the graph.
 */
package app.di

import app.offer.forcematch.AcceptForceMatch
import app.offer.forcematch.AcceptForceMatchNetwork
import app.offer.forcematch.AcceptForceMatchUseCaseImpl
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object OfferPipelineFactory : (DirectDIAware) -> AcceptForceMatch {

    /**
     * The inner AcceptForceMatchNetwork is constructed here rather than fetched, so it is not
     * shared with other graph consumers and performs its own three lookups.
     */
    override operator fun invoke(scope: DirectDIAware): AcceptForceMatch = AcceptForceMatchUseCaseImpl(
        networkUseCase = AcceptForceMatchNetwork(
            dependencies = scope.instance(),
            userAuthDao = scope.instance(),
            udidProvider = scope.instance(),
        ),
        offersByStatusUseCase = scope.instance(),
        urgentNotificationsCountUseCase = scope.instance(),
        logger = scope.instance(),
    )
}
