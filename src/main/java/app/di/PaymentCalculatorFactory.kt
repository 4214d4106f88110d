package app.di

import app.notifications.GetNotificationsUseCase
import app.notifications.GetNotificationsUseCaseImpl
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2

/**
 * The notification history's request.
 */
internal object PaymentCalculatorFactory : (n_2) -> GetNotificationsUseCase {
    override fun invoke(di: n_2): GetNotificationsUseCase = GetNotificationsUseCaseImpl(di.instance(), di.instance(), di.instance())
}
