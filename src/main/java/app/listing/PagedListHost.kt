/*
 * Gives a host a default setState that forwards to its listView and does nothing while that is
 * null.
 */
package app.listing

interface PagedListHost<TItem> {
    val listView: PagedListView<TItem>?

    fun setState(state: PageState<TItem>) {
        listView?.setState(state)
    }
}
