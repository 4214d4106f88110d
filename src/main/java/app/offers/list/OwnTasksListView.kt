/*
 * Screen callbacks for the own-tasks list: tab counters, title, empty state, and a confirm dialog
 * that calls onConfirm when accepted.
 */
package app.offers.list

import app.offer.complete.CompletionContract

interface OwnTasksListView {
    fun showCurrentCount(count: Int)
    fun showRespondsCount(count: Int)
    fun showArchiveCount(count: Int)
    fun showWarrantyCount(count: Int)
    fun showTitle(title: String)
    fun showEmptyState()
    fun showConfirmDialog(state: CompletionContract.CompletionState, onConfirm: () -> Unit)
}
