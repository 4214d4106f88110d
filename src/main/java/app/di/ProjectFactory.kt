/*
 * Wires a CreatePortfolioInteractor, returned as CreatePortfolioUseCase, around a
 * CreatePortfolioRequest built here from three lookups, plus the onboarding DAO, the offers launch
 * config use case and a logger factory from the container. The request object is created inside
 * invoke, so every call produces a new one instead of reusing a container-managed instance.
 */
package app.di

import app.api.request.ApiUseCase
import app.common2.Logger2
import app.common2.TextProvider
import app.domain.user.GetOffersLaunchConfigUseCase
import onboarding2.OnboardingDao
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.CreatePortfolioInteractor
import portfolio.CreatePortfolioRequest
import portfolio.CreatePortfolioUseCase

internal object ProjectFactory : (DirectDI) -> CreatePortfolioUseCase {

    override fun invoke(di: DirectDI): CreatePortfolioUseCase {
        val apiDependencies = di.directDI.Instance(d_2(r_2.d(object : o_2<ApiUseCase.Dependencies>() {}.a()), ApiUseCase.Dependencies::class.java), null)
        val textProvider = di.directDI.Instance(d_2(r_2.d(object : o_2<TextProvider>() {}.a()), TextProvider::class.java), null)
        val authDao = di.directDI.Instance(d_2(r_2.d(object : o_2<UserAuthDao>() {}.a()), UserAuthDao::class.java), null)
        // CreatePortfolioRequest takes the auth DAO before the text provider, the reverse of their
        // lookup order.
        val portfolioRequest =
            CreatePortfolioRequest(apiDependencies, authDao, textProvider)
        val onboardingDao = di.directDI.Instance(d_2(r_2.d(object : o_2<OnboardingDao>() {}.a()), OnboardingDao::class.java), null)
        val launchConfigUseCase = di.directDI.Instance(d_2(r_2.d(object : o_2<GetOffersLaunchConfigUseCase>() {}.a()), GetOffersLaunchConfigUseCase::class.java), null)
        val loggerFactory = di.directDI.Instance(d_2(r_2.d(object : o_2<Logger2.LoggerFactory>() {}.a()), Logger2.LoggerFactory::class.java), null)

        // The interactor's argument order is: request, onboarding DAO, launch config use case,
        // logger factory.
        return CreatePortfolioInteractor(
            portfolioRequest, onboardingDao, launchConfigUseCase, loggerFactory
        )
    }
}
