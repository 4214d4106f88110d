/*
 * Builds a RoleSelectionPresenter purely from container lookups: base dependencies via RouterKey6,
 * an EventConsumer via SchedulerKey6 and a UserRoleStore via ErrorHandlerKey, each with a null
 * tag.
 */
package app.di

import app.analytics.EventConsumer
import kotlin.Function1
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.r_2
import userprefs.UserRoleStore
import roleselection.RoleSelectionPresenter
import app.ui.base.BasePresenter

/**
 * Single-argument factory (passes 1 to Lambda) that builds RoleSelectionPresenter.
 */
internal object ErrorFactory :
        Lambda<RoleSelectionPresenter>(1), Function1<DirectDI, RoleSelectionPresenter> {

    /**
     * Takes no caller data, so two calls differ only in what the container returns for these three
     * keys.
     */
    override fun invoke(di: DirectDI): RoleSelectionPresenter {
        // The UserRoleStore resolved through ErrorHandlerKey is passed under the name previewDao.
        return RoleSelectionPresenter(
                dependencies = di.directDI.Instance(d_2(r_2.d(RouterKey6().a()), BasePresenter.Dependencies::class.java), null),
                analytics = di.directDI.Instance(d_2(r_2.d(SchedulerKey6().a()), EventConsumer::class.java), null),
                previewDao = di.directDI.Instance(d_2(r_2.d(ErrorHandlerKey().a()), UserRoleStore::class.java), null)
        )
    }
}
