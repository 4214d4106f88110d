package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import jm.n_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.LoadLanguagesRequest

/**
 * The named arguments bind each resolved dependency to its parameter.
 */
internal val statusApiServiceAuthRepositoryLoadLanguagesRequestFactory: n_2.() -> LoadLanguagesRequest = {
    LoadLanguagesRequest(
        dataSource = d().c(d_2(r_2.d(LoadLanguagesDataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
        apiService = d().c(d_2(r_2.d(LoadLanguagesApiServiceTypeToken().a()), TextProvider::class.java), null),
        authRepository = d().c(d_2(r_2.d(LoadLanguagesRepositoryTypeToken().a()), UserAuthDao::class.java), null)
    )
}

/**
 * Token classes used only by this factory.
 */
class LoadLanguagesDataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class LoadLanguagesApiServiceTypeToken : o_2<TextProvider>()
class LoadLanguagesRepositoryTypeToken : o_2<UserAuthDao>()
