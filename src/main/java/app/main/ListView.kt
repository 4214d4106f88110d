package app.main

import app.offer.complete.CompletionState

/**
 * Contract for the services list block and its header.
 */
interface ListView {
    /**
     * Callbacks are passed in so the view holds no presenter reference.
     */
    fun showList(
        servicesState: CompletionState.Services,
        onMakeRequestCLick: () -> Unit,
        onRefresh: () -> Unit
    )
    fun showCount(count: Int)
    fun showHeader(onCancelClick: () -> Unit)
    fun setRefreshing(isRefreshing: Boolean)
}
