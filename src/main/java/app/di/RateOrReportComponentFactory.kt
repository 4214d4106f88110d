/*
 * Builds a RateOrReportExecutorPresenter from the same Kodein-resolved inputs as
 * RateExecutorComponentFactory, plus an AcceptForceMatchFewResponds, with the fragment Params
 * supplied by the caller.
 */
package app.di

import app.offer.forcematch.AcceptForceMatchFewResponds
import ratereview.RateOrReportExecutorPresenter
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.base.Refreshable
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import app.offer.rate.FinishOfferRateRequest

/**
 * Because this is a two-argument function type, it cannot be called with the DirectDI alone; the
 * Params must be passed on every call.
 */
internal object RateOrReportComponentFactory : (DirectDI, RateOrReportExecutorFragment.Params) -> RateOrReportExecutorPresenter{
    override operator fun invoke(
        context: DirectDI,
        params: RateOrReportExecutorFragment.Params
    ): RateOrReportExecutorPresenter {
        // Params come third. AcceptForceMatchFewResponds is the only argument added after
        // FinishOfferRateRequest.
        return RateOrReportExecutorPresenter(
            context.instance<BasePresenter.Dependencies>(),
            context.instance<EventConsumer>(),
            params,
            context.instance<Refreshable>(),
            context.instance<FinishOfferRateRequest>(),
            context.instance<AcceptForceMatchFewResponds>()
        )
    }
}
