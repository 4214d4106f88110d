/*
 * Base for views whose values live in property delegates. store and storeIn ask one shared
 * ViewStateMirror for a delegate that holds an initial value in a StateDelegateFactory. Each can
 * take an optional function that picks a mutable property of the view state. bind attaches the
 * view state and methods object that getRespondState later returns. The public lifecycle calls
 * forward to empty protected hooks for subclasses to override.
 */
package view

import kotlin.Function1 as ConfigureBlock
import kotlin.reflect.KMutableProperty0 as FailOfferRequest
import store.StateDelegateFactory
import store.ViewStateMirror

abstract class BaseStoreView<TViewState, TViewMethods>(
    private val localStore: StateDelegateFactory
) {

    private val stateHolder = ViewStateMirror<TViewState, TViewMethods>()

    open fun onPause() {
        onPaused()
    }

    protected open fun onStarted() {}

    protected open fun onResumed() {}

    protected open fun onPaused() {}

    protected open fun onStopped() {}

    open fun getReadyFlag() {}

    open fun clearStates() {
        stateHolder.clear()
    }

    protected fun getRespondState(): TViewMethods {
        return stateHolder.getViewMethods()
    }

    protected fun <T> store(
        getMirrorProperty: ConfigureBlock<in TViewState, out FailOfferRequest<T>>? = null,
        initial: T
    ): StateDelegateFactory.Delegate<T> {
        // store always uses the factory given to the constructor, while storeIn lets a caller
        // supply a different one.
        return storeIn(getMirrorProperty, initial, localStore)
    }

    protected fun <T> storeIn(
        getMirrorProperty: ConfigureBlock<in TViewState, out FailOfferRequest<T>>? = null,
        initial: T,
        store: StateDelegateFactory
    ): StateDelegateFactory.Delegate<T> {
        return stateHolder.createDelegate(getMirrorProperty, initial, store)
    }

    fun bind(viewState: TViewState, viewMethods: TViewMethods) {
        stateHolder.bind(viewState, viewMethods)
    }

    open fun onCreate() {}

    open fun onDestroy() {}

    open fun onStart() {
        onStarted()
    }

    open fun onResume() {
        onResumed()
    }

    open fun onStop() {
        onStopped()
    }
}
