package store

import blocks.ConfigureBlock
import requests.FailOfferRequest

/**
 * Holds the bound view state and methods, and copies each stored value onto its view state
 * property: at once when a view is bound, and on each later set.
 */
class ViewStateMirror<TViewState, TViewMethods> {
    private var viewState: TViewState? = null
    private var viewMethods: TViewMethods? = null
    private val mirrors = mutableListOf<(TViewState) -> Unit>()

    fun <T> createDelegate(
        getMirrorProperty: ConfigureBlock<in TViewState, out FailOfferRequest<T>>?,
        initial: T,
        store: StateDelegateFactory
    ): StateDelegateFactory.Delegate<T> {
        val delegate = store.create(initial)
        if (getMirrorProperty != null) {
            val mirror: (TViewState) -> Unit = { state -> getMirrorProperty(state).set(delegate.value) }
            mirrors += mirror
            delegate.onChange = { viewState?.let(mirror) }
        }
        return delegate
    }

    fun bind(viewState: TViewState, viewMethods: TViewMethods) {
        this.viewState = viewState
        this.viewMethods = viewMethods
        mirrors.forEach { it(viewState) }
    }

    @Suppress("UNCHECKED_CAST")
    fun getViewMethods(): TViewMethods = viewMethods as TViewMethods

    fun clear() {
        viewState = null
        viewMethods = null
    }
}
