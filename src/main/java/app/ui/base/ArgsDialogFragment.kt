/*
 * Base dialog that ties a presenter to the fragment lifecycle and reads its arguments through
 * ScreenArgs. onCreate creates the presenter and gives it a router. Each view creation binds a
 * fresh view state and view methods, and view teardown clears the states and drops the view state.
 * Callbacks forward under other names: the first view creation calls presenter onPause, fragment
 * onPause calls presenter onResume, and fragment onResume calls presenter onStart. onDestroy calls
 * onStop when this dialog or an ancestor is being removed, then calls presenter onDestroy.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import app.ui.widgets.NotificationListener
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import ui.mvp.PropertyDelegates
import view.RoutedView

/**
 *
 * DIALOG WITH MANDATORY ARGUMENT !
 *
 * To load arguments, call [loadArgs] method
 *
 * To save argument call [saveArgs] method
 */
abstract class ArgsDialogFragment<TViewState, TViewMethods, TRouter,
        TPresenter : RoutedView<TViewState, TViewMethods, TRouter>, TArgs>
    : AppCompatDialogFragment(), ScreenArgs<TArgs>, DIAware {
    companion object : PropertyDelegates()

    /**
     * Null when the host activity does not implement NotificationListener.
     */
    protected val hostCallback: NotificationListener?
        get() = activity as? NotificationListener
    protected abstract fun createPresenter(): TPresenter
    protected var presenter: TPresenter? = null
    protected var viewState: TViewState? = null
        set(value) {
            field = value
        }
    protected abstract fun createViewState(): TViewState
    protected abstract fun createViewMethods(): TViewMethods
    protected abstract fun createRouter(): TRouter
    protected abstract fun createDialog(): Dialog
    /**
     * Set false after the first onViewCreated, so presenter onPause runs once per instance and not
     * when the view is recreated.
     */
    private var firstLoad = true

    final override var argsValue: TArgs? = null

    /** The screen's arguments, read on first use. */
    protected val args: TArgs get() = loadArgs()!!
    override val fragment: Fragment = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist here, since every later callback dereferences it with !!.
        presenter = createPresenter()
        presenter!!.getReadyFlag()
        presenter!!.router = createRouter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewState = createViewState()
        presenter!!.bind(viewState!!, createViewMethods())
        if (firstLoad) {
            presenter!!.onPause()
            firstLoad = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog()
    }

    private fun dismissIfRemoved() {
        var parent = parentFragment
        var isRemoved = false
        // Stops at the first ancestor being removed; for example, with this dialog inside A inside
        // B and B removing, it checks A (false), then B (true), and stops.
        while (!isRemoved && parent != null) {
            isRemoved = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || isRemoved) {
            presenter!!.onStop()
        }
    }

    override fun onDestroy() {
        dismissIfRemoved()
        super.onDestroy()
        presenter!!.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter!!.clearStates()
        viewState = null
    }

    override fun onPause() {
        super.onPause()
        presenter!!.onResume()
    }

    override fun onResume() {
        super.onResume()
        presenter!!.onStart()
    }
    /**
     * Resolved from the nearest DI container up the context chain.
     */
    override val di: DI by closestDI()


}
