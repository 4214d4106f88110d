/*
 * Builds a MarkUrgentNotificationAsSolvedUseCaseImpl that wraps a new
 * MarkUrgentNotificationAsSolvedRemoteUseCase together with an
 * UpdateUrgentNotificationsCountUseCase. The remote use case gets its API dependencies,
 * UserAuthDao and TextProvider from DirectDI. The count updater is resolved last, through
 * MarkSolvedStateTypeToken.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.notifications.MarkUrgentNotificationAsSolvedRemoteUseCase
import app.notifications.MarkUrgentNotificationAsSolvedUseCase
import app.notifications.MarkUrgentNotificationAsSolvedUseCaseImpl
import app.notifications.UpdateUrgentNotificationsCountUseCase
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val serviceApiServiceAuthRepositoryMarkUrgentNotificationAsSolvedRemoteUseCaseStateMarkUrgentNotificationAsSolvedUseCaseImplChainFactory: DirectDI.() -> MarkUrgentNotificationAsSolvedUseCase = {
    MarkUrgentNotificationAsSolvedUseCaseImpl(
        markUrgentNotificationAsSolvedUseCase = MarkUrgentNotificationAsSolvedRemoteUseCase(
            dependencies = directDI.Instance(d_2(r_2.d(MarkSolvedDataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
            userAuthDao = directDI.Instance(d_2(r_2.d(MarkSolvedRepositoryTypeToken().a()), UserAuthDao::class.java), null),
            udidProvider = directDI.Instance(d_2(r_2.d(MarkSolvedApiServiceTypeToken().a()), TextProvider::class.java), null)
        ),
        updateUrgentNotificationsCount = directDI.Instance(d_2(r_2.d(MarkSolvedStateTypeToken().a()), UpdateUrgentNotificationsCountUseCase::class.java), null)
    )
}

class MarkSolvedDataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class MarkSolvedRepositoryTypeToken : o_2<UserAuthDao>()
class MarkSolvedApiServiceTypeToken : o_2<TextProvider>()
class MarkSolvedStateTypeToken : o_2<UpdateUrgentNotificationsCountUseCase>()
