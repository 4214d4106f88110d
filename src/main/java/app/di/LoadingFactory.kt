package app.di

import app.analytics.EventConsumer
import kotlin.Function1 as l_2
import kotlin.jvm.internal.Lambda as v_2
import org.kodein.di.DirectDI as n_2
import app.typetoken.d_2
import app.typetoken.r_2
import app.policy.PoliciesSource
import mineren.NotAuthUserStartScreenPresenter
import app.ui.base.BasePresenter

/**
 * Single-argument factory (passes 1 to v_2) for the start-screen presenter.
 */
internal object LoadingFactory :
        v_2<NotAuthUserStartScreenPresenter>(1), l_2<n_2, NotAuthUserStartScreenPresenter> {

    /**
     * All three inputs come from the container through RouterKey5, ResultKey and SchedulerKey5.
     */
    override fun invoke(di: n_2): NotAuthUserStartScreenPresenter {
        return NotAuthUserStartScreenPresenter(
                deps = di.directDI.Instance(d_2(r_2.d(RouterKey5().a()), BasePresenter.Dependencies::class.java), null),
                policiesSource = di.directDI.Instance(d_2(r_2.d(ResultKey().a()), PoliciesSource::class.java), null),
                analytics = di.directDI.Instance(d_2(r_2.d(SchedulerKey5().a()), EventConsumer::class.java), null)
        )
    }
}
