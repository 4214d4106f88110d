/*
 * Builds a GetNotificationsCountUseCaseImpl from DirectDI. It resolves the API dependencies, a
 * TextProvider passed as udidProvider and a UserAuthDao through the three o_2 subclasses below.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.notifications.GetNotificationsCountUseCaseImpl
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

/**
 * Returns the concrete class rather than an interface, which matches the concrete lookup in
 * PairAggregateFactory; each lookup uses a null tag.
 */
internal val pairInfoApiServiceAuthRepositoryGetNotificationsCountUseCaseImplPairFactory: DirectDI.() -> GetNotificationsCountUseCaseImpl = {
    GetNotificationsCountUseCaseImpl(
        dependencies = directDI.Instance(d_2(r_2.d(CountDataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
        udidProvider = directDI.Instance(d_2(r_2.d(CountApiServiceTypeToken().a()), TextProvider::class.java), null),
        userAuthDao = directDI.Instance(d_2(r_2.d(CountRepositoryTypeToken().a()), UserAuthDao::class.java), null)
    )
}

class CountDataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class CountApiServiceTypeToken : o_2<TextProvider>()
class CountRepositoryTypeToken : o_2<UserAuthDao>()
