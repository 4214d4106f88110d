package app.di

import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2
import app.common2.TextProvider
import app.api.request.ApiUseCase
import app.offer.rate.FinishOfferRateRequest
import app.user.auth.UserAuthDao

/**
 * Same three dependencies as the other request factories here, passed in the order: API
 * dependencies, text, auth.
 */
internal object ExecutorStatusComponentFactory : (n_2) -> FinishOfferRateRequest{
    override fun invoke(context: n_2): FinishOfferRateRequest {
        return FinishOfferRateRequest(
            context.instance<ApiUseCase.Dependencies>(),
            context.instance<TextProvider>(),
            context.instance<UserAuthDao>()
        )
    }
}
