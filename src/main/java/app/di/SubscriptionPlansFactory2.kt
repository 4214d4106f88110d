/*
 * Builds a SubscriptionPlansPresenter: base dependencies come from RouterKey, the
 * SubscriptionMapper from ConfigKey and the EventConsumer from SchedulerKey, each with a null tag,
 * while the fragment's Args are supplied by the caller.
 */
package app.di

import app.analytics.EventConsumer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.r_2
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment
import subscription.SubscriptionMapper
import subscription.plans.SubscriptionPlansPresenter
import app.ui.base.BasePresenter

/**
 * Builds SubscriptionPlansPresenter from the container plus caller-supplied fragment Args; passes
 * 2 to Lambda.
 */
internal object SubscriptionPlansFactory2 :
        Lambda<SubscriptionPlansPresenter>(2), Function2<DirectDI, SubscriptionPlansFragment.Args, SubscriptionPlansPresenter> {
    /**
     * The Args object is handed over unchanged as params; all other arguments depend only on the
     * container, so different Args give presenters that share the same bindings.
     */
    override fun invoke(di: DirectDI, args: SubscriptionPlansFragment.Args): SubscriptionPlansPresenter {
        // The SubscriptionMapper from ConfigKey is passed under the name
        // getSubscriptionTypesUseCase.
        return SubscriptionPlansPresenter(
                deps = di.directDI.Instance(d_2(r_2.d(RouterKey().a()), BasePresenter.Dependencies::class.java), null),
                getSubscriptionTypesUseCase = di.directDI.Instance(d_2(r_2.d(ConfigKey().a()), SubscriptionMapper::class.java), null),
                params = args,
                analytics = di.directDI.Instance(d_2(r_2.d(SchedulerKey().a()), EventConsumer::class.java), null)
        )
    }
}
