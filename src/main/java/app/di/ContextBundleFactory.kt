/*
 * Builds a RemovedPhotosViewModel by resolving its BasePresenter.Dependencies and EventConsumer
 * from DirectDI through the two o_2 subclasses below.
 */
package app.di

import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2
import ui.removedphotos.RemovedPhotosViewModel

internal val contextBundleLog3Token0Log1Log2LogLog0Log1Log2LogFactory: DirectDI.() -> RemovedPhotosViewModel = {
    // Resolved in this order, then passed to the constructor in its own order
    val dependencies = directDI.Instance(d_2(r_2.d(RemovedPhotosDependenciesTypeToken().a()), BasePresenter.Dependencies::class.java), null)
    val eventConsumer = directDI.Instance(d_2(r_2.d(RemovedPhotosEventConsumerTypeToken().a()), EventConsumer::class.java), null)
    RemovedPhotosViewModel(eventConsumer, dependencies)
}

class RemovedPhotosDependenciesTypeToken : o_2<BasePresenter.Dependencies>()
class RemovedPhotosEventConsumerTypeToken : o_2<EventConsumer>()
