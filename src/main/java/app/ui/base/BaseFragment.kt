/*
 * Both aliases take the same five type parameters in the same order as BaseFragment2, so they can
 * be used in place of each other.
 */
package app.ui.base

/** Other names the screens give BaseFragment2. */
typealias BaseFragment<TViewState, TViewMethods, TRouter, TPresenter, TArgs> =
    BaseFragment2<TViewState, TViewMethods, TRouter, TPresenter, TArgs>
typealias BaseMvpFragment<TViewState, TViewMethods, TRouter, TPresenter, TArgs> =
    BaseFragment2<TViewState, TViewMethods, TRouter, TPresenter, TArgs>
