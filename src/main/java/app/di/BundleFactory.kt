/*
 * Builds a ProfilePresenter by resolving its BasePresenter.Dependencies and EventConsumer from
 * DirectDI through the two o_2 subclasses below.
 */
package app.di

import app.analytics.EventConsumer
import app.profile.ProfilePresenter
import app.ui.base.BasePresenter
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val newActivityViewStoreProvider: DirectDI.() -> ProfilePresenter = {
    // Resolved in this order, then passed to the constructor in its own order
    val dependencies = directDI.Instance(d_2(r_2.d(ActivityRepoType().a()), BasePresenter.Dependencies::class.java), null)
    val eventConsumer = directDI.Instance(d_2(r_2.d(ActivityStoreType().a()), EventConsumer::class.java), null)
    ProfilePresenter(eventConsumer, dependencies)
}

class ActivityRepoType : o_2<BasePresenter.Dependencies>()
class ActivityStoreType : o_2<EventConsumer>()
