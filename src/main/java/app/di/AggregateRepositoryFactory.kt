/*
 * Builds a GetUrgentNotificationsUseCaseImpl from three values pulled out of a Kodein DirectDI.
 * Each value is looked up by a token made from one of the three o_2 subclasses declared below and
 * the matching class object.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.notifications.GetUrgentNotificationsUseCase
import app.notifications.GetUrgentNotificationsUseCaseImpl
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

/**
 * Each lookup passes null as the Kodein tag, so untagged bindings are used; the lookups run in
 * argument order every time this lambda is called.
 */
internal val aggregateApiServiceAuthRepositoryGetUrgentNotificationsCountUseCaseImpl: DirectDI.() -> GetUrgentNotificationsUseCase = {
    GetUrgentNotificationsUseCaseImpl(
        dependencies = directDI.Instance(d_2(r_2.d(DataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
        udidProvider = directDI.Instance(d_2(r_2.d(ApiServiceTypeToken().a()), TextProvider::class.java), null),
        userAuthDao = directDI.Instance(d_2(r_2.d(RepositoryTypeToken().a()), UserAuthDao::class.java), null)
    )
}

class DataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class ApiServiceTypeToken : o_2<TextProvider>()
class RepositoryTypeToken : o_2<UserAuthDao>()
