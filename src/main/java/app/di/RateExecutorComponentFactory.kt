/*
 * Builds a RateExecutorPresenter from collaborators resolved through Kodein, together with the
 * fragment Params that the caller passes in on each call.
 */
package app.di

import ratereview.RateExecutorPresenter
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.base.Refreshable
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment
import app.offer.rate.FinishOfferRateRequest

internal object RateExecutorComponentFactory : (DirectDI, RateExecutorFragment.Params) -> RateExecutorPresenter{
    override operator fun invoke(context: DirectDI, params: RateExecutorFragment.Params): RateExecutorPresenter {
        // Params sit third, between the event consumer and the Refreshable. The
        // FinishOfferRateRequest received here is the type that ExecutorStatusComponentFactory
        // builds.
        return RateExecutorPresenter(
            context.instance<BasePresenter.Dependencies>(),
            context.instance<EventConsumer>(),
            params,
            context.instance<Refreshable>(),
            context.instance<FinishOfferRateRequest>()
        )
    }
}
