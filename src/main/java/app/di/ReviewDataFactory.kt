package app.di

import app.api.request.ApiUseCase
import org.kodein.di.DirectDI as BindingScope
import app.offer.creation.OfferCreationUseCase
import app.offer.creation.UpdateOfferUseCaseImpl
import app.common2.TextProvider
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.user.auth.UserAuthDao

/**
 * Binds OfferCreationUseCase to UpdateOfferUseCaseImpl, resolving its three dependencies from the
 * container.
 */
internal object ReviewDataFactory: (BindingScope) -> OfferCreationUseCase {
    /**
     * ApiUseCase.Dependencies is asked for under the "BACKGROUND" binding; dropping that name
     * resolves a different registration, if one exists.
     */
    override fun invoke(scope: BindingScope): OfferCreationUseCase = UpdateOfferUseCaseImpl(
        dependencies = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewDataBackgroundToken().capturedType()),
                clazz = ApiUseCase.Dependencies::class.java
            ),
            binding = "BACKGROUND"
        ),
        udidProvider = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewDataTokenB().capturedType()),
                clazz = TextProvider::class.java
            ),
        ),
        userAuthDao = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewDataTokenC().capturedType()),
                clazz = UserAuthDao::class.java
            ),
        ),
    )

    /**
     * The tokens must keep the same generic arguments as the clazz values in the lookups above.
     */
    private class ReviewDataBackgroundToken : TypeToken<ApiUseCase.Dependencies>()
    private class ReviewDataTokenB : TypeToken<TextProvider>()
    private class ReviewDataTokenC : TypeToken<UserAuthDao>()
}
