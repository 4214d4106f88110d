/*
 * Activity base whose final onCreate creates the presenter, reads arguments, binds the view state,
 * view methods and router, and then calls presenter onPause. Activity onPause and onResume forward
 * to presenter onResume and onStart. onDestroy clears states and router and destroys the presenter
 * before the activity itself is destroyed.
 */
package app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ui.mvp.PropertyDelegates
import view.RoutedView

abstract class ViewStateActivity<TViewState, TViewMethods, TRouter,
        TPresenter : RoutedView<TViewState, TViewMethods, TRouter>> : AppCompatActivity() {
    companion object : PropertyDelegates()

    protected lateinit var presenter: TPresenter

    protected abstract fun createPresenter(): TPresenter


    protected abstract fun createViewState(): TViewState
    protected abstract fun createViewMethods(): TViewMethods
    protected abstract fun createRouter(): TRouter
    protected abstract fun readArguments(savedInstanceState: Bundle?)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        // Runs after the presenter exists and before binding, so readArguments can already use the
        // presenter.
        readArguments(savedInstanceState)
        presenter.getReadyFlag()
        bindPresenter()
        presenter.onPause()
    }


    override fun onDestroy() {
        presenter.clearStates()
        presenter.clearRouter()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.onResume()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    /**
     * Open so subclasses can bind differently; onCreate calls it once, before presenter onPause.
     */
    open fun bindPresenter() {
        presenter.bind(createViewState(), createViewMethods())
        presenter.router = createRouter()
    }

}
