/*
 * Builds a PortfolioWithOwnerRequest from DirectDI. It resolves the API dependencies, a
 * TextProvider passed as udidProvider and a UserAuthDao through the three o_2 subclasses below.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.PortfolioWithOwnerRequest

/**
 * Named arguments keep each resolved value on the right parameter; on each call the three lookups
 * run in the written order, each with a null tag.
 */
internal val profileApiServiceAuthRepositoryPortfolioWithOwnerRequestFactory: DirectDI.() -> PortfolioWithOwnerRequest = {
    PortfolioWithOwnerRequest(
        dependencies = directDI.Instance(d_2(r_2.d(OwnerRequestDataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
        udidProvider = directDI.Instance(d_2(r_2.d(OwnerRequestApiServiceTypeToken().a()), TextProvider::class.java), null),
        userAuthDao = directDI.Instance(d_2(r_2.d(OwnerRequestRepositoryTypeToken().a()), UserAuthDao::class.java), null)
    )
}

class OwnerRequestDataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class OwnerRequestApiServiceTypeToken : o_2<TextProvider>()
class OwnerRequestRepositoryTypeToken : o_2<UserAuthDao>()
