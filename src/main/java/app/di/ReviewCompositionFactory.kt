/*
 * Creates OfferLoaderImpl, exposed as OfferDetailsLoader, from three bindings: UserAuthDao,
 * TextProvider and ApiUseCase.Dependencies. The lookups run in sequence into local values, and the
 * constructor runs only after all three have returned.
 */
package app.di

import app.api.request.ApiUseCase
import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.OfferLoaderImpl
import app.domain.offer.OfferDetailsLoader
import app.common2.TextProvider
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.user.auth.UserAuthDao

internal object ReviewCompositionFactory: (BindingScope) -> OfferDetailsLoader {
    override fun invoke(scope: BindingScope): OfferDetailsLoader {
        // tokenStorage is the UserAuthDao binding and becomes userAuthDao.
        val tokenStorage = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewCompositionTokenA().capturedType()),
                clazz = UserAuthDao::class.java
            ),
        )
        // aesService is the TextProvider binding and is passed as udidProvider.
        val aesService = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewCompositionTokenB().capturedType()),
                clazz = TextProvider::class.java
            ),
        )

        // This ApiUseCase.Dependencies lookup has no tag, unlike the BACKGROUND-tagged one in
        // ReviewDataFactory.
        val dependencies = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewCompositionTokenC().capturedType()),
                clazz = ApiUseCase.Dependencies::class.java
            ),
        )

        return OfferLoaderImpl(
            dependencies = dependencies,
            udidProvider = aesService,
            userAuthDao = tokenStorage,
        )
    }

    /**
     * Tokens paired with the raw classes in the three keys.
     */
    private class ReviewCompositionTokenA : TypeToken<UserAuthDao>()
    private class ReviewCompositionTokenB : TypeToken<TextProvider>()
    private class ReviewCompositionTokenC : TypeToken<ApiUseCase.Dependencies>()
}
