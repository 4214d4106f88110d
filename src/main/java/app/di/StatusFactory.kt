/*
 * Holds two factories for the container. StatusFactory.invoke resolves API dependencies under the
 * string tag BACKGROUND and an untagged UserAuthDao, then builds a ServerFileUploader from them.
 * The top-level lambda builds a LoadLanguagesRequest with named arguments from three lookups, all
 * with null tags. Those lookups use keys built by d_2 and r_2.d from the o_2 subclasses declared
 * at the end.
 */
package app.di

import app.offer.creation.ServerFileUploader
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.LoadLanguagesRequest

internal class StatusFactory private constructor() : Lambda<ServerFileUploader>(1), (BindingScope) -> ServerFileUploader {

    override fun invoke(scope: BindingScope): ServerFileUploader {
        val dn = scope.directDI
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.StatusApiDependenciesTypeRef().type()), app.api.request.ApiUseCase.Dependencies::class.java)
        // The BACKGROUND tag selects a tagged Dependencies binding, so an untagged binding alone
        // does not satisfy this lookup.
        val invoke = dn.Instance(typeKey, "BACKGROUND")
        val rawInvoke = invoke as app.api.request.ApiUseCase.Dependencies
        val scope2 = scope.directDI
        val typeKey2 = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.StatusUserAuthDaoTypeRef().type()), app.user.auth.UserAuthDao::class.java)
           val invoke2 = scope2.Instance(typeKey2, null)
        val rawInvoke2 = invoke2 as app.user.auth.UserAuthDao
        // The constructor order is API dependencies, then auth DAO, which matches the order of the
        // lookups.
        val serverFileUploader = ServerFileUploader(
            rawInvoke,
            rawInvoke2
        )
        return serverFileUploader
    }
    companion object {
        val instance = StatusFactory()
    }
}

/**
 * This is written as a DirectDI receiver lambda, so it runs against a DirectDI and reads directDI
 * from it. Named arguments keep each lookup tied to its parameter regardless of order.
 */
internal val statusApiServiceAuthRepositoryLoadLanguagesRequestFactory: DirectDI.() -> LoadLanguagesRequest = {
    LoadLanguagesRequest(
        dependencies = directDI.Instance(d_2(r_2.d(LoadLanguagesDataSourceTypeToken().a()), ApiUseCase.Dependencies::class.java), null),
        udidProvider = directDI.Instance(d_2(r_2.d(LoadLanguagesApiServiceTypeToken().a()), TextProvider::class.java), null),
        userAuthDao = directDI.Instance(d_2(r_2.d(LoadLanguagesRepositoryTypeToken().a()), UserAuthDao::class.java), null)
    )
}

/**
 * Each of these subclasses fixes one generic type argument for a lookup in the lambda above.
 */
class LoadLanguagesDataSourceTypeToken : o_2<ApiUseCase.Dependencies>()
class LoadLanguagesApiServiceTypeToken : o_2<TextProvider>()
class LoadLanguagesRepositoryTypeToken : o_2<UserAuthDao>()
