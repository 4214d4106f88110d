/*
 * Builds an UpdateAppPresenter from a SavedState the caller supplies plus two DirectDI lookups, so
 * it is a factory that takes an argument.
 */
package app.di

import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.ui.updateapp.UpdateAppPresenter
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val configLStoreKotlinStringsWebServiceFeedbackLocalDataSourceLoggerContactUsPresenterUpdateAppPresenterLoadingStateSlimFactory: DirectDI.(UpdateAppPresenter.SavedState) -> UpdateAppPresenter = { savedState ->
    UpdateAppPresenter(
        directDI.Instance(d_2(r_2.d(UpdateAppDependenciesTypeToken().a()), BasePresenter.Dependencies::class.java), null),
        savedState,
        directDI.Instance(d_2(r_2.d(UpdateAppEventConsumerTypeToken().a()), EventConsumer::class.java), null),
        4688
    )
}

class UpdateAppDependenciesTypeToken : o_2<BasePresenter.Dependencies>()
class UpdateAppEventConsumerTypeToken : o_2<EventConsumer>()
