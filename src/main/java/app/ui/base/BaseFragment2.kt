/*
 * Base fragment that gets its router, app context and logger through Kodein from the closest DI
 * container, inflates the layout named by getLayoutId, and makes an optional toolbar the
 * activity's support action bar in initViews. Activity results and permission results are
 * republished as events on the companion Bus, which is one object shared by every subclass. A
 * toolbar must be passed to setToolbar before initViews runs, and the reference is cleared in
 * onDestroyView.
 */
package app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.common2.Logger2
import app.listing.ActivityResult
import ui.mvp.ViewController
import app.listing.EventDispatcher
import app.listing.ListenerRegistry
import app.listing.createListenerRegistry
import app.listing.PermissionRequestResult
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.navigation.AppRouter
import app.ui.widgets.RouterHost
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard

abstract class BaseFragment2<TViewState, TViewMethods, TRouter, Presenter : BasePresenter<TViewState, TViewMethods, TRouter>, TArgs : Any> : ArgsScreenFragment<TViewState, TViewMethods, TRouter, Presenter, TArgs>(), DIAware {
    override val di: DI by closestDI()
    protected val ciceroneRouter: AppRouter by instance()
    protected val appContext: Context by instance()

    /**
     * Built on first use rather than at construction, so the DI lookup runs only once the fragment
     * can reach its container; it is tagged with the concrete subclass.
     */
    protected val logger: Logger2 by lazy { direct.instance<Logger2.LoggerFactory>().forClass(this::class) }

    /**
     * Null when the host activity does not implement RouterHost or the fragment is not attached.
     */
    protected val routerHost: RouterHost?
        get() = (activity as? RouterHost)

    protected open var toolbar: Toolbar? = null

    /** Sets the toolbar that initViews makes the support action bar. */
    @JvmName("assignToolbar")
    protected fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    private fun setupToolbar() {
        // With no toolbar set, the action bar is left as it is; the cast throws if the host is not
        // an AppCompatActivity.
        toolbar?.let { toolbar ->
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun initViews() {
        setupToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view starts without a toolbar, so setToolbar must be called again before
        // initViews.
        toolbar = null
    }

    override fun getChildViews(): List<ViewController<*, *, *>> = listOf()

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Event Bus
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Super is not called, so the result reaches code only through listeners on the Bus.
        BaseFragment2.Bus.dispatch(ActivityResult(requestCode, resultCode, data))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        BaseFragment2.Bus.dispatch(PermissionRequestResult(requestCode, permissions.toList(), grantResults.toList()))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        // Runs before super.onStop, while the view still exists.
        hideKeyboard()
        super.onStop()
    }

    /**
     * Listener storage is delegated to the registry that createListenerRegistry returns, while
     * dispatching comes from EventDispatcher.
     */
    companion object Bus : EventDispatcher(), ListenerRegistry by createListenerRegistry()
}
