/*
 * Constructs a CreatePortfolioPresenter from six container lookups and a Config built here from
 * three integer literals.
 */
package app.di

import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.portfolio.CreatePortfolioPresenter
import app.portfolio.LanguagesListType
import app.portfolio.PortfolioBlockResultHolder
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.CreatePortfolioUseCase
import portfolio.PortfolioWithOwnerRequest

internal object PortfolioFactory : (DirectDI) -> CreatePortfolioPresenter {

    /**
     * Config(300, 300, 5) is built inline rather than looked up, so changing those three numbers
     * means editing this factory.
     */
    override fun invoke(di: DirectDI): CreatePortfolioPresenter {
        // Arguments are fetched inline in constructor order, left to right; the
        // PortfolioBlockResultHolder and LanguagesListType lookups match the types that
        // PortfolioBlockPresenterFactory and NotificationFactory inject.
        return CreatePortfolioPresenter(
            di.directDI.Instance(d_2(r_2.d(object : o_2<BasePresenter.Dependencies>() {}.a()), BasePresenter.Dependencies::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<EventConsumer>() {}.a()), EventConsumer::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<PortfolioWithOwnerRequest>() {}.a()), PortfolioWithOwnerRequest::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<CreatePortfolioUseCase>() {}.a()), CreatePortfolioUseCase::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<PortfolioBlockResultHolder>() {}.a()), PortfolioBlockResultHolder::class.java), null),
            di.directDI.Instance(d_2(r_2.d(object : o_2<LanguagesListType>() {}.a()), LanguagesListType::class.java), null),
            CreatePortfolioPresenter.Config(300, 300, 5)
        )
    }
}
