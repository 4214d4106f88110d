/*
 * Builds a PortfolioLanguagesSyncer from DirectDI. It resolves the API dependencies, a
 * TextProvider passed as udidProvider and a UserAuthDao, each through its own o_2 subclass
 * declared below.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.PortfolioLanguagesSyncer

/**
 * All three lookups use a null tag and run on every call, in argument order, so each call gets
 * whatever the bindings supply at that moment.
 */
internal val channelApiServiceAuthRepositoryPortfolioLanguagesSyncerFactory: DirectDI.() -> PortfolioLanguagesSyncer = {
    PortfolioLanguagesSyncer(
        dependencies = directDI.Instance(d_2(r_2.d(SyncerDataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
        udidProvider = directDI.Instance(d_2(r_2.d(SyncerApiServiceTypeToken().a()), TextProvider::class.java), null),
        userAuthDao = directDI.Instance(d_2(r_2.d(SyncerRepositoryTypeToken().a()), UserAuthDao::class.java), null)
    )
}

class SyncerDataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class SyncerApiServiceTypeToken : o_2<TextProvider>()
class SyncerRepositoryTypeToken : o_2<UserAuthDao>()
