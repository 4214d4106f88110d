/*
 * Creates a PortfolioBlockEditViewModel for one caller-supplied PortfolioBlock, combining it with
 * five container lookups and the literal 200. Unlike the single-argument factories, this one
 * implements a two-parameter function type, so the caller must pass the block on each call and the
 * block is never looked up.
 */
package app.di

import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.policy.PoliciesSource
import app.portfolio.PortfolioBlockEditViewModel
import app.portfolio.PortfolioBlockResultHolder
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import portfolio.PortfolioPhotoUploader
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock

internal object PortfolioBlockPresenterFactory : (DirectDI, PortfolioBlock) -> PortfolioBlockEditViewModel {

    override fun invoke(di: DirectDI, portfolioBlock: PortfolioBlock): PortfolioBlockEditViewModel {
        val presenterDependencies = di.directDI.Instance(d_2(r_2.d(object : o_2<BasePresenter.Dependencies>() {}.a()), BasePresenter.Dependencies::class.java), null)
        // The result holder comes from the container, so whether it is the same instance
        // CreatePortfolioPresenter receives depends on how PortfolioBlockResultHolder is bound.
        val resultHolder = di.directDI.Instance(d_2(r_2.d(object : o_2<PortfolioBlockResultHolder>() {}.a()), PortfolioBlockResultHolder::class.java), null)
        val policiesSource = di.directDI.Instance(d_2(r_2.d(object : o_2<PoliciesSource>() {}.a()), PoliciesSource::class.java), null)
        val portfolioPhotoUploaderFactory = di.directDI.Instance(d_2(r_2.d(object : o_2<PortfolioPhotoUploader.PortfolioPhotoUploaderFactory>() {}.a()), PortfolioPhotoUploader.PortfolioPhotoUploaderFactory::class.java), null)
        val eventConsumer = di.directDI.Instance(d_2(r_2.d(object : o_2<EventConsumer>() {}.a()), EventConsumer::class.java), null)
        // The caller's block goes second, right after the presenter dependencies, and 200 is the
        // last argument.
        return PortfolioBlockEditViewModel(
            presenterDependencies,
            portfolioBlock,
            resultHolder,
            policiesSource,
            portfolioPhotoUploaderFactory,
            eventConsumer,
            200
        )
    }
}
