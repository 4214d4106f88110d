/*
 * Builds a FeedbackPresenter from five DirectDI lookups plus a fixed integer. The lookups supply
 * its BasePresenter.Dependencies, FeedbackAddUseCase, FeedbackPhotoUploader.Factory, DeepLinkState
 * and EventConsumer, each through its own o_2 subclass declared below.
 */
package app.di

import app.analytics.EventConsumer
import app.feedback.FeedbackAddUseCase
import app.feedback.FeedbackPhotoUploader
import app.ui.base.BasePresenter
import app.user.startscreen.DeepLinkState
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import ui.user.FeedbackPresenter

internal val sessionConfigDeepLinkStoreContactUseCaseUserPhotoRemoteDataSourceFeedbackRemoteDataSourceLoggerFeedbackPhotoUploaderImpSlimFactory: DirectDI.() -> FeedbackPresenter = {
    FeedbackPresenter(
        directDI.Instance(d_2(r_2.d(FeedbackDependenciesTypeToken().a()), BasePresenter.Dependencies::class.java), null),
        directDI.Instance(d_2(r_2.d(StoreTypeToken().a()), FeedbackAddUseCase::class.java), null),
        directDI.Instance(d_2(r_2.d(StoreSetTypeToken().a()), FeedbackPhotoUploader.Factory::class.java), null),
        directDI.Instance(d_2(r_2.d(ClockTypeToken().a()), DeepLinkState::class.java), null),
        directDI.Instance(d_2(r_2.d(FeedbackEventConsumerTypeToken().a()), EventConsumer::class.java), null),
        5
    )
}

class FeedbackDependenciesTypeToken : o_2<BasePresenter.Dependencies>()
class StoreTypeToken : o_2<FeedbackAddUseCase>()
class StoreSetTypeToken : o_2<FeedbackPhotoUploader.Factory>()
class ClockTypeToken : o_2<DeepLinkState>()
class FeedbackEventConsumerTypeToken : o_2<EventConsumer>()
