/*
 * Loads the privacy policy and service terms links and wraps each URL in its own entity type. load
 * delegates straight to invoke.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.ApiUseCase.CacheControl
import app.api.request.PrivacyRequest
import ru.syneren.youfix.api.model.ResponsePrivacy
import ru.syneren.youfix.entity.model.PrivacyPolicy
import ru.syneren.youfix.entity.model.ServiceTerms

class GetPrivacyAndTermsRequest(
    override val dependencies: ApiUseCase.Dependencies,
) : PrivacyRequest<GetPrivacyAndTermsUseCase.Result, Unit>(), GetPrivacyAndTermsUseCase {

    override fun dependencies(): Dependencies = dependencies

    override suspend fun load(params: Unit) = invoke(params)

    /**
     * Every call reports CacheControl.Infinite whatever the params, leaving the caching behaviour
     * to the base request.
     */
    override fun cacheControl(params: Params): CacheControl = CacheControl.Infinite

    override suspend fun transform(result: ResponsePrivacy, params: Unit): GetPrivacyAndTermsUseCase.Result {
        return GetPrivacyAndTermsUseCase.Result(
            privacyPolicy = PrivacyPolicy(result.privacyUrl),
            serviceTerms = ServiceTerms(result.termsUrl)
        )
    }

    override suspend fun buildRequestParams(params: Unit): Params {
        // No token or device id is supplied, and every field of Params keeps its default.
        return Params()
    }
}
