/*
 * Supplies OfferPresentationUseCase as an OfferDetailsLoaderImpl built from five collaborators
 * resolved through Kodein: API dependencies, auth DAO, text provider, map URL generator and user
 * store. Callers see only the interface type.
 */
package app.di

import app.user.state.UserStore
import app.domain.offer.OfferDetailsLoaderImpl
import app.domain.offer.OfferPresentationUseCase
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.TextProvider
import app.api.request.ApiUseCase
import address.usecase.StaticMapUrlGenerator
import app.user.auth.UserAuthDao

internal object ExecutorOfferComponentFactory : (DirectDI) -> OfferPresentationUseCase{
    override operator fun invoke(diContext: DirectDI): OfferPresentationUseCase {
        val dependencies = diContext.instance<ApiUseCase.Dependencies>()
        val userAuthDao = diContext.instance<UserAuthDao>()
        val textProvider = diContext.instance<TextProvider>()
        val staticMapUrlGenerator = diContext.instance<StaticMapUrlGenerator>()
        val userStore = diContext.instance<UserStore>()
        // The argument order differs from the lookup order above: textProvider goes before
        // userAuthDao, and userStore before staticMapUrlGenerator, matching the loader's parameter
        // positions.
        return OfferDetailsLoaderImpl(
            dependencies,
            textProvider,
            userAuthDao,
            userStore,
            staticMapUrlGenerator
        )
    }
}
