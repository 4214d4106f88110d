package app.ui.base

import androidx.fragment.app.Fragment
import ui.mvp.RoutedMvpFragment
import view.RoutedView

/**
 *
 * FRAGMENT WITH MANDATORY ARGUMENT !
 *
 * To load arguments, call [loadArgs] method
 *
 * To save argument call [saveArgs] method
 */
abstract class ArgsScreenFragment <TViewState, TViewMethods, TRouter, TPresenter : RoutedView<TViewState, TViewMethods, TRouter>, TArgs>
    : RoutedMvpFragment<TViewState, TViewMethods, TRouter, TPresenter>(), ScreenArgs<TArgs> {
    /**
     * Cache starts empty so the first loadArgs decodes from the fragment arguments.
     */
    final override var argsValue: TArgs? = null

    /** The screen's arguments, read on first use. */
    protected val args: TArgs get() = loadArgs()!!
    /**
     * The fragment that stores the arguments is this screen itself.
     */
    override val fragment: Fragment = this
}
