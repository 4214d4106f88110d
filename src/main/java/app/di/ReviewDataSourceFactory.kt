/*
 * Builds a StartOfferRequest directly, with no separate interface type, from
 * ApiUseCase.Dependencies, UserAuthDao and TextProvider. None of the three lookups passes a tag,
 * so the untagged Dependencies binding is used. GeoLocationComponentFactory asks the container for
 * a StartOfferRequest when it builds StartAndCacheOfferImpl.
 */
package app.di

import app.api.request.ApiUseCase
import org.kodein.di.DirectDI as BindingScope
import app.domain.offer.StartOfferRequest
import app.common2.TextProvider
import app.typetoken.TypeKey
import app.typetoken.TypeToken
import app.typetoken.TypeTokens
import app.user.auth.UserAuthDao

internal object ReviewDataSourceFactory: (BindingScope) -> StartOfferRequest {
    /**
     * TextProvider goes in as udidProvider and UserAuthDao as userAuthDao. The constructor
     * receives a new set of resolved values on every call.
     */
    override fun invoke(scope: BindingScope): StartOfferRequest = StartOfferRequest(
        dependencies = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewDataSourceTokenA().capturedType()),
                clazz = ApiUseCase.Dependencies::class.java
            ),
        ),
        userAuthDao = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewDataSourceTokenB().capturedType()),
                clazz = UserAuthDao::class.java,
            ),
        ),
        udidProvider = scope.directDI.Instance(
            TypeKey(
                type = TypeTokens.of(ReviewDataSourceTokenC().capturedType()),
                clazz = TextProvider::class.java
            ),
        ),
    )

    /**
     * One token per lookup, created fresh on every call.
     */
    private class ReviewDataSourceTokenA : TypeToken<ApiUseCase.Dependencies>()
    private class ReviewDataSourceTokenB : TypeToken<UserAuthDao>()
    private class ReviewDataSourceTokenC : TypeToken<TextProvider>()
}
