/*
 * Builds an OfferStatusSender from ApiUseCase.Dependencies, TextProvider and UserAuthDao looked up
 * through Kodein. These are the same three inputs, in the same order, that the
 * CompleteOfferRequest factory here uses.
 */
package app.di

import app.domain.offer.OfferStatusSender
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.common2.TextProvider
import app.api.request.ApiUseCase
import app.user.auth.UserAuthDao

internal object ExecutorScheduleComponentFactory : (DirectDI) -> OfferStatusSender{
    override fun invoke(context: DirectDI): OfferStatusSender {
        return OfferStatusSender(
            context.instance<ApiUseCase.Dependencies>(),
            context.instance<TextProvider>(),
            context.instance<UserAuthDao>()
        )
    }
}
