package store

import kotlin.reflect.KMutableProperty0

/**
 * Joins a presenter's state properties to the view bound to it: while a view state is bound, each write
 * is copied to the view state's matching property, and binding a view state copies all current values.
 */
class ViewStateMirror<TViewState, TViewMethods> {
    private var viewState: TViewState? = null
    private var viewMethods: TViewMethods? = null
    private val mirrors = mutableListOf<(TViewState) -> Unit>()

    fun <T> createDelegate(
        getMirrorProperty: ((TViewState) -> KMutableProperty0<T>)?,
        initial: T,
        store: StateDelegateFactory
    ): StateDelegateFactory.Delegate<T> {
        val holder = store.holder(initial)
        if (getMirrorProperty != null) {
            mirrors += { state -> getMirrorProperty(state).set(holder.value) }
        }
        return StateDelegateFactory.Delegate(holder) { value ->
            viewState?.let { state -> getMirrorProperty?.invoke(state)?.set(value) }
        }
    }

    fun bind(viewState: TViewState, viewMethods: TViewMethods) {
        this.viewState = viewState
        this.viewMethods = viewMethods
        mirrors.forEach { it(viewState) }
    }

    fun getViewMethods(): TViewMethods = viewMethods ?: throw IllegalStateException("No view is bound")

    fun clear() {
        viewState = null
        viewMethods = null
    }
}
