/*
 * Builds the start-screen presenter for users who are not logged in, taking base dependencies from
 * RouterKey5, a PoliciesSource from ResultKey and an EventConsumer from SchedulerKey5.
 */
package app.di

import app.analytics.EventConsumer
import kotlin.Function1
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.r_2
import app.policy.PoliciesSource
import mineren.NotAuthUserStartScreenPresenter
import app.ui.base.BasePresenter

/**
 * Single-argument factory (passes 1 to Lambda) for the start-screen presenter.
 */
internal object LoadingFactory :
        Lambda<NotAuthUserStartScreenPresenter>(1), Function1<DirectDI, NotAuthUserStartScreenPresenter> {

    /**
     * Takes no caller data, so two calls differ only in what the container returns.
     */
    override fun invoke(di: DirectDI): NotAuthUserStartScreenPresenter {
        // ResultKey and AuthTokenKey both resolve PoliciesSource, so this presenter and
        // AuthPresenter can be given different instances.
        return NotAuthUserStartScreenPresenter(
                deps = di.directDI.Instance(d_2(r_2.d(RouterKey5().a()), BasePresenter.Dependencies::class.java), null),
                policiesSource = di.directDI.Instance(d_2(r_2.d(ResultKey().a()), PoliciesSource::class.java), null),
                analytics = di.directDI.Instance(d_2(r_2.d(SchedulerKey5().a()), EventConsumer::class.java), null)
        )
    }
}
