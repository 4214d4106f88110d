/*
 * Adds a nullable router to a store-backed view, whose store defaults to DefaultStore.
 */
package view

import store.DefaultStore
import store.StateDelegateFactory
import summer.RouterDoesNotExistException

abstract class RoutedView<TViewState, TViewMethods, TRouter>(
    localStore: StateDelegateFactory = DefaultStore()
) : BaseStoreView<TViewState, TViewMethods>(localStore) {

    var router: TRouter? = null

    protected fun requireRouter(): TRouter = router ?: throw RouterDoesNotExistException()

    /**
     * Renamed on the JVM so it does not clash with the property's generated setter, which has the
     * same erased signature.
     */
    @JvmName("assignRouter")
    fun setRouter(router: TRouter) {
        this.router = router
    }

    open fun clearRouter() {
        router = null
    }
}
