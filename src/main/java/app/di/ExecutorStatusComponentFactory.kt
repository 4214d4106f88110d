/*
 * Builds a FinishOfferRateRequest from ApiUseCase.Dependencies, TextProvider and UserAuthDao, each
 * resolved from the DirectDI and passed positionally in that order. Both rate presenter factories
 * here request this type.
 */
package app.di

import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.TextProvider
import app.api.request.ApiUseCase
import app.offer.rate.FinishOfferRateRequest
import app.user.auth.UserAuthDao

internal object ExecutorStatusComponentFactory : (DirectDI) -> FinishOfferRateRequest{
    override fun invoke(context: DirectDI): FinishOfferRateRequest {
        return FinishOfferRateRequest(
            context.instance<ApiUseCase.Dependencies>(),
            context.instance<TextProvider>(),
            context.instance<UserAuthDao>()
        )
    }
}
