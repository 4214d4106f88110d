/*
 * Child controller that gives its presenter the router returned by onStop after base creation, and
 * clears presenter states before the base onStart.
 */
package ui.mvp

import view.RoutedView

abstract class RoutedViewController<TViewState, TViewMethods, TRouter, TPresenter : RoutedView<TViewState, TViewMethods, TRouter>> : ViewController<TViewState, TViewMethods, TPresenter>() {
  protected abstract fun onStop(): TRouter

  override fun onCreate() {
    super.onCreate()
    presenter.router = onStop()
  }

  override fun onStart() {
    presenter.clearStates()
    super.onStart()
  }
}
