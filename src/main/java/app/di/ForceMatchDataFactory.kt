/*
 * Creates GetForceMatchRequests as a GetForceMatchRequestsNetwork, filling its three constructor
 * arguments by type from the Kodein scope.
 */
package app.di

import app.offer.forcematch.GetForceMatchRequests
import app.offer.forcematch.GetForceMatchRequestsNetwork
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object ForceMatchDataFactory : (DirectDIAware) -> GetForceMatchRequests {

    /**
     * Each invocation constructs a new network object.
     */
    override operator fun invoke(scope: DirectDIAware): GetForceMatchRequests = GetForceMatchRequestsNetwork(
        dependencies = scope.instance(),
        udidProvider = scope.instance(),
        userAuthDao = scope.instance(),
    )
}
