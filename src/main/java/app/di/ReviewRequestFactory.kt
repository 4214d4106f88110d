/*
 * Constructs an OfferCommentSender from the untagged ApiUseCase.Dependencies, a TextProvider and a
 * UserAuthDao, the same three types ReviewDataSourceFactory uses for StartOfferRequest.
 * ExecutorCompositionFactory requests an OfferCommentSender from the container as the request
 * argument of FailAndCacheOfferUseCase.
 */
package app.di

import app.api.request.ApiUseCase
import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.OfferCommentSender
import app.common2.TextProvider
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.user.auth.UserAuthDao

internal object ReviewRequestFactory : (BindingScope) -> OfferCommentSender {
    /**
     * The return type and the constructed class are both OfferCommentSender, so callers get the
     * concrete type.
     */
    override fun invoke(scope: BindingScope): OfferCommentSender = OfferCommentSender(
        dependencies = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewRequestTokenA().capturedType()),
                clazz = ApiUseCase.Dependencies::class.java
            ),
        ),
        udidProvider = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewRequestTokenB().capturedType()),
                clazz = TextProvider::class.java
            ),
        ),
        userAuthDao = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewRequestTokenC().capturedType()),
                clazz = UserAuthDao::class.java
            ),
        ),
    )

    /**
     * Tokens for the three lookups.
     */
    private class ReviewRequestTokenA : TypeToken<ApiUseCase.Dependencies>()
    private class ReviewRequestTokenB : TypeToken<TextProvider>()
    private class ReviewRequestTokenC : TypeToken<UserAuthDao>()
}
