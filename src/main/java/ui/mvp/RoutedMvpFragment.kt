/*
 * Adds a router to MvpFragment, handing it to the presenter right after the base onCreate creates
 * it and clearing it before the base destroy logic runs.
 */
package ui.mvp

import android.os.Bundle
import view.RoutedView

abstract class RoutedMvpFragment<TViewState, TViewMethods, TRouter, TPresenter : RoutedView<TViewState, TViewMethods, TRouter>> : MvpFragment<TViewState, TViewMethods, TPresenter>() {
    protected abstract val router: TRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.router = router
    }

    override fun onDestroy() {
        presenter.clearRouter()
        super.onDestroy()
    }
}
