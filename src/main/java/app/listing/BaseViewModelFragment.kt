/*
 * Base for view controllers that live inside a fragment. It inflates the layout a subclass names,
 * and on initViews it hands the view to the fragment's callback and then calls the
 * onViewInitialized hook. Its Kodein container comes from the fragment's closest DI.
 */
package app.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.fragment.app.Fragment
import app.common2.Logger2 as Logger
import app.ui.base.BasePresenter
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.x.closestDI
import ui.mvp.RoutedViewController
import org.kodein.di.DI

abstract class BaseViewModelFragment<TViewState, TViewMethods, TRouter, TPresenter : BasePresenter<TViewState, TViewMethods, TRouter>> private constructor(
    protected val fragment: Fragment,
    private val onViewCreated: (View) -> Unit
) : RoutedViewController<TViewState, TViewMethods, TRouter, TPresenter>(), DIAware {

    constructor(deps: FragmentDependencies) : this(deps.fragment, deps.onViewCreated)

    class FragmentDependencies(val fragment: Fragment, val onViewCreated: (View) -> Unit)

    override val di: DI by fragment.closestDI()

    private val loggerFactory: Logger.LoggerFactory by instance()

    // Logger tagged with the concrete subclass.
    private val logger: Logger by lazy { loggerFactory.forClass(this::class) }

    final override fun createView(parentView: ViewGroup?, context: Context?): View {
        // A null context falls back to the fragment's, which throws if the fragment is not
        // attached; the view is returned unattached to parentView.
        return LayoutInflater.from(context ?: fragment.requireContext()).inflate(layoutResId(), parentView, false)
    }

    protected abstract fun layoutResId(): Int

    final override fun initViews(){
        // The view must already be set, because !! throws otherwise; the callback runs before
        // onViewInitialized.
        onViewCreated(view!!)
        onViewInitialized()
    }

    open fun onViewInitialized() {}
}
