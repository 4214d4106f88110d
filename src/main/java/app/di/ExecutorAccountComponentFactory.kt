/*
 * Builds a CompleteOfferRequest by pulling ApiUseCase.Dependencies, TextProvider and UserAuthDao
 * from the Kodein DirectDI, in that order, and passing them positionally to its constructor.
 */
package app.di

import app.domain.offer.CompleteOfferRequest
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.TextProvider
import app.api.request.ApiUseCase
import app.user.auth.UserAuthDao

internal object ExecutorAccountComponentFactory : (DirectDI) -> CompleteOfferRequest{
    override fun invoke(context: DirectDI): CompleteOfferRequest {
        return CompleteOfferRequest(
            context.instance<ApiUseCase.Dependencies>(),
            context.instance<TextProvider>(),
            context.instance<UserAuthDao>()
        )
    }
}
