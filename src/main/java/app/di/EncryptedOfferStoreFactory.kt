/*
 * Builds the OnboardingDao as an OnboardingStore whose collaborators come from the Kodein scope,
 * with its work context fixed to Dispatchers.IO.
 */
package app.di

import app.state.OnboardingStore
import kotlinx.coroutines.Dispatchers
import onboarding2.OnboardingDao
import org.kodein.di.DirectDIAware
import org.kodein.di.instance

internal object EncryptedOfferStoreFactory : (DirectDIAware) -> OnboardingDao {

    /**
     * Only store is looked up by a tag; every other instance() call resolves by its parameter
     * type.
     */
    override operator fun invoke(scope: DirectDIAware): OnboardingDao = OnboardingStore(
        store = scope.instance(tag = "tagEncryptedStore"),
        json = scope.instance(),
        appScope = scope.instance(),
        workContext = Dispatchers.IO,
        loggerFactory = scope.instance(),
        logoutSource = scope.instance(),
    )
}
