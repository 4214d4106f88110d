/*
 * Builds an UpdateUrgentNotificationsCountUseCase2, returned as
 * UpdateUrgentNotificationsCountUseCase. It takes a GetNotificationsCountUseCaseImpl and an
 * UrgentNotificationsInfoSource, both resolved from DirectDI.
 */
package app.di

import app.notifications.GetNotificationsCountUseCaseImpl
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.notifications.UpdateUrgentNotificationsCountUseCase2
import app.notifications.UrgentNotificationsInfoSource
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val pairAggregate12UpdateUrgentNotificationsCountUseCase2Pair8AggregateFactory: DirectDI.() -> UpdateUrgentNotificationsCountUseCase = {
    UpdateUrgentNotificationsCountUseCase2(
        directDI.Instance(d_2(r_2.d(PartATypeToken().a()), GetNotificationsCountUseCaseImpl::class.java), null),
        directDI.Instance(d_2(r_2.d(PartBTypeToken().a()), UrgentNotificationsInfoSource::class.java), null)
    )
}

class PartATypeToken : o_2<GetNotificationsCountUseCaseImpl>()
class PartBTypeToken : o_2<UrgentNotificationsInfoSource>()
