/*
 * Builds, on first access, a Kodein module that binds each review screen's Params type to a
 * factory object made from that Params and the container's directDI. It also registers two
 * providers for the offer requests. A screen that asks for the factory with its own Params gets a
 * factory built for it. The providers hand out a new instance on every lookup.
 */
package app.di

import app.domain.offer.OfferStatusSender
import app.offer.rate.FinishOfferRateRequest
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment

/**
 * The rating screens' presenters, each from its screen's params through the factory written for it,
 * with the two offer requests they send (rate, and finish without a rate).
 */
val reviewScreensModule by lazy {
    // Lazy initialisation builds the module only when something first reads reviewScreensModule,
    // and every later read gets that same instance.
    DI.Module(name = "youFixReviewScreensModule") {
        // Factories are found by the exact Params class, so a lookup needs that class as its
        // argument type. Each call constructs a new factory object around the given Params.
        bindFactory { params: RateExecutorFragment.Params -> RateExecutorComponentFactory(directDI, params) }
        bindFactory { params: RateOrReportExecutorFragment.Params -> RateOrReportComponentFactory(directDI, params) }
        bindFactory { params: MelroRelFragment.Params -> MelroRelFactory(directDI, params) }
        bindFactory { params: ExecutorFeedbackFragment.Params -> ExecutorFeedbackComponentFactory(directDI, params) }
        bindFactory { params: RespondSelectionFragment.Params -> RespondSelectionFactory(directDI, params) }
        bindFactory { params: ExecutorSelectionFragment.Params -> ExecutorSelectionFactory(directDI, params) }
        // Unlike the factories above, these bindings take no argument. bindProvider builds a new
        // object on every lookup, so callers never share one instance.
        bindProvider<FinishOfferRateRequest> { ExecutorStatusComponentFactory(directDI) }
        bindProvider<OfferStatusSender> { ExecutorScheduleComponentFactory(directDI) }
    }
}
